package app.transfer.uc.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * Marks an order as paid and authorized when a value arrives, saves it through the order screen's
 * store, and then clears the screen's messages. The emitted Boolean is cast but does not change
 * what happens.
 */
public final class OrderPaidHandler implements Consumer {
    public final OrderHistoryActivity activity;
    public final OrderPayInfo orderInfo;

    public OrderPaidHandler(final OrderHistoryActivity activity, final OrderPayInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void accept(Object o) {
        OrderHistoryActivity activity = this.activity;
        OrderPayInfo order = this.orderInfo;
        Boolean success = (Boolean) o;
        Objects.requireNonNull(activity);
        order.setPayState(ClientPayState.payed);
        order.setAuthorized(true);
        // Saved after both fields are set, so the stored order always has the paid state and the
        // authorized flag together.
        activity.orderStore.saveOrder(order);
        // A null value is what OrderTipObserver treats as closing the "tip" dialog.
        activity.viewModel.toastMessage.postValue(null);
        activity.viewModel.noticeText.postValue("");
    }
}
