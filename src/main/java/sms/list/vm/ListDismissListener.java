/*
 * When a dialog closes, hands the selector's pendingTask to runOnUiThread, which runs it at once
 * on the UI thread or posts it there from another thread.
 */
package sms.list.vm;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

public final class ListDismissListener implements DialogInterface.OnDismissListener {

    public final ActivitySmsSelector selector;

    public ListDismissListener(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ActivitySmsSelector selector = this.selector;
        selector.runOnUiThread(selector.pendingTask);
    }
}
