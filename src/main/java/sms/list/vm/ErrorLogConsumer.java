package sms.list.vm;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless consumer that casts each item to Throwable and prints its stack trace.
 */
public final class ErrorLogConsumer implements Consumer {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
