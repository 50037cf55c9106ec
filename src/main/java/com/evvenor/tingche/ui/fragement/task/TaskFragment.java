/*
 * Hosts a two-page ViewPager under a MagicIndicator tab strip, plus a date label. initView fills
 * the title and fragment lists once, attaches them through TigerViewPagerAdapter with the child
 * fragment manager, binds the tab strip to the pager and selects the page stored by
 * setCurrentIndex. Tapping the date opens ChooseDataActivity. The chosen day comes back as a
 * SelectDataEvent on the EventBus, which the fragment is subscribed to from onCreate until
 * onDestroy, and is written to the label and handed to the page-1 fragment. Page order matters,
 * because the event handler casts element 1 to ExtensionPlanFragment.
 */
package com.evvenor.tingche.ui.fragement.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.event.SelectDataEvent;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.ui.activity.ChooseDataActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务 tab: page 0 lists my projects (MyProjectFragment), page 1 my tasks due by a date
 * (ExtensionPlanFragment): today, or the day chosen in ChooseDataActivity by tapping tv_date.
 */
public class TaskFragment extends BaseLazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    private TextView tv_date;
    /**
     * Tab titles, index-aligned with mFragmentList: title i labels fragment i.
     */
    private final List<String> typeStr = new ArrayList<>();
    /**
     * Filled only on the first initView. A rebuilt view therefore reuses the same two fragment
     * instances instead of adding a second pair.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Kept so a page chosen before the view exists is shown once it is built.
     */
    private int mCurrentIndex = 0;

    public TaskFragment() {
    }

    public static TaskFragment newInstance(String param1, String param2) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registration spans onCreate to onDestroy and must stay paired with the unregister below,
        // since EventBus holds on to registered subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewClick(View view) {
        // Reached through the base class, because initView registers this fragment as tv_date's
        // click listener. Only tv_date is handled.
        if (view.getId() == R.id.tv_date) {
            startActivity(new Intent(getActivity(), ChooseDataActivity.class));
        }
    }

    /**
     * The day chosen in ChooseDataActivity: the tasks page lists the tasks due by it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDataEvent selectDataEvent) {
        String date = selectDataEvent.calendarDay.getDate().toString();
        // The same string is shown on the label and passed to the tasks page, so both use one
        // value. The cast holds only because initView adds ExtensionPlanFragment second.
        tv_date.setText(date);
        ((ExtensionPlanFragment) mFragmentList.get(1)).onChangeDate(date);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        tv_date = findViewById(R.id.tv_date);
        tv_date.setOnClickListener(this);
        // Shows DSDataUtil.getDateTime() only when the label has no text yet.
        if (tv_date.length() == 0) {
            tv_date.setText(DSDataUtil.getDateTime());
        }

        // Guards against adding the titles and fragments again when the view is rebuilt while this
        // fragment instance lives on.
        if (typeStr.isEmpty()) {
            typeStr.add(LanguageUtil.getFinalLanguage("项目"));
            typeStr.add(LanguageUtil.getFinalLanguage("任务"));
            mFragmentList.add(MyProjectFragment.newInstance("", ""));
            mFragmentList.add(ExtensionPlanFragment.newInstance("", ""));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewpager.setAdapter(new TigerViewPagerAdapter(getChildFragmentManager(), mFragmentList));
        initMagicIndicator();
        // Applies the page chosen through setCurrentIndex, or page 0 by default.
        viewpager.setCurrentItem(mCurrentIndex);
    }

    /**
     * 0 = projects, 1 = tasks. May be called before the view exists.
     */
    public void setCurrentIndex(int index) {
        mCurrentIndex = index;
        // When a pager exists the switch happens at once. mCurrentIndex is still updated, so a
        // rebuilt view opens on the same page.
        if (viewpager != null) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * Builds the tabs from typeStr, so it must run after typeStr is filled. Adjust mode spreads
     * the titles evenly over the strip's width.
     */
    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends between black and blue as the pager scrolls between
                // pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                // Tapping a title moves the pager to that page. The ViewPagerHelper.bind call
                // below keeps the strip in step when the user swipes instead.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 65 dp underline, 1 dp up from the bottom. MODE_EXACTLY uses the set line
                // width rather than the title's width.
                indicator.setLineWidth(DensityUtil.dip2px(65));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DensityUtil.dip2px(1));
                indicator.setColors(getResources().getColor(R.color.main_title_blue));
                return indicator;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }
}
