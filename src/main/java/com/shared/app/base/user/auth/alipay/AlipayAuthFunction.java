/*
 * An RxJava Function step that hands the server-signed auth info string to Alipay's AuthTask. It
 * returns the raw result map, the input type AlipayResultFunction takes.
 */
package com.shared.app.base.user.auth.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Runs Alipay's auth with the signed auth info from the server and gives the SDK's result map
 * (resultStatus, result, memo). authV2 blocks until Alipay answers, so this must not run on the
 * main thread.
 */
public class AlipayAuthFunction implements Function<String, Map<String, String>> {

    private final Activity activity;

    public AlipayAuthFunction(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> apply(String authInfo) {
        // A new AuthTask is built on the held activity for each call, so one function instance can
        // serve repeated auth attempts.
        return new AuthTask(activity).authV2(authInfo, true);
    }
}
