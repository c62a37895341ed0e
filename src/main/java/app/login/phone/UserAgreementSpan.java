/*
 * Clickable span on the 《用户协议》 part of WxLoginFragment's agreement text; a tap opens
 * WebViewActivity with that fixed title and the configured URL.
 */
package app.login.phone;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quavetia.app.base.page.webview.WebViewActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final String url;
    public final WxLoginFragment fragment;

    public UserAgreementSpan(WxLoginFragment fragment, @NonNull String title, @NonNull String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // requireContext throws IllegalStateException if the fragment is detached when the span is
        // tapped.
        WebViewActivity.start(fragment.requireContext(), "《用户协议》", url);
    }
}
