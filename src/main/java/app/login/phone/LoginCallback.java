/*
 * Contract the host activity implements so the login fragments can show toasts, switch the loading
 * state and hand off each login choice.
 */
package app.login.phone;

public interface LoginCallback {
    void showToast(String msg);

    void setLoading(boolean loading);

    /**
     * 微信登录
     */
    void onWechatLogin();

    /**
     * 本机号码登录
     */
    void onLocalPhoneLogin();

    /**
     * 支付宝登录
     */
    void onAlipayLogin();

    void onOtherPhoneLogin();

    /**
     * No-op instance that getListener returns while no host is attached, so callers can invoke any
     * method without a null check.
     */
    LoginCallback EMPTY = new LoginCallback() {
        @Override
        public void showToast(String msg) {
        }

        @Override
        public void setLoading(boolean loading) {
        }

        @Override
        public void onWechatLogin() {

        }

        @Override
        public void onLocalPhoneLogin() {

        }

        @Override
        public void onAlipayLogin() {

        }

        @Override
        public void onOtherPhoneLogin() {

        }
    };

}
