/*
 * Tests the payslip screen and the screens it links to, logged in as the admin set up by
 * ServiceTestCase. unlocked is the shared path: type the login password into the lock panel, wait
 * for the panel to hide, open the month picker from the title bar and choose a month, after which
 * the slip fills in from the server. The other tests read the slip's fields or tap its links and
 * check the screens started. The last test opens the attendance list directly with a month extra
 * and pulls it down with hand-built touch events, showing each pull fetches again.
 */
package com.evvenor.tingche.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.home.AttendanceRecordActivity;
import com.evvenor.tingche.ui.activity.home.PaySlipActivity;
import com.evvenor.tingche.ui.activity.home.PerformanceActivity;
import com.evvenor.tingche.ui.activity.mine.FeedBackActivity;

import org.junit.Test;

/** The payslip behind the login password, its month picker, and its links: attendance, performance, feedback. */
public class PaySlipTest extends ServiceTestCase {

    private PaySlipActivity unlocked() {
        loginAsAdmin();
        PaySlipActivity slip = start(PaySlipActivity.class);
        type(slip, R.id.edit_psw, "123456");
        tap(slip, R.id.btn_commit);
        // The lock panel going away is the only sign the password was accepted.
        waitUntil("password accepted", () -> slip.findViewById(R.id.rl_password_parent).getVisibility() == View.GONE);
        tap(slip, R.id.img_right);
        pickMonth(slip, 2025, 3);
        // The net pay is awaited because the slip fills in only after the month is picked.
        waitUntil("slip", () -> "9856.40".equals(text(slip, R.id.tv_true_pay)));
        return slip;
    }

    @Test
    public void emptyAndWrongPasswordsAreRefused() {
        loginAsAdmin();
        PaySlipActivity slip = start(PaySlipActivity.class);
        // With nothing typed the commit is refused for a missing password; a wrong one is refused
        // next.
        tap(slip, R.id.btn_commit);
        waitForToast("请输入登录密码");
        type(slip, R.id.edit_psw, "654321");
        tap(slip, R.id.btn_commit);
        waitForToast("密码错误");
        // After a refusal the lock panel stays up and no slip value is shown.
        assertTrue(slip.findViewById(R.id.rl_password_parent).isShown());
        assertEquals("", text(slip, R.id.tv_true_pay));
    }

    @Test
    public void passwordThenAMonthsSlip() {
        PaySlipActivity slip = unlocked();
        assertEquals("2025-03工资条", text(slip, R.id.tv_main_title));
        // Each label and its value share one TextView, joined by a newline.
        assertEquals("应发工资\n12000.00", text(slip, R.id.tv_should_pay));
        assertEquals("社保公积金\n7356.0", text(slip, R.id.tv_accumulation_fund));
        assertEquals("7636.36", text(slip, R.id.tv_should_base_income));
        assertEquals("4656.0", text(slip, R.id.tv_company_total));
        assertEquals("2700.0", text(slip, R.id.tv_personal_total));
    }

    @Test
    public void linksOpenAttendancePerformanceAndFeedback() {
        PaySlipActivity slip = unlocked();
        tap(slip, R.id.ll_base_pay);
        Activity attendance = next(slip);
        assertEquals(AttendanceRecordActivity.class, attendance.getClass());
        assertEquals("2025-03考勤情况", text(attendance, R.id.tv_main_title));
        View days = waitFor(attendance, R.id.recycler_view);
        // newest day first; 李四's days are not listed
        waitShown(() -> days, "05\n张三\n星期三\n白班\n04\n张三\n星期二\n事假\n03\n张三\n星期一\n白班\n");
        // The list holds only the three days asserted above.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) days).getAdapter().getItemCount());

        tap(slip, R.id.ll_performance);
        Activity performance = next(slip);
        assertEquals(PerformanceActivity.class, performance.getClass());
        // the weeks touching March, planned vs declared hours and their gap
        waitShown(() -> performance.findViewById(R.id.recycler_view), "2025-02-24~2025-03-02\n40.0\n38.0\n2.0\n"
                + "2025-03-03~2025-03-09\n40.0\n44.0\n4.0\n2025-03-10~2025-03-16\n40.0\n36.0\n4.0\n");
        // Weeks outside the picked month must not be listed.
        assertTrue(!shown(performance.findViewById(R.id.recycler_view)).contains("2025-04-07"));

        tap(slip, R.id.tv_feedback);
        // For feedback only the started intent is checked; the screen is not opened.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(slip).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each pull down reloads the month's attendance: a day added since shows. */
    @Test
    public void attendanceReloadsOnEveryPullDown() {
        loginAsAdmin();
        // The month extra uses the same year-month text the slip title starts with.
        Activity attendance = start(AttendanceRecordActivity.class, new Intent().putExtra("month", "2025-03"));
        RecyclerView days = waitFor(attendance, R.id.recycler_view);
        waitUntil("the month's days", () -> count(days) == 3);
        for (String day : new String[]{"2025-03-06", "2025-03-07"}) {
            add("attereportinfo", "employeename", "张三", "attendanceday", day, "leavestatus", "", "clockin", "08:50:00",
                    "clockout", "18:00:00", "ondutystatus", "正常", "offdutystatus", "正常");
            // The count is taken after the new day is added, so only a refresh can raise it.
            int before = count(days);
            View refresh = attendance.findViewById(R.id.smart_refresh);
            long t = SystemClock.uptimeMillis();
            // The touches run down the horizontal middle of the refresh layout.
            float x = refresh.getWidth() / 2f;
            // Down near the top, moves to 200 and 600 px, then up at 600: one long downward drag.
            for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 600},
                    {MotionEvent.ACTION_UP, 600}}) {
                // Every event takes t as both down time and event time, with no meta state.
                refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
            }
            // Exactly one more row shows the pull fetched the month again and picked up the new
            // day.
            waitUntil(day, () -> count(days) == before + 1);
        }
    }
}
