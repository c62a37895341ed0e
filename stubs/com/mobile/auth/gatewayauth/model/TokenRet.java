/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. It reaches no
 * operator gateway: it reports what the SDK reports when none can be reached, so one-key login falls
 * back as the app intends.
 */
package com.mobile.auth.gatewayauth.model;

import com.google.gson.Gson;

/**
 * One answer of the SDK, carried to TokenResultListener as JSON: a result code, its message and,
 * for code 600000, the login token.
 */
public class TokenRet {
    /**
     * Only these three fields are kept, so any other JSON fields are dropped here; the SDK's
     * TokenRet has more.
     */
    private String code;
    private String msg;
    private String token;

    public TokenRet() {
    }

    public TokenRet(String code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    /**
     * Throws on text that is not JSON; a JSON null gives null.
     */
    public static TokenRet fromJson(String json) {
        return new Gson().fromJson(json, TokenRet.class);
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
