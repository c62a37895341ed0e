/*
 * Keeps link navigation inside the same WebView: every requested URL is loaded there, and true
 * stops default handling. The activity argument is unused.
 */
package app.ui.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavetia.app.base.page.webview.WebViewActivity;

public class InAppWebViewClient extends WebViewClient {

    public InAppWebViewClient(WebViewActivity activity) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView web, String url) {
        web.loadUrl(url);
        return true;
    }
}
