/*
 * Limits the phone field to 11 characters and mirrors its text into the view model's phone value.
 * The value is only updated when it differs, so observers such as PhoneVisibilityObserver are not
 * sent an unchanged value.
 */
package app.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneInputWatcher
	implements TextWatcher {

	/**
	 * 登录视图
	 */
	private final PhoneLoginFragment loginPage;

	public PhoneInputWatcher(PhoneLoginFragment loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s != null ? s.toString() : null;
		int length = text != null ? text.length() : 0;
		// 手机号最多 11 位，多余部分截掉
		if (length > 11) {
			// Editing the Editable here triggers afterTextChanged again. The nested call already
			// stores the 11-character text, so the outer call finds it equal and skips setValue.
			s.delete(11, length);
			text = text.substring(0, 11);
		}
		String value = loginPage.viewModel.phone.getValue();
		// A null Editable gives null text, which replaces any non-null stored value.
		if (value == null || !value.equals(text)) {
			loginPage.viewModel.phone.setValue(text);
		}
	}
}
