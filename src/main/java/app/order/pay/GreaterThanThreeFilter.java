package app.order.pay;

/**
 * Passes only counts of 4 or more; a null count fails on unboxing.
 */
public final class GreaterThanThreeFilter implements g.a.r.d_2<Long> {

    public static final GreaterThanThreeFilter INSTANCE = new GreaterThanThreeFilter();

    @Override
    public boolean test(Long count) {
        return count > 3;
    }
}
