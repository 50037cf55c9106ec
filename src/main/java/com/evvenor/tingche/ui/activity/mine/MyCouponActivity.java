/*
 * Shows the user's coupons as three swipeable pages (unused, used and expired) under a row of tab
 * titles. onCreate fills the localized label list typeStr. initViewPager then builds one
 * CouponFragment per status and attaches them to the ViewPager. initMagicTab builds a
 * MagicIndicator navigator whose tab count and labels come from typeStr. The call order matters:
 * typeStr must be filled and view_pager found before initMagicTab, because the navigator reads the
 * list size and the click listeners and ViewPagerHelper.bind use the pager. Tab index i and page
 * index i refer to the same status because both lists are filled in the same order.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.CouponViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.fragement.CouponFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyCouponActivity extends DSBaseActivity {


    private ViewPager view_pager;
    private MagicIndicator tl_tabs;

    /**
     * Localized tab labels; their position in this list must match the fragment order in
     * initViewPager, because tapping tab i selects page i.
     */
    private final List<String> typeStr = new ArrayList<>();//优惠卷类型

    /**
     * One fragment per coupon status, each created in initViewPager with its own pair of
     * arguments.
     */
    private CouponFragment mUnusedCouponFragment;
    private CouponFragment mUsedCouponFragment;
    private CouponFragment mExpiredCouponFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initTitleView();
        tv_main_title.setText(LanguageUtil.getFinalLanguage("优惠券"));
        tl_tabs = findViewById(R.id.tl_tabs);

        // Added in the order unused, used, expired, matching fragment pages 0, 1 and 2.
        typeStr.add(LanguageUtil.getFinalLanguage("未使用"));
        typeStr.add(LanguageUtil.getFinalLanguage("已使用"));
        typeStr.add(LanguageUtil.getFinalLanguage("已过期"));

        initViewPager();
        initMagicTab();
    }

    private void initViewPager() {
        view_pager = findViewById(R.id.view_pager);
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets its own status key and number; the order in which they are added
        // below sets their page index.
        mUnusedCouponFragment = CouponFragment.newInstance("unused", "1");
        mUsedCouponFragment = CouponFragment.newInstance("used", "2");
        mExpiredCouponFragment = CouponFragment.newInstance("out_date", "3");
        fragments.add(mUnusedCouponFragment);
        fragments.add(mUsedCouponFragment);
        fragments.add(mExpiredCouponFragment);
        CouponViewPagerAdapter adapter = new CouponViewPagerAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);

    }

    private void initMagicTab() {

        tl_tabs.setBackgroundColor(getResources().getColor(R.color.white));

        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the indicator width by getTitleWeight instead of
        // scrolling; every weight is 2f, so each of the three tabs takes one third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read when the adapter is set on the navigator, so typeStr must already hold all
                // labels; here it returns 3.
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title fades between black and the accent color as the pager scrolls toward
                // or away from its page.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_navgate_btn));
                colorTransitionPagerTitleView.setText(typeStr.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                // index is final so the listener captures it; tapping the title at index 2, for
                // example, moves the pager to the expired page.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view_pager.setCurrentItem(index);//指向该页
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dip2px(65));
                // MODE_EXACTLY draws the line at the fixed 65 dp width set above, whatever the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DensityUtil.dip2px(1.5f));//线离底的距离
                indicator.setColors(getResources().getColor(R.color.color_navgate_btn));//线的颜色
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2f;
            }

        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        tl_tabs.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection events to the indicator, so the line and
        // title colors follow swipes as well as taps.
        ViewPagerHelper.bind(tl_tabs, view_pager);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Only the back image finishes the activity; every click is first passed to the base
        // class.
        if (v.getId() == R.id.img_back) {//专用于返回键
            finish();
        }
    }

}
