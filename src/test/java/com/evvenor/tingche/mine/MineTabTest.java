/*
 * Drives the 我的 tab end to end through the helpers of MineTestCase: each test logs in with
 * mineTab, taps a tile or row of the tab's fragment view, and checks either the screen the tap
 * starts or the values that screen loads from the test server. The tile test walks the grid
 * position by position, scrolling before each lookup because a RecyclerView binds holders only for
 * laid-out positions. The account-list tests call settle after each action so the channel lookup
 * and the account query finish before the list is read. The retry test points the tingche.server
 * property at an address with no listener only while the first lookup runs, then restores it so
 * the retry reaches the server.
 */
package com.evvenor.tingche.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.home.CarManageActivity;
import com.evvenor.tingche.ui.activity.home.ParkCarHistoryActivity;
import com.evvenor.tingche.ui.activity.home.ParkingBillActivity;
import com.evvenor.tingche.ui.activity.mine.AboutUsActivity;
import com.evvenor.tingche.ui.activity.mine.AccountManageActivity;
import com.evvenor.tingche.ui.activity.mine.ChongZhiActivity;
import com.evvenor.tingche.ui.activity.mine.DisclaimerActivity;
import com.evvenor.tingche.ui.activity.mine.MyCouponActivity;
import com.evvenor.tingche.ui.activity.mine.PrivacyActivity;
import com.evvenor.tingche.ui.activity.mine.UserAgreementActivity;

import org.junit.Test;

/** The 我的 tab: header, balance and arrears, the six tiles, about us, account list. */
public class MineTabTest extends MineTestCase {

    @Test
    public void headerShowsUserBalanceAndArrearsAndTilesOpenTheirScreens() {
        MainActivity main = mineTab("13800000001");
        // The header fills in from server data, so the test polls for the balance first and reads
        // the other header fields only once it has arrived.
        waitUntil("balance", () -> text(mine(main), R.id.tv_manager_info).equals("¥256.5"));
        assertEquals("¥35", text(mine(main), R.id.tv_need)); // the unpaid bills: 8 + 9 + 18
        assertEquals("Hi,13800000001", text(mine(main), R.id.tv_name));
        assertEquals("管理员", text(mine(main), R.id.tv_zhiwu));

        RecyclerView grid = mine(main).findViewById(R.id.recycler_view);
        // screens and names are parallel arrays by adapter position: tile i must show names[i] and
        // start screens[i], so reordering the grid means reordering both.
        Class<?>[] screens = {CarManageActivity.class, ParkingBillActivity.class, ChongZhiActivity.class,
                ParkCarHistoryActivity.class, MyCouponActivity.class, AboutUsActivity.class};
        String[] names = {"车辆管理", "停车账单", "充值", "停车记录", "优惠券", "关于我们"};
        for (int i = 0; i < screens.length; i++) {
            final int pos = i;
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so the grid is scrolled to it first and the wait covers the layout pass.
            grid.scrollToPosition(pos);
            waitUntil("tile " + pos, () -> grid.findViewHolderForAdapterPosition(pos) != null);
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(pos);
            assertEquals(names[i], text(tile.itemView, R.id.tv_item_name));
            tap(tile.itemView);
            // getNextStartedActivity takes the intent off the queue, so each pass sees only its
            // own tap's intent while the main screen stays on the tab for the next tile.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheTexts() {
        MainActivity main = mineTab("13800000001");
        tap(mine(main).findViewById(R.id.rl_about_us));
        // next gives a real activity for the started about screen, so its rows can be tapped one
        // after another.
        Activity about = next(main);
        assertEquals("1.0", text(about, R.id.tv_version));
        // rows and texts pair up by index: tapping rows[i] must open texts[i].
        int[] rows = {R.id.rl_service_tiaokuan, R.id.rl_service_privacy, R.id.rl_disclaimer};
        Class<?>[] texts = {UserAgreementActivity.class, PrivacyActivity.class, DisclaimerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(about.findViewById(rows[i]));
            assertEquals(texts[i], next(about).getClass());
        }
    }

    /** The channel of the user's group (研发部 → 31), then that channel's accounts of the user; a search narrows them. */
    @Test
    public void accountListLooksUpTheChannelThenItsAccounts() throws Exception {
        MainActivity main = mineTab("13800000001");
        tap(mine(main).findViewById(R.id.rl_account_manage));
        Activity accounts = next(main);
        assertEquals(AccountManageActivity.class, accounts.getClass());
        settle();
        RecyclerView list = accounts.findViewById(R.id.recycler_view);
        // shown ends every text line with a newline, so one row reads as its two fields each
        // followed by a newline; contains checks both accounts in any order.
        String rows = shown(list);
        assertEquals(2, count(list));
        assertTrue(rows, rows.contains("研发服务器\ndev#2024\n") && rows.contains("代码仓库\ngit#2024\n"));

        EditText search = accounts.findViewById(R.id.edit_search);
        search.setText("客户系统"); // 王五's account, in 市场部's channel
        // An Enter key-down runs the search; the queried account belongs to another channel, so
        // nothing matches.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        // The empty-state text is looked for in the whole window because it is not part of the
        // list.
        assertTrue(shown(accounts.getWindow().getDecorView()).contains("暂无数据"));

        Thread.sleep(310); // the search key drops a second press within 300 ms
        search.setText("代码仓库");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(1, count(list));
        assertTrue(shown(list).contains("代码仓库\ngit#2024\n"));

        Thread.sleep(310);
        search.setText(""); // the soft keyboard's search key: its action, with no key event
        // Masking imeOptions with IME_MASK_ACTION yields the action id the field declares, the
        // same one the keyboard would pass; an empty query brings both accounts back.
        search.onEditorAction(search.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
        assertEquals(2, count(list));
    }

    /** The channel lookup fails: the error page shows, and its retry looks the channel up again. */
    @Test
    public void accountListShowsAFailedChannelLookupAndRetries() throws Exception {
        MainActivity main = mineTab("13800000001");
        String setting = System.getProperty("tingche.server");
        System.setProperty("tingche.server", "127.0.0.1:1"); // nothing listens there
        tap(mine(main).findViewById(R.id.rl_account_manage));
        Activity accounts = next(main);
        settle();
        // Restored only after settle, so the failed lookup has already run against the dead
        // address and only the retry sees the real server.
        System.setProperty("tingche.server", setting);
        // A successful retry loads the same two accounts the plain list shows.
        tapText(accounts, "重试");
        settle();
        RecyclerView list = accounts.findViewById(R.id.recycler_view);
        assertEquals(2, count(list));
    }
}
