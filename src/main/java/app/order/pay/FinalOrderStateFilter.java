package app.order.pay;

import com.quavetia.app.base.bo.OrderState;
import g.a.r.d_2;

/**
 * Reads isFinalState directly, so a null state throws.
 */
public final class FinalOrderStateFilter implements d_2<OrderState> {
    public static final FinalOrderStateFilter INSTANCE = new FinalOrderStateFilter();

    @Override
    public boolean test(OrderState orderState) {
        return orderState.isFinalState;
    }
}
