/*
 * Covers the reporting-lines screen opened from the 我的 tab. reportingLines logs in as the given
 * account and opens the screen; pick handles the user list an add button asks for with a result.
 * Robolectric records that request without launching it, so pick starts UserListActivity with the
 * recorded intent itself, taps a user and hands the list's result code and intent back with
 * receiveResult. The first test, for an account with no leader, adds and deletes virtual reporters
 * and checks the matching workreportrel rows; the second adds a subordinate and opens the leader's
 * card, whose call button asks for CALL_PHONE before it dials.
 */
package com.evvenor.tingche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.SuperiorAndSubordinateManageActivity;
import com.evvenor.tingche.ui.activity.mine.UserCardActivity;
import com.evvenor.tingche.ui.activity.mine.UserListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** 上下级管理: leader, subordinates and virtual reporters, picked from the user list; a colleague's card. */
public class ReportingLinesTest extends MineTestCase {

    private Activity reportingLines(String account) {
        MainActivity main = mineTab(account);
        tap(mine(main).findViewById(R.id.rl_shangxiaji_set));
        Activity lines = next(main);
        assertEquals(SuperiorAndSubordinateManageActivity.class, lines.getClass());
        return lines;
    }

    /** Taps an add button, picks a user from the list it opens and hands the choice back. */
    private void pick(Activity lines, int addButton, String name) {
        tap(lines.findViewById(addButton));
        ShadowActivity.IntentForResult asked = shadowOf(lines).getNextStartedActivityForResult();
        // Starting the list with the recorded intent passes along whatever extras the lines screen
        // put in it.
        Activity list = start(UserListActivity.class, asked.intent);
        RecyclerView users = waitFor(list, R.id.recycler_view);
        // The list loads from the server, so the test waits for a known row before reading it.
        waitUntil("users", () -> row(users, "王五") != null);
        assertTrue(shown(users).contains("张三") && shown(users).contains("李四"));
        tap(row(users, name));
        // Tapping a row must close the list at once with its result set.
        assertTrue(list.isFinishing());
        shadowOf(lines).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void virtualReporterIsAddedAndDeleted() {
        Activity lines = reportingLines("13800000001");
        RecyclerView subordinates = waitFor(lines, R.id.recycler_view);
        RecyclerView virtual = waitFor(lines, R.id.recycler_xuni_huibaoren);
        // Both lists load from the server, so the test waits for one known row in each.
        waitUntil("lists", () -> row(subordinates, "王五") != null && row(virtual, "李四") != null);
        assertNotNull(row(subordinates, "李四"));
        // An account with no leader shows the placeholder in the leader row.
        assertEquals("暂无", text(lines, R.id.tv_shangji_name));

        pick(lines, R.id.tv_add_1, "王五");
        waitForToast("添加虚拟上报人成功");
        waitUntil("王五 added", () -> row(virtual, "王五") != null);
        assertNotNull(row(virtual, "李四"));

        tap(row(virtual, "李四").findViewById(R.id.tv_delete));
        waitForToast("删除虚拟汇报人成功");
        waitUntil("李四 gone", () -> row(virtual, "李四") == null);
        assertNotNull(row(virtual, "王五"));
        // Exactly one virtual-reporter row for user 1 is left on the server after the delete.
        assertEquals(1, server.select("workreportrel", Map.of("userid", "1", "reportrel", "02")).size());

        resetClickGuard(); // the last one deleted: the server holds none, the list shows none
        tap(row(virtual, "王五").findViewById(R.id.tv_delete));
        waitUntil("王五 gone", () -> server.select("workreportrel", Map.of("userid", "1", "reportrel", "02")).isEmpty());
        // Waiting for a count of 0 shows the list empties instead of keeping the last deleted row.
        waitUntil("an empty list", () -> count(virtual) == 0);
    }

    @Test
    public void leaderSubordinateAndColleagueCardWithCall() {
        Activity lines = reportingLines("13800000003");
        // The leader row fills in after loading, so it is polled before the big name is read.
        waitUntil("leader", () -> text(lines, R.id.tv_shangji_name).equals("张三"));
        assertEquals("张三", text(lines, R.id.tv_shangji_big_name));

        RecyclerView subordinates = waitFor(lines, R.id.recycler_view);
        pick(lines, R.id.tv_add_2, "李四");
        waitForToast("添加下级成功");
        waitUntil("李四 under 王五", () -> row(subordinates, "李四") != null);

        tap(lines.findViewById(R.id.ll_shangji));
        Activity card = next(lines);
        assertEquals(UserCardActivity.class, card.getClass());
        assertEquals("张三", text(card, R.id.tv_user_name));
        assertEquals("研发部", text(card, R.id.tv_user_group));
        assertEquals("zhangsan@example.com", text(card, R.id.tv_email));
        // The team count arrives after the card opens, so it is polled.
        waitUntil("张三's team", () -> text(card, R.id.tv_team_num).equals("2"));
        RecyclerView team = waitFor(card, R.id.recycler_view);
        waitUntil("team rows", () -> team.getChildCount() == 2);
        // Team rows come in a fixed order, checked by child index.
        assertEquals("李四", text(team.getChildAt(0), R.id.tv_name));
        assertEquals("王五", text(team.getChildAt(1), R.id.tv_name));

        tap(card.findViewById(R.id.tv_phone));
        // Without the permission the first tap only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        // Whatever this tap started, it must not be a call.
        assertNotEquals("no call before the permission", Intent.ACTION_CALL, shadowOf(card).getNextStartedActivity().getAction());
        grant(Manifest.permission.CALL_PHONE);
        tap(card.findViewById(R.id.tv_phone));
        // With the permission a confirm dialog comes before the call starts.
        tapInDialog("呼叫");
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the number shown on the leader's card.
        assertEquals("tel:13800000001", call.getDataString());
    }
}
