/*
 * Success consumer for an exit request. It casts the value to HttpResult but only writes a fixed
 * debug line, and it keeps no state, so one shared instance is reused.
 */
package app.transfer.uc.order;

import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;

import io.reactivex.functions.Consumer;

public final class ExitSuccessLogger implements Consumer {
    public static final ExitSuccessLogger instance = new ExitSuccessLogger();

    @Override
    public final void accept(Object o) {
        HttpResult result = (HttpResult) o;
        Log.d("UserInfoActivity", "exit success.");
    }
}
