/*
 * Raw Observer for the account of the me tab. It casts the value to UserAccount, writes its
 * showTitle or the not-logged-in string into nickNameView, and then sets vipLiveData on the
 * fragment's view model.
 */
package shared.common.app.transfer.page.home.profile;

import androidx.lifecycle.Observer;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.UserAccount;
import com.quavetia.app.transfer.page.main.notifications.NotificationsFragment;

import app.server.AccountRepository;

/**
 * Shows the account's title in the header and then refreshes the VIP state from the repository.
 */
public final class AccountObserver implements Observer {
    public final NotificationsFragment fragment;

    public AccountObserver(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        UserAccount account = (UserAccount) o;
        String title = account != null ? account.showTitle() : null;
        // No account, or an account without nick, name and phone, shows the login prompt.
        if (title == null) {
            fragment.nickNameView.setText(R.string.tip_not_login);
        } else {
            fragment.nickNameView.setText(title);
        }
        // The VIP flag comes from the repository singleton, not from the delivered account.
        // setValue needs the main thread, which is where LiveData delivers to observers.
        fragment.viewModel.vipLiveData.setValue(AccountRepository.Holder.INSTANCE.isVip());
    }
}
