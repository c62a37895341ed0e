/*
 * Handles a tap on the custom close button of the one-key login page by detaching the token
 * listener, closing the page and clearing the loading state, with no toast.
 */
package app.login.onekey;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final LoginViewDelegate delegate;
    public CloseClickListener(LoginViewDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        OneKeyLogin login = delegate.login;
        login.authHelper.setAuthListener(null);
        login.authHelper.quitLoginPage();
        login.loginView.setLoading(false);
    }
}
