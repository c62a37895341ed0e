/*
 * Runnable that closes the selector activity. It calls finish only when the activity is neither
 * finishing nor destroyed, so repeated runs do nothing.
 */
package sms.list.vm;

import android.app.Activity;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

public final class FinishActivityTask implements Runnable {

    public final ActivitySmsSelector selector;

    public FinishActivityTask(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        Activity selector = this.selector;
        if (!selector.isFinishing() && !selector.isDestroyed()) {
            selector.finish();
        }
    }
}
