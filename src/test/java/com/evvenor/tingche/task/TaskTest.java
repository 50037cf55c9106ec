/*
 * Tests the task tab of MainActivity, ProjectManagerActivity and ProjectDetailActivity, with their
 * task and request detail screens, against the server records of the base class. Tab pages are
 * reached through a ViewPager and page(tabs, i), and lists are read as joined texts. Rows are
 * opened with click, which taps and then drains the main looper. Paging tests add records until a
 * page is full and then pull up at the list's end. One test points tingche.server at a closed port
 * to make a load fail, and another replaces a server route to hold its answer until a
 * CountDownLatch is released.
 */
package com.evvenor.tingche.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.ChooseDataActivity;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.home.ProjectManagerActivity;
import com.evvenor.tingche.ui.activity.task.OverTimeDetailActivity;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;
import com.evvenor.tingche.ui.activity.task.ReimbursementApplyDetailActivity;
import com.evvenor.tingche.ui.activity.task.TaskDetailActivity;
import com.evvenor.tingche.ui.fragement.task.TaskFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Reply;

/** The task tab, my projects, a project's ten tabs, a task's hours and subtasks, and the request details. */
@Config(qualifiers = "h780dp") // a phone's height: these lists' rows are tall
public class TaskTest extends AppTestCase {

    @Test
    public void taskTabListsMyProjectsAndMyTasksDueByToday() {
        MainActivity main = loginAsAdmin();
        click(main.findViewById(R.id.ll_discover_btn_parent));
        View taskTab = null;
        // The task tab is found among the fragments rather than by id; if more than one
        // TaskFragment were present, the last one would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) taskTab = f.getView();
        }
        assertNotNull(taskTab);
        ViewPager tab = taskTab.findViewById(R.id.viewpager);
        TextView date = taskTab.findViewById(R.id.tv_date);
        // The date field opens on today in ISO form.
        assertEquals(LocalDate.now().toString(), date.getText().toString());

        // 张三 is on two of the three projects
        waitShown(() -> page(tab, 0), "智慧停车平台", "园区安保系统");
        // The third project, which does not include this user, must be left out.
        assertFalse(shown(page(tab, 0)).contains("充电桩运营系统"));
        click(rowOf(page(tab, 0), "园区安保系统"));
        Intent project = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), project.getComponent().getClassName());
        // The row passes the project number, not the title, under project_name.
        assertEquals("XM-2024-002", project.getStringExtra("project_name"));

        // his tasks planned to end by today; 运维 ends in 2099
        tab.setCurrentItem(1, false);
        // Each row shows the name and then the executor; a finished task adds its state.
        waitShown(() -> page(tab, 1), "一期\n张三\n", "开发\n张三\n", "收费模块\n张三\n已完成\n");
        assertFalse(shown(page(tab, 1)).contains("运维"));
        click(rowOf(page(tab, 1), "收费模块"));
        Activity task = next(main);
        // A task row opens TaskDetailActivity directly, so next returns it.
        assertEquals(TaskDetailActivity.class, task.getClass());
        assertEquals("收费模块", text(task, R.id.tv_task_name));
        assertEquals("已完成", text(task, R.id.tv_task_state));

        // another day, chosen on the app's date screen: by 2025-01-15 only 收费模块 was due
        click(date);
        Activity choose = next(main);
        assertEquals(ChooseDataActivity.class, choose.getClass());
        // Steps back one month per tap on ‹ until the wanted month's heading shows. The 600-tap
        // limit, about fifty years back, keeps a missing heading from looping forever.
        for (int i = 0; i < 600 && !shown(choose.getWindow().getDecorView()).contains("2025年1月"); i++) tapText(choose, "‹");
        // Taps the day 15 in the month now shown.
        tapText(choose, "15");
        // The chosen day is written back into the task tab's date field.
        assertEquals("2025-01-15", date.getText().toString());
        waitUntil("the tasks due by then", () -> {
            String rows = shown(page(tab, 1));
            // Done when the finished task is there and no task in progress remains.
            return rows.contains("收费模块") && !rows.contains("进行中");
        });
    }

    @Test
    public void myTasksDueByTodayLoadPastTheFirstTwenty() throws Exception {
        // Twenty tasks already due fill the first page of twenty on their own, so the three seeded
        // due tasks need page 2.
        for (int i = 1; i <= 20; i++) {
            // Map.of is immutable, so it is copied into a HashMap before insert.
            server.insert("projectswbs", new HashMap<>(Map.of("docstatus", "0", "projectno", "XM-2024-001", "milepost", "阶段" + i,
                    "taskexcutor", "张三", "planstart", "2025-01-01", "planend", "2025-01-02")));
        }
        MainActivity main = loginAsAdmin();
        click(main.findViewById(R.id.ll_discover_btn_parent));
        ViewPager tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The same fragment lookup as in the test above, keeping only the ViewPager.
            if (f instanceof TaskFragment) tab = f.getView().findViewById(R.id.viewpager);
        }
        tab.setCurrentItem(1, false);
        RecyclerView tasks = page(tab, 1).findViewById(R.id.recycler_view);
        // A count of 20 means one full page has been loaded.
        waitUntil("the first twenty", () -> count(tasks) == 20);
        // a load that fails leaves page 2 to the next one
        String setting = System.getProperty("tingche.server");
        // Port 0 picks a free port, and closing the socket at the end of the try leaves nothing
        // listening there, so the next load cannot connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("tingche.server", "127.0.0.1:" + free.getLocalPort());
        }
        // The pull at the end asks for page 2 from the address where nothing listens.
        dragUpAtEnd(tasks);
        waitForToast("连接异常");
        // The address is restored before the second pull; the failed load must not have advanced
        // the page, or the remaining tasks would be skipped.
        System.setProperty("tingche.server", setting);
        dragUpAtEnd(tasks);
        // 23 = 20 added + the 3 seeded tasks that are due by today.
        waitUntil("the other three", () -> count(tasks) == 23);
    }

    @Test
    public void myProjectsByRoleFilterAndTitleSearch() {
        loginAsAdmin();
        ProjectManagerActivity a = start(ProjectManagerActivity.class);
        View list = waitFor(a, R.id.recycler_view);
        waitShown(() -> list, "智慧停车平台\n张三\n");
        // The spinner starts on the role filter for projects the user leads.
        assertEquals("我负责的", text(a, R.id.niceSpinner));
        assertFalse(shown(list).contains("园区安保系统"));

        assertEquals(3, choose(a, 1)); // an admin may also see 全部
        // Position 1 adds projects the admin takes part in, with their own leaders.
        waitShown(() -> list, "智慧停车平台", "园区安保系统\n王五\n");
        assertFalse(shown(list).contains("充电桩运营系统"));
        // Position 2 adds the project the admin is not on at all.
        choose(a, 2);
        waitShown(() -> list, "智慧停车平台", "园区安保系统", "充电桩运营系统");

        TextView search = a.findViewById(R.id.edit_search);
        search.setText("停车"); // the soft keyboard's search key: its action, with no key event
        // The action id is taken from the view's IME options, so whatever action the layout
        // declares is the one sent.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil("search by the keyboard's key", () -> shown(list).contains("智慧停车平台") && !shown(list).contains("园区安保系统"));
        resetClickGuard();
        search.setText("安保");
        // A single ENTER key-down must also start the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("search", () -> shown(list).contains("园区安保系统") && !shown(list).contains("智慧停车平台"));
        click(rowOf(list, "园区安保系统"));
        // Opening the row passes the project number under project_name.
        assertEquals("XM-2024-002", shadowOf(a).getNextStartedActivity().getStringExtra("project_name"));
    }

    @Test
    public void aMemberChoosesBetweenLedAndJoinedOnly() {
        login("13800000002", "123456"); // 李四
        ProjectManagerActivity a = start(ProjectManagerActivity.class);
        View list = waitFor(a, R.id.recycler_view);
        // At first a member sees only the project they lead.
        waitShown(() -> list, "充电桩运营系统");
        assertFalse(shown(list).contains("智慧停车平台"));
        // A member gets two choices, one fewer than the admin's three.
        assertEquals(2, choose(a, 1));
        waitShown(() -> list, "智慧停车平台", "充电桩运营系统");
    }

    @Test
    public void projectTabsEachLoadFromTheServer() throws Exception {
        // the columns arrive only once the documents and WBS tabs are built
        CountDownLatch columns = new CountDownLatch(1);
        // Replaces the list route for the columns. The handler waits up to 20 seconds on the
        // latch, then answers with the table's rows filtered and paged as requested.
        server.route("POST", "/anbao/jmetaappsiteinfo/list", r -> {
            columns.await(20, TimeUnit.SECONDS);
            return Reply.ok(server.page(server.select("jmetaappsiteinfo", r.filters()), r));
        });
        // The detail opens on the project given by its number.
        Activity a = start(ProjectDetailActivity.class, new Intent().putExtra("project_name", "XM-2024-001"));
        ViewPager tabs = a.findViewById(R.id.viewpager);
        try {
            // Showing tab 8 also builds its neighbours 7 and 9, the ViewPager's default of one
            // page on each side, and both wait on the held columns.
            tabs.setCurrentItem(8, false);
            idleNow();
            // While the answer is held back, tab 7's list has no rows.
            assertEquals(0, ((RecyclerView) page(tabs, 7).findViewById(R.id.recycler_view)).getChildCount());
        } finally {
            // Released in finally, so a failing assertion does not leave the route's thread
            // blocked for up to 20 seconds.
            columns.countDown();
        }
        // Both neighbour pages fill once the columns arrive.
        waitUntil("documents and WBS", () -> all(page(tabs, 7)).contains("需求规格说明书") && all(page(tabs, 9)).contains("一期WBS分解表"));

        // The test issues tab starts on the open ones; its footer counts them.
        waitShown(() -> page(tabs, 8), "地磁数据丢包", "车位数刷新慢", "共2条未关闭测试问题");
        click(page(tabs, 8).findViewById(R.id.tv_closed));
        waitShown(() -> page(tabs, 8), "缴费页面白屏", "共1条已关闭测试问题");
        click(page(tabs, 8).findViewById(R.id.tv_all));
        // All issues: 2 open + 1 closed = 3.
        waitShown(() -> page(tabs, 8), "地磁数据丢包", "缴费页面白屏", "共3条全部测试问题");

        tabs.setCurrentItem(7, false);
        waitShown(() -> page(tabs, 7), "需求规格说明书", "接口文档");

        tabs.setCurrentItem(0, false);
        View info = page(tabs, 0);
        waitShown(() -> info, "合同标题：\n智慧停车平台\n", "对应客户：\n杭州智慧城市集团\n");
        // tv_tita switches the info page to the project fields.
        click(info.findViewById(R.id.tv_tita));
        waitShown(() -> info, "项目名称：\n智慧停车平台\n", "起止时间：\n2024-01-01到2027-12-31\n", "部门：\n研发部\n");
        click(info.findViewById(R.id.tv_git));
        // The git view replaces the contract fields, so the customer must disappear.
        waitShown(() -> info, "parking-app", "parking-server");
        assertFalse(shown(info).contains("杭州智慧城市集团"));

        tabs.setCurrentItem(1, false);
        waitShown(() -> page(tabs, 1), "一期\n张三\n", "二期\n李四\n");
        // pulling up at the end keeps the project's tasks: that was the last page
        drag(page(tabs, 1).findViewById(R.id.smart_refresh), 300, 100);
        // Waits 300 ms of real time and then drains, so that delayed work started by the pull has
        // run before the rows are read.
        SystemClock.sleep(300);
        idleNow();
        assertTrue(shown(page(tabs, 1)).contains("二期"));

        tabs.setCurrentItem(2, false);
        waitShown(() -> page(tabs, 2), "JB202612001", "调休");
        tabs.setCurrentItem(3, false);
        waitShown(() -> page(tabs, 3), "BX202612001", "差旅费");
        tabs.setCurrentItem(4, false);
        // Budget rows show the item and then its two amounts.
        waitShown(() -> page(tabs, 4), "人力成本\n320000\n80000\n", "采购费\n150000\n50000\n");
        // a row with no record, bound to a recycled row that showed amounts, shows none
        RecyclerView input = page(tabs, 4).findViewById(R.id.recycler_view);
        // Takes the holder of row 0, which shows amounts, and binds row 2 into it directly, as
        // recycling would.
        RecyclerView.ViewHolder reused = input.findViewHolderForAdapterPosition(0);
        input.getAdapter().bindViewHolder(reused, 2);
        // Both amount fields must be emptied rather than keep row 0's values.
        for (int amount : new int[]{R.id.tv_cost_invested_money, R.id.tv_hours_not_put_in_money})
            assertEquals("", ((TextView) reused.itemView.findViewById(amount)).getText().toString());
        tabs.setCurrentItem(5, false);
        waitShown(() -> page(tabs, 5), "第50周项目周报");
        tabs.setCurrentItem(6, false);
        waitShown(() -> page(tabs, 6), "王五");
        click(page(tabs, 6).findViewById(R.id.tv_git));
        // Tab 6 has its own git switch, showing the same repositories.
        waitShown(() -> page(tabs, 6), "parking-app", "parking-server");
    }

    @Test
    public void aProjectsSecondHundredTasksFollowTheFirst() {
        // 100 added tasks plus the 2 seeded ones: the first page holds 100 and the second holds
        // the remaining 2.
        for (int i = 1; i <= 100; i++) {
            server.insert("projectswbs", new HashMap<>(Map.of("docstatus", "0", "projectno", "XM-2024-001", "milepost", "阶段" + i)));
        }
        Activity a = start(ProjectDetailActivity.class, new Intent().putExtra("project_name", "XM-2024-001"));
        ViewPager tabs = a.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1, false);
        RecyclerView tasks = waitFor(page(tabs, 1), R.id.recycler_view);
        waitUntil("the first hundred", () -> count(tasks) == 100);
        dragUpAtEnd(tasks);
        waitUntil("the other two after them", () -> count(tasks) == 102);
    }

    @Test
    public void aDocumentOpensInWpsOrAsksToInstallIt() {
        Activity a = start(ProjectDetailActivity.class, new Intent().putExtra("project_name", "XM-2024-001"));
        ViewPager tabs = a.findViewById(R.id.viewpager);
        tabs.setCurrentItem(7, false);
        waitShown(() -> page(tabs, 7), "接口文档");
        click(rowOf(page(tabs, 7), "接口文档"));
        // Without the office app, the tap toasts a request to install it and starts nothing.
        assertEquals("您还没安装WPS,请下载", ShadowToast.getTextOfLatestToast());

        installWps();
        click(rowOf(page(tabs, 7), "接口文档"));
        Intent open = shadowOf(a).getNextStartedActivity();
        // Once the app is installed, the same tap starts an intent for that app's package.
        assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
        // The URL is the server's address and port followed by the document path.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/api.pdf", open.getDataString());
    }

    @Test
    public void aProjectTaskShowsItsHoursAndSubtasks() {
        Activity a = start(ProjectDetailActivity.class, new Intent().putExtra("project_name", "XM-2024-001"));
        ViewPager tabs = a.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1, false);
        waitShown(() -> page(tabs, 1), "一期");
        click(rowOf(page(tabs, 1), "一期"));
        Activity task = next(a);
        assertEquals("一期", text(task, R.id.tv_task_name));
        ViewPager pages = task.findViewById(R.id.viewpager);
        // The daily reports show the day, then the task with its estimate in hours.
        waitShown(() -> page(pages, 0), "2026年12月01日日报\n一期(预估8小时)\n", "2026年12月02日日报\n一期(预估6小时)\n");
        pages.setCurrentItem(1, false);
        // The hours page shows the task, the executor, the time and the hours.
        waitShown(() -> page(pages, 1), "一期\n张三\n2026-12-01 18:00:00\n7.5h\n");
        pages.setCurrentItem(2, false);
        waitShown(() -> page(pages, 2), "开发\n张三\n", "测试\n王五\n");
        // The subtasks page lists only direct children; a child of a subtask stays off.
        assertFalse(shown(page(pages, 2)).contains("收费模块"));

        click(rowOf(page(pages, 2), "开发"));
        Activity subtask = next(task);
        assertEquals("开发", text(subtask, R.id.tv_task_name));
        ViewPager subPages = subtask.findViewById(R.id.viewpager);
        subPages.setCurrentItem(2, false);
        // The subtask's own page 2 lists its children, including the one kept off the parent's
        // list.
        waitShown(() -> page(subPages, 2), "收费模块\n张三\n", "车位检测模块\n李四\n");
    }

    @Test
    public void overtimeAndReimbursementRequestsOpenTheirDetail() {
        Activity a = start(ProjectDetailActivity.class, new Intent().putExtra("project_name", "XM-2024-001"));
        ViewPager tabs = a.findViewById(R.id.viewpager);
        tabs.setCurrentItem(2, false);
        waitShown(() -> page(tabs, 2), "JB202612001");
        click(rowOf(page(tabs, 2), "JB202612001"));
        Activity overtime = next(a);
        assertEquals(OverTimeDetailActivity.class, overtime.getClass());
        // assertShown searches the whole window, not a single list.
        assertShown(overtime, "张三的加班申请", "抄送人：\n李四\n", "审批编号：\nJB202612001\n", "加班时长：\n3\n");
        scrollToEnd(overtime);
        // These fields are checked after scrolling, because they sit below the first screen.
        assertShown(overtime, "加班核算方式：\n调休\n", "上线前联调", "审批人\n王五\n");

        tabs.setCurrentItem(3, false);
        waitShown(() -> page(tabs, 3), "BX202612001");
        click(rowOf(page(tabs, 3), "BX202612001"));
        Activity refund = next(a);
        assertEquals(ReimbursementApplyDetailActivity.class, refund.getClass());
        assertShown(refund, "李四的报销申请", "审批编号：\nBX202612001\n", "报销类型：\n差旅费\n", "报销总额（元）：\n1280.5\n");
        scrollToEnd(refund);
        // The approver row shows the approver and the approval state.
        assertShown(refund, "客户现场部署", "审批人\n张三\n进行中\n");
    }

    // ---- helpers ----

    /** Runs the main looper's work that is due now. */
    private static void idleNow() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // Draining after each tap lets the screens and loads it starts run before the next step.
        tap(v);
        idleNow();
    }

    private static void assertShown(Activity a, String... texts) {
        String s = shown(a.getWindow().getDecorView());
        // The message holds the whole text, so a failure shows what was actually there.
        for (String t : texts) assertTrue(t + " in " + s, s.contains(t));
    }

    /** Opens the NiceSpinner and picks the item at position; returns how many items it offered. */
    private static int choose(Activity a, int position) {
        tap(a.findViewById(R.id.niceSpinner));
        // The latest ListPopupWindow made by the app is the spinner's dropdown.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        // Counted before the click, while the popup's list is still present.
        int count = popup.getListView().getAdapter().getCount();
        popup.performItemClick(position);
        idleNow();
        return count;
    }

    /** Scrolls the detail screen's ScrollView to its end. */
    private static void scrollToEnd(Activity a) {
        // The scroll view is reached as the second title's grandparent, so the layout must keep
        // that nesting.
        View scroll = (View) a.findViewById(R.id.tv_second_title).getParent().getParent();
        // 100000 lies past any content height, and ScrollView.scrollTo clamps it to the end.
        scroll.scrollTo(0, 100000);
        idleNow();
    }

    /** A finger drag on v from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up 50 ms apart at x 50; moving from y0 to a smaller y1, such as 300 to
        // 100, pulls the content up.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y1, 0));
        idleNow();
    }
}
