/*
 * Shows the stored account and offers logout. onCreate binds the views, leaves at once when no
 * account is stored, fills the views and starts a background refresh of the account. Logout starts
 * only from the confirm dialog: it calls the server, then runs LogoutRunnable, sets RESULT_OK and
 * finishes. Both requests sit in one CompositeDisposable that onDestroy clears, so a refresh still
 * running when the page goes is disposed.
 */
package com.quavetia.app.transfer.page.uc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.user.User;
import com.quavetia.app.base.bo.user.UserAccount;

import app.server.AccountRepository;
import app.server.LogoutRunnable;
import app.server.ProfileResultMapper;
import app.transfer.uc.order.ExitFailLogger;
import app.transfer.uc.order.ExitSuccessLogger;
import app.transfer.uc.order.UserInfoErrorHandler;
import app.transfer.uc.order.UserInfoResultHandler;
import app.ui.dialog.YesNoDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in account: name, login name and phone, and the way out (log out). Opened from the
 * user centre when an account is stored; the user centre reads the stored account again when this
 * closes, whatever the result.
 */
public class UserInfoActivity extends AppCompatActivity {
    @BindView(R.id.user_avatar) public ImageView vAvatarView;
    @BindView(R.id.nike_name) public TextView vNikeView;
    @BindView(R.id.login_name) public TextView vLoginName;
    @BindView(R.id.login_password) public TextView vPassword;
    @BindView(R.id.phone_number) public TextView vPhoneNumber;

    /**
     * The repository is shared, so a refresh or logout here changes the account that other screens
     * read.
     */
    public final AccountRepository repository = AccountRepository.getInstance();
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, or the @BindView fields stay null.
        ButterKnife.bind(this, getWindow().getDecorView());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(1.0f);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        UserAccount account = repository.getAccount();
        // Nothing to show without a stored account (e.g. logged out meanwhile).
        if (account == null) {
            finish();
            return;
        }
        showAccount(account);
        // The stored account is refreshed from the server for the next time it is read; a failure
        // keeps the stored one.
        disposables.add(repository.api.updateAccount()
                .map(new ProfileResultMapper(repository))
                .subscribeOn(Schedulers.io())
                .subscribe(UserInfoResultHandler.instance, UserInfoErrorHandler.instance));
    }

    public void showAccount(UserAccount account) {
        vNikeView.setText(account.showTitle());
        User user = account.getUser();
        // A null user clears both text views rather than leaving any stale text in them.
        vLoginName.setText(user != null ? user.getName() : null);
        vPhoneNumber.setText(user != null ? user.getPhone() : null);
        // Accounts sign in by phone code or a third party, so there is no password to show.
        vPassword.setText(null);
    }

    /**
     * The exit row: after a yes, the server is told to log out, and the stored account and token
     * are cleared whether it answers or not; then the page closes.
     */
    @OnClick(R.id.exit_layout)
    public void onViewClick(View view) {
        YesNoDialogFragment dialog = YesNoDialogFragment.newInstance(
                new YesNoDialogFragment.DialogInfo("退出登录？", "退出后需要重新登录", "确定", "取消"));
        // The listener refers to this dialog instance, so it is set on the instance just created,
        // before show.
        dialog.clickListener = (dialogInterface, which) -> {
            // Either button closes the dialog; only yes logs out.
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                logout();
            }
        };
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    public void logout() {
        disposables.add(repository.api.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new LogoutRunnable(repository))
                .doFinally(() -> {
                    // RESULT_OK is set even when the server call failed, because the local logout
                    // has happened either way.
                    setResult(RESULT_OK);
                    finish();
                })
                .subscribe(ExitSuccessLogger.instance, ExitFailLogger.instance));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes the page without setting a result, so the caller receives
            // RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the refresh is left to drop here; a started logout has already closed the page.
        disposables.clear();
    }
}
