/*
 * Stateless error consumer shared through one static instance. It prints the received Throwable's
 * stack trace, and a non-Throwable value throws ClassCastException.
 */
package app.transfer.uc.order;

import io.reactivex.functions.Consumer;

public final class StackTraceConsumer implements Consumer {
    public static final StackTraceConsumer instance = new StackTraceConsumer();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
