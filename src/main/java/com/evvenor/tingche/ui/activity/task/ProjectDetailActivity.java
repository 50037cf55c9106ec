/*
 * A tabbed project detail screen. A ViewPager holds ten fragments, each created with the project
 * number from the launching Intent, and a MagicIndicator tab strip built from typeStr is bound to
 * that pager. Once the UI is built, two chained POST requests run: getChannelId looks up the
 * project's channel, and getColumnId lists the columns under it. getColumnId then hands the
 * matching column records to the weekly, documentation and WBS fragments. Tab i selects page i, so
 * typeStr and the fragment list must stay in the same order.
 */
package com.evvenor.tingche.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ChannelInfo;
import com.evvenor.tingche.bean.ColumnInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.fragement.task.ProjectDocumentationFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectInfoFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectInputFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectParticipantsFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectTaskFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectTestingFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectWbsFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectWeeklyFragment;
import com.evvenor.tingche.ui.fragement.task.ReimbursementApplyFragment;
import com.evvenor.tingche.ui.fragement.task.RequestForOverTimeFragment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目详情
 */
public class ProjectDetailActivity extends DSBaseActivity {


    /**
     * Extra key whose String value becomes mProjectNo.
     */
    public static final String PROJECT_NUMBER = "project_name";
    /**
     * Tab labels in page order. The navigator's getCount returns this list's size, and
     * getColumnId's switch matches column names against these same strings.
     */
    private final List<String> typeStr = new ArrayList<>();
    private MagicIndicator magic_indicator;
    private ViewPager viewpager;
    private ProjectInfoFragment mProjectInfoFragment;
    private ProjectTaskFragment mProjectTaskFragment;
    private RequestForOverTimeFragment mRequestForOverTimeFragment;
    private ReimbursementApplyFragment mReimbursementApplyFragment;
    private ProjectInputFragment mProjectInputFragment;
    private ProjectWeeklyFragment mProjectWeeklyFragment;
    private ProjectParticipantsFragment mProjectParticipantsFragment;
    private ProjectDocumentationFragment mProjectDocumentationFragment;
    private ProjectTestingFragment mProjectTestingFragment;
    private ProjectWbsFragment mProjectWbsFragment;
    /**
     * Stays null when the extra is absent. In that case null is passed to every fragment, and
     * encodeQueryValue turns it into the text null in the query.
     */
    private String mProjectNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("项目详情");
        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);


        // This order must match the order in which initViewPager adds fragments to its list.
        typeStr.add("项目信息");
        typeStr.add("项目任务");
        typeStr.add("加班申请");
        typeStr.add("报销申请");
        typeStr.add("项目投入");
        typeStr.add("项目周报");
        typeStr.add("参与人员");
        typeStr.add("项目文档");
        typeStr.add("测试情况");
        typeStr.add("项目WBS");

        Intent intent = getIntent();
        if (intent.hasExtra(PROJECT_NUMBER)) {
            mProjectNo = intent.getStringExtra(PROJECT_NUMBER);
        }

        // initViewPager runs before getChannelId so the fragment fields exist before any reply
        // reaches getColumnId. It also runs before initMagicIndicator, which binds the tab strip
        // to this pager.
        initViewPager();
        initMagicIndicator();

        getChannelId();
    }



    /**
     * First step of the chain. It posts the paging params as JSON, with the encoded project number
     * and docstatus=0 in the query string. On a 200 status it passes the first record's channel id
     * to getColumnId; any further records are ignored.
     */
    private void getChannelId() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);//当前页
        params.put("size", 10);//每页条数

        // Encoding keeps characters such as & or spaces in the project number from splitting the
        // query into extra parameters.
        String query = "?skunumber=" + encodeQueryValue(mProjectNo)+"&docstatus=0";
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/jmetasiteinfo/list" + query, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getChannelId","result = "+result);
                    ChannelInfo bean = GsonUtil.GsonToBean(result, ChannelInfo.class);
                    if (bean != null) {
                        // The status is compared as a string. Any other status shows the server's
                        // message in a short toast and ends the chain.
                        if ("200".equals(bean.getStatus())) {
                            List<ChannelInfo.ObjBean.RecordsBean> records = bean.getObj().getRecords();
                            // A null or empty record list ends the chain silently, so the three
                            // column-aware fragments receive no column info.
                            if (records!= null && records.size() > 0){
                                ChannelInfo.ObjBean.RecordsBean recordsBean = records.get(0);
                                getColumnId(recordsBean.getChannelid());
                            }

                        } else {
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {
            }
        });
    }

    /**
     * Second step of the chain. It lists up to 100 child columns under the given channel id and
     * routes each record to a fragment by its name.
     */
    private void getColumnId(String channelid) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);//当前页
        params.put("size", 100);//每页条数

        String query = "?parentid=" + encodeQueryValue(channelid);
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/jmetaappsiteinfo/list" + query, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getColumnId","result = "+result);
                    ColumnInfo bean = GsonUtil.GsonToBean(result, ColumnInfo.class);
                    if (bean != null) {
                        if ("200".equals(bean.getStatus())) {
                            List<ColumnInfo.ObjBean.RecordsBean> records = bean.getObj().getRecords();
                            if (records!= null){
                                for (int i = 0; i < records.size(); i++){
                                    ColumnInfo.ObjBean.RecordsBean recordsBean = records.get(i);
                                    // A switch on a String compares the name with equals. Only the
                                    // weekly, documentation and WBS names feed a fragment; other
                                    // listed names and unknown names do nothing. If two records
                                    // share a name, the fragment receives both, and the later one
                                    // is set last.
                                    switch (recordsBean.getChnlname()){
                                        case "项目信息":
                                            break;
                                        case "项目任务":
                                            break;
                                        case "加班申请":
                                            break;
                                        case "报销申请":
                                            break;
                                        case "项目投入":
                                            break;
                                        case "项目周报":
                                            // This fragment field was assigned in initViewPager,
                                            // before the request chain started in onCreate.
                                            mProjectWeeklyFragment.setColumnInfo(recordsBean);
                                            break;
                                        case "参与人员":
                                            break;
                                        case "项目文档":
                                            mProjectDocumentationFragment.setColumnInfo(recordsBean);
                                            break;
                                        case "测试情况":
                                            break;
                                        case "项目WBS":
                                            mProjectWbsFragment.setColumnInfo(recordsBean);
                                            break;
                                    }

                                }

                            }

                        } else {
                            ZJToastUtil.showShort(bean.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {
            }
        });
    }
    /**
     * Produces a form-encoded UTF-8 query value; for example, "A B&1" becomes "A+B%261".
     * String.valueOf turns null into the four letters null rather than failing. UTF-8 is a charset
     * Java guarantees, so the checked exception is rethrown as an unchecked one.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates all ten fragments up front, each with mProjectNo and an empty second argument. They
     * are kept in fields so getColumnId can reach three of them later.
     */
    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        mProjectInfoFragment = ProjectInfoFragment.newInstance(mProjectNo, "");
        mProjectTaskFragment = ProjectTaskFragment.newInstance(mProjectNo, "");
        mRequestForOverTimeFragment = RequestForOverTimeFragment.newInstance(mProjectNo, "");
        mReimbursementApplyFragment = ReimbursementApplyFragment.newInstance(mProjectNo, "");
        mProjectInputFragment = ProjectInputFragment.newInstance(mProjectNo, "");
        mProjectWeeklyFragment = ProjectWeeklyFragment.newInstance(mProjectNo, "");
        mProjectParticipantsFragment = ProjectParticipantsFragment.newInstance(mProjectNo, "");
        mProjectDocumentationFragment = ProjectDocumentationFragment.newInstance(mProjectNo, "");
        mProjectTestingFragment = ProjectTestingFragment.newInstance(mProjectNo, "");
        mProjectWbsFragment = ProjectWbsFragment.newInstance(mProjectNo, "");

        // List position is the page position the tabs select with setCurrentItem, so this order
        // must line up with typeStr.
        list.add(mProjectInfoFragment);
        list.add(mProjectTaskFragment);
        list.add(mRequestForOverTimeFragment);
        list.add(mReimbursementApplyFragment);
        list.add(mProjectInputFragment);
        list.add(mProjectWeeklyFragment);
        list.add(mProjectParticipantsFragment);
        list.add(mProjectDocumentationFragment);
        list.add(mProjectTestingFragment);
        list.add(mProjectWbsFragment);


        FragmentManager fragmentManager = getSupportFragmentManager();
        TigerViewPagerAdapter adapter = new TigerViewPagerAdapter(fragmentManager, list);
        viewpager.setAdapter(adapter);
    }


    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));

        CommonNavigator commonNavigator =  new CommonNavigator(this);
        // A pivot of 0.25 sets where the selected tab settles, about a quarter of the way across,
        // when the strip scrolls to it.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal to the selected color as
                // the pager scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                // index is final so the listener can capture it; tapping a tab moves the pager to
                // the page at the same position.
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
                // With MODE_EXACTLY the underline is a fixed width, 65 dp converted to pixels,
                // instead of following the title's width.
                indicator.setLineWidth(DensityUtil.dip2px(65));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(DensityUtil.dip2px(1f));
                indicator.setColors(getResources().getColor(R.color.main_title_blue));
                return indicator;
            }

            // All ten titles get the same weight, so none is favored when width is shared by
            // weight.
            @Override
            public float getTitleWeight(Context context, int index) {
                return 2.0f;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // highlight follows swipes as well as taps.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            // Only the title bar's back arrow is handled; it finishes the activity.
            case R.id.img_back:
                finish();
                break;
        }
    }


}
