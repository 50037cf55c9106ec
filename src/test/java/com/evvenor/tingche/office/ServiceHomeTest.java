/*
 * Drives the service tab of MainActivity in an admin session and checks what it shows against
 * records held by the server of the test base class. Each test opens the tab with serviceTab, taps
 * refresh icons, tiles or rows, then waits until a list's texts appear. Records added with add are
 * inserted before login, so they are present when the screen first loads. Navigation is checked
 * either through the next started Intent or through the started Activity that next returns.
 */
package com.evvenor.tingche.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.NoticeMessageActivity;
import com.evvenor.tingche.ui.activity.NoticeMessageDetailActivity;
import com.evvenor.tingche.ui.activity.task.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The service tab: shortcut tiles, today's projects and tasks, notices, the notice list and one notice. */
public class ServiceHomeTest extends ServiceTestCase {

    /**
     * Logs in, taps the tab's bottom button and drains the main looper, so that work posted by the
     * tab switch runs before a test looks up the tab's views.
     */
    private MainActivity serviceTab() {
        MainActivity main = loginAsAdmin();
        tap(main, R.id.ll_recommend_btn_parent);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tilesOpenTheirPages() {
        MainActivity main = serviceTab();
        RecyclerView tiles = waitFor(main, R.id.recyclerview_top_block);
        assertEquals("加油站\n洗车\n保养\n预约\n", shown(tiles));
        // The titles are kept in adapter order, because the loop matches titles[i] with child i of
        // the tile list.
        String[] titles = {"加油站", "洗车", "保养", "预约"};
        // Child i is tile i only because the tall screen set on ServiceTestCase lays out all four
        // tiles without scrolling.
        for (int i = 0; i < 4; i++) {
            tap(tiles.getChildAt(i));
            Activity page = next(main);
            // The tile position reaches the page as the int extra index; the default -1 makes a
            // missing extra fail rather than match tile 0.
            assertEquals(i, page.getIntent().getIntExtra("index", -1));
            assertEquals(titles[i], text(page, R.id.tv_main_title));
            assertEquals("功能建设中", text(page, R.id.tv_intro));
        }
    }

    @Test
    public void refreshLoadsTodaysProjectsTasksAndNotices() {
        MainActivity main = serviceTab();
        tap(main, R.id.iv_paiban_refresh);
        RecyclerView projects = waitFor(main, R.id.recycler_paiban);
        // Each project row shows its title joined to its number, then its leader, each ending in a
        // newline.
        waitShown(() -> projects, "智慧停车平台XM-2024-001\n张三\n", "园区安保系统XM-2024-002\n王五\n");
        // The third seeded project must be left out of this list, not merely scrolled away.
        assertFalse(shown(projects).contains("旧版收费系统"));
        assertEquals("查看更多", text(main, R.id.tv_more_project));
        tap(projects.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the project number under the project_name extra, not the title.
        assertEquals("XM-2024-001", open.getStringExtra("project_name"));

        // Tasks and notices are refreshed by their own icons, and each refresh is followed by a
        // wait on its own list.
        tap(main, R.id.iv_renwu_refresh);
        RecyclerView tasks = waitFor(main, R.id.recycler_task);
        waitShown(() -> tasks, "地磁接入\n张三\n还剩");
        assertFalse(shown(tasks).contains("门禁方案"));

        tap(main, R.id.iv_notice_refresh);
        RecyclerView notices = waitFor(main, R.id.recycler_notice);
        waitShown(() -> notices, "五一劳动节放假通知", "办公区消防演练", "三月考勤已出，请核对");
        // The latest dialog must exist, because a loading dialog is expected to have been shown,
        // and it must be dismissed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // newest first; the dot marks what the user has not read (notice 803 is read by user 1)
        assertTrue(shown(notices).startsWith("五一劳动节放假通知\n发布时间：2025-04-25 10:00:00\n"));
        // INVISIBLE rather than GONE is expected, so the dot keeps its space in a read row.
        assertEquals(View.INVISIBLE, notices.getChildAt(2).findViewById(R.id.view_dot).getVisibility());
        assertEquals(View.VISIBLE, notices.getChildAt(0).findViewById(R.id.view_dot).getVisibility());

        tap(main, R.id.tv_more_notice);
        // More notices opens NoticeMessageActivity instead of growing the list in place.
        assertEquals(NoticeMessageActivity.class, next(main).getClass());
    }

    @Test
    public void aProjectEndingTodayShowsNoDaysLeft() {
        // The record is added before serviceTab logs in, so the first project load includes it;
        // today() gives the same yyyy-MM-dd form as the seeded end dates.
        add("jmetaprojectinfo", "id", "814", "projectno", "XM-2025-003", "contracttitle", "门禁升级", "projectleader", "张三",
                "projectmember", "张三", "departments", "研发部", "startdate", "2025-01-01", "enddate", today());
        MainActivity main = serviceTab();
        tap(main, R.id.iv_paiban_refresh);
        RecyclerView projects = waitFor(main, R.id.recycler_paiban);
        // An end date equal to today leaves today minus today = 0 days, and the row still shows,
        // with 0 as its count.
        waitShown(() -> projects, "门禁升级XM-2025-003\n张三\n还剩0天\n");
    }

    @Test
    public void noticeListPagesAndANoticeIsMarkedRead() {
        // Ten notices newer than the three seeded ones fill the first page of ten on their own, so
        // the seeded notices can only arrive with the next page.
        for (int i = 1; i <= 10; i++) {
            // %02d pads the day, so 9 becomes 09 and the text order of createTime matches the day
            // order.
            add("notifymsg", "columnid", "1264725273699278850", "docstatus", "0", "title", "周报提醒" + i,
                    "content", "<p>请提交周报</p>", "createTime", String.format("2025-05-%02d 09:00:00", i), "readlist", "");
        }
        loginAsAdmin();
        NoticeMessageActivity list = start(NoticeMessageActivity.class);
        RecyclerView rows = waitFor(list, R.id.msg_list);
        // Newest first; 周报提醒1 needs its trailing newline so that the row 周报提醒10 cannot satisfy the
        // check.
        waitShown(() -> rows, "周报提醒10", "周报提醒1\n");
        // Exactly ten rows before the drag means one page of ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        dragUp(list.findViewById(R.id.smart_refresh));
        waitShown(() -> rows, "办公区消防演练");
        // 13 = 10 added + 3 seeded notices, so the second page is appended to the first rather
        // than replacing it.
        assertEquals(13, rows.getAdapter().getItemCount());
        // Every child whose text starts with the title is tapped, so only one row may match,
        // because next expects a single started screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).startsWith("办公区消防演练")) tap(rows.getChildAt(i));
        }
        Activity detail = next(list);
        assertEquals(NoticeMessageDetailActivity.class, detail.getClass());
        assertEquals("办公区消防演练", text(detail, R.id.tv_title));
        assertEquals("2025-04-20 09:30:00", text(detail, R.id.tv_time));
        assertEquals("本周五下午3点在一楼大厅集合。", text(detail, R.id.tv_content).trim());
        // Opening the notice writes the admin's id into its readlist on the server. The check
        // polls, because that write may finish after the detail has been shown.
        waitUntil("marked read", () -> "1".equals(server.get("notifymsg", "802").get("readlist")));
    }
}
