package com.evvenor.tingche.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.DSDataUtil;
import com.evvenor.tingche.ui.activity.home.DailyAttendanceRecordActivity;

import org.junit.Test;

import java.util.Date;

/** The attendance calendar by day, with the day's clock times and daily report. */
public class AttendanceTest extends ServiceTestCase {

    @Test
    public void calendarShowsTheDaysAttendanceAndReport() {
        add("attereportinfo", "employeename", "张三", "attendanceday", today(), "leavestatus", "", "clockin", "08:30:00",
                "clockout", "18:00:00", "ondutystatus", "正常", "offdutystatus", "早退");
        add("dailyinfo", "employeename", "张三", "dailydate", today(), "columnid", "1264544084921278466", "docstatus", "0",
                "dailycontent", "编写签到接口文档。", "reviewstatus", "待审核");
        loginAsAdmin();
        DailyAttendanceRecordActivity daily = start(DailyAttendanceRecordActivity.class);
        waitUntil("clock times", () -> "08:30:00".equals(text(daily, R.id.tv_time_shangban)));
        assertEquals("18:00:00", text(daily, R.id.tv_time_xiaban));
        assertEquals("正常", text(daily, R.id.tv_work_state));
        assertEquals("早退", text(daily, R.id.tv_xiaban_state));
        waitUntil("report", () -> "编写签到接口文档。".equals(text(daily, R.id.tv_report_content)));
        assertEquals("待审核", text(daily, R.id.tv_report_status));
        assertEquals("张三撰写于" + today(), text(daily, R.id.tv_report_intro));

        // the month before: its 1st is selected, a day with no record and no report
        tap(daily, R.id.iv_pre);
        waitUntil("no report", () -> "暂无日报数据".equals(text(daily, R.id.tv_report_content)));
        assertEquals("暂无", text(daily, R.id.tv_time_shangban));
        assertEquals(View.GONE, daily.findViewById(R.id.tv_work_state).getVisibility());
    }

    /** The date helpers no screen calls yet: a whole minute later is later; text that is no day is not later. */
    @Test
    public void dateHelpersCompareWholeMinutesAndTakeAnyText() {
        assertTrue(DSDataUtil.compareTwoDateOfSecond(new Date(60000), new Date(0)));
        assertFalse(DSDataUtil.isDateOneBigger("", "2025-03-01"));
        assertTrue(DSDataUtil.isDateOneBigger("2025-03-02", "2025-03-01"));
    }
}
