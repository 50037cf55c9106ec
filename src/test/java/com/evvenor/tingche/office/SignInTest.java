/*
 * Exercises SignInActivity against the server's user and signin tables. A sign-in is refused
 * unless the user's stored device name matches this device. Binding writes that name, and each
 * accepted sign-in adds a signin record and a row to today's list. The address shown and stored
 * comes from the location fix once ACCESS_FINE_LOCATION is granted, so the tests grant the
 * permission before the screen starts. The history is a separate screen whose month is changed
 * with pickMonth.
 */
package com.evvenor.tingche.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.ui.activity.home.BindDeviceIdActivity;
import com.evvenor.tingche.ui.activity.home.SignInActivity;
import com.evvenor.tingche.ui.activity.home.SignInHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Sign-in at the current location: the device binding it needs, today's sign-ins and worked time, the history. */
public class SignInTest extends ServiceTestCase {

    @Test
    public void signingInOnAnUnboundDeviceIsRefused() {
        // No permission is granted here: the test reaches the device check without one.
        loginAsAdmin();
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn, R.id.ll_sign_in);
        waitForToast("您还没有绑定设备，请点击右上角按钮进行绑定");
        // A refused tap only toasts, and the signin table keeps the two records it started with.
        assertEquals(2, server.table("signin").size());
    }

    @Test
    public void signingInOnAnotherBoundDeviceIsRefused() {
        // The binding is stored in the qqname field. A name other than MyUtil.getDeviceName()
        // makes this device count as not the bound one.
        server.update("user", "2", Map.of("qqname", "HUAWEI P40", "nation", "HUAWEI/P40"));
        login("13800000002", "123456");
        SignInActivity signIn = start(SignInActivity.class);
        tap(signIn, R.id.ll_sign_in);
        waitForToast("您绑定的不是该设备，如果想绑定该设备，请先解绑之前的设备");
    }

    @Test
    public void bindSignInWithRemarkAndSeeTheHistory() {
        loginAsAdmin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SignInActivity signIn = start(SignInActivity.class);
        // The address is already there on start, because the permission was granted before the
        // screen was built.
        assertEquals("深圳市福田区市民中心", text(signIn, R.id.tv_loaction));
        assertTrue(signIn.findViewById(R.id.img_right1).isShown());
        tap(signIn, R.id.img_right1);
        Activity bind = next(signIn);
        assertEquals(BindDeviceIdActivity.class, bind.getClass());
        assertEquals("暂未绑定设备", text(bind, R.id.tv_binding_device));
        tap(bind, R.id.tv_btn_binding);
        waitForToast("绑定成功");
        // After binding, both the screen and the user record hold MyUtil.getDeviceName(), the
        // value the sign-in check compares with.
        assertEquals(MyUtil.getDeviceName(), text(bind, R.id.tv_binding_device));
        assertTrue(bind.findViewById(R.id.tv_btn_unbinding).isShown());
        assertEquals(MyUtil.getDeviceName(), server.get("user", "1").get("qqname"));

        tap(signIn, R.id.tv_remark);
        Dialog remark = ShadowDialog.getLatestDialog();
        // The remark dialog is filled through the first EditText found in its window, and its
        // confirm button writes the text into tv_remark with a prefix.
        firstEditText(remark.getWindow().getDecorView()).setText("外勤");
        tapText(remark.getWindow().getDecorView(), "确认");
        assertEquals("备注：外勤", text(signIn, R.id.tv_remark));

        tap(signIn, R.id.ll_sign_in);
        waitForToast("打卡成功");
        // The new row joins the address and the remark, the remark in full-width brackets.
        waitShown(() -> signIn.findViewById(R.id.recycler_view), "深圳市福田区市民中心（备注：外勤）");
        // A single sign-in spans no time, so the worked time reads 0 hours.
        assertEquals("0小时", text(signIn, R.id.tv_time));
        // The newest record is the last one in the table; the latitude is compared within 1e-6,
        // because it is stored as a Double.
        Map<String, Object> rec = server.table("signin").get(server.table("signin").size() - 1);
        assertEquals("1", rec.get("userid"));
        assertEquals("外勤", rec.get("remark"));
        assertEquals(22.5431, (Double) rec.get("lat"), 1e-6);

        tap(signIn, R.id.ll_sign_in);
        RecyclerView today = waitFor(signIn, R.id.recycler_view);
        // The second tap is not followed by a toast wait; the item count reaching 2 shows that it
        // was accepted.
        waitUntil("second sign-in", () -> today.getAdapter().getItemCount() == 2);
        // With two sign-ins moments apart, the worked time switches from hours to minutes and
        // reads 0 minutes.
        assertEquals("0分钟", text(signIn, R.id.tv_time));

        tap(signIn, R.id.img_right);
        Activity history = next(signIn);
        assertEquals(SignInHistoryActivity.class, history.getClass());
        waitShown(() -> history.findViewById(R.id.recycler_view), today());
        // substring(0, 7) keeps yyyy-MM, the month the history opens on.
        assertEquals(today().substring(0, 7), text(history, R.id.tv_date));
        tap(history, R.id.tv_date);
        // pickMonth turns the first two shown wheels to the year and month and confirms, after
        // which the list holds only the seeded records of that month.
        pickMonth(history, 2025, 3);
        waitShown(() -> history.findViewById(R.id.recycler_view), "2025-03-03 08:56:10\n", "2025-03-03 18:02:45\n杭州市滨江区江南大道100号（备注：下班）");
        assertEquals("2025-03", text(history, R.id.tv_date));
    }

    /** Left before the first fix and come back to, the screen takes the location then, and signs in with it. */
    @Test
    public void theLocationIsTakenOnComingBackToTheScreen() {
        // The device is bound before login, so the sign-in at the end is accepted without the bind
        // screen.
        server.update("user", "1", Map.of("qqname", MyUtil.getDeviceName()));
        loginAsAdmin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class);
        try {
            // The lifecycle runs to stopped before the looper idles, and the empty address then
            // shows that no fix was applied while the screen was stopped.
            SignInActivity signIn = screen.create().start().resume().pause().stop().get();
            idle();
            assertEquals("", text(signIn, R.id.tv_loaction));
            // After restart and resume the address must appear; visible attaches the window so
            // that the later tap reaches the view.
            screen.restart().resume().visible();
            idle();
            assertEquals("深圳市福田区市民中心", text(signIn, R.id.tv_loaction));
            // The count is taken here and compared after the tap, rather than checked against a
            // fixed number.
            int before = server.table("signin").size();
            tap(signIn, R.id.ll_sign_in);
            waitForToast("打卡成功");
            assertEquals(before + 1, server.table("signin").size());
        } finally {
            // destroy runs in finally, so the controller's activity is torn down even when an
            // assertion fails.
            screen.destroy();
        }
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
