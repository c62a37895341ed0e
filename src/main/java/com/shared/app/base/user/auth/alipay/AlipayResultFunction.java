/*
 * Parses the raw Alipay result map in one pass. It splits the result text on '&', splits each pair
 * at its first '=', keeps auth_code and result_code, and then checks them together with
 * resultStatus. It either returns the code or throws.
 */
package com.shared.app.base.user.auth.alipay;

import android.text.TextUtils;

import app.utils.error.SdkException;

import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Takes the auth code out of Alipay's auth result. Only resultStatus 9000 with result_code 200 in
 * the result text ("success=true&auth_code=...&result_code=200&...") gives a code; anything else
 * fails with SdkException carrying Alipay's memo.
 */
public class AlipayResultFunction implements Function<Map<String, String>, String> {

    @Override
    public String apply(Map<String, String> rawResult) {
        String resultStatus = rawResult.get("resultStatus");
        String memo = rawResult.get("memo");
        String authCode = null;
        String resultCode = null;
        String result = rawResult.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                // Pairs without '=' are skipped. Splitting at the first '=' keeps any later '='
                // inside the value; for example, "a=b=c" gives key a and value b=c.
                int split = pair.indexOf('=');
                if (split < 0) {
                    continue;
                }
                String key = pair.substring(0, split);
                String value = pair.substring(split + 1);
                // Values may come quoted ("\"200\"").
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                if ("auth_code".equals(key)) {
                    authCode = value;
                } else if ("result_code".equals(key)) {
                    resultCode = value;
                }
            }
        }
        // All three conditions must hold. An empty auth code fails even with status 9000 and code
        // 200, and a null result leaves both values null, which also fails.
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultCode, "200") && !TextUtils.isEmpty(authCode)) {
            return authCode;
        }
        throw new SdkException(TextUtils.isEmpty(memo) ? "支付宝授权失败" : memo);
    }
}
