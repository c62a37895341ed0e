/*
 * An RxJava predicate that lets through only order states whose isFinalState flag is set; callers
 * share the single stateless INSTANCE.
 */
package app.order.pay;

import com.quavetia.app.base.bo.OrderState;
import io.reactivex.functions.Predicate;

public final class FinalOrderStateFilter implements Predicate<OrderState> {
    public static final FinalOrderStateFilter INSTANCE = new FinalOrderStateFilter();

    @Override
    public boolean test(OrderState orderState) {
        return orderState.isFinalState;
    }
}
