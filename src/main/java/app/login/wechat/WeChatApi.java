/*
 * Registers the app with the WeChat OpenSDK and routes its login and payment responses to waiting
 * callbacks. The constructor creates the IWXAPI, registers the app ID at once and again on every
 * refresh broadcast, and publishes itself as the static instance for WeChatEntryActivity and
 * LoginActivity. WeChatEntryActivity hands incoming intents to eventHandler, which dispatches by
 * response type. Each callback is removed from its map on the first matching response, so it fires
 * at most once.
 */
package app.login.wechat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavetia.app.base.user.view.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 微信OpenSDK接口相关信息
 */
public class WeChatApi {

    public final IWXAPI api;
    public final String appId;

    // 微信回调事件处理（登录与支付）
    public final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        // 微信发送的请求将回调到onReq方法
        @Override
        public void onReq(BaseReq baseReq) {}

        @Override
        public void onResp(BaseResp resp) {
            // Auth responses are type-checked before the cast; any other response type is ignored.
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                if (resp instanceof SendAuth.Resp) {
                    WeChatApi.this.onSendAuthResp((SendAuth.Resp) resp);
                }
            } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                WeChatApi.this.onPayResp((PayResp) resp);
            }
        }
    };

    /**
     * 注册微信SDK
     */
    public WeChatApi(Application application, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(application, appId, true);
        // 将应用的appId注册到微信
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WeChatApi.this.appId);
            }
        };
        api.registerApp(appId);
        application.registerReceiver(receiver, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

        // Only the first WeChatApi built becomes the shared instance; later ones keep the existing
        // one.
        if (WeChatEntryActivity.instance == null) {
            WeChatEntryActivity.instance = this;
        }
        if (LoginActivity.weChatApi == null) {
            LoginActivity.weChatApi = this;
        }
    }

    // 回调微信登录接口完后处理
    public final HashMap<String, AuthCallback> authCallbacks = new HashMap<>();

    /**
     * Keyed by prepay ID, the key that onPayResp looks up.
     */
    public final HashMap<String, PayCallback> payCallbacks = new HashMap<>();

    private void onSendAuthResp(SendAuth.Resp response) {
        // Matched on the state echoed back by WeChat; an unknown or already used state is ignored.
        AuthCallback call = authCallbacks.remove(response.state);
        if (call == null) {
            return;
        }
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                String code = response.code;
                call.onAuthCode(appId, code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Cancel and denial share one method; the flag is true only for an explicit
                // denial.
                call.onAuthDenied(response.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED);
                break;
            // Other error codes still consume the callback but call nothing on it.
            default:
                break;
        }
    }

    private void onPayResp(PayResp response) {
        new Gson().toJson(response);
        String prepayId = response.prepayId;
        // The callback is removed before dispatch; error codes other than the three below drop it
        // without any call.
        PayCallback callback = payCallbacks.remove(prepayId);
        if (callback == null) {
            return;
        }
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                callback.onPaySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onPayCancel();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                callback.onPayError(response.errStr);
                break;
        }
    }
}
