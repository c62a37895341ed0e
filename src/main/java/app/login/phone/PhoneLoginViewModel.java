package app.login.phone;

import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;

/**
 * Holds the phone number and the latest code-request result; PhoneLoginFragment looks it up in the
 * activity's store, so its fragments share one instance.
 */
public class PhoneLoginViewModel extends d.n.x {
    public final d.n.p<String> phone = new d.n.p<>();
    public final d.n.p<RequestPhoneCodeResult> phoneCodeResult;

    public PhoneLoginViewModel() {
        new d.n.p<>();
        phoneCodeResult = new d.n.p<>();
    }
}
