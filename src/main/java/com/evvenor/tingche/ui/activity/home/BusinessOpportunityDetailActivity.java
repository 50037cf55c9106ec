/*
 * Shows one business-opportunity record passed in through the launching Intent, as a header of
 * labelled rows above two swipeable tabs. onCreate sets up the header rows, then builds the pager
 * and its tab strip, and only then reads the record. That order matters because initViewPager
 * creates the two fragments that the record is handed to through setInfo. The tab strip and the
 * pager are linked both ways. Tapping a title changes the page, and ViewPagerHelper moves the
 * indicator as pages scroll.
 */
package com.evvenor.tingche.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.CrmBusioppoInfo;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.ui.fragement.BussinessOpportunityDetailFragment;
import com.evvenor.tingche.ui.fragement.ContractFragment;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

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

/**
 * 商机详情
 */
public class BusinessOpportunityDetailActivity extends DSBaseActivity {
    /**
     * Tab titles, read by getCount and getTitleView; their order has to match the fragment order
     * in initViewPager, because tab index i selects page i.
     */
    private final List<String> typeStr = new ArrayList<>();
    private TextView tv_task_state, tv_task_descript;
    private MultiRelativeLayout rl_yugu_time, rl_suoshu_project, rl_fuzeren;
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    /**
     * Created in initViewPager as page 0; null until then, so onCreate's setInfo calls depend on
     * initViewPager having run first.
     */
    private BussinessOpportunityDetailFragment mBussinessOpportunityDetailFragment;
    private ContractFragment mContractFragment;
    /**
     * The record read from the Intent extra; it stays null when the extra is missing or holds
     * null.
     */
    private CrmBusioppoInfo.ObjBean.RecordsBean mCrmBusioppoInfo;
    /**
     * Intent extra key under which callers put the record; its value differs from its name, so
     * callers should reference this constant rather than repeat the string.
     */
    public static final String DETAIL_INFO = "detail_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_business_opportunity_detail);
        initTitleView();
        tv_main_title.setText("商机详情");
        tv_task_state = findViewById(R.id.tv_task_state);
        tv_task_descript = findViewById(R.id.tv_task_descript);
        rl_yugu_time = findViewById(R.id.rl_yugu_time);
        // Each MultiRelativeLayout gets its fixed label here and its value later through
        // setViewIntro, once the record has been read.
        rl_yugu_time.setViewContext("总金额：");
        rl_yugu_time.hideBottomLine();
        rl_suoshu_project = findViewById(R.id.rl_suoshu_project);
        rl_suoshu_project.setViewContext("对应客户：");
        rl_suoshu_project.hideBottomLine();
        rl_fuzeren = findViewById(R.id.rl_fuzeren);
        rl_fuzeren.setViewContext("负责人：");
        rl_fuzeren.hideBottomLine();
        typeStr.add("商机信息");
        typeStr.add("合同信息");
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        // initViewPager has to run before the Intent is read below, so the fragments exist when
        // setInfo is called.
        initViewPager();
        initMagicIndicator();

        Intent intent = getIntent();
        // Without the extra the header rows show only their labels, and neither fragment receives
        // a record.
        if(intent.hasExtra(DETAIL_INFO)){
            mCrmBusioppoInfo = (CrmBusioppoInfo.ObjBean.RecordsBean) intent.getSerializableExtra(DETAIL_INFO);
            if(mCrmBusioppoInfo != null) {
                tv_task_state.setText(mCrmBusioppoInfo.getBusioppotitle());
                rl_yugu_time.setViewIntro(mCrmBusioppoInfo.getEstisalamount());
                rl_suoshu_project.setViewIntro(mCrmBusioppoInfo.getCustomer());
                rl_fuzeren.setViewIntro(mCrmBusioppoInfo.getPersonincharge());
                // Both tabs are given the same record object, each showing its own part of it.
                mBussinessOpportunityDetailFragment.setInfo(mCrmBusioppoInfo);
                mContractFragment.setInfo(mCrmBusioppoInfo);
            }
        }
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        // Built with two empty arguments; the record reaches these fragments only through setInfo,
        // called from onCreate.
        mContractFragment = ContractFragment.newInstance("", "");
        mBussinessOpportunityDetailFragment = BussinessOpportunityDetailFragment.newInstance("", "");
        // Adding the detail fragment before the contract fragment makes it page 0, which matches
        // typeStr index 0.
        fragments.add(mBussinessOpportunityDetailFragment);
        fragments.add(mContractFragment);


        FragmentManager fm = getSupportFragmentManager();
        TigerViewPagerAdapter adapter = new TigerViewPagerAdapter(fm, fragments);
        viewpager.setAdapter(adapter);

    }

    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);

        // In adjust mode the titles fill the strip's width in proportion to getTitleWeight, so the
        // two titles of weight 2 each take half the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 here because typeStr holds exactly the two titles added in onCreate.
                return typeStr == null ? 0 : typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colours
                // while a page scrolls, instead of switching colours at the end.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured per title, so each title jumps
                        // straight to its own page.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dip2px(65));
                // MODE_EXACTLY draws the line at the fixed 65dp width set above, whatever the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DensityUtil.dip2px(1));
                indicator.setColors(getResources().getColor(R.color.main_title_blue));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 2;
            }
        });


        magic_indicator.setNavigator(commonNavigator);
        // Bound after setNavigator so pager scroll and selection events drive this navigator's
        // titles and indicator.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // The back arrow from initTitleView simply closes the screen.
            case R.id.img_back:
                finish();
                break;
        }
    }
}
