/*
 * Handles a click by checking the shared static agreement flag: if it is unchecked, it shows a
 * toast asking the user to accept the agreements; otherwise it forwards to the fragment listener's
 * onAlipayLogin.
 */
package app.login.phone;

import android.view.View;

public class AgreeQuickLoginClickListener
	implements View.OnClickListener {

	/**
	 * 控制器
	 */
	private final WxLoginFragment controller;

	public AgreeQuickLoginClickListener(WxLoginFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		if (!WxLoginFragment.agreementChecked) {
			WxLoginFragment.getListener(this.controller).showToast("请先阅读并勾选以确认同意\n《用户协议》和《隐私协议》");
		} else {
			WxLoginFragment.getListener(this.controller).onAlipayLogin();
		}
	}
}
