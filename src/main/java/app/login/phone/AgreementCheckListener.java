/*
 * Copies each checkbox change into the static WxLoginFragment.agreementChecked flag, which the
 * phone login click handlers check before they act.
 */
package app.login.phone;

import android.widget.CompoundButton;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public AgreementCheckListener(PhoneLoginFragment fragment) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WxLoginFragment.agreementChecked = isChecked;
    }
}
