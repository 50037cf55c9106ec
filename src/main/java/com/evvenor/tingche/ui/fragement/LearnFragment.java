/*
 * Shows the learning section as a row of seven MagicIndicator tabs bound to a ViewPager, with one
 * child fragment per tab, and also holds WebView settings, page callbacks and a JavaScript bridge.
 * initView fills the tab labels, then builds the pager and then the indicator. Tab position i in
 * the indicator selects page i in the pager, so the labels list and the fragments list must keep
 * the same order and length. The bridge method turns a JSON message from the page into an activity
 * launch. onDestroy tears down the WebView when one is held, using the settings object stored by
 * initWebView.
 */
package com.evvenor.tingche.ui.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.ui.activity.learn.InductionTrainingActivity;
import com.evvenor.tingche.ui.activity.learn.ProductListActivity;
import com.evvenor.tingche.ui.fragement.learn.InductionTrainingFragment;
import com.evvenor.tingche.ui.fragement.learn.LearnFileFragment;
import com.evvenor.tingche.ui.fragement.learn.ProblemFragment;
import com.evvenor.tingche.ui.fragement.learn.ProductFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LearnFragment extends BaseLazyLoadFragment {
    /**
     * Tab labels in display order; getCount and getTitleView read this list, so index i must match
     * fragment i added in initViewPager.
     */
    private final List<String> typeStr = new ArrayList<>();
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    private InductionTrainingFragment mInductionTrainingFragment;
    private ProductFragment mProductFragment;
    private InductionTrainingFragment mPromotionTrainingFragment;
    private InductionTrainingFragment mRegularizationTrainingFragment;
    private ProblemFragment mProblemFragment;
    private LearnFileFragment mJobKnowledgeFragment;
    private LearnFileFragment mProjectFileFragment;
    /**
     * Only used through initWebView, the client callbacks and onDestroy; onDestroy skips all
     * WebView cleanup while this is null.
     */
    private WebView webView;
    /**
     * Captured in initWebView and reused in onDestroy to turn JavaScript off, so initWebView must
     * run before a non-null webView is destroyed.
     */
    private WebSettings webSettings;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public LearnFragment() {

    }

    /**
     * Packs both strings into the fragment's arguments Bundle under the two ARG keys, so they
     * survive fragment recreation.
     */
    public static LearnFragment newInstance(String param1, String param2) {
        LearnFragment fragment = new LearnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void initView() {
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // Seven labels, matching the seven fragments added in initViewPager in the same order:
        // product list, three training pages, common questions, job knowledge and project
        // documents.
        typeStr.add("产品列表");
        typeStr.add("入职培训");
        typeStr.add("晋级培训");
        typeStr.add("转正培训");
        typeStr.add("常见问题");
        typeStr.add("岗位知识");
        typeStr.add("项目文档");
        // The pager must have its adapter before initMagicIndicator binds the indicator to it.
        initViewPager();
        initMagicIndicator();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        mProductFragment = ProductFragment.newInstance("", "");
        mInductionTrainingFragment = InductionTrainingFragment.newInstance("", "");
        // The induction, promotion and regularization tabs are three separate instances of the
        // same fragment class, each created with empty arguments.
        mPromotionTrainingFragment = InductionTrainingFragment.newInstance("", "");
        mRegularizationTrainingFragment = InductionTrainingFragment.newInstance("", "");
        mProblemFragment = ProblemFragment.newInstance("", "");
        // The two document tabs share LearnFileFragment and differ only in the first argument,
        // which is passed on unchanged to that fragment.
        mJobKnowledgeFragment = LearnFileFragment.newInstance("1264727753799622658", "");
        mProjectFileFragment = LearnFileFragment.newInstance("1264727863979794433", "");
        fragments.add(mProductFragment);
        fragments.add(mInductionTrainingFragment);
        fragments.add(mPromotionTrainingFragment);
        fragments.add(mRegularizationTrainingFragment);
        fragments.add(mProblemFragment);
        fragments.add(mJobKnowledgeFragment);
        fragments.add(mProjectFileFragment);
        // Child fragment manager is used because these pages are nested inside this fragment.
        viewpager.setAdapter(new TigerViewPagerAdapter(getChildFragmentManager(), fragments));
    }

    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Keeps the selected title scrolled to a quarter of the way across the navigator instead
        // of centring it.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check never triggers because the list is final and initialised at
                // declaration; an empty list would give zero tabs.
                return typeStr == null ? 0 : typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A color-transition title blends from black to the selected blue as the pager
                // scrolls between neighbouring pages.
                SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                commonPagerTitleView.setText(typeStr.get(index));
                commonPagerTitleView.setTextSize(15);
                // Clicking a title jumps the pager to the same index; ViewPagerHelper then moves
                // the indicator to match.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(50));
                // MODE_EXACTLY draws the underline at the fixed width set above, the pixel value
                // DensityUtil.dip2px gives for 50, instead of sizing it to the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_title_blue));
                return linePagerIndicator;
            }

            // Every tab gets the same weight, 2.0, so no title is favoured over another.
            @Override
            public float getTitleWeight(Context context, int index) {

                return 2.0f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否允许执行js代码
        // Wide viewport plus overview mode fits pages built for a desktop-width layout onto the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(false);//不启用内置缩放装置
        webSettings.setDisplayZoomControls(false);//不显示放大缩小
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Sends a desktop Firefox user agent, so servers that inspect it see a desktop browser
        // rather than an Android WebView.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64;" +
                " x64; rv:54.0) Gecko/20100101 Firefox/54.0");

        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(mWebViewClient);

    }

    public class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants geolocation to whichever origin asks (allow true) without remembering the
            // choice (retain false), so each new request is answered the same way.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    public WebViewClient mWebViewClient = new WebViewClient() {
        // Cancelling the handler stops the page from loading whenever the TLS certificate check
        // fails.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时不继续加载
            handler.cancel();
        }

        // The loading dialog shown here is dismissed only in onPageFinished, so the two callbacks
        // must stay paired.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            WebSettings webSettings = view.getSettings();
            // Unblocks network images once the page has finished loading.
            webSettings.setBlockNetworkImage(false);
            mLoadingDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Exposed to page JavaScript; the message must be a JSON object whose "method" field selects
     * the target screen and whose "value" field is handed on as the "web_param" extra.
     */
    @JavascriptInterface
    public void receiveVUEMessage(String message) {
        // Any other method value, a missing method, or a message GsonUtil cannot turn into a map
        // leads to no action.
        Map maps = GsonUtil.GsonToMaps(message);
        if (maps != null && maps.get("method") != null) {
            if ("product".equals(maps.get("method"))) {//产品列表
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                // The cast expects "value" to be a JSON string; a number or object there would
                // throw ClassCastException inside this call.
                intent.putExtra("web_param", (String) maps.get("value"));
                startActivity(intent);
            } else if ("learn".equals(maps.get("method"))) {
                Intent intent = new Intent(getActivity(), InductionTrainingActivity.class);
                intent.putExtra("web_param", (String) maps.get("value"));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //先从父布局移除，再销毁
            ViewParent parent = webView.getParent();
            // The WebView is detached from its parent before destroy so the view tree no longer
            // holds it.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Stops loading and disables JavaScript first so no page script or bridge call runs
            // while the view is being torn down.
            webView.stopLoading();
            webSettings.setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.loadUrl("");
            webView.removeAllViews();

            // Exceptions thrown by destroy are printed and swallowed so fragment destruction
            // continues.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
