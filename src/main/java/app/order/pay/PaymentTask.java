/*
 * Runs a cash payment as an RxJava Single. subscribe stores the emitter, starts a WeChat or Alipay
 * payment from the pay token, then polls the server for the order state until that state is final.
 * The PayCallback overrides turn SDK results into ClientPayState values on the same emitter, so a
 * result can come from an SDK callback or from the polling loop. subscribe blocks its calling
 * thread during the Alipay call, each blockingGet and each sleep.
 */
package app.order.pay;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import app.login.wechat.PayCallback;
import app.login.wechat.WeChatApi;
import app.net.api.ApiClient;
import app.utils.config.Configs;
import com.alipay.sdk.app.PayTask;
import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.bo.pay.PayInfoWx;
import com.quavetia.app.base.bo.pay.PayResultAli;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import com.google.gson.Gson;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class PaymentTask extends PayCallback implements SingleOnSubscribe<ClientPayState> {
    public SingleEmitter<ClientPayState> emitter;
    public final Activity activity;
    public final OrderPayInfo payInfo;

    public PaymentTask(Activity activity, OrderPayInfo payInfo, String orderId) {
        super(orderId);
        this.payInfo = payInfo;
        this.activity = activity;
    }

    @Override
    public void subscribe(SingleEmitter<ClientPayState> emitter) {
        // The emitter is stored before any SDK call because every callback below emits through
        // this field.
        this.emitter = emitter;
        CashPayType type = payInfo.getPayType();
        String payToken = payInfo.getPayToken();

        if (CashPayType.wx.equals(type)) {
            // For WeChat the pay token is JSON that is parsed into PayInfoWx, and its fields are
            // copied one by one into a PayReq.
            PayInfoWx wxPayInfo = new Gson().fromJson(payToken, PayInfoWx.class);
            WeChatApi wxApiSdk = Configs.wxApi;
            // Puts this task into the api's payCallbacks map, keyed by the prepay id, before the
            // request is sent.
            wxApiSdk.payCallbacks.put(wxPayInfo.getPrepayId(), this);
            PayReq wxreq = new PayReq();
            wxreq.appId = wxApiSdk.appId;
            wxreq.partnerId = wxPayInfo.getPartnerId();
            wxreq.prepayId = wxPayInfo.getPrepayId();
            wxreq.packageValue = wxPayInfo.getPackageValue();
            wxreq.nonceStr = wxPayInfo.getNonceStr();
            wxreq.timeStamp = wxPayInfo.getTimeStamp();
            wxreq.sign = wxPayInfo.getSign();
            // sendReq returns at once, so control goes straight on to polling while the WeChat
            // result arrives separately.
            wxApiSdk.api.sendReq(wxreq);
        } else if (CashPayType.aliPay.equals(type)) {
            // payV2 blocks until the Alipay flow ends and returns its result map, which
            // PayResultAli wraps; true asks the SDK to show its loading indicator.
            Map<String, String> alipayMap = new PayTask(activity).payV2(payToken, true);
            PayResultAli payResult = new PayResultAli(alipayMap);
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                // 支付成功
                onPaySuccess();
            } else if (TextUtils.equals(payResult.getResultStatus(), "6001")) {
                // 支付取消
                onPayCancel();
            } else if (TextUtils.equals(payResult.getResultStatus(), "4000")) {
                // 支付失败
                onPayError(
                        payResult.getMemo());
            } else if (TextUtils.equals(payResult.getResultStatus(), "6002")) {
                onPayError(
                        payResult.getMemo());
            } else {
                // 其它状态，都认为支付失败
                onPayError(payResult.getMemo());
            }
        }

        // 轮询订单状态，直到进入终态
        int wait = 0;
        // There are at most 60 queries with a 3000 ms pause between them, roughly 180 s in total.
        // The loop also stops once emitter.isDisposed() is true.
        while (!emitter.isDisposed() && wait < 60) {
            wait++;
            // Each round blocks on a fresh server query; a null or non-final state leads to a 3000
            // ms sleep and another round.
            OrderState state = (OrderState) ApiClient.Holder.INSTANCE.getOrderState(payInfo.getOrderId()).blockingGet();
            if (state != null && state.isFinalState) {
                // A final state other than complete is reported as cancel.
                if (OrderState.complete.equals(state)) {
                    emitter.onSuccess(ClientPayState.payed);
                } else {
                    emitter.onSuccess(ClientPayState.cancel);
                }
                break;
            }
            SystemClock.sleep(3000);
        }
    }

    @Override
    public void onPayCancel() {
        // Checking for disposal keeps a result from going to a subscriber that has already gone.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(ClientPayState.cancel);
        }
    }

    @Override
    public void onPayError(String description) {
        // The description is dropped, and the error is reported as cancel.
        emitter.onSuccess(ClientPayState.cancel);
    }

    @Override
    public void onPaySuccess() {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(ClientPayState.payed);
        }
    }
}
