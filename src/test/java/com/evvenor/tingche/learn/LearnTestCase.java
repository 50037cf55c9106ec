package com.evvenor.tingche.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.MyActivityManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.fragement.LearnFragment;

import org.junit.Before;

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
        tapText((View) pager.getParent(), title);
        idle();
        // no frames are drawn here: the pager's slide to the page runs as drawing would run it
        for (int i = 0; i < 50 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            pager.computeScroll();
            idle();
        }
    }

    protected static RecyclerView list(ViewPager pager, int i) {
        View page = page(pager, i);
        return page == null ? null : page.findViewById(R.id.recycler_view);
    }

    /** The screen `from` starts once a server reply arrives (not MainActivity's permission request, started before). */
    protected Activity waitNext(Activity from) {
        waitUntil("a screen from " + from.getClass().getSimpleName(), () -> {
            Intent last = shadowOf(from).peekNextStartedActivity();
            return last != null && last.getComponent() != null;
        });
        return next(from);
    }

    protected static void tap(View v) {
        AppTestCase.tap(v);
        idle();
    }
}
