/*
 * Copies the checkbox state into the static WxLoginFragment.agreementChecked flag that the click
 * listeners read.
 */
package app.login.phone;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

public class AgreementCheckListener2
	implements CompoundButton.OnCheckedChangeListener {

	/**
	 * The controller argument is not kept, because the flag is static and shared by every fragment
	 * instance.
	 */
	public AgreementCheckListener2(@NonNull WxLoginFragment controller) {

	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		WxLoginFragment.agreementChecked = b;
	}
}
