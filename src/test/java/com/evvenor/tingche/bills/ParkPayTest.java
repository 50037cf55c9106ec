/*
 * Pays the newest unpaid bill through the pay screen. A first coupon pick with nothing ticked
 * keeps the 18.0 amount, and a second pick of the 5 coupon lowers it to 13.0. Paying first fails
 * while no WeChat app is installed; after one is installed, the payment creates an unpaid order on
 * the stub server. WeChat's replies are simulated by starting WXPayEntryActivity and calling
 * onResp: a cancel starts nothing, and a success before the server knows of the payment only
 * toasts. After the notify call, the success screen starts and the bill and coupon records change.
 */
package com.evvenor.tingche.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.mine.ChooseCouponActivity;
import com.evvenor.tingche.ui.activity.mine.ParkPayActivity;
import com.evvenor.tingche.wxapi.PaySuccessActivity;
import com.evvenor.tingche.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Pay a bill with a coupon through WeChat; here only the test can make WeChat say paid. */
public class ParkPayTest extends BillsTestCase {
    /**
     * Order number of the newest unpaid bill, used to find the stub server's wxorder and
     * jmetaparkingbill records.
     */
    private static final String BILL = "P202503120012";

    @Test
    public void payABillWithACoupon() throws Exception {
        Activity detail = newestUnpaidBill();
        clickText(detail.getWindow().getDecorView(), "支付");
        Activity pay = next(detail, ParkPayActivity.class);
        assertEquals("支付¥18.0", text(pay, R.id.tv_should_pay_money));

        tap(pay.findViewById(R.id.ll_choose_coupon));
        Activity none = next(pay, ChooseCouponActivity.class);
        RecyclerView offered = waitFor(none, R.id.recycler_view);
        waitUntil("the unused coupons", () -> count(offered) == 2);
        clickText(none.findViewById(R.id.tv_right), "确认"); // none ticked: the screen closes, the amount stays
        assertTrue(none.isFinishing());
        assertEquals("支付¥18.0", text(pay, R.id.tv_should_pay_money));

        resetClickGuard();
        tap(pay.findViewById(R.id.ll_choose_coupon));
        Activity choose = next(pay, ChooseCouponActivity.class);
        RecyclerView coupons = waitFor(choose, R.id.recycler_view);
        waitUntil("the unused coupons", () -> count(coupons) == 2);
        assertEquals("¥5", rowText(coupons, 0, R.id.tv_money));
        // Ticking row 0 picks the 5 coupon: 18.0 minus 5 gives the 13.0 checked below, and the
        // discount line shows -¥5.
        tap(row(coupons, 0, R.id.iv_check));
        clickText(choose.findViewById(R.id.tv_right), "确认");
        assertTrue(choose.isFinishing());
        assertEquals("-¥5", text(pay, R.id.tv_youhuiquan));
        assertEquals("支付¥13.0", text(pay, R.id.tv_should_pay_money));

        // Selects the pay method; the first pay attempt is still refused with a toast because no
        // WeChat app is installed yet.
        tap(pay.findViewById(R.id.iv_select_icon));
        tap(pay.findViewById(R.id.btn_pay));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        tap(pay.findViewById(R.id.btn_pay));
        // The order reaches the wxorder table asynchronously; its total_fee is the discounted 13,
        // not the bill's 18.
        waitUntil("the order made", () -> record("wxorder", "ordernumber", BILL) != null);
        assertEquals("NOTPAY", record("wxorder", "ordernumber", BILL).get("trade_state"));
        assertEquals("13", record("wxorder", "ordernumber", BILL).get("total_fee"));

        // WeChat answers a cancelled payment: nothing more happens
        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class);
        // The cancel finishes the handler screen without any toast, so the latest toast is still
        // the earlier not-installed one.
        cancelled.onResp(resp(-2));
        assertTrue(cancelled.isFinishing());
        // Runs pending work before the starts are read, so any start posted by the reply would be
        // counted.
        idle();
        assertEquals(List.of(), screensStarted(pay));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers paid while the server still holds the order unpaid: no success screen
        WXPayEntryActivity early = start(WXPayEntryActivity.class);
        // errCode 0 reports success, but the server's order is still NOTPAY, so only the 未支付 toast
        // follows and no screen starts.
        early.onResp(resp(0));
        waitForToast("未支付");
        assertEquals(List.of(), screensStarted(pay));

        // paid: WeChat's server notifies the app's server, then WeChat returns to the app's handler
        post("/smartparking/wxpay/notify", "{\"ordernumber\":\"" + BILL + "\"}");
        WXPayEntryActivity paid = start(WXPayEntryActivity.class);
        paid.onResp(resp(0));
        assertTrue(paid.isFinishing());
        waitForToast("订单已经支付");
        // started skips any other starts and waits until the pay screen has started
        // PaySuccessActivity.
        started(pay, PaySuccessActivity.class);
        Map<String, Object> bill = record("jmetaparkingbill", "ordernumber", BILL);
        // The bill's orderstatus and coupon 301's conponstate both change to 1, and couamount
        // holds the 5 that was discounted.
        assertEquals("1", bill.get("orderstatus"));
        assertEquals("5", bill.get("couamount"));
        assertEquals("1", record("jmetausercoup", "id", "301").get("conponstate"));
    }

    /**
     * Builds the reply that WeChat would hand to the entry screen, with only errCode set.
     */
    private static PayResp resp(int errCode) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        return r;
    }
}
