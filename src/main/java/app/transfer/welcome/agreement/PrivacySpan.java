/*
 * Clickable span for the privacy-policy link, built the same way as AgreementSpan. A tap opens
 * WebViewActivity with this title and url, which requires the fragment to be attached.
 */
package app.transfer.welcome.agreement;

import android.text.style.ClickableSpan;
import android.view.View;

import com.quavetia.app.base.page.webview.WebViewActivity;

public class PrivacySpan extends ClickableSpan {
	
	public final UserAgreeFragment fragment;
	public final String title;
	public final String url;
	public PrivacySpan(UserAgreeFragment fragment, String title, String url) {
		this.fragment = fragment;
		this.title = title;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		WebViewActivity.start(fragment.requireContext(), title, url);
	}
}
