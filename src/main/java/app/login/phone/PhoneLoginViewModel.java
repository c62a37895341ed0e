/*
 * Holds the phone number and the latest code-request result as LiveData. Because it is kept at
 * activity scope, both survive the fragment's view and drive PhoneLoginFragment's observers.
 */
package app.login.phone;

import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PhoneLoginViewModel extends ViewModel {
    public final MutableLiveData<String> phone = new MutableLiveData<>();
    public final MutableLiveData<RequestPhoneCodeResult> phoneCodeResult;

    public PhoneLoginViewModel() {
        new MutableLiveData<>();
        phoneCodeResult = new MutableLiveData<>();
    }
}
