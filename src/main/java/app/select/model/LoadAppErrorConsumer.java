/*
 * Error handler for the app-loading stream that logs a debug line and prints the stack trace; the
 * single stateless INSTANCE can be reused.
 */
package app.select.model;

import android.util.Log;
import io.reactivex.functions.Consumer;

public final class LoadAppErrorConsumer implements Consumer {

    public static final LoadAppErrorConsumer INSTANCE = new LoadAppErrorConsumer();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Log.d("VModelSelectApp", "load app list fail");
        throwable.printStackTrace();
    }

}
