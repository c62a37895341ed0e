/*
 * Stateless RxJava error consumer, shared through INSTANCE, that prints the stack trace; its
 * argument must be a Throwable.
 */
package app.unlock.order;

import io.reactivex.functions.Consumer;

// 打印错误信息
public final class ErrorPrinter implements Consumer {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    @Override
    public final void accept(Object t) {
        ((Throwable) t).printStackTrace();
    }
}
