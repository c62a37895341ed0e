/*
 * Consumer that ignores its input. It posts a two-line order-not-finished tip to tipMessage, then
 * posts null to toastMessage.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public final class UnfinishedOrderHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public UnfinishedOrderHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.tipMessage.postValue("订单未完成\n请检查支付或联系客服");
        activity.viewModel.toastMessage.postValue(null);
    }
}
