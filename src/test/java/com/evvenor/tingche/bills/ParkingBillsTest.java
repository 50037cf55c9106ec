/*
 * Checks the parking bills screen's three tabs, the arrears screen and one bill's detail, each
 * reached from the mine tab as the admin. Pages are found by their fragment argument type_info: 10
 * for all bills, 11 for unpaid and 12 for paid. The all list shows ten rows first, and a drag past
 * its end loads the rest. A failed load is forced by pointing the tingche.server setting at a port
 * where nothing listens.
 */
package com.evvenor.tingche.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.home.ParkingBillActivity;
import com.evvenor.tingche.ui.activity.mine.ArrearsActivity;
import com.evvenor.tingche.ui.activity.mine.ParkPayActivity;
import com.evvenor.tingche.ui.activity.mine.ZhiYiActivity;

import org.junit.Test;

import java.net.ServerSocket;

/** The bills by state (newest first, paged), the arrears, one bill's detail. */
public class ParkingBillsTest extends BillsTestCase {

    @Test
    public void billsAllUnpaidAndPaidNewestFirstPaged() {
        Activity bills = openFromMine(loginAsAdmin(), 1, ParkingBillActivity.class).get();
        assertEquals("停车账单", text(bills, R.id.tv_main_title));
        // There are twelve bills, newest first, so the first page of ten ends at row 9, and
        // dragging past its end fetches the remaining two.
        waitUntil("the first page of all bills", () -> count(pageList(bills, "type_info", 10)) == 10);
        RecyclerView all = pageList(bills, "type_info", 10);
        assertEquals("开始时间：2025-03-12 08:12:00", rowText(all, 0, R.id.tv_start_time));
        assertEquals("开始时间：2025-03-03 08:03:00", rowText(all, 9, R.id.tv_start_time));
        dragUpAtEnd(all);
        waitUntil("the second page", () -> count(all) == 12);
        assertEquals("开始时间：2025-03-01 08:01:00", rowText(all, 11, R.id.tv_start_time));

        // Three of the twelve bills are unpaid; the tab's list is looked up by type_info 11 once
        // its fragment has a view.
        clickText(bills.findViewById(R.id.magic_indicator), "未支付");
        waitUntil("the unpaid bills", () -> count(pageList(bills, "type_info", 11)) == 3);
        RecyclerView unpaid = pageList(bills, "type_info", 11);
        assertEquals("西湖文化广场停车场", rowText(unpaid, 0, R.id.tv_name));
        // The list row shows the amount without a decimal, while the detail's amount to pay shows
        // 18.0.
        assertEquals("¥18", rowText(unpaid, 0, R.id.tv_money_count));
        assertEquals("未支付", rowText(unpaid, 2, R.id.tv_btn_state));
        assertEquals("开始时间：2025-03-03 08:03:00", rowText(unpaid, 2, R.id.tv_start_time));

        clickText(bills.findViewById(R.id.magic_indicator), "已支付");
        // The paid tab holds the other nine: 12 bills in all is 3 unpaid plus 9 paid.
        waitUntil("the paid bills", () -> count(pageList(bills, "type_info", 12)) == 9);
        assertEquals("已支付", rowText(pageList(bills, "type_info", 12), 0, R.id.tv_btn_state));
    }

    @Test
    public void arrearsListTheUnpaidBillsAndAFailedLoadShowsTheErrorView() throws Exception {
        MainActivity main = loginAsAdmin();
        // Arrears is a separate view on the mine tab, not a grid entry, so it is tapped directly
        // rather than through openFromMine.
        tap(openMine(main).getView().findViewById(R.id.ll_qiankuan));
        Activity arrears = next(main, ArrearsActivity.class);
        assertEquals("欠费", text(arrears, R.id.tv_main_title));
        waitUntil("the unpaid bills", () -> count(pageList(arrears, "type_info", 11)) == 3);
        assertEquals("浙AD12345", rowText(pageList(arrears, "type_info", 11), 0, R.id.tv_car_num));

        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so a load from that address finds no server.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("tingche.server", "127.0.0.1:" + free.getLocalPort());
        }
        // A fresh ArrearsActivity is started after the setting changes, and the test waits for its
        // error text instead of a list.
        Activity failed = start(ArrearsActivity.class);
        waitUntil("the error view", () -> shown(failed.getWindow().getDecorView()).contains("加载失败"));
    }

    @Test
    public void billDetailPaysOrDisputes() {
        Activity detail = newestUnpaidBill();
        assertEquals("西湖文化广场停车场", text(detail, R.id.tv_name));
        assertEquals("浙AD12345", text(detail, R.id.tv_car_num));
        assertEquals("B2-017", text(detail, R.id.tv_park_num));
        assertEquals("1小时", text(detail, R.id.tv_park_time));
        assertEquals("¥18", text(detail, R.id.tv_total_money));
        assertEquals("¥18.0", text(detail, R.id.tv_should_pay_money));

        // The dispute screen's start carries the bill itself as a serializable extra, so its order
        // number matches the bill shown.
        clickText(detail.getWindow().getDecorView(), "质疑");
        Intent dispute = started(detail, ZhiYiActivity.class);
        assertEquals("P202503120012", ((ParkingInfo.ObjBean.RecordsBean) dispute.getSerializableExtra("detail_info")).getOrdernumber());

        // The pay button is visible on an unpaid bill, and tapping the 支付 text starts the pay
        // screen.
        View pay = detail.findViewById(R.id.btn_pay);
        assertTrue(pay.isShown());
        clickText(detail.getWindow().getDecorView(), "支付");
        started(detail, ParkPayActivity.class);
    }
}
