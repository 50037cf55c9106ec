/*
 * Drives the approval screens against the stub server, signing in as a seeded account wherever a
 * list depends on who asks. Each test starts an activity, waits for the texts it expects, taps a
 * row and checks the activity that opens from it. Row counts come from the adapter rather than the
 * screen. The approval steps at the bottom of a detail are collected by scrolling it in
 * half-screen steps and reading each position.
 */
package com.evvenor.tingche.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.PunchInInfo;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.ui.activity.home.ApprovalBaseActivity;
import com.evvenor.tingche.ui.activity.home.ApprovalCenterActivity;
import com.evvenor.tingche.ui.activity.home.ApprovalDetailBaseActivity;
import com.evvenor.tingche.ui.activity.home.CarManageActivity;
import com.evvenor.tingche.ui.activity.home.LeaveApprovalActivity;
import com.evvenor.tingche.ui.activity.home.LeaveDetailActivity;
import com.evvenor.tingche.ui.activity.home.PunchInDetailActivity;

import org.junit.Test;

/** Approval center, the five request lists, leave requests and a make-up punch-in, with their steps. */
public class ApprovalTest extends OfficeTestCase {

    @Test
    public void centerShowsItsMenu() {
        Activity center = start(ApprovalCenterActivity.class);
        waitShown(center, "审批中心", "车辆管理", "停车账单", "充值", "停车记录");
        tapRow(center, R.id.recycler_view, "车辆管理");
        // Robolectric records the intent instead of starting the activity, so the check is on the
        // component class the intent names.
        assertEquals(CarManageActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTypeListsMyRequestsAndOneOpensWithItsSteps() {
        signIn("13800000001");
        String[][] types = {
                {"借款申请", "JK202403010001", "借款金额：\n¥5000\n"},
                {"培训申请", "PX202403080001", "培训类别：\n技术培训\n"},
                {"物品申领", "LY202403110001", "物品名称：\n笔记本电脑\n"},
                {"外出申请", "WC202403120001", "外出时长：\n3小时\n"},
                {"用章申请", "YZ202403140001", "文件名称：\n智慧停车场二期合同\n"}};
        // type runs from 1 to 5 and reads row type - 1, so type 4 expects the go-out title,
        // WC202403120001 and its duration field.
        for (int type = 1; type <= 5; type++) {
            Activity list = start(ApprovalBaseActivity.class, new Intent().putExtra("type", type));
            String[] t = types[type - 1];
            waitShown(list, t[0], t[1], "申请人：\n张三\n", t[2]);
        }
        // only my own requests (not 李四's loan) that are not withdrawn (docstatus 1: WC202402200001)
        Activity loans = start(ApprovalBaseActivity.class, new Intent().putExtra("type", 1));
        waitShown(loans, "JK202403010001");
        assertEquals(1, rows(loans));
        Activity goOut = start(ApprovalBaseActivity.class, new Intent().putExtra("type", 4));
        waitShown(goOut, "WC202403120001");
        assertEquals(1, rows(goOut));
        tapRow(goOut, R.id.recycler_view, "WC202403120001");
        Activity detail = next(goOut);
        // The go-out list opens the shared detail class itself; assertEquals on getClass would
        // fail for any subclass.
        assertEquals(ApprovalDetailBaseActivity.class, detail.getClass());
        waitShown(detail, "外出申请详情", "张三的外出申请", "进行中", "开始时间：\n2024-03-12 13:30:00\n");
        // The steps sit below the first screenful, so they are read by scrolling rather than with
        // waitShown.
        String steps = stepsOf(detail);
        assertTrue(steps, steps.contains("张三\n2024-03-12 09:15:00\n"));
        assertTrue(steps, steps.contains("审批人\n李四\n进行中\n李四\n"));
    }

    @Test
    public void aTypeWithNoRequestsShowsEmpty() {
        signIn("13800000003"); // 王五 has asked for nothing
        Activity seals = start(ApprovalBaseActivity.class, new Intent().putExtra("type", 5));
        waitShown(seals, "用章申请", "暂无数据");
    }

    @Test
    public void leaveRequestsAndOneLeaveWithItsSteps() {
        signIn("13800000001");
        Activity leaves = start(LeaveApprovalActivity.class);
        waitShown(leaves, "请假申请", "QJ202403150001", "请假类型：\n年假\n", "请假天数：\n2\n");
        assertEquals(1, rows(leaves)); // not 李四's QJ202403160002
        tapRow(leaves, R.id.recycler_view, "QJ202403150001");
        Activity leave = next(leaves);
        assertEquals(LeaveDetailActivity.class, leave.getClass());
        waitShown(leave, "请假审批", "张三的请假申请", "抄送人：\n王五\n", "开始时间：\n2024-03-21 09:00:00\n");
        String steps = stepsOf(leave);
        assertTrue(steps, steps.contains("请假天数：\n2\n"));
        assertTrue(steps, steps.contains("回老家处理家事"));
        assertTrue(steps, steps.contains("张三\n2024-03-15 08:50:00\n"));
        assertTrue(steps, steps.contains("审批人\n李四\n进行中\n李四\n"));
    }

    @Test
    public void punchInShowsTheRequestAndItsSteps() {
        // The request is built from JSON and handed over in the leave_info extra, so no list
        // screen is involved in opening it.
        PunchInInfo.ObjBean.RecordsBean request = GsonUtil.GsonToBean("{\"applicant\":\"李四\","
                + "\"approvalnumber\":\"BK202403180001\",\"approvalstatus\":\"已完成\",\"approvalresult\":\"同意\","
                + "\"approver\":\"张三\",\"copygive\":\"王五\",\"punchintype\":\"上班补卡\","
                + "\"applycause\":\"早上打卡机故障\",\"createdate\":\"2024-03-18 09:40:00\"}", PunchInInfo.ObjBean.RecordsBean.class);
        Activity punch = start(PunchInDetailActivity.class, new Intent().putExtra("leave_info", request));
        waitShown(punch, "补打卡审批", "李四的补打卡申请", "审批编号：\nBK202403180001\n", "补打卡类型：\n上班补卡\n");
        // Unlike the leave and go-out details, the make-up punch-in detail must have no start time
        // row.
        assertFalse(screen(punch).contains("开始时间："));
        String steps = stepsOf(punch);
        assertTrue(steps, steps.contains("早上打卡机故障"));
        assertTrue(steps, steps.contains("审批人\n张三\n已完成\n张三\n"));
    }

    /**
     * Counts adapter items, not rows drawn on screen, so items scrolled out of view still count.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Swipes the detail down to its end, where the approval steps are, reading each screenful. */
    private String stepsOf(Activity detail) {
        // The scroll view is the grandparent of the content container; the cast fails if that
        // nesting changes.
        ScrollView scroll = (ScrollView) detail.findViewById(R.id.ll_scrollview_containor).getParent().getParent();
        StringBuilder read = new StringBuilder(screen(detail));
        // canScrollVertically(1) turns false at the bottom. Half-height steps make the reads
        // overlap: with a height of 800 each pass moves 400, so text cut at one edge is read whole
        // on the next pass.
        while (scroll.canScrollVertically(1)) {
            scroll.scrollBy(0, scroll.getHeight() / 2);
            // Idling the main looper lets the scrolled views lay out and bind before the screen is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            read.append(screen(detail));
        }
        // Overlapping reads repeat some text, which the contains checks in the tests tolerate.
        return read.toString();
    }
}
