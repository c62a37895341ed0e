package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

import g.a.r.b;

/**
 * Runs at subscription and shows a wait message in the subtitle. The disposable is not stored.
 */
public final class OrderProgressHandler implements b {
    public final OrderHistoryActivity activity;

    public OrderProgressHandler(final OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        OrderHistoryActivity activity = this.activity;
        g.a.p.b disposable = (g.a.p.b) o;
        activity.viewModel.subtitleText.j("正在获取解锁信息\n请稍等");
    }
}
