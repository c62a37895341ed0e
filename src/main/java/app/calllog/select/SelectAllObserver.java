/*
 * Mirrors the view model's all-selected flag onto the activity's vSelectedAll view through
 * setSelected.
 */
package app.calllog.select;

import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;
import androidx.lifecycle.Observer;

// 是否完整选择
public final class SelectAllObserver implements Observer {
    public final ActivitySelectCallLog activity;

    public SelectAllObserver(ActivitySelectCallLog activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        // A null value counts as false; any other value is unboxed as a Boolean.
        activity.vSelectedAll.setSelected(t != null && (boolean) t);
    }
}
