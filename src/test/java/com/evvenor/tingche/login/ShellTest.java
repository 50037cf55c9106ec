/*
 * Checks MainActivity's shell after login: switching bottom tabs, jumping from the service tab
 * into the task tab's pages, logging out, and notices pushed over the websocket. A helper finds
 * the visible tab as the single unhidden BaseLazyLoadFragment and fails if two are shown. The
 * logout test reads the session cookie before logging out and replays it on a plain
 * HttpURLConnection to a test-only route, which checks the session on the server apart from the
 * app's own client. The notice test reads the private websocket client by reflection and waits
 * until it is open before inserting notices.
 */
package com.evvenor.tingche.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.BaseLazyLoadFragment;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.okhttp.EmptyClient;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.NoticeMessageDetailActivity;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.evvenor.tingche.ui.fragement.LearnFragment;
import com.evvenor.tingche.ui.fragement.MineFragment;
import com.evvenor.tingche.ui.fragement.ParkCarFragment;
import com.evvenor.tingche.ui.fragement.SearviceFragment;
import com.evvenor.tingche.ui.fragement.task.TaskFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import stubserver.Reply;

/** MainActivity's tabs, 查看更多 into the task tab, logging out from 我的, and a notice pushed over the websocket. */
public class ShellTest extends AppTestCase {

    /** The one tab fragment MainActivity shows. */
    private static Fragment current(MainActivity main) {
        // Stays null when no tab fragment is visible; the assertion in the loop fails as soon as a
        // second unhidden one is found.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseLazyLoadFragment && !f.isHidden()) {
                assertTrue("one tab shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void bottomTabsSwitch() {
        MainActivity main = loginAsAdmin();
        // Right after login, the parking tab is the one shown.
        assertTrue(current(main) instanceof ParkCarFragment);
        // LoginTest.tap is used so that each tab switch waits out the double-click guard between
        // consecutive taps.
        LoginTest.tap(main, R.id.ll_recommend_btn_parent);
        assertTrue(current(main) instanceof SearviceFragment);
        LoginTest.tap(main, R.id.ll_discover_btn_parent);
        assertTrue(current(main) instanceof TaskFragment);
        LoginTest.tap(main, R.id.ll_complain_btn_parent);
        assertTrue(current(main) instanceof LearnFragment);
        LoginTest.tap(main, R.id.ll_mine_btn_parent);
        assertTrue(current(main) instanceof MineFragment);
        LoginTest.tap(main, R.id.ll_home_btn_parent);
        assertTrue(current(main) instanceof ParkCarFragment);
        // The bar's visible texts in order, one per line, with a trailing newline.
        assertTrue(shown(main.findViewById(R.id.ll_bottom_nav)).equals("停车\n服务\n任务\n学习\n我的\n"));
    }

    /** The service tab's 查看更多 (shown once today's projects / tasks are loaded) opens the task tab's page. */
    @Test
    public void seeMoreOpensTheTaskTabOnItsPage() {
        // Today's date puts the project and task in the service tab's lists for today, which is
        // what makes the 查看更多 links appear.
        String today = LocalDate.now().toString();
        // Passes a mutable HashMap copy of the immutable Map.of result to insert.
        server.insert("jmetaprojectinfo", new HashMap<>(Map.of("projectno", "XM-T", "contracttitle", "今日项目",
                "projectmember", "张三", "startdate", today, "enddate", today)));
        server.insert("projectswbs", new HashMap<>(Map.of("projectno", "XM-T", "threeleveltask", "今日任务",
                "taskexcutor", "张三", "planstart", today, "planend", today)));
        MainActivity main = loginAsAdmin();
        LoginTest.tap(main, R.id.ll_recommend_btn_parent);
        Fragment service = current(main);
        LoginTest.tap(service.getView().findViewById(R.id.iv_renwu_refresh));
        TextView moreTask = service.getView().findViewById(R.id.tv_more_task);
        waitUntil("tasks", () -> moreTask.getText().toString().equals("查看更多"));
        LoginTest.tap(moreTask);
        assertTrue(current(main) instanceof TaskFragment);
        ViewPager pages = current(main).getView().findViewById(R.id.viewpager);
        // The task link leaves the task tab on page index 1.
        assertEquals(1, pages.getCurrentItem());

        // The pages view from before is reused, so the project link's effect is checked on the
        // same pager, which must now be at index 0.
        LoginTest.tap(main, R.id.ll_recommend_btn_parent);
        LoginTest.tap(service.getView().findViewById(R.id.iv_paiban_refresh));
        TextView moreProject = service.getView().findViewById(R.id.tv_more_project);
        waitUntil("projects", () -> moreProject.getText().toString().equals("查看更多"));
        LoginTest.tap(moreProject);
        assertTrue(current(main) instanceof TaskFragment);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void logOutEndsSessionAndShowsLogin() throws IOException {
        // A test route that answers with the user id the server ties to the request's session, so
        // the end of the session can be seen on the server.
        server.route("GET", "/test/whoami", r -> Reply.ok(r.userId));
        MainActivity main = loginAsAdmin();
        String base = "http://127.0.0.1:" + server.port();
        // The first cookie the app's jar holds for the server root is taken as the session cookie.
        Cookie session = OkHttpManager.getInstance().getOkHttpCookieJar().loadForRequest(HttpUrl.get(base + "/")).get(0);
        assertTrue(whoami(base, session).contains("\"obj\":\"1\""));

        LoginTest.tap(main, R.id.ll_mine_btn_parent);
        LoginTest.tap(current(main).getView().findViewById(R.id.rl_login_out));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shown(dialog).contains("是否退出登录"));
        // The 是 button is found by its text in the confirm dialog.
        LoginTest.tap(withText(dialog, "是"));
        waitUntil("logout", main::isFinishing);

        Activity login = next(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(login.findViewById(R.id.edit_account).isShown());
        assertFalse(AccountUtils.isLogin());
        // Logout removes the stored user and empties the cookie store.
        assertFalse(MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).contains("user_info"));
        assertTrue(MyApplication.sContext.getSharedPreferences("cookies", Context.MODE_PRIVATE).getAll().isEmpty());
        // The old cookie now resolves to no user, so the session ended on the server as well as in
        // the app.
        assertTrue(whoami(base, session).contains("\"obj\":null"));
    }

    private static String whoami(String base, Cookie session) throws IOException {
        // A plain connection outside OkHttp, so the app's cookie jar, already emptied, plays no
        // part; the cookie header is set by hand.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/test/whoami").openConnection();
        c.setRequestProperty("Cookie", session.name() + "=" + session.value());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void pushedNoticeShowsAsNotificationThatOpensItsDetail() throws Exception {
        MainActivity main = loginAsAdmin();
        // mEmptyClient is private, so it is read by reflection, which ties the test to that field
        // name.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("mEmptyClient");
        field.setAccessible(true);
        EmptyClient client = (EmptyClient) field.get(main);
        // Waits for the socket first so that the notice inserted next can reach this client.
        waitUntil("websocket open", client::isOpen);

        Map<String, Object> notice = new HashMap<>();
        notice.put("title", "停电通知");
        notice.put("content", "<p>明早8点停电</p>");
        server.insert("notifymsg", notice);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("停电通知", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The notification's content intent holds the intent it would send; the test starts that
        // intent itself to check it opens this notice.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NoticeMessageDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = start(NoticeMessageDetailActivity.class, open);
        assertEquals("停电通知", text(detail, R.id.tv_title));
        // The HTML content shows as plain text without tags; trim drops whitespace left around it.
        assertEquals("明早8点停电", text(detail, R.id.tv_content).trim());

        // a second notice: both notifications stay, each opening its own notice
        notice = new HashMap<>();
        notice.put("title", "停水通知");
        notice.put("content", "<p>下午停水</p>");
        server.insert("notifymsg", notice);
        waitUntil("two notifications", () -> shadowOf(manager).getAllNotifications().size() == 2);
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            // Each notification's own intent opens a detail whose title matches that
            // notification's title.
            Activity its = start(NoticeMessageDetailActivity.class, shadowOf(each.contentIntent).getSavedIntent());
            assertEquals(each.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), text(its, R.id.tv_title));
        }
    }
}
