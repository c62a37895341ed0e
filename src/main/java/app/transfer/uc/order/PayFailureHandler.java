/*
 * Error consumer for the payment stream. It posts null to toastMessage, replacing the paying text
 * PayingNoticeHandler set, then posts a payment-failed tip to tipMessage.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public class PayFailureHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public PayFailureHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        activity.viewModel.toastMessage.postValue(null);
        activity.viewModel.tipMessage.postValue("支付失败");
    }
}
