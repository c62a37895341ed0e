/*
 * Mirrors the view model's 200-limit flag onto the activity's vSelected200 view through
 * setSelected.
 */
package app.calllog.select;

import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;
import androidx.lifecycle.Observer;

// 是否到达200限制
public final class Select200Observer implements Observer {
    public final ActivitySelectCallLog activity;

    public Select200Observer(ActivitySelectCallLog activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // A null value counts as false; any other value is unboxed as a Boolean.
        activity.vSelected200.setSelected(t != null && (boolean) t);
    }
}
