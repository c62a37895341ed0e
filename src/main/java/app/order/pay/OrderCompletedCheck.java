/*
 * Maps an order state to true only when it equals OrderState.complete, so any other state yields
 * false, including other final states.
 */
package app.order.pay;

import com.quavetia.app.base.bo.OrderState;
import io.reactivex.functions.Function;

public final class OrderCompletedCheck implements Function<OrderState, Boolean> {

    public static final OrderCompletedCheck INSTANCE = new OrderCompletedCheck();

    @Override
    public Boolean apply(OrderState orderState) {
        return OrderState.complete.equals(orderState);
    }
}
