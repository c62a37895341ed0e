package app.order.pay;

import com.quavetia.app.base.bo.OrderState;
import g.a.r.c_2;

/**
 * Null-safe because equals is called on the constant; null gives false.
 */
public final class OrderCompletedCheck implements c_2<OrderState, Boolean> {

    public static final OrderCompletedCheck INSTANCE = new OrderCompletedCheck();

    @Override
    public Boolean apply(OrderState orderState) {
        return OrderState.complete.equals(orderState);
    }
}
