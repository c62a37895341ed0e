package sms.list.vm;

import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

/**
 * Save error callback: the Throwable is dropped and only a fixed failure tip appears.
 */
public final class SaveFailedHandler implements g.a.r.b {

    public final ActivitySmsSelector selector;

    public SaveFailedHandler(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object o) {
        ActivitySmsSelector selector = this.selector;
        Throwable e = (Throwable) o;
        MessageDialogFragment.newInstance("保存失败", 2000L).P0(selector.D(), "tip");
    }
}
