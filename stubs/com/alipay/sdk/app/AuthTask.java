/*
 * authV2 ignores both its arguments, so unlike the real SDK no loading dialog appears even when
 * isShowLoading is true.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). The served SDK sends
 * the auth request to Alipay's servers on the internet, which no run here may reach, so this keeps
 * only the member the app calls. Nothing is authorised: it answers as the SDK does when it cannot
 * reach Alipay, resultStatus 4000 with the SDK's memo and no auth code in result.
 */
public class AuthTask {

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param authInfo       the signed auth-info string from the app's server
     * @param isShowLoading  whether the SDK shows its loading dialog meanwhile
     * @return resultStatus, result and memo
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.unreachable();
    }
}
