/*
 * Shows one task's details. It reads a task level and a task record from the intent and builds a
 * ViewPager of three fragments (daily hours, reported hours, child tasks) tied to a MagicIndicator
 * tab strip. It fills the header from the record, then posts a request for hour records and passes
 * the same result list to both hour fragments. Order matters in onCreate: mLevel is read before
 * initViewPager because ChildTaskFragment receives it at creation. The fragments must exist before
 * the task record is handed to the child-task fragment. The task name must be set before
 * getHoursList, which sends it as a query parameter.
 */
package com.evvenor.tingche.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.TigerViewPagerAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.task.TaskHourInfo;
import com.evvenor.tingche.bean.task.TitaTaskInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DensityUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.fragement.task.ChildTaskFragment;
import com.evvenor.tingche.ui.fragement.task.DailyWorkHourFragment;
import com.evvenor.tingche.ui.fragement.task.ProjectInfoFragment;
import com.evvenor.tingche.ui.fragement.task.ReportTimeFragment;
import com.evvenor.tingche.ui.widget.MultiRelativeLayout;

import java.io.IOException;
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

public class TaskDetailActivity extends DSBaseActivity {
    private MagicIndicator magic_indicator;
    private ViewPager                viewpager;
    private ChildTaskFragment        mChildTaskFragment;
    private DailyWorkHourFragment    mDailyWorkHourFragment;
    private ProjectInfoFragment      projectInfoFragment;
    private ReportTimeFragment       mReportTimeFragment;
    private TextView tv_task_name;
    private TextView tv_task_state;
    private TextView tv_time;
    private TextView tv_time_state;
    private TextView tv_task_descript;
    /**
     * Rows are labelled in onCreate but get no values in this class.
     */
    private MultiRelativeLayout rl_yugu_time;
    private MultiRelativeLayout rl_suoshu_project;
    private MultiRelativeLayout rl_fuzeren;
    /**
     * Optional extra. When present it overrides the level-based choice of task name.
     */
    public static final  String TASK_NAME       = "task_name";
    public static final String TASK_INFO = "task_info";
    public static final String TASK_LEVEL = "task_level";
    /**
     * Tab titles, whose index order must match the fragment list built in initViewPager: 0 daily
     * hours, 1 reported hours, 2 child tasks.
     */
    private final List<String> typeStr = new ArrayList<>();
    private TitaTaskInfo.ObjBean.RecordsBean mTaskInfo;
    /**
     * Level string from the intent, null when the extra is missing. Values "4", "5" and "6" select
     * which record field supplies the task name.
     */
    private String mLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_task_detail);
        initTitleView();
        tv_main_title.setText("任务详情");

        typeStr.add("日报工时");
        typeStr.add("报工工时");
        typeStr.add("子任务");

        magic_indicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);

        Intent intent = getIntent();
        if (intent.hasExtra(TASK_LEVEL)) {
            mLevel = intent.getStringExtra(TASK_LEVEL);
        }
        // initViewPager must precede initMagicIndicator, because the indicator binds to the pager
        // and its adapter.
        initViewPager();
        initMagicIndicator();

        tv_task_name = findViewById(R.id.tv_task_name);
        tv_task_state = findViewById(R.id.tv_task_state);
        tv_time = findViewById(R.id.tv_time);
        tv_time_state = findViewById(R.id.tv_time_state);
        tv_task_descript = findViewById(R.id.tv_task_descript);

        rl_yugu_time = findViewById(R.id.rl_yugu_time);
        rl_yugu_time.setViewContext("预估工时：");
        rl_yugu_time.hideBottomLine();
        rl_suoshu_project = findViewById(R.id.rl_suoshu_project);
        rl_suoshu_project.setViewContext("所属项目：");
        rl_suoshu_project.hideBottomLine();
        rl_fuzeren = findViewById(R.id.rl_fuzeren);
        rl_fuzeren.setViewContext("负责人：");
        rl_fuzeren.hideBottomLine();

        if (intent.hasExtra(TASK_INFO)) {
            // The cast expects TitaTaskInfo.ObjBean.RecordsBean. A different Serializable under
            // TASK_INFO throws ClassCastException.
            mTaskInfo = (TitaTaskInfo.ObjBean.RecordsBean) intent.getSerializableExtra(TASK_INFO);
            mChildTaskFragment.setTaskInfo(mTaskInfo);

            if (intent.hasExtra(TASK_NAME)){
                tv_task_name.setText(intent.getStringExtra(TASK_NAME));
            }else {
                // Level "4" shows the three-level task name, "5" the four-level and "6" the
                // five-level. Any other level, or null, leaves the name empty, and that empty text
                // is then sent as taskname.
                if ("4".equals(mLevel)) {
                    tv_task_name.setText(mTaskInfo.getThreeleveltask());
                } else if ("5".equals(mLevel)){
                    tv_task_name.setText(mTaskInfo.getFourleveltask());
                }else if ("6".equals(mLevel)){
                    tv_task_name.setText(mTaskInfo.getFiveleveltask());
                }
            }

            tv_task_state.setText(mTaskInfo.getTaskstatus());
            // Requested only inside this branch because the query reads mTaskInfo.
            getHoursList();
        }
    }

    /**
     * Creates the fragments, and only three of them go into the pager list. The list order is the
     * page order that the tab indices in initMagicIndicator select.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        mDailyWorkHourFragment = DailyWorkHourFragment.newInstance("", "");
        projectInfoFragment = ProjectInfoFragment.newInstance("", "");
        mReportTimeFragment = ReportTimeFragment.newInstance("", "");
        // Gets mLevel at creation, so mLevel must already be set from the intent.
        mChildTaskFragment = ChildTaskFragment.newInstance(mLevel, "");

        fragments.add(mDailyWorkHourFragment);
        fragments.add(mReportTimeFragment);
        fragments.add(mChildTaskFragment);

        FragmentManager manager = getSupportFragmentManager();
        TigerViewPagerAdapter adapter = new TigerViewPagerAdapter(manager, fragments);
        viewpager.setAdapter(adapter);
    }

    /**
     * The body asks for page 1 with size 1000. Task name, executor and project number go in the
     * query string instead. The callback fills both hour fragments on status "200" and otherwise
     * shows the server message as a toast.
     */
    private void getHoursList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("current", 1);
        paramsMap.put("size", 1000);
        // The single-argument URLEncoder.encode uses the platform default charset. The project
        // number is appended without encoding.
        String httpParams = "?taskname=" + URLEncoder.encode(tv_task_name.getText().toString()) +
                "&executor=" + URLEncoder.encode(mTaskInfo.getTaskexcutor()) +
                "&projectno=" + mTaskInfo.getProjectno();
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/taskhourinfo/list" + httpParams, paramsMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getHoursList", "result = " + result);
                    // A null bean from parsing leads to no update and no message.
                    TaskHourInfo taskHourInfo = GsonUtil.GsonToBean(result, TaskHourInfo.class);
                    if (taskHourInfo != null) {
                        // The status is compared as the string "200", so a numeric status in a
                        // different text form falls into the message branch.
                        if ("200".equals(taskHourInfo.getStatus())) {
                            // Both hour fragments receive the same record list. Any exception
                            // while parsing or delivering it is shown as a toast.
                            mDailyWorkHourFragment.setList(taskHourInfo.getObj().getRecords());
                            mReportTimeFragment.setList(taskHourInfo.getObj().getRecords());
                        } else {
                            ZJToastUtil.showShort(taskHourInfo.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown here, such as a null obj in the response, become a toast
                    // of the exception message.
                    ZJToastUtil.showShort(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
            }

            @Override
            public void onComplete(String errorMsg) {
                
            }
        });
    }

    /**
     * Adjust mode spreads the titles across the full width instead of scrolling. getCount comes
     * from typeStr, giving three tabs.
     */
    private void initMagicIndicator() {
        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return typeStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // ColorTransitionPagerTitleView blends from black to the selected blue as the
                // pager scrolls between pages.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.main_title_blue));
                simplePagerTitleView.setText(typeStr.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page with the same index, which relies on
                        // typeStr and the fragment list sharing one order.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at this fixed width of 65dp, converted to pixels,
                // rather than matching the title width.
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(65));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1));
                linePagerIndicator.setColors(getResources().getColor(R.color.main_title_blue));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Every title returns the same weight, so with adjust mode the three tabs share
                // the width equally.
                return 2.0f;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator so the tabs
        // follow swipes.
        ViewPagerHelper.bind(magic_indicator, viewpager);
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
