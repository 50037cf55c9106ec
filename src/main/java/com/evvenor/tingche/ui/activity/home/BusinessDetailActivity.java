/*
 * Shows one business opportunity in a web page and hands that page the record's id. The record
 * arrives as a serializable intent extra, and only its id is kept. After each page load finishes,
 * the id is passed to the page's getDataFromNative function. The page can call back through the
 * "$App" JavaScript object, whose onItemClick opens ProjectDetailActivity for a project name.
 * Links to other origins go to an external app instead of loading in the view.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.evvenor.tingche.base.BaseWebActivity;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

/**
 * 商机详情
 */
public class BusinessDetailActivity extends BaseWebActivity {
    /**
     * Intent extra key for a CrmBusioppoInfo.ObjBean.RecordsBean.
     */
    public static final String DETAIL_INFO = "detail_info";
    private static final String PAGE_URL = "http://203.0.113.2:8883/dist/#/Bussiness";

    private String mId;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_main_title.setText("商机详情");
        Intent intent = getIntent();
        // Without the extra no page is loaded and no client is set, but the JavaScript object is
        // still registered.
        if (intent.hasExtra(DETAIL_INFO)) {
            CrmBusioppoInfo.ObjBean.RecordsBean recordsBean = (CrmBusioppoInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            webView.loadUrl(PAGE_URL);
            this.mId = recordsBean.getId();
            mLoadingDialog.show();
            setWebClient();
        }
        webView.addJavascriptInterface(this, "$App");
    }

    /**
     * Runs on the WebView's JavaScript thread when the page calls $App.onItemClick. It only passes
     * the title on as the project_name extra.
     */
    @JavascriptInterface
    public void onItemClick(String title) {
        Intent intent = new Intent(this, ProjectDetailActivity.class);
        intent.putExtra("project_name", title);
        startActivity(intent);
    }

    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including same-origin navigations, so each
                // loaded page receives the id.
                view.getSettings().setBlockNetworkImage(false);
                mLoadingDialog.dismiss();
                webView.loadUrl("javascript:getDataFromNative('" + mId + "')");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Off-origin URLs go to ACTION_VIEW and return true, so the WebView does not load
                // them. If no app can handle the URL, it is dropped.
                if (!isPageOrigin(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    /**
     * Same origin means equal scheme and host, ignoring case, and an equal port. Uri.getPort
     * returns -1 when no port is written, and PAGE_URL names one, so a link to the same host
     * without a port counts as external. A URL with no scheme never matches.
     */
    private static boolean isPageOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(PAGE_URL);
        Uri target = Uri.parse(url);
        return page.getScheme().equalsIgnoreCase(target.getScheme())
                && page.getHost().equalsIgnoreCase(target.getHost())
                && page.getPort() == target.getPort();
    }
}
