/*
 * Hooks into the one-key login page's custom layout: once the SDK hands over the inflated view,
 * the close button is wired to a CloseClickListener that reaches back to this delegate's
 * OneKeyLogin.
 */
package app.login.onekey;

import android.view.View;

import com.ll.app.dfly.R;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final OneKeyLogin login;

    public LoginViewDelegate(OneKeyLogin login) {
        this.login = login;
    }

    @Override
    public void onViewCreated(View view) {
        findViewById(R.id.btn_close)
                .setOnClickListener(new CloseClickListener(this));
    }
}
