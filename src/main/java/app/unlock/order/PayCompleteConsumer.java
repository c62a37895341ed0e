/*
 * Handles the Boolean emitted by the pay flow without checking its value. It clears progressText
 * and stateText and marks the captured order paid and authorized. Only then does it pass the order
 * to the activity's payManager.saveOrder, so the saved copy carries both flags.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class PayCompleteConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;
    public final OrderPayInfo payOrder;

    public PayCompleteConsumer(ActivityAuthorizeGuide activity, OrderPayInfo payOrder) {
        this.activity = activity;
        this.payOrder = payOrder;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        final OrderPayInfo payOrder = this.payOrder;
        Boolean aBoolean = (Boolean) o;
        activity.viewModel.progressText.postValue(null);
        activity.viewModel.stateText.postValue("");
        payOrder.setPayState(ClientPayState.payed);
        payOrder.setAuthorized(true);
        activity.payManager.saveOrder(payOrder);
    }
}
