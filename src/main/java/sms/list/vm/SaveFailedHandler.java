/*
 * Error consumer for the save flow. It ignores the item it receives and shows a fixed save-failed
 * tip dialog, tagged "tip", whatever the error was.
 */
package sms.list.vm;

import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import io.reactivex.functions.Consumer;

public final class SaveFailedHandler implements Consumer {

    public final ActivitySmsSelector selector;

    public SaveFailedHandler(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object o) {
        ActivitySmsSelector selector = this.selector;
        MessageDialogFragment.newInstance("保存失败", 2000L).show(selector.getSupportFragmentManager(), "tip");
    }
}
