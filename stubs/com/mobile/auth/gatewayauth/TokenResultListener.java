/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth;

/**
 * Receives the SDK's answers as TokenRet JSON: codes 600000 (token), 600001 (page opened) and 600024
 * (environment supports auth) reach onTokenSuccess, every other code onTokenFailed.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
