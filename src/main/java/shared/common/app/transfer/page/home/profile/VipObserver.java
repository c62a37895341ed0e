/*
 * Raw Observer of the VIP flag. It derives one unlocked state from the flag and the fragment's
 * helper, then uses that state to set the state text, the lock icon's visibility and the first
 * option bar's title.
 */
package shared.common.app.transfer.page.home.profile;

import android.view.View;

import androidx.lifecycle.Observer;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.main.notifications.NotificationsFragment;

/**
 * Shows the unlock state under the header and on the first option bar: unlocked by VIP, unlocked
 * by this device's licence, or locked.
 */
public final class VipObserver implements Observer {
    public final NotificationsFragment fragment;

    public VipObserver(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        NotificationsFragment fragment = this.fragment;
        // Anything other than Boolean.TRUE, null included, counts as not VIP.
        boolean vip = Boolean.TRUE.equals(o);
        // The device licence is only checked when the account is not a VIP.
        boolean unlocked = vip || fragment.helper.isAuthorized();
        String state;
        if (vip) {
            state = fragment.getString(R.string.tip_unlock_user);
        } else if (unlocked) {
            state = fragment.getString(R.string.tip_unlock_device);
        } else {
            state = "未解锁";
        }
        fragment.vipTipStateView.setText(state);
        // The lock icon marks the locked state only.
        fragment.vipTipIcon.setImageResource(R.drawable.ic_lock);
        // For example, not VIP and not authorized shows the icon and a tip_unlock title. VIP hides
        // the icon and repeats the tip_unlock_user text as the title.
        fragment.vipTipIcon.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // The first bar opens the unlock guide: it offers to unlock, or tells how it is unlocked.
        fragment.itemTitle.setText(unlocked ? state : fragment.getString(R.string.tip_unlock));
    }
}
