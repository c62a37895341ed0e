/*
 * Click handler that calls onWechatLogin on the host only after the shared agreement flag is set,
 * and otherwise shows the agreement prompt toast.
 */
package app.login.phone;

import android.view.View;

public class WechatClickListener implements View.OnClickListener {
    public final PhoneLoginFragment fragment;

    @Override
    public void onClick(View v) {
        // getListener falls back to LoginCallback.EMPTY, so with no host attached either branch
        // does nothing visible.
        if (!WxLoginFragment.agreementChecked) {
            PhoneLoginFragment.getListener(fragment).showToast("请先阅读并勾选以确认同意\n《用户协议》和《隐私协议》");
            return;
        }
        PhoneLoginFragment.getListener(fragment).onWechatLogin();
    }

    public WechatClickListener(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }
}
