package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public class PayFailureHandler implements g.a.r.b {
    public final OrderHistoryActivity activity;

    public PayFailureHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The toast is cleared before the failure tip is set; the incoming value is never read.
        activity.viewModel.toastMessage.j(null);
        activity.viewModel.tipMessage.j("支付失败");
    }
}
