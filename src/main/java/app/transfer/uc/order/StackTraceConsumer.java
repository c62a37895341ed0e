package app.transfer.uc.order;

/**
 * Shared stateless instance; the input must be a Throwable or the cast throws.
 */
public final class StackTraceConsumer implements g.a.r.b {
    public static final StackTraceConsumer instance = new StackTraceConsumer();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
