/*
 * Routes clicks on the me tab by view id. The header starts either the user info screen or the
 * login screen for a result, depending on whether AccountRepository holds an account. Each option
 * bar starts its own screen from the fragment's context, and ids matching no branch are ignored.
 */
package shared.common.app.transfer.page.home.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.app.dfly.R;
import com.quavetia.app.base.user.view.LoginActivity;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import com.quavetia.app.transfer.page.main.notifications.NotificationsFragment;
import com.quavetia.app.transfer.page.uc.AboutActivity;
import com.quavetia.app.transfer.page.uc.ClearStorageActivity;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import com.quavetia.app.transfer.page.uc.SuggestionActivity;
import com.quavetia.app.transfer.page.uc.UseGuideActivity;
import com.quavetia.app.transfer.page.uc.UserInfoActivity;
import com.quavetia.app.transfer.page.uc.WifiShareActivity;

import app.server.AccountRepository;

/**
 * One listener for the header and the seven option bars of the "me" tab; the clicked view's id
 * picks the screen.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationsFragment fragment;

    public NotificationClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws if the fragment is not attached, so a click after detach fails
        // here instead of starting a screen.
        Context context = fragment.requireContext();
        int id = view.getId();
        if (id == R.id.user_header_layout) {
            // Request 1001 (an account is held): the user info's exit pushes the stored account.
            // Request 1000: an OK login pushes the new account to the header.
            if (AccountRepository.Holder.INSTANCE.getAccount() != null) {
                // Started through the fragment rather than the context, so the result for request
                // 1001 or 1000 comes back to the fragment.
                fragment.startActivityForResult(new Intent(context, UserInfoActivity.class), 1001);
            } else {
                fragment.startActivityForResult(new Intent(context, LoginActivity.class), 1000);
            }
        } else if (id == R.id.opt_bar_1) {
            // The option bars need no result and start from the context. opt_bar_2 goes through
            // UseGuideActivity.start instead of an explicit intent here.
            context.startActivity(new Intent(context, ActivityAuthorizeGuide.class));
        } else if (id == R.id.opt_bar_2) {
            UseGuideActivity.start(context);
        } else if (id == R.id.opt_bar_3) {
            context.startActivity(new Intent(context, WifiShareActivity.class));
        } else if (id == R.id.opt_bar_4) {
            context.startActivity(new Intent(context, ClearStorageActivity.class));
        } else if (id == R.id.opt_bar_5) {
            context.startActivity(new Intent(context, OrderHistoryActivity.class));
        } else if (id == R.id.opt_bar_6) {
            context.startActivity(new Intent(context, SuggestionActivity.class));
        } else if (id == R.id.opt_bar_7) {
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    }
}
