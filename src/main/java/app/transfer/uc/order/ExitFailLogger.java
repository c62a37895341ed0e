/*
 * Error consumer for an exit request. It writes one debug line and ignores the throwable, and the
 * single shared instance can serve every subscription.
 */
package app.transfer.uc.order;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ExitFailLogger implements Consumer {
    public static final ExitFailLogger instance = new ExitFailLogger();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        Log.d("UserInfoActivity", "exit fail.");
    }
}
