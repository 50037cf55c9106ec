/*
 * Walks the office record screens against the stub server, from list to form to detail. Each test
 * checks both what the screens show and what the stub's tables hold afterwards. Forms are
 * submitted with fields missing, so each validation toast is seen in turn before the save goes
 * through. One test points the server address at a socket that drops every connection, and another
 * listens on the default event bus. Both undo their change in a finally block, so later tests see
 * the usual setup.
 */
package com.evvenor.tingche.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.EducationInfo;
import com.evvenor.tingche.bean.GroupInfo;
import com.evvenor.tingche.event.SelectDataEvent;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.ui.FirstActivity;
import com.evvenor.tingche.ui.activity.AddPoliceRecordActivity;
import com.evvenor.tingche.ui.activity.ChooseDataActivity;
import com.evvenor.tingche.ui.activity.DailyWorkReportActivity;
import com.evvenor.tingche.ui.activity.EducationActivity;
import com.evvenor.tingche.ui.activity.FileDetailInfoActivity;
import com.evvenor.tingche.ui.activity.GroupActivity;
import com.evvenor.tingche.ui.activity.GroupMemberActivity;
import com.evvenor.tingche.ui.activity.HandPoliceInfoActivity;
import com.evvenor.tingche.ui.activity.PoliceRecordActivity;
import com.evvenor.tingche.ui.activity.SearchUserActivity;
import com.evvenor.tingche.ui.activity.mine.UserCardActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

/** Police records, education records, groups and user search, the daily report's date, a file page, FirstActivity. */
public class OfficeRecordsTest extends OfficeTestCase {

    @Test
    public void policeRecordsListAddAndView() {
        Activity list = start(PoliceRecordActivity.class);
        waitShown(list, "警情记录", "B2层车辆剐蹭", "报警时间：2024-03-10 08:20:00", "出口道闸无法抬杆");

        // The title bar's right icon opens the add form.
        tap(list.findViewById(R.id.img_right));
        Activity add = next(list);
        assertEquals(AddPoliceRecordActivity.class, add.getClass());
        String[][] fields = {{"请输入报警标题", "A区充电桩被占用"}, {"请输入报警人员", "周八"},
                {"请输入联系方式", "13900000013"}, {"请输入警情描述", "燃油车长时间占用A区充电车位"}};
        int[] ids = {R.id.edit_police_title, R.id.edit_account, R.id.edit_connect_way, R.id.edit_descript};
        // Each submit names the first empty field, so a field is filled only after its toast. With
        // i = 0 the empty form asks for the title; with i = 3 only the description is still
        // missing.
        for (int i = 0; i < ids.length; i++) {
            tap(add.findViewById(R.id.btn_login_commit));
            waitForToast(fields[i][0]);
            ((TextView) add.findViewById(ids[i])).setText(fields[i][1]);
        }
        tap(add.findViewById(R.id.btn_login_commit));
        // With the four text fields filled, the time is the last check before saving.
        waitForToast("请输入报警时间");
        tap(add.findViewById(R.id.rl_select_time));
        // Confirming the picker unchanged fills tv_time with its preset value, which is kept to
        // compare on the handling screen.
        tapText(add, "确认");
        String time = ((TextView) add.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        tap(add.findViewById(R.id.btn_login_commit));
        waitForToast("添加完成");
        // A successful add closes the form.
        assertTrue(add.isFinishing());

        // The list is pulled down to refresh, so the added record is there before its row is
        // tapped.
        pullDown(list.findViewById(R.id.smart_refresh));
        tapRow(list, R.id.police_record_list, "A区充电桩被占用");
        Activity view = next(list);
        assertEquals(HandPoliceInfoActivity.class, view.getClass());
        waitShown(view, "处理警情", "A区充电桩被占用", "周八", "13900000013", time, "燃油车长时间占用A区充电车位");
    }

    /** A report the server never answers (the connection drops) says so, and the form stays for another try. */
    @Test
    public void aPoliceRecordThatCannotBeSentSaysSo() throws Exception {
        Activity add = start(AddPoliceRecordActivity.class);
        type(add, R.id.edit_police_title, "A区充电桩被占用");
        type(add, R.id.edit_account, "周八");
        type(add, R.id.edit_connect_way, "13900000013");
        type(add, R.id.edit_descript, "燃油车长时间占用A区充电车位");
        tap(add.findViewById(R.id.rl_select_time));
        tapText(add, "确认");
        // A listening socket on a free port takes the server's place. Every connection it accepts
        // is closed at once, so the request fails without any reply.
        try (ServerSocket dropping = new ServerSocket(0)) {
            // accept() throws once the try block closes the socket, which ends this thread.
            Thread accept = new Thread(() -> {
                try {
                    while (true) dropping.accept().close();
                } catch (IOException closed) {
                    // the test is over
                }
            });
            accept.start();
            System.setProperty("tingche.server", "127.0.0.1:" + dropping.getLocalPort());
            // The count before the tap lets the wait notice a new toast whatever its wording.
            int toasts = ShadowToast.shownToastCount();
            tap(add.findViewById(R.id.btn_login_commit));
            waitUntil("a toast", () -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Restored in finally, so a failed wait cannot leave later steps and tests pointed at
            // the dropping socket.
            System.setProperty("tingche.server", "127.0.0.1:" + server.port());
        }
        assertFalse(add.isFinishing());
        // The stub must hold no record with this title, and the form must still be open for
        // another try.
        assertTrue(server.select("policeinfo", Map.of("title", "A区充电桩被占用")).isEmpty());
    }

    @Test
    public void educationAddEditDelete() {
        signIn("13800000001");
        // TYPE_Add opens an empty form with no delete button.
        Activity add = start(EducationActivity.class, new Intent().putExtra("from", EducationActivity.TYPE_Add));
        assertFalse(add.findViewById(R.id.btn_delete).isShown());
        tap(add.findViewById(R.id.tv_right)); // 保存
        // Each save reports the first missing part: the school fields first, then, once those four
        // are typed, the experience text.
        waitForToast("学校信息不能为空");
        type(add, R.id.edit_school, "浙江工业大学");
        type(add, R.id.edit_xueli, "硕士");
        type(add, R.id.edit_zhuanye, "软件工程");
        type(add, R.id.edit_school_time, "2012-09至2015-06");
        tap(add.findViewById(R.id.tv_right));
        waitForToast("学校经历信息不能为空");
        type(add, R.id.edit_school_jingli, "智能交通实验室");
        tap(add.findViewById(R.id.tv_right));
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // userid 1 is the account signed in above; exactly one row must match, saved with the
        // typed major.
        List<Map<String, Object>> mine = server.select("educationid", Map.of("userid", "1", "school", "浙江工业大学"));
        assertEquals(1, mine.size());
        assertEquals("软件工程", mine.get(0).get("major"));

        // the list's row opens the record as EducationListAdapter does
        EducationInfo.ObjBean.RecordsBean record = GsonUtil.GsonToBean(GsonUtil.GsonString(server.get("educationid", "6001")),
                EducationInfo.ObjBean.RecordsBean.class);
        Intent open = new Intent().putExtra("from", EducationActivity.TYPE_MODIFY).putExtra("EducationInfo", record);
        Activity edit = start(EducationActivity.class, open);
        waitShown(edit, "教育经历", "保存", "浙江大学", "本科", "计算机科学与技术", "删除");
        type(edit, R.id.edit_zhuanye, "软件工程");
        tap(edit.findViewById(R.id.tv_right));
        waitForToast("修改成功");
        assertEquals("软件工程", server.get("educationid", "6001").get("major"));

        // The same intent, still holding the record as first read, opens a fresh form for the
        // delete.
        Activity delete = start(EducationActivity.class, open);
        tap(delete.findViewById(R.id.btn_delete));
        waitForToast("删除成功");
        assertTrue(delete.isFinishing());
        // After deletion the stub returns null for that id.
        assertNull(server.get("educationid", "6001"));
    }

    @Test
    public void groupTreeMembersCardAndSearch() {
        // One child has an empty children array and the other no children key at all, so both
        // shapes must render.
        GroupInfo.ObjBean tree = GsonUtil.GsonToBean("{\"id\":\"100\",\"name\":\"总公司\",\"children\":["
                + "{\"id\":\"101\",\"name\":\"研发部\",\"children\":[]},{\"id\":\"102\",\"name\":\"市场部\"}]}", GroupInfo.ObjBean.class);
        Activity group = start(GroupActivity.class, new Intent().putExtra("group_info", tree));
        waitShown(group, "总公司", "研发部", "市场部");
        // The top level has no members of its own, so its member line must end up hidden.
        waitUntil("nobody sits at the top", () -> !group.findViewById(R.id.tv_member).isShown());

        tapRow(group, R.id.recycler_view, "研发部");
        Activity members = next(group);
        assertEquals(GroupMemberActivity.class, members.getClass());
        waitShown(members, "研发部", "张三\n管理员\n", "李四\n工程师\n");
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // not 王五
        tapRow(members, R.id.recycler_view, "李四");
        Activity card = next(members);
        assertEquals(UserCardActivity.class, card.getClass());
        waitShown(card, "李四", "13800000002");

        // The search opens from the group screen started earlier, which is still live.
        tap(group.findViewById(R.id.rl_search_parent));
        Activity search = next(group);
        assertEquals(SearchUserActivity.class, search.getClass());
        type(search, R.id.edit_search, "王五");
        waitShown(search, "王五", "市场部");
        assertFalse(search.findViewById(R.id.tv_empty).isShown());
        // A keyword with no match shows the empty text and drops the previous results.
        type(search, R.id.edit_search, "赵");
        waitShown(search, "暂无数据");
        assertFalse(screen(search).contains("王五"));
    }

    /** The search field cleared before the reply to what was typed: the reply shows no list. */
    @Test
    public void aUserSearchClearedBeforeItsReplyShowsNoList() throws Exception {
        Activity search = start(SearchUserActivity.class);
        type(search, R.id.edit_search, "王五");
        // Clearing right after typing means the reply for the first keyword can only arrive once
        // the field is empty; settle lets it land before the checks.
        type(search, R.id.edit_search, "");
        settle();
        assertFalse("a list for the cleared keyword", search.findViewById(R.id.recycler_view).isShown());
        assertFalse(screen(search).contains("王五"));
    }

    @Test
    public void dailyReportChoosesADate() {
        Activity report = start(DailyWorkReportActivity.class);
        LocalDate today = LocalDate.now();
        // getMonthValue is not zero-padded, so March gives 3月, not 03月; the title joins year,
        // month and day in that form.
        String month = today.getYear() + "年" + today.getMonthValue() + "月";
        assertEquals(month + today.getDayOfMonth() + "日", text(report, R.id.tv_date_title));
        assertTrue(report.findViewById(R.id.img_right).isShown());
        tap(report.findViewById(R.id.iv_edit));
        assertTrue(report.findViewById(R.id.edit_text).isShown());

        tap(report.findViewById(R.id.img_right)); // the calendar
        Activity choose = next(report);
        assertEquals(ChooseDataActivity.class, choose.getClass());
        waitShown(choose, "时间选择", month);
        // The subscriber is registered only for the tap, so it catches the SelectDataEvent posted
        // when a day is picked. Unregistering in finally keeps it off the default bus for later
        // tests.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            tapText(choose, "15");
        } finally {
            EventBus.getDefault().unregister(picked);
        }
        // Tapping 15 picks day 15 of the month shown, which is the current one.
        assertEquals(today.withDayOfMonth(15), picked.event.calendarDay.getDate());
        assertTrue(choose.isFinishing());
        assertEquals(month + "15日", text(report, R.id.tv_date_title));
    }

    @Test
    public void fileShowsInTheWebViewAndFirstActivityOpens() {
        Activity file = start(FileDetailInfoActivity.class, new Intent().putExtra("url", "/files/1001.docx"));
        waitShown(file, "文件详情");
        // The relative file path is prefixed with the stub's address and passed to an online
        // document viewer page as its src parameter.
        assertEquals("http://view.officeapps.live.com/op/view.aspx?src=http://127.0.0.1:" + server.port() + "/files/1001.docx",
                shadowOf((WebView) file.findViewById(R.id.web_view)).getLastLoadedUrl());

        Activity first = start(FirstActivity.class);
        // FirstActivity must stay open and show its content view.
        assertFalse(first.isFinishing());
        assertTrue(first.findViewById(android.R.id.content).isShown());
    }

    public static class Picked {
        SelectDataEvent event;

        @Subscribe
        public void onEvent(SelectDataEvent e) {
            event = e;
        }
    }

    /** A finger pulls the content down and lets go. */
    private void pullDown(View v) {
        // One down at y = 10, two moves to 200 and 600 in 50 ms steps, then up at 600: a 590 px
        // drag down the middle of the view.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 600, 0));
    }
}
