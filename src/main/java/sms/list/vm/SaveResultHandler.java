/*
 * Consumer for a status string. "success" produces no UI. Any other string is shown as-is in a tip
 * dialog, and closing that dialog runs the selector's pendingTask through ListDismissListener.
 */
package sms.list.vm;

import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import io.reactivex.functions.Consumer;

public final class SaveResultHandler implements Consumer {

    public final ActivitySmsSelector selector;

    public SaveResultHandler(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object o) {
        ActivitySmsSelector selector = this.selector;
        String msg = (String) o;
        // Calling equals on the literal also covers a null message, which then counts as not
        // "success".
        if (!"success".equals(msg)) {
            final MessageDialogFragment dialog = MessageDialogFragment
                    .newInstance(msg, 2000L);
            dialog.dismissListener = new ListDismissListener(selector);
            dialog.show(selector.getSupportFragmentManager(), "tip");
        }
    }
}
