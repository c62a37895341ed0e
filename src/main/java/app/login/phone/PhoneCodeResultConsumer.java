/*
 * Handles a successful code response on the main thread. It warns when the image code was wrong,
 * then stores the response, which triggers PhoneCodeObserver.
 */
package app.login.phone;

import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;

import io.reactivex.functions.Consumer;

public class PhoneCodeResultConsumer implements Consumer<RequestPhoneCodeResult> {
    public final PhoneLoginFragment fragment;

    @Override
    public void accept(RequestPhoneCodeResult response) {
        // The previous result has to be read before setValue replaces it. A token already on
        // screen plus a new unsent response that still carries a token means the typed image code
        // was rejected; the first such response only reveals the image code, so it shows no toast.
        RequestPhoneCodeResult phoneCodeResult = fragment.viewModel.phoneCodeResult.getValue();
        if (phoneCodeResult != null) {
            if (phoneCodeResult.getImgToken() != null) {
                // 显示了图片验证码
                if (!response.isHasSend() && response.getImgToken() != null) {
                    // 验证码输入错误
                    PhoneLoginFragment.getListener(fragment).showToast("验证码错误，请重新输入");
                }
            }
        }
        // 获取验证码结构, 更新到 VM 上
        fragment.viewModel.phoneCodeResult.setValue(response);
    }

    public PhoneCodeResultConsumer(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
