/*
 * Shows a web page inside a WebView under an action bar. start packs a title and a URL into the
 * Intent as viewName and viewPath, and onCreate reads them back. onCreate then sets the title and
 * up arrow, configures JavaScript, DOM storage, zoom and no caching, and loads the URL. It also
 * attaches a JsBridge under the name OpenBook, along with page and progress clients. The up arrow
 * finishes the activity, and onDestroy destroys the WebView.
 */
package com.quavetia.app.base.page.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ll.app.dfly.R;

import app.ui.webview.InAppWebViewClient;
import app.ui.webview.ProgressWebChromeClient;

public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";

    public WebView webView;
    public ProgressBar progressBar;

    public String viewName;
    public String viewPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();
        // Missing extras leave both fields null, and a null viewName becomes an empty title below.
        if (intent != null) {
            this.viewName = intent.getStringExtra("viewName");
            this.viewPath = intent.getStringExtra("viewPath");
        }

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title and up
        // arrow are set only when one exists.
        if (actionBar != null) {
            actionBar.setTitle(this.viewName != null ? viewName : "");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Log.d(TAG, "open url:" + this.viewPath);
        WebSettings webSettings = webView.getSettings();

        // With the wide viewport off, the page's viewport meta tag is ignored and the layout width
        // follows the WebView; overview mode then zooms out to fit the content.
        webSettings.setUseWideViewPort(false); //UI是否和移动端网页一样
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        // webview部分高级配置项 --start
        webSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);  // js 解析
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持JS打开新窗口

        webSettings.setBuiltInZoomControls(true); // 启用内置缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE fetches each resource from the network instead of using cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

        // -- end

        webView.loadUrl(this.viewPath);
        // Page script sees the bridge as the global OpenBook. Only methods marked
        // @JavascriptInterface, here postMessage, can be called from it.
        webView.addJavascriptInterface(new JsBridge(), "OpenBook");
        webView.setWebViewClient(new InAppWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String viewName, String viewPath) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("viewName", viewName);
        intent.putExtra("viewPath", viewPath);

        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from destroy is caught and only logged, so closing the screen is not
        // interrupted.
        try {
            webView.destroy();
        } catch (Exception ex) {
            Log.d(TAG, "WebView destroy fail.");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. It closes this screen rather than
        // navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 供网页调用的 JS 接口
     */
    public class JsBridge {

        /**
         * WebView calls this on a background thread, not the UI thread, so any UI work added here
         * would need to be posted to the main thread.
         */
        @JavascriptInterface
        public void postMessage(String message) {
        }
    }
}
