/*
 * Base for WeChat login callbacks: each instance carries a fresh random session ID and is told
 * either the authorization code with its app ID, or a denial flag.
 */
package app.login.wechat;

import java.util.UUID;

/**
 * 接口请求回调基类
 */
public abstract class AuthCallback {
    public final String sessionId; // 当前会话的唯一ID

    public AuthCallback() {
        // 初始化会话ID
        sessionId = "login-" + UUID.randomUUID().toString();
    }

    public abstract void onAuthCode(String appId, String code);

    public abstract void onAuthDenied(boolean denied);
}
