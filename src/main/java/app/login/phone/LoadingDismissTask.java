package app.login.phone;

import com.quavetia.app.base.user.view.PhoneLoginVerifyActivity;

import io.reactivex.functions.Action;

public class LoadingDismissTask
	implements Action{

	/**
	 * 登录验证界面
	 */
	private final PhoneLoginVerifyActivity activity;

	/**
	 * Holds the verify activity; running dismisses its loading dialog allowing state loss.
	 */
	public LoadingDismissTask(PhoneLoginVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loadingDialog.dismissAllowingStateLoss();
	}
}
