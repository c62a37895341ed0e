/*
 * Plain holder of two LiveData fields with no logic of its own. Neither field has an initial
 * value, so an observer attached early receives nothing until the first value is set.
 */
package shared.common.app.transfer.page.home.profile;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavetia.app.base.bo.user.UserAccount;

/**
 * State of the "me" tab: the stored account (null when not logged in) and whether that account is
 * a VIP. Shared by the activity's fragments through the activity's store.
 */
public class NotificationsViewModel extends ViewModel {
    public final MutableLiveData<UserAccount> accountLiveData = new MutableLiveData<>();

    /**
     * Set by AccountObserver from AccountRepository.isVip() each time the account is shown.
     */
    public final MutableLiveData<Boolean> vipLiveData = new MutableLiveData<>();
}
