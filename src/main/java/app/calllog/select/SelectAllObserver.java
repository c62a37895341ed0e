package app.calllog.select;

import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;

// 是否完整选择
public final class SelectAllObserver implements d.n.q {
    public final ActivitySelectCallLog activity;

    public SelectAllObserver(ActivitySelectCallLog activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object t) {
        // A null value counts as false, so unboxing cannot throw.
        activity.vSelectedAll.setSelected(t != null && (boolean) t);
    }
}
