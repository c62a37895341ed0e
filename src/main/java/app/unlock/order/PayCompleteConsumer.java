package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

/**
 * Clears the progress text, blanks the state text, marks the order paid and authorized, then saves
 * it. The Boolean is not read.
 */
public final class PayCompleteConsumer implements g.a.r.b {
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
        activity.viewModel.progressText.j(null);
        activity.viewModel.stateText.j("");
        payOrder.setPayState(ClientPayState.payed);
        payOrder.setAuthorized(true);
        activity.payManager.saveOrder(payOrder);
    }
}
