/*
 * Shows parking bills in three swipeable tabs (all, unpaid, paid), each backed by its own
 * ParkingBillFragment, and opens the invoice screen from the title bar's right-hand text. onCreate
 * fills the tab titles, then builds the pager adapter, and finally builds the MagicIndicator tab
 * strip whose adapter reads those titles. ViewPagerHelper.bind keeps the strip and the pager in
 * step. Tab i of the strip drives page i of the pager, because titles and fragments are added in
 * the same order.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.activity.mine.InvoiceActivity;
import com.evvenor.tingche.ui.fragement.task.ParkingBillFragment;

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

public class ParkingBillActivity extends DSBaseActivity {
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    /**
     * Tab titles, in the same order as the fragments in initViewPager; a title's index is passed
     * straight to viewpager.setCurrentItem, so the two lists must stay aligned.
     */
    private final List<String> typeStr=new ArrayList<>();
    private ParkingBillFragment mParkingBillFragment1;
    private ParkingBillFragment mParkingBillFragment2;
    private ParkingBillFragment mParkingBillFragment3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_bill);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        magic_indicator=findViewById(R.id.magic_indicator);
        viewpager=findViewById(R.id.viewpager);
        tv_main_title.setText(LanguageUtil.getFinalLanguage("停车账单"));
        // The titles are added before initMagicIndicator runs, so the navigator adapter counts
        // three tabs when the strip is laid out.
        typeStr.add(LanguageUtil.getFinalLanguage("全部"));
        typeStr.add(LanguageUtil.getFinalLanguage("未支付"));
        typeStr.add(LanguageUtil.getFinalLanguage("已支付"));
        initViewPager();
        initMagicIndicator();
        tv_right.setText(LanguageUtil.getFinalLanguage("开发票"));
        // The activity is the listener; the tv_right case in onViewClick opens InvoiceActivity.
        tv_right.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: the back image finishes the activity and the right-hand text starts
     * InvoiceActivity; other ids do nothing here beyond the super call.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(ParkingBillActivity.this, InvoiceActivity.class));
                break;
        }

    }

    /**
     * 构造adapter
     */
    private void initViewPager() {
        // The three pages differ only in the type constant passed to newInstance; each gets an
        // empty string as its second argument.
        mParkingBillFragment1 = ParkingBillFragment.newInstance(ParkingBillFragment.TYPE_TOTAL,"");
        mParkingBillFragment2 = ParkingBillFragment.newInstance(ParkingBillFragment.TYPE_UNPAY,"");
        mParkingBillFragment3 = ParkingBillFragment.newInstance(ParkingBillFragment.TYPE_PAYED,"");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mParkingBillFragment1);
        fragmentList.add(mParkingBillFragment2);
        fragmentList.add(mParkingBillFragment3);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter serves fragments in list order, so page 0 is the all-bills list, page 1
        // unpaid and page 2 paid.
        TigerViewPagerAdapter pagerAdapter = new TigerViewPagerAdapter(fm, fragmentList);
        //设置adapter
        viewpager.setAdapter(pagerAdapter);
    }


    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the strip's width instead of letting them scroll;
        // the width is split by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 3 once onCreate has added the titles.
                return typeStr == null ? 0 : typeStr.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The anonymous subclass makes the selected title bold and the others normal, on
                // top of the colour fade the base class performs while swiping.
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                };
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));//未选中时title颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_black));//选中时title颜色
                colorTransitionPagerTitleView.setText(typeStr.get(index));
                colorTransitionPagerTitleView.setTextSize(15);
                // A tapped title moves the pager; the bound helper then moves the indicator line
                // to match.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at exactly this 48dp width, whatever the title
                // text's width.
                indicator.setLineWidth(DensityUtil.dip2px(48));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Lifts the underline 1.5dp above the strip's bottom edge.
                indicator.setYOffset(DensityUtil.dip2px(1.5f));
                indicator.setColors(getResources().getColor(R.color.main_title_blue));//指示器颜色
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // All tabs get the same weight, so in adjust mode each of the three takes one
                // third of the width.
                return 2f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page scroll and selection events drive the navigator
        // that now exists.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }
}
