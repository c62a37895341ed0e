/*
 * Mirrors WebView load progress onto the activity's progressBar, setting the value on every update
 * and showing the bar while progress is below 100.
 */
package app.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quavetia.app.base.page.webview.WebViewActivity;

public class ProgressWebChromeClient extends WebChromeClient {

    public final WebViewActivity activity;

    public ProgressWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView web, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar's visibility is left as it was.
        if (newProgress != 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(web, newProgress);
    }
}
