package com.evvenor.tingche.learn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.MyActivityManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.fragement.LearnFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/** Ways through the learn screens as a person goes: the learn tab, its pages, rows, screens opened from them. */
abstract class LearnTestCase extends AppTestCase {

    /** Screens of earlier tests are gone, as after a fresh start (the result screen asks whether a quiz is open). */
    @Before
    public void noScreensOpen() {
        MyActivityManager.getInstance().finishAllActivity();
    }

    /** The main screen, once openLearnTab has logged in. */
    protected MainActivity main;

    /** Logs in and taps 学习; returns the learn tab's pager. */
    protected ViewPager openLearnTab() {
        main = loginAsAdmin();
        tap(main.findViewById(R.id.ll_complain_btn_parent));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnFragment && !f.isHidden()) return f.getView().findViewById(R.id.viewpager);
        }
        throw new AssertionError("no learn tab");
    }

    /** Taps the pager title with this text (the titles lie beside the pager). */
    protected static void choose(ViewPager pager, String title) {
        tap(find((View) pager.getParent(), title));
        // no frames are drawn here: the pager's slide to the page runs as drawing would run it
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            pager.computeScroll();
            idle();
        }
    }

    protected static View page(ViewPager pager, int i) {
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    protected static RecyclerView list(ViewPager pager, int i) {
        View page = page(pager, i);
        return page == null ? null : page.findViewById(R.id.recycler_view);
    }

    protected void waitShown(Supplier<View> v, String... texts) {
        waitUntil(String.join(", ", texts), () -> {
            View view = v.get();
            if (view == null) return false;
            String s = shown(view);
            for (String t : texts) if (!s.contains(t)) return false;
            return true;
        });
    }

    /** The screen `from` starts once a server reply arrives (not MainActivity's permission request, started before). */
    protected Activity waitNext(Activity from) {
        waitUntil("a screen from " + from.getClass().getSimpleName(), () -> {
            Intent last = shadowOf(from).peekNextStartedActivity();
            return last != null && last.getComponent() != null;
        });
        return next(from);
    }

    /** The list row (child of the nearest RecyclerView) that shows the text. */
    protected static View row(View root, String text) {
        View found = find(root, text);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }

    protected static View find(View v, String text) {
        View found = search(v, text);
        if (found == null) fail("nothing shows " + text);
        return found;
    }

    private static View search(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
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

    /** A view of row pos, scrolled into sight. */
    protected static View rowAt(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("row " + pos + " not shown", holder);
        return holder.itemView;
    }

    protected static void installWps() {
        ResolveInfo wps = new ResolveInfo();
        wps.activityInfo = new ActivityInfo();
        wps.activityInfo.packageName = "cn.wps.moffice_eng";
        wps.activityInfo.name = "cn.wps.moffice.documentmanager.PreStartActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.wps.moffice_eng"), wps);
    }

    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper a frame or so on: posted work, then layout. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
