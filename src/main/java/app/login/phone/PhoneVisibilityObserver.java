/*
 * Reacts to phone value changes: the clear button is shown once the value has more than 3
 * characters, and focus moves to the login button at exactly 11, the most PhoneInputWatcher
 * allows.
 */
package app.login.phone;

import android.view.View;
import androidx.lifecycle.Observer;

public class PhoneVisibilityObserver
	implements Observer {

	/**
	 * 登录页面
	 */
	private final PhoneLoginFragment loginPage;

	public PhoneVisibilityObserver(PhoneLoginFragment loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void onChanged(Object o) {
		String s = (String) o;
		int length = s != null ? s.length() : 0;
		loginPage.clearButton.setVisibility(length > 3
			? View.VISIBLE
			: View.GONE);

		if (length == 11) {
			loginPage.loginButton.requestFocus();
		}
	}
}
