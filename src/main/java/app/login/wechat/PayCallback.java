/*
 * Base for WeChat payment callbacks, each tied to one order ID and told of success, cancellation
 * or an error message.
 */
package app.login.wechat;

/**
 * 支付请求回调基类
 */
public abstract class PayCallback {
    public final String orderId;

    public PayCallback(String orderId) {
        this.orderId = orderId;
    }

    public abstract void onPaySuccess();

    public abstract void onPayError(String msg);

    public abstract void onPayCancel();
}
