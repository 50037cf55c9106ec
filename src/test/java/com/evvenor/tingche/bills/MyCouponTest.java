/*
 * Opens the coupons screen from the mine tab's fifth grid entry as the admin and walks its three
 * tabs. Each tab is a pager page whose fragment argument param1 names its state: unused, used or
 * out_date. Each page's list is looked up again by that argument, since a page has no view until
 * it is shown.
 */
package com.evvenor.tingche.bills;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.mine.MyCouponActivity;

import org.junit.Test;

/** My coupons, unused / used / expired. */
public class MyCouponTest extends BillsTestCase {

    @Test
    public void couponsByState() {
        Activity coupons = openFromMine(loginAsAdmin(), 4, MyCouponActivity.class).get();
        assertEquals("优惠券", text(coupons, R.id.tv_main_title));
        // pageList gives null until the unused page's fragment has a view, so the wait looks the
        // list up again on each try.
        waitUntil("the unused coupons", () -> count(pageList(coupons, "param1", "unused")) == 2);
        RecyclerView unused = pageList(coupons, "param1", "unused");
        assertEquals("¥5", rowText(unused, 0, R.id.tv_money));
        assertEquals("有效期至：2099-12-31", rowText(unused, 0, R.id.tv_time));
        assertEquals("¥3", rowText(unused, 1, R.id.tv_money));

        // The used page belongs to a different fragment, so its list is fetched by its own param1
        // value after the tab is chosen.
        clickText(coupons.findViewById(R.id.tl_tabs), "已使用");
        waitUntil("the used coupons", () -> count(pageList(coupons, "param1", "used")) == 1);
        assertEquals("¥10", rowText(pageList(coupons, "param1", "used"), 0, R.id.tv_money));

        clickText(coupons.findViewById(R.id.tl_tabs), "已过期");
        waitUntil("the expired coupons", () -> count(pageList(coupons, "param1", "out_date")) == 1);
        assertEquals("¥8", rowText(pageList(coupons, "param1", "out_date"), 0, R.id.tv_money));
    }
}
