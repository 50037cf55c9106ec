/*
 * Drives the wallet-related screens end to end under Robolectric, against the test server that
 * AppTestCase exposes as server, and each test logs in as admin first. Each test reaches a screen
 * through the mine tab or by starting the activity directly, waits for its lists to fill, then
 * checks both what the views show and the rows the server's tables hold. Actions that change data
 * (a top-up, a dispute, an invoice) are checked twice: in the table through server.select, and
 * again by reopening the screen that lists them. Two tests look only at what pulling up at a
 * list's end loads.
 */
package com.evvenor.tingche.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.bean.ParkingInfo;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.ui.ZhiYiHistoryActivity;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.home.ParkCarHistoryActivity;
import com.evvenor.tingche.ui.activity.mine.ChongZhiActivity;
import com.evvenor.tingche.ui.activity.mine.ChongZhiSuccessActivity;
import com.evvenor.tingche.ui.activity.mine.InvoiceActivity;
import com.evvenor.tingche.ui.activity.mine.InvoiceHistrotyActivity;
import com.evvenor.tingche.ui.activity.mine.InvoiceSecondActivity;
import com.evvenor.tingche.ui.activity.mine.ParkHistoryDetailActivity;
import com.evvenor.tingche.ui.activity.mine.WalletActivity;
import com.evvenor.tingche.ui.activity.mine.ZhiYiActivity;
import com.evvenor.tingche.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Wallet, top-up, disputes, invoices and parking history, from the mine tab, on a phone's screen. */
@Config(qualifiers = "w360dp-h800dp")
public class WalletTest extends AppTestCase {

    @Test
    public void walletShowsBalanceAndPagedRechargeHistory() {
        MainActivity main = loginAsAdmin();
        tap(openMine(main).getView().findViewById(R.id.ll_qianbao));
        WalletActivity wallet = (WalletActivity) next(main);
        TextView balance = wallet.findViewById(R.id.tv_money_count);
        RecyclerView list = waitFor(wallet, R.id.recycler_view);
        // waitUntil polls because the balance and the first page of 10 rows arrive separately.
        // Neither may be read before both have settled.
        waitUntil("balance and records", () -> "¥256.5".equals(balance.getText().toString()) && count(list) == 10);
        String rows = shown(list);
        // shown joins each row's texts with newlines, so two whole rows are compared here: the
        // ¥+100 top-up of 2024-05-30, then the ¥+50 one of 2024-05-28.
        assertTrue(rows, rows.startsWith("¥+100\n2024-05-30 10:00:00\n充值成功\n¥+50\n2024-05-28 10:03:00\n"));

        // Pulling up at the end asks for page 2, which holds only 2 rows, so the count goes from
        // 10 to 12.
        dragUpAtEnd(list);
        waitUntil("page 2", () -> count(list) == 12); // 12 paid top-ups; the unpaid one is not listed
    }

    @Test
    public void topUpRequestsWeChatAndAPaidOrderIsCredited() throws Exception {
        MainActivity main = loginAsAdmin();
        // Position 2 of the mine grid opens the top-up screen, as the cast proves.
        ChongZhiActivity topUp = (ChongZhiActivity) fromGrid(main, 2);
        TextView money = topUp.findViewById(R.id.edit_money);
        RecyclerView amounts = topUp.findViewById(R.id.recycler_list);
        // Position 1 of the preset amount list is the 100 one; tapping it copies the value into
        // edit_money.
        tap(amounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_money));
        assertEquals("100", money.getText().toString());

        // Three taps on pay walk the checks in order: first no payment method is chosen, then
        // WeChat is missing, and only after installWeChat does an order reach the server.
        tap(topUp.findViewById(R.id.btn_pay));
        waitForToast("请选择支付方式");
        tap(topUp.findViewById(R.id.iv_select_icon));
        tap(topUp.findViewById(R.id.btn_pay));
        waitForToast("您未安装微信");
        installWeChat();
        tap(topUp.findViewById(R.id.btn_pay));
        // The latest dialog is the loading one the pay tap opened. Once it closes, the wxorder row
        // can be read.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the app to hold the order", () -> !loading.isShowing());
        // The new order is stored as 100 and NOTPAY, so creating it alone credits nothing.
        Map<String, Object> order = server.select("wxorder", Map.of("userid", "1", "type", "recharge")).get(0);
        assertEquals("100", order.get("total_fee"));
        assertEquals("NOTPAY", order.get("trade_state"));

        // paid (only a test can make it so): WeChat's server notifies the app's server, then WeChat returns to the handler
        post("/smartparking/wxpay/notify", "{\"ordernumber\":\"" + order.get("ordernumber") + "\"}");
        WXPayEntryActivity handler = start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is the WeChat SDK's success code, so the handler goes on to report the order
        // as paid.
        handler.onResp(paid);
        waitForToast("订单已经支付");
        String opened = "";
        // Every activity the top-up screen started is drained into one string, so the check holds
        // wherever the success screen sits among them.
        for (Intent i; (i = shadowOf(topUp).getNextStartedActivity()) != null; ) opened += i.getComponent() + " ";
        assertTrue(opened, opened.contains(ChongZhiSuccessActivity.class.getName()));

        // Reopening the wallet makes it load afresh. The balance rises from ¥256.5 to ¥356.5,
        // which is the 100 just paid.
        topUp.finish();
        tap(openMine(main).getView().findViewById(R.id.ll_qianbao));
        WalletActivity wallet = (WalletActivity) next(main);
        TextView balance = wallet.findViewById(R.id.tv_money_count);
        RecyclerView list = waitFor(wallet, R.id.recycler_view);
        waitUntil("credited", () -> "¥356.5".equals(balance.getText().toString()) && count(list) == 10);
        assertTrue(shown(list).startsWith("¥+100\n"));
    }

    @Test
    public void disputeABillThenSeeItInTheHistoryAndItsDetail() {
        loginAsAdmin();
        // bill reads the row for P202503070007 from the server and turns it into the bean that
        // ZhiYiActivity takes as its detail_info extra.
        Intent intent = new Intent().putExtra("detail_info", bill("P202503070007"));
        ZhiYiActivity dispute = start(ZhiYiActivity.class, intent);
        assertTrue(shown(dispute.findViewById(android.R.id.content)).contains("滨江宝龙城停车场"));
        // Committing with an empty description only toasts. The select right after proves that no
        // dispute row was written.
        tap(dispute.findViewById(R.id.btn_commit));
        waitForToast("请输入质疑描述");
        assertTrue(server.select("zhiyi", Map.of("orderid", "P202503070007")).isEmpty());

        ((TextView) dispute.findViewById(R.id.edit_content)).setText("我没有停这么久");
        tap(dispute.findViewById(R.id.btn_commit));
        waitForToast("提交成功");
        assertEquals("我没有停这么久", server.select("zhiyi", Map.of("orderid", "P202503070007")).get(0).get("content"));

        // The history then shows 4 disputes with the new one last. The list is scrolled to
        // position 3 so its text is bound, and back to 0 so position 1 has a view holder to tap.
        tap(dispute.findViewById(R.id.tv_right));
        ZhiYiHistoryActivity history = (ZhiYiHistoryActivity) next(dispute);
        RecyclerView list = waitFor(history, R.id.recycler_list);
        waitUntil("disputes", () -> count(list) == 4);
        assertTrue(shown(list).contains("出场时间比实际晚了一小时"));
        list.scrollToPosition(3);
        waitUntil("the new one", () -> shown(list).contains("我没有停这么久"));
        list.scrollToPosition(0);

        tap(list.findViewHolderForAdapterPosition(1).itemView); // the rejected one
        ZhiYiActivity detail = (ZhiYiActivity) next(history);
        TextView state = detail.findViewById(R.id.tv_state);
        // Opened from the history, ZhiYiActivity shows an existing dispute read-only: the state
        // gives the rejection reason, and the commit button is gone.
        assertEquals("该质疑被驳回,驳回理由：出场记录与监控一致", state.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_commit).getVisibility());
        // The bill's name and bay number arrive after the state, hence the wait before reading
        // tv_name.
        waitUntil("its bill", () -> "城西银泰停车场".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("F3-032", ((TextView) detail.findViewById(R.id.tv_park_num)).getText().toString());
    }

    /** A history of one page asks for no page past its end: pulling up at its end loads nothing more. */
    @Test
    public void aOnePageDisputeHistoryLoadsNoMore() {
        loginAsAdmin();
        ZhiYiHistoryActivity history = start(ZhiYiHistoryActivity.class);
        RecyclerView list = waitFor(history, R.id.recycler_list);
        waitUntil("disputes", () -> count(list) == 3);
        dragUpAtEnd(list);
        // The list's parent is taken as the refresh layout. Any ProgressBar among its children
        // must stay hidden after the pull.
        ViewGroup refresh = (ViewGroup) list.getParent();
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ProgressBar) assertFalse("loading a page past the end", refresh.getChildAt(i).isShown());
        }
        idle();
        assertEquals(3, count(list));
    }

    @Test
    public void invoiceAPaidBillThenItLeavesTheList() {
        loginAsAdmin();
        InvoiceActivity pick = start(InvoiceActivity.class);
        RecyclerView list = waitFor(pick, R.id.recycler_list);
        // Only bills that are paid and not yet invoiced are listed, 6 here, with the 2025-03-11
        // one first.
        waitUntil("paid, not invoiced bills", () -> count(list) == 6);
        assertTrue(shown(list).startsWith("浙A12345\n滨江宝龙城停车场\n3小时\n开始时间：2025-03-11 08:11:00\n"));
        while (shadowOf(pick).getNextStartedActivity() != null) ; // the main screen's permission requests
        tap(pick.findViewById(R.id.btn_next_step));
        assertNull(shadowOf(pick).getNextStartedActivity()); // nothing picked yet

        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_check)); // P202503090009
        tap(pick.findViewById(R.id.btn_next_step));
        // With one bill checked, next step opens InvoiceSecondActivity. The company name is
        // required before commit goes further.
        InvoiceSecondActivity apply = (InvoiceSecondActivity) next(pick);
        tap(apply.findViewById(R.id.btn_commit));
        waitForToast("请填写公司名称");
        ((TextView) apply.findViewById(R.id.edit_gongsi)).setText("杭州示例贸易有限公司");
        ((TextView) apply.findViewById(R.id.edit_code)).setText("91330100MA2H000099");
        tap(apply.findViewById(R.id.btn_commit));
        waitForToast("添加成功");

        // A successful apply goes on to the invoice history. Its 4th and last entry is the new
        // invoice, for an amount of 12.
        InvoiceHistrotyActivity history = (InvoiceHistrotyActivity) next(apply);
        RecyclerView invoices = waitFor(history, R.id.recycler_view);
        waitUntil("history", () -> count(invoices) == 4);
        invoices.scrollToPosition(3);
        waitUntil("the new invoice", () -> shown(invoices).contains("发票抬头：杭州示例贸易有限公司\n开票金额：12\n"));

        // Reopening the picker shows 5 bills, the 6 minus the one just invoiced. The server now
        // holds voicestatus 1 for that bill.
        InvoiceActivity again = start(InvoiceActivity.class);
        RecyclerView left = waitFor(again, R.id.recycler_list);
        waitUntil("the bill is invoiced", () -> count(left) == 5);
        assertEquals("1", server.select("jmetaparkingbill", Map.of("ordernumber", "P202503090009")).get(0).get("voicestatus"));
    }

    /** A load-more that fails leaves the page counter as it was: the next one reads the page that failed. */
    @Test
    public void invoiceListLoadsThePageAFailedLoadMoreMissed() {
        loginAsAdmin();
        // One paid, not-invoiced bill of user 1 is copied 6 times, so the picker has 6 + 6 = 12
        // bills: a full page of 10, then 2 on page 2.
        Map<String, Object> paid = server.select("jmetaparkingbill", Map.of("userid", "1", "orderstatus", "1", "voicestatus", "0")).get(0);
        for (int i = 0; i < 6; i++) {
            Map<String, Object> bill = new LinkedHashMap<>(paid);
            // The id is dropped so that no insert carries the copied row's id.
            bill.remove("id");
            bill.put("ordernumber", "P2024010100" + i);
            // i runs from 0 to 5, giving start days 01 to 06 and order numbers P20240101000 to
            // P20240101005.
            bill.put("starttime", "2024-01-0" + (i + 1) + " 08:00:00");
            server.insert("jmetaparkingbill", bill);
        }
        InvoiceActivity pick = start(InvoiceActivity.class);
        RecyclerView list = waitFor(pick, R.id.recycler_list);
        waitUntil("page 1", () -> count(list) == 10);

        String setting = System.getProperty("tingche.server");
        // Swapping tingche.server makes the next load-more fail while page 1 stays shown. A new
        // toast is how the failure is detected, and the old setting is put back before the retry.
        System.setProperty("tingche.server", "127.0.0.1:1"); // nothing listens there
        int toasts = ShadowToast.shownToastCount();
        dragUpAtEnd(list);
        waitUntil("the failed load more", () -> ShadowToast.shownToastCount() > toasts);
        System.setProperty("tingche.server", setting);
        // The retry must fetch page 2, not page 3: with 10 + 2 rows, a count of 12 shows the
        // failure did not advance the page counter.
        dragUpAtEnd(list);
        waitUntil("page 2", () -> count(list) == 12);
    }

    @Test
    public void parkingHistoryAndARecordWithItsPhotos() {
        MainActivity main = loginAsAdmin();
        // Position 3 of the mine grid is the parking history, with 2 records and the 2024-05-30
        // one first.
        ParkCarHistoryActivity records = (ParkCarHistoryActivity) fromGrid(main, 3);
        RecyclerView list = waitFor(records, R.id.recycler_view);
        waitUntil("records", () -> count(list) == 2);
        assertTrue(shown(list).startsWith("浙A12345\n西湖文化广场停车场\n2.5小时\n开始时间：2024-05-30 08:10:00\n"));

        tap(list.findViewHolderForAdapterPosition(0).itemView);
        ParkHistoryDetailActivity detail = (ParkHistoryDetailActivity) next(records);
        // Calling shown on the content view gathers all of the detail screen's texts, so the
        // plate, state and place are checked as one block.
        String text = shown(detail.findViewById(android.R.id.content));
        assertTrue(text, text.contains("浙A12345\n已出场\n停车地点：西湖文化广场停车场\n") && text.contains("车位号：B2-018"));
        RecyclerView photos = waitFor(detail, R.id.recycler_view);
        // The record has 3 photos. The first ImageView starts with the id_pic_zhengmian
        // placeholder, so a different drawable state means the served photo replaced it.
        assertEquals(3, count(photos));
        ImageView first = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_pic);
        Drawable.ConstantState placeholder = detail.getDrawable(R.drawable.id_pic_zhengmian).getConstantState();
        waitUntil("the served photo in place of the placeholder", () -> first.getDrawable().getConstantState() != placeholder);
    }

    // ---- helpers ----

    /** Taps an item of the mine tab's grid (MineBlockAdapter). */
    private Activity fromGrid(MainActivity main, int position) {
        RecyclerView grid = openMine(main).getView().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns a holder only for bound items. Scrolling first
        // and then waiting gives the layout pass time to bind the one to tap.
        grid.scrollToPosition(position);
        waitUntil("grid item", () -> grid.findViewHolderForAdapterPosition(position) != null);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        return next(main);
    }

    /**
     * Round-trips the server row through Gson into RecordsBean. found.get(0) throws if no bill has
     * that number.
     */
    private ParkingInfo.ObjBean.RecordsBean bill(String number) {
        List<Map<String, Object>> found = server.select("jmetaparkingbill", Map.of("ordernumber", number));
        return GsonUtil.GsonToBean(new Gson().toJson(found.get(0)), ParkingInfo.ObjBean.RecordsBean.class);
    }
}
