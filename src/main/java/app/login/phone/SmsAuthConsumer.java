/*
 * Shows the verify activity's loading dialog under the tag "auth-sms" when invoked;
 * LoadingDismissTask dismisses the same dialog.
 */
package app.login.phone;

import com.quavetia.app.base.user.view.PhoneLoginVerifyActivity;

import io.reactivex.functions.Consumer;

public class SmsAuthConsumer
	implements Consumer {

	/**
	 * 登录验证界面
	 */
	private final PhoneLoginVerifyActivity activity;

	public SmsAuthConsumer(PhoneLoginVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Object disposable) {
		// The argument is ignored; the call only triggers showing the dialog.
		this.activity.loadingDialog.show(activity.getSupportFragmentManager(),"auth-sms");
	}
}
