/*
 * Shows one month's attendance records for the signed-in user in a list, fetched from a report
 * endpoint. The month comes from the "month" intent extra. When the extra is present it sets the
 * title and starts the first load. Otherwise no request is made and the list stays empty.
 * getDailyInfo posts a request for the first 100 records sorted by attendance day. Its callback
 * ends the pull-to-refresh and switches the status layout between the loaded, empty and error
 * views. Pull-to-refresh and the retry taps on the empty and error views all call getDailyInfo
 * again.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.adapter.home.AttendanceRecordAdapter;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.task.DailyInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSFactory;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 考勤记录
 */
public class AttendanceRecordActivity extends DSBaseActivity {

    private RecyclerView recycler_view;
    private AttendanceRecordAdapter mAttendanceRecordAdapter;
    private SmartRefreshLayout smart_refresh;
    /**
     * Passed unchanged as the attendanceday query value; stays null when the "month" extra is
     * missing.
     */
    private String mCurrentMonth;
    private StatusLayoutManager mStatusLayoutManager;
    /**
     * Only refresh does work here, because load-more is turned off in onCreate and so never
     * triggers onLoadmore.
     */
    private OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshLayout) {

        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            getDailyInfo();
        }
    };
    /**
     * Both retry taps resend the same request and show the loading view until the callback
     * replaces it.
     */
    private OnStatusChildClickListener mOnStatusChildClickListener = new OnStatusChildClickListener() {
        @Override
        public void onEmptyChildClick(View view) {
            getDailyInfo();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onErrorChildClick(View view) {
            getDailyInfo();
            mStatusLayoutManager.showLoadingLayout();
        }

        @Override
        public void onCustomerChildClick(View view) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_attendance_record);
        initTitleView();
        tv_main_title.setText("3月考勤情况");
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(linearLayoutManager);

        mAttendanceRecordAdapter = new AttendanceRecordAdapter(this);
        recycler_view.setAdapter(mAttendanceRecordAdapter);
        mAttendanceRecordAdapter.notifyDataSetChanged();

        smart_refresh = findViewById(R.id.smart_refresh);
        smart_refresh.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        smart_refresh.setEnableLoadmore(false);

        // The manager wraps the refresh layout, so its loading, empty and error views take the
        // place of the list area.
        mStatusLayoutManager = DSFactory.getStatusLayoutManager(smart_refresh, mOnStatusChildClickListener);

        // Without the extra no request is sent, and the title keeps the text set above.
        if (getIntent().hasExtra("month")) {
            mCurrentMonth = getIntent().getStringExtra("month");
            tv_main_title.setText(mCurrentMonth + "考勤情况");
            getDailyInfo();
            mStatusLayoutManager.showLoadingLayout();
        }
    }

    /**
     * Sends page 1 with size 100 and one sort entry on attendanceday with value false. The user's
     * URL-encoded real name and the month go in the query string. Only this first page is ever
     * requested, so a month with more than 100 records shows the first 100.
     */
    public void getDailyInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("current", 1);
        params.put("size", 100);
        Map<String, Object> sortProps = new HashMap<String, Object>();
        sortProps.put("key", "attendanceday");
        sortProps.put("value", false);
        // A list of sort maps, sent in the JSON body as an array of objects under sortProps.
        ArrayList list = new ArrayList();
        list.add(sortProps);
        params.put("sortProps", list);

        String query = "?employeename=" + URLEncoder.encode(AccountUtils.getUser().getTrueName()) + "&attendanceday=" + mCurrentMonth;
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/attereportinfo/list" + query, params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                // The refresh spinner is stopped before parsing, so it ends even when parsing
                // throws.
                smart_refresh.finishRefresh();
                try {
                    DailyInfo dailyInfo = GsonUtil.GsonToBean(result, DailyInfo.class);
                    Log.d("getDailyInfo", " result = " + result);
                    if (dailyInfo != null) {
                        if ("200".equals(dailyInfo.getStatus())) {
                            // With status "200", a non-empty record list replaces the adapter data
                            // and a null or empty one shows the empty view. Any other status shows
                            // the error view. A null parse result leaves the current view
                            // unchanged.
                            if (dailyInfo.getObj().getRecords() != null && dailyInfo.getObj().getRecords().size() > 0) {
                                List<DailyInfo.ObjBean.RecordsBean> records = dailyInfo.getObj().getRecords();
                                mAttendanceRecordAdapter.setList(records);
                                mStatusLayoutManager.showSuccessLayout();
                            } else {
                                mStatusLayoutManager.showEmptyLayout();
                            }
                        } else {
                            mStatusLayoutManager.showErrorLayout();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mStatusLayoutManager.showErrorLayout();
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
            }

            @Override
            public void onComplete(String result) {
                smart_refresh.finishRefresh();
                mStatusLayoutManager.showErrorLayout();
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
