package app.login.phone;

import com.quavetia.app.base.user.view.PhoneLoginVerifyActivity;

import g.a.r.b;

public class SmsAuthConsumer
	implements b {

	/**
	 * 登录验证界面
	 */
	private final PhoneLoginVerifyActivity activity;

	public SmsAuthConsumer(PhoneLoginVerifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * The accepted value is ignored; each call invokes the loading dialog tagged auth-sms.
	 */
	@Override
	public void accept(Object disposable) {
		this.activity.loadingDialog.P0(activity.D(),"auth-sms");
	}
}
