package app.login.phone;

import android.view.View;

public class PageActionClickListener
	implements View.OnClickListener {

	/**
	 * 控制器
	 */
	private final WxLoginFragment controller;

	public PageActionClickListener(WxLoginFragment controller) {
		this.controller = controller;
	}

	/**
	 * Forwards straight to onOtherPhoneLogin, with no agreement check, unlike the other listeners.
	 */
	@Override
	public void onClick(View view) {
		WxLoginFragment.getListener(this.controller).onOtherPhoneLogin();
	}
}
