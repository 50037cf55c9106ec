package com.evvenor.tingche.bills;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.home.ParkingBillActivity;
import com.evvenor.tingche.ui.activity.mine.ParkingBillDetailActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ways through the parking money screens, as a person goes: the mine tab, lists, tabs, rows. On a common
 * phone's screen (360x800dp): on the default 320x470dp one the mine tab's rows leave its grid no height.
 */
@Config(qualifiers = "w360dp-h800dp")
abstract class BillsTestCase extends AppTestCase {

    /** Taps the mine tab's grid entry at pos; returns the screen it opens. */
    protected <T extends Activity> ActivityController<T> openFromMine(MainActivity main, int pos, Class<T> cls) {
        RecyclerView grid = openMine(main).getView().findViewById(R.id.recycler_view);
        grid.scrollToPosition(pos);
        idle();
        tap(grid.findViewHolderForAdapterPosition(pos).itemView);
        return nextController(main, cls);
    }

    /** Logged in as the admin: the bills, the unpaid tab, the newest bill's detail. */
    protected Activity newestUnpaidBill() {
        Activity bills = openFromMine(loginAsAdmin(), 1, ParkingBillActivity.class).get();
        clickText(bills.findViewById(R.id.magic_indicator), "未支付");
        waitUntil("the unpaid bills", () -> count(pageList(bills, "type_info", 11)) == 3);
        // the tab's page slides in frame by frame as a screen draws; nothing draws here, so the test runs the slide
        ViewPager pager = bills.findViewById(R.id.viewpager);
        View bill = row(pageList(bills, "type_info", 11), 0, 0);
        waitUntil("the unpaid page slid in", () -> {
            pager.computeScroll();
            return bill.getGlobalVisibleRect(new Rect());
        });
        tap(bill);
        return next(bills, ParkingBillDetailActivity.class);
    }

    /** The screen of class cls that `from` started, created as the system would, with its lifecycle. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        return launch(cls, started(from, cls));
    }

    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).get();
    }

    /** Waits for the start of a screen of class cls, passing over other starts (the main tab's permission requests). */
    protected Intent started(Activity from, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName() + " started", () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screens started since the last look (not counting permission requests). */
    protected static List<String> screensStarted(Activity from) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The list of the pager page whose fragment argument key is value, or null while it is not shown. */
    protected static RecyclerView pageList(Activity a, String key, Object value) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && String.valueOf(value).equals(String.valueOf(f.getArguments().get(key))) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** A view of row pos, scrolled into sight. */
    protected static View row(RecyclerView list, int pos, int id) {
        View row = rowAt(list, pos);
        return id == 0 ? row : row.findViewById(id);
    }

    protected static String rowText(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos, id)).getText().toString();
    }

    /** Taps the view under root that shows exactly this text (a tab title, ...). */
    protected static void clickText(View root, String text) {
        tapText(root, text);
        idle();
    }

    /** The one record of a stub server table with field = value. */
    protected Map<String, Object> record(String table, String field, String value) {
        return server.select(table, Map.of(field, value)).stream().findFirst().orElse(null);
    }
}
