/*
 * Clickable span for the user-agreement link. A tap opens WebViewActivity with the stored title
 * and url. requireContext throws if the fragment is no longer attached when the span is tapped.
 */
package app.transfer.welcome.agreement;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quavetia.app.base.page.webview.WebViewActivity;

public class AgreementSpan extends ClickableSpan {
	public final String title;
	public final String url;
	public final UserAgreeFragment fragment;
	public AgreementSpan(UserAgreeFragment fragment, String title, String url) {
		this.fragment = fragment;
		this.title = title;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		WebViewActivity.start(fragment.requireContext(), title, url);
	}
}
