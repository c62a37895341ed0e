/*
 * An RxJava predicate that passes a Long count only when it is above three, so 4 passes and 3 is
 * dropped.
 */
package app.order.pay;

import io.reactivex.functions.Predicate;

public final class GreaterThanThreeFilter implements Predicate<Long> {

    public static final GreaterThanThreeFilter INSTANCE = new GreaterThanThreeFilter();

    @Override
    public boolean test(Long count) {
        return count > 3;
    }
}
