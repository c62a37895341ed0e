package sms.list.vm;

/**
 * Shared consumer that only prints the error's stack trace.
 */
public final class ErrorLogConsumer implements g.a.r.b {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        e.printStackTrace();
    }
}
