package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

/**
 * Posts the paying notice as a toast; the incoming value is never read.
 */
public final class PayingNoticeHandler implements g.a.r.b {
    public final OrderHistoryActivity activity;

    public PayingNoticeHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.toastMessage.j("支付中");
    }
}
