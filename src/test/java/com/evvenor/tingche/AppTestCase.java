package com.evvenor.tingche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.evvenor.tingche.ui.fragement.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Runs each test against a fresh stub server, with the setting pointed at it, as a fresh install. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final List<ActivityController<?>> launched = new ArrayList<>();
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("tingche.server", "127.0.0.1:" + server.port());
        // static state outlives a test in Robolectric's sandbox: start each one logged out
        AccountUtils.sUserId = "";
        MyApplication.sUserInfoBean = null;
        OkHttpManager.getInstance().getOkHttpCookieJar().clear();
        resetClickGuard();
    }

    /** The app ignores a tap within 300 ms (real time) of the last one: a test's taps come faster than a person's. */
    protected static void resetClickGuard() {
        try {
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : launched) screen.destroy();
        launched.clear();
        server.stop();
        System.clearProperty("tingche.server");
    }

    /** Runs the main looper until cond holds; server replies arrive on OkHttp's threads. */
    protected void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request is on its way and the main looper has nothing left to do. */
    protected void settle() throws Exception {
        Field f = OkHttpManager.class.getDeclaredField("mClient");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(OkHttpManager.getInstance());
        waitUntil("requests done", () -> client.dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The view with that id once it is on screen: a list sits out of the window while its screen loads. */
    protected <T extends View> T waitFor(Activity a, int id) {
        return waitFor(a.getWindow().getDecorView(), id);
    }

    protected <T extends View> T waitFor(View root, int id) {
        waitUntil("view " + root.getResources().getResourceEntryName(id), () -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return launch(cls, intent).get();
    }

    /** Creates, starts and shows the screen; it is destroyed when the test ends, as its EventBus subscriptions are. */
    protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        launched.add(screen);
        return screen.setup().visible();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** The activity that `from` started last, created as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the login screen, terms ticked; returns the MainActivity it opens. */
    protected MainActivity login(String account, String password) {
        Activity main = next(submitLogin(account, password));
        assertEquals(MainActivity.class, main.getClass());
        return (MainActivity) main;
    }

    /** Fills and sends the login form, terms ticked; returns the login screen once it has closed. */
    protected LoginActivity submitLogin(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.edit_account)).setText(account);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login.findViewById(R.id.btn_login_commit));
        waitUntil("login", login::isFinishing);
        resetClickGuard();
        return login;
    }

    protected MainActivity loginAsAdmin() {
        return login("13800000001", "123456");
    }

    /** Every text shown under v, one per line. */
    protected static String shown(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Every text under v that is shown, whether or not it is on the screen (scrolled off, a page beside). */
    protected static String all(View v) {
        if (v == null || !v.isShown()) return "";
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(all(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** Waits until the view v gives (null while there is none) shows every one of texts. */
    protected void waitShown(Supplier<View> v, String... texts) {
        try {
            waitUntil(String.join(", ", texts), () -> {
                View view = v.get();
                if (view == null) return false;
                String s = shown(view);
                for (String t : texts) if (!s.contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\nshown:\n" + (v.get() == null ? null : shown(v.get())), e);
        }
    }

    /**
     * Taps v as a person would: fails when it is not shown, has no size, lies outside the window or shows
     * nothing (no text, no drawable, no background, in it or under it); else clicks it.
     */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // what was just shown is laid out, as a person sees it drawn
        String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " lies outside the window", v.getGlobalVisibleRect(new Rect()));
        assertTrue(name + " shows nothing", showsSomething(v));
        v.performClick();
    }

    private static boolean showsSomething(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v.getBackground() != null) return true;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Runs the main looper a frame or so on: posted work, then layout. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    protected static TextView withText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown TextView under root whose text is exactly text. */
    protected static void tapText(View root, String text) {
        TextView v = withText(root, text);
        if (v == null) fail("no \"" + text + "\" in\n" + shown(root));
        tap(v);
    }

    protected static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** The list row (a RecyclerView's child) that holds the shown TextView whose text is exactly text. */
    protected static View rowOf(View root, String text) {
        View found = withText(root, text);
        if (found == null) fail("no row " + text);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    /** The shown row of the list whose texts contain text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Row pos of the list, scrolled into sight. */
    protected static View rowAt(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not shown", holder);
        return holder.itemView;
    }

    /** The list's item count; 0 while there is no list or no adapter. */
    protected static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and drags up there, which asks for the next page. */
    protected static void dragUpAtEnd(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        idle();
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The view of a ViewPager's page (the pages are the adapter's fragments). */
    protected static View page(ViewPager pager, int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Taps 我的 and waits for its fragment's view; returns the fragment. */
    protected MineFragment openMine(MainActivity main) {
        tap(main.findViewById(R.id.ll_mine_btn_parent));
        waitUntil("mine tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof MineFragment && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no mine tab");
    }

    /** Makes an app named like WeChat look installed (not signed as WeChat, so the SDK sends nothing on). */
    protected static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** Makes WPS Office look installed, to open documents with. */
    protected static void installWps() {
        ResolveInfo wps = new ResolveInfo();
        wps.activityInfo = new ActivityInfo();
        wps.activityInfo.packageName = "cn.wps.moffice_eng";
        wps.activityInfo.name = "cn.wps.moffice.documentmanager.PreStartActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.wps.moffice_eng"), wps);
    }

    /** A POST with a JSON body straight to the stub server, as another server (WeChat's) would send it. */
    protected void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        assertTrue(reply, reply.contains("\"success\":true"));
    }
}
