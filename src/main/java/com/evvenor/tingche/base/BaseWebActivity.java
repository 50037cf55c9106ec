package com.evvenor.tingche.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.okhttp.ServerSetting;

/**
 * A screen with a title bar and one WebView (id web_view). webView is ready after super.onCreate;
 * every URL it loads goes through ServerSetting.map.
 */
public class BaseWebActivity extends DSBaseActivity {

    protected WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initTitleView();
        // The layout's WebView is swapped for one whose loadUrl maps the URL first.
        View placeholder = findViewById(R.id.web_view);
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        webView = new WebView(this) {
            @Override
            public void loadUrl(String url) {
                super.loadUrl(ServerSetting.map(url));
            }
        };
        webView.setId(R.id.web_view);
        parent.removeViewAt(index);
        parent.addView(webView, index, placeholder.getLayoutParams());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    public int getContentView() {
        return R.layout.activity_base_web;
    }
}
