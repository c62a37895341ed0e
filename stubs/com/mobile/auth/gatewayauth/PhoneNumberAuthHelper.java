/*
 * Stand-in (stubs/) for the Aliyun number-auth SDK (com.mobile.auth.gatewayauth), which is not served
 * anywhere. Only the members app.login.onekey.OneKeyLogin and LoginViewDelegate call. A plain
 * stand-in: it checks the phone's own state as the SDK does, and where that allows one-key login it
 * hands out a fresh token in place of the operator gateway's, which the app's backend then checks.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One-key login through the operator's gateway. The environment check reads the phone's own state
 * (SIM, mobile data, operator); a token request on a phone that passes it is answered with a new
 * random token (the operator gateway's part), else with the failure. Answers go to the current
 * listener on the main thread.
 */
public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    private Context context;
    private TokenResultListener listener;
    private String sdkInfo;
    private AuthUIConfig uiConfig;
    private Runnable pendingToken;

    private PhoneNumberAuthHelper() {
    }

    /**
     * One helper per process; each call gives it the context and listener passed.
     */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.context = context.getApplicationContext();
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only held in this stub, which draws no auth page; the SDK lays out its page from this
     * config.
     */
    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * No layout is inflated here, so a delegate's onViewCreated is never called, unlike the SDK,
     * which calls it when the auth page opens.
     */
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    /**
     * Custom views are registered here only through xml configs, so this drops those too.
     */
    public void removeAuthRegisterViewConfig() {
        xmlConfigs.clear();
    }

    /**
     * Answers 600024 when the phone could use one-key auth (type 1: number check, 2: login), else the
     * code of what is missing.
     */
    public void checkEnvAvailable(int type) {
        TokenRet ret;
        if (type != SERVICE_TYPE_AUTH && type != SERVICE_TYPE_LOGIN) {
            ret = new TokenRet("600025", "终端检测参数错误", null);
        } else {
            ret = checkEnvironment();
            if (ret == null) {
                ret = new TokenRet("600024", "终端环境检查支持认证", null);
            }
        }
        deliver("checkEnvAvailable", ret);
    }

    /**
     * The token stands for this phone's number at the operator; the app's backend checks it. A
     * phone that fails the environment check gets that failure. quitLoginPage before the answer is
     * delivered drops it.
     */
    public void getLoginToken(Context context, int timeout) {
        // The timeout is ignored and no auth page opens, so no 600001 comes first, unlike the SDK,
        // which shows the page and gives the token after the user taps login.
        TokenRet ret = checkEnvironment();
        if (ret == null) {
            // A random UUID, unlike the SDK's token, which comes from the operator gateway.
            ret = new TokenRet("600000", "获取token成功", UUID.randomUUID().toString());
        }
        final TokenRet answer = ret;
        mainHandler.removeCallbacks(pendingToken);
        pendingToken = new Runnable() {
            @Override
            public void run() {
                pendingToken = null;
                send("getLoginToken", answer);
            }
        };
        mainHandler.post(pendingToken);
    }

    /**
     * Closes the auth page; a token request still under way is given up without an answer.
     */
    public void quitLoginPage() {
        if (pendingToken != null) {
            mainHandler.removeCallbacks(pendingToken);
            pendingToken = null;
            reporter.log("quitLoginPage: token request dropped");
        }
    }

    /**
     * @return null when the SDK key is set, a SIM is ready, mobile data is on and the SIM belongs to
     * a Chinese operator; else the failure to report
     */
    private TokenRet checkEnvironment() {
        if (TextUtils.isEmpty(sdkInfo)) {
            return new TokenRet("600017", "AppID、AppKey解析失败", null);
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return new TokenRet("600007", "未检测到SIM卡", null);
        }
        if (!isMobileDataOn(telephony)) {
            return new TokenRet("600008", "移动数据网络未开启", null);
        }
        String operator = telephony.getSimOperator();
        if (operator == null || !operator.startsWith("460")) {
            return new TokenRet("600009", "无法判断运营商", null);
        }
        return null;
    }

    private boolean isMobileDataOn(TelephonyManager telephony) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return telephony.isDataEnabled();
            }
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = connectivity == null ? null : connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return mobile != null && mobile.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    private void deliver(final String call, final TokenRet ret) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                send(call, ret);
            }
        });
    }

    /**
     * Goes to the listener set at the time of delivery; none set, the answer is only logged.
     */
    private void send(String call, TokenRet ret) {
        String json = ret.toJsonString();
        reporter.log(call + ": " + json);
        TokenResultListener current = listener;
        if (current == null) {
            return;
        }
        String code = ret.getCode();
        if ("600000".equals(code) || "600001".equals(code) || "600024".equals(code)) {
            current.onTokenSuccess(json);
        } else {
            current.onTokenFailed(json);
        }
    }
}
