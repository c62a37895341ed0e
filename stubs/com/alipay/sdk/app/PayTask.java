/*
 * payV2 ignores both arguments and, unlike the real SDK, opens no payment or loading screen; each
 * call gets a fresh fixed map.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK sends the
 * order to Alipay's servers on the internet (mobilegw.alipay.com), which no run here may reach, so
 * this keeps only the member the app calls. No payment can be made: it answers as the SDK does when
 * it cannot reach Alipay, resultStatus 4000 (order not paid) with the SDK's memo, in the map of
 * resultStatus / result / memo that the app's PayResultAli reads.
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo         the signed order string from the app's server
     * @param isShowPayLoading  whether the SDK shows its loading dialog meanwhile
     * @return resultStatus, result and memo
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return unreachable();
    }

    /**
     * What the SDK answers when Alipay's servers cannot be reached.
     */
    static Map<String, String> unreachable() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "系统繁忙，请稍后再试");
        return result;
    }
}
