/*
 * Error handler for the phone code request: it turns any failure into a toast for the host.
 */
package app.login.phone;

import app.utils.error.detail.ServerException;

import io.reactivex.functions.Consumer;

public class PhoneCodeErrorConsumer implements Consumer<Throwable> {
    public final PhoneLoginFragment fragment;

    @Override
    public void accept(Throwable throwable) {
        // A ServerException's own message is shown as is; any other throwable gets the generic
        // code-service-unavailable text.
        if (throwable instanceof ServerException) {
            ServerException ex = (ServerException) throwable;
            // 提示错误信息
            PhoneLoginFragment.getListener(fragment).showToast(ex.message);
        } else {
            // 提示只用不可用
            PhoneLoginFragment.getListener(fragment).showToast("验证码服务暂时不可用");
        }
    }

    public PhoneCodeErrorConsumer(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
