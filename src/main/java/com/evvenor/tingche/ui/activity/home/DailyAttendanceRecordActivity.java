/*
 * Shows a calendar and, for the selected day, the clock-in/clock-out times and statuses plus that
 * day's written daily report. Two fields shared by the whole class, mCurrentDate and
 * mCurrentMonth, track the selection: each calendar change sets them, and both setSignDate and
 * setReportContent read them. Attendance comes month by month from DailyPresenter, which calls
 * onReceiveDailyInfo when a month's data arrives. Reports are fetched per month over HTTP, and
 * months that have records are cached in mDailyReportMap. Those fields are set before the first
 * presenter request so the first callback can find the day it should show.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.task.DailyInfo;
import com.evvenor.tingche.bean.task.DailyReportInfo;
import com.evvenor.tingche.presenter.DailyPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.task.IDailyView;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.InnerPainter;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.joda.time.LocalDate;

/**
 * 考勤日报
 */
public class DailyAttendanceRecordActivity extends DSBaseActivity implements IDailyView {
    private Miui10Calendar calendarView;
    private ImageView iv_down_btn;
    private ImageView iv_pre, iv_after;
    private TextView tv_date_top;
    /**
     * mCurrentDate is the selected day as "yyyy-MM-dd" (LocalDate's ISO string); mCurrentMonth is
     * the same month as "yyyy-MM", the key used both for the presenter and for the report cache.
     */
    private String mCurrentDate, mCurrentMonth;
    private DailyPresenter mDailyPresenter;
    private TextView tv_time_shangban, tv_time_xiaban, tv_work_state, tv_xiaban_state;
    private TextView tv_zhangai;
    private RelativeLayout rl_report_title;
    private TextView tv_report_date, tv_report_intro, tv_report_content, tv_report_status;

    /**
     * Report responses keyed by mCurrentMonth; created lazily in getDailyReport, holds only months
     * whose response had records, and is emptied in onDestroy.
     */
    private Map<String, DailyReportInfo> mDailyReportMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_daily_attendance_record);

        initTitleView();
        tv_main_title.setText("考勤日报");
        tv_time_shangban = findViewById(R.id.tv_time_shangban);
        tv_time_xiaban = findViewById(R.id.tv_time_xiaban);
        tv_work_state = findViewById(R.id.tv_work_state);
        tv_xiaban_state = findViewById(R.id.tv_xiaban_state);
        tv_report_date = findViewById(R.id.tv_report_date);
        tv_report_intro = findViewById(R.id.tv_report_intro);
        tv_report_content = findViewById(R.id.tv_report_content);
        tv_report_status = findViewById(R.id.tv_report_status);

        tv_date_top = findViewById(R.id.tv_date_top);
        iv_pre = findViewById(R.id.iv_pre);
        iv_after = findViewById(R.id.iv_after);
        iv_down_btn = findViewById(R.id.iv_down_btn);
        iv_down_btn.setVisibility(View.GONE);
        calendarView = findViewById(R.id.calendarView);
        calendarView.setWeekHoldEnable(true);
        tv_zhangai = findViewById(R.id.tv_zhangai);

        rl_report_title = findViewById(R.id.rl_report_title);

        calendarView.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                // The header shows the month unpadded, while the request keys below use a
                // zero-padded month.
                tv_date_top.setText(year + "年" + month + "月");
                String mon = String.valueOf(month);
                // Pads single-digit months so month 5 becomes "05", giving keys like year + "-05"
                // in the "yyyy-MM" form.
                if (mon.length() == 1) {
                    mon = "0" + mon;
                }
                mDailyPresenter.getDailyInfo(year + "-" + mon);
                // LocalDate's string form is "yyyy-MM-dd", which setReportContent parses and also
                // matches against each record's dailydate.
                mCurrentDate = localDate + "";
                mCurrentMonth = year + "-" + mon;
                // If the month's data has not arrived yet this shows "暂无". onReceiveDailyInfo
                // calls it again when the data arrives.
                setSignDate();
                // When the month is already cached this re-renders at once for the newly selected
                // day without a request.
                getDailyReport(mCurrentMonth);
            }
        });

        calendarView.setOnCalendarStateChangedListener(new OnCalendarStateChangedListener() {
            @Override
            public void onCalendarStateChange(CalendarState state) {
                // The fold button is shown only while the calendar is collapsed to a week row;
                // tapping it calls fold to expand again.
                if (calendarView.getCalendarState() == CalendarState.WEEK) {
                    iv_down_btn.setVisibility(View.VISIBLE);
                } else {
                    iv_down_btn.setVisibility(View.GONE);
                }
            }
        });

        iv_pre.setOnClickListener(this);
        iv_after.setOnClickListener(this);
        iv_down_btn.setOnClickListener(this);
        // Set before the first request so the setSignDate in onReceiveDailyInfo has a month and
        // day to look up.
        mCurrentDate = DSDataUtil.getDateTime();
        mCurrentMonth = DSDataUtil.getYearAndMonthTime();
        mDailyPresenter = new DailyPresenter(this);
        // Only attendance is requested at startup; the report request is made from the
        // calendar-change listener.
        mDailyPresenter.getDailyInfo(DSDataUtil.getYearAndMonthTime());

    }

    /**
     * Looks up the month in the cache first; otherwise posts a query with the employee's name, the
     * month, a fixed columnid and docstatus 0. A "200" response with records is cached and shown,
     * an empty one shows placeholders without caching (so the month is re-fetched next time), and
     * any other status shows its message.
     */
    private void getDailyReport(final String date) {
        Map<Object, Object> map = new HashMap<>();
        map.put("current", 1);
        // A page size of 31 covers every day of the longest month in a single request.
        map.put("size", 31);

        if(mDailyReportMap == null){
            mDailyReportMap = new HashMap<>();
        }
        if(mDailyReportMap.containsKey(date)){
            setReportContent(mDailyReportMap.get(date));
            return;
        }

        // The user's real name is URL-encoded so that spaces and non-ASCII characters survive in
        // the query string.
        String name = URLEncoder.encode(AccountUtils.getUser().getTrueName());
        String columnid = "1264544084921278466";
        int docstatus = 0;
        String urlPath = "?employeename=" + name + "&dailydate="+date+"&columnid="+columnid+"&docstatus="+docstatus;
        OkHttpManager.getInstance().postJson("http://203.0.113.10:9095/anbao/dailyinfo/list"+urlPath, map, new CallBackUTF8() {

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onSuccess(final Response response, final String result) {
                try {
                    DailyReportInfo reportInfo = GsonUtil.GsonToBean(result, DailyReportInfo.class);
                    if (reportInfo != null) {
                        if ("200".equals(reportInfo.getStatus())) {
                            // Records may be null or empty, and both cases count as "no data".
                            if(reportInfo.getObj().getRecords() != null && reportInfo.getObj().getRecords().size() > 0){
                                mDailyReportMap.put(date, reportInfo);
                                setReportContent(reportInfo);
                            }else{
                                showReportWhenNoData();
                            }
                        } else {
                            ZJToastUtil.showShort(reportInfo.getMsg());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onComplete(String response) {

            }
        });
    }

    /**
     * Hides tv_zhangai and the report title row and fills the text views with "暂无" placeholders.
     */
    private void showReportWhenNoData(){
        tv_zhangai.setVisibility(View.GONE);
        rl_report_title.setVisibility(View.GONE);
        tv_report_content.setText("暂无日报数据");
        tv_report_status.setText("暂无");
        tv_report_intro.setText("暂无");
    }

    /**
     * Finds the first record whose dailydate contains mCurrentDate and shows its content and
     * review status; if none matches, it falls back to the placeholder view. A null argument
     * returns at once and changes nothing.
     */
    private void setReportContent(final DailyReportInfo reportInfo) {
        if(reportInfo == null){
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat srf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            // Reformats the day, so "yyyy-MM-dd" becomes "yyyy年MM月dd日"; if parsing fails, only the
            // heading is skipped and the rest still renders.
            String resultShow = srf.format(sdf.parse(mCurrentDate));
            tv_report_date.setText(resultShow+"日报（" +DSDataUtil.dateToWeek(mCurrentDate)+ "）");
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_report_intro.setText(AccountUtils.getUser().getTrueName() + "撰写于" + mCurrentDate);

        List<DailyReportInfo.ObjBean.RecordsBean> records = reportInfo.getObj().getRecords();
        if(records != null && records.size() > 0){
            for (int i = 0; i < records.size(); i++){
                DailyReportInfo.ObjBean.RecordsBean recordsBean = records.get(i);
                // A substring match, so a dailydate that carries a time after the day still
                // matches; the first matching record wins.
                if(recordsBean.getDailydate() != null && recordsBean.getDailydate().contains(mCurrentDate)){
                    tv_report_content.setText(recordsBean.getDailycontent());
                    tv_report_status.setText(recordsBean.getReviewstatus());
                    tv_zhangai.setVisibility(View.VISIBLE);
                    rl_report_title.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        // Reached when the month has records but none for the selected day.
        showReportWhenNoData();

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_pre:
                calendarView.toLastPager();
                break;
            case R.id.iv_after:
                calendarView.toNextPager();
                break;
            case R.id.iv_down_btn:
                fold();
                break;
        }

    }

    /**
     * Toggles between the week and month views; onCalendarStateChange then updates the fold
     * button's visibility.
     */
    public void fold() {
        if (calendarView.getCalendarState() == CalendarState.WEEK) {
            calendarView.toMonth();
        } else {
            calendarView.toWeek();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onReceiveDailyInfo(DailyInfo info, Map<String, String> replaceLunarStrMap, Map<String, Integer> replaceLunarColorMap) {
        // Assumes the calendar's painter is an InnerPainter; the maps replace the lunar text and
        // colour shown under the affected days.
        InnerPainter innerPainter = (InnerPainter) calendarView.getCalendarPainter();
        innerPainter.setReplaceLunarColorMap(replaceLunarColorMap);
        innerPainter.setReplaceLunarStrMap(replaceLunarStrMap);
        // Runs again here because the selected day's record may have been unavailable when the
        // calendar last changed.
        setSignDate();
    }

    private void setSignDate() {
        // Returns null when the month's data has not arrived or holds no record for that day,
        // which leads to the "暂无" branch.
        DailyInfo.ObjBean.RecordsBean dailyInfo = mDailyPresenter.getCurrentDailyInfo(mCurrentMonth, mCurrentDate);
        if (dailyInfo != null) {
            tv_time_shangban.setText(dailyInfo.getClockin());
            tv_time_xiaban.setText(dailyInfo.getClockout());
            tv_work_state.setText(dailyInfo.getOndutystatus());
            tv_xiaban_state.setText(dailyInfo.getOffdutystatus());
            tv_work_state.setVisibility(View.VISIBLE);
            tv_xiaban_state.setVisibility(View.VISIBLE);
        } else {
            // Status labels are hidden rather than left showing another day's values.
            tv_work_state.setVisibility(View.GONE);
            tv_xiaban_state.setVisibility(View.GONE);
            tv_time_shangban.setText("暂无");
            tv_time_xiaban.setText("暂无");
            tv_work_state.setText("暂无");
            tv_xiaban_state.setText("暂无");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against mDailyReportMap never having been created, since it is
        // built lazily in getDailyReport.
        if(mDailyReportMap != null){
            mDailyReportMap.clear();
            mDailyReportMap = null;
        }
        if (mDailyPresenter != null) {
            mDailyPresenter.clearPresenter();
        }
    }
}
