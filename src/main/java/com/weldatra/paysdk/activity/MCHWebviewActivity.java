/*
 * Loads the url extra into a WebView with JavaScript enabled that keeps navigation inside itself.
 * The back key steps back through the page history. If the close extra is true or no history is
 * left, the activity finishes instead.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * 内置网页页面，加载intent中的url
 */
public class MCHWebviewActivity extends Activity {

    private WebView webView;
    /**
     * 为true时返回键直接关闭页面，否则先在网页历史中后退
     */
    private boolean close;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdByName(this, "layout", "mch_activity_webview"));
        close = getIntent().getBooleanExtra("close", false);
        webView = findViewById(ResourceUtils.getIdByName(this, "id", "mch_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (!close && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }
}
