/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth;

import android.util.Log;

/**
 * The SDK's log: what the helper answers is written to logcat while logging is on.
 */
public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    void log(String message) {
        if (loggerEnable) {
            Log.d("PhoneNumberAuthHelper", message);
        }
    }
}
