/*
 * Exercises the login, registration and password-reset screens through their widgets. A local tap
 * waits out the screens' double-click guard before running the main looper, so each reply from the
 * stub server is handled as a separate click would be. Errors are checked in the order each screen
 * validates its fields: every step fills one more field until only the server's own refusal is
 * left. Verification codes come from the stub server's record of the last code sent to a number.
 * The last test clears the in-memory login and reruns the application's onCreate to check that the
 * saved user alone sends the launcher to MainActivity.
 */
package com.evvenor.tingche.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvenor.tingche.AppTestCase;
import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.RegisterActivity;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.evvenor.tingche.ui.activity.mine.PrivacyActivity;
import com.evvenor.tingche.ui.activity.mine.UserAgreementActivity;
import com.evvenor.tingche.ui.activity.mine.login.ForgetPasswordActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The login screens: terms on first run, log in, register (both ways), reset password, saved login at restart. */
public class LoginTest extends AppTestCase {
    /**
     * The toast that both the login and register screens show while the terms checkbox is
     * unticked, shared so the two tests match the same text.
     */
    static final String TICK_TERMS = "请勾选已阅读并同意《隐私政策》和《用户协议》";

    /** Waits out the screens' 300 ms double-click guard (CommonUtils.isFastDoubleClick, real time). */
    static void pause() {
        // Sleeps instead of advancing the Robolectric clock because the guard reads real time; 310
        // gives 10 ms of margin over the 300 ms window.
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            // Interruption is rethrown unchecked so that tap needs no throws clause in the tests.
            throw new RuntimeException(e);
        }
    }

    /** Clicks; the reply is handled after the guard's window, as over a real network. */
    protected static void tap(View v) {
        // This static method hides AppTestCase.tap within this class, and ShellTest calls it as
        // LoginTest.tap, so every such tap costs a 310 ms sleep.
        AppTestCase.tap(v);
        pause();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view by its id in a screen; ShellTest uses this for MainActivity's bottom tabs too.
     */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Matches a clickable span whose covered text equals label exactly, including the 《》 marks,
     * and calls its onClick directly on the first match.
     */
    private static void clickLink(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(view);
                return;
            }
        }
        // Reached only when no span matches, so a renamed link fails the test instead of doing
        // nothing.
        throw new AssertionError("no link " + label);
    }

    @Test
    public void termsDialogLinksShowTextsAndAgreeIsSaved() {
        LoginActivity login = start(LoginActivity.class);
        // The terms dialog shows on this first start because whether_agree has not been saved yet,
        // as the later check of the preference confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shown(dialog.getWindow().getDecorView()).contains("同意\n不同意\n"));

        TextView terms = dialog.findViewById(R.id.tv_user_agreement);
        clickLink(terms, "《隐私政策》");
        // Each link starts its screen from the login activity while the dialog stays open, so
        // next(login) picks the screens up one after the other.
        Activity privacy = next(login);
        assertEquals(PrivacyActivity.class, privacy.getClass());
        assertTrue(text(privacy, R.id.user_agreement_text).contains("我们重视您的个人信息和隐私保护"));
        clickLink(terms, "《用户协议》");
        Activity agreement = next(login);
        assertEquals(UserAgreementActivity.class, agreement.getClass());
        assertTrue(text(agreement, R.id.user_agreement_text).contains("即表示您同意遵守本协议"));

        tap(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());
        assertTrue(login.getSharedPreferences("userAgreement", Context.MODE_PRIVATE).getBoolean("whether_agree", false));
        // Counting shown dialogs before and after a second start proves no new dialog appeared;
        // getLatestDialog alone would still return the old one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        start(LoginActivity.class);
        assertEquals("no terms dialog once agreed", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void termsDialogDisagreeClosesTheApp() {
        LoginActivity login = start(LoginActivity.class);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Disagreeing finishes the login screen and leaves whether_agree unset (false by default).
        assertTrue(login.isFinishing());
        assertFalse(login.getSharedPreferences("userAgreement", Context.MODE_PRIVATE).getBoolean("whether_agree", false));
    }

    @Test
    public void logInWithPhoneOrNameSavesTheUser() {
        // loginAsAdmin logs in by phone number; the second login below uses a user name.
        loginAsAdmin();
        assertEquals("1", AccountUtils.sUserId);
        assertEquals("张三", AccountUtils.getUser().getTrueName());
        String saved = MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_info", "");
        assertTrue(saved.contains("13800000001"));

        // Clearing the stored user first means the login by user name starts from a logged-out
        // state.
        AccountUtils.clearUserInfo();
        login("lisi", "123456");
        assertEquals("2", AccountUtils.sUserId);
        assertEquals("李四", AccountUtils.getUser().getTrueName());

        // the server's JSON saved as it comes names the user for sUserId too
        AccountUtils.saveUserInfo(JsonParser.parseString(saved).getAsJsonObject());
        // Saving the first user's JSON switches sUserId from 2 back to 1, so saveUserInfo takes
        // the id from the JSON itself and not only from a login reply.
        assertEquals("1", AccountUtils.sUserId);
    }

    @Test
    public void logInErrorsShowToasts() {
        LoginActivity login = start(LoginActivity.class);
        // Each tap fails on the first missing input: account, then password, then the unticked
        // terms; only after that does the server reject the wrong password 654321.
        tap(login, R.id.btn_login_commit);
        waitForToast("请输入手机号或者用户名");
        type(login, R.id.edit_account, "13800000001");
        tap(login, R.id.btn_login_commit);
        waitForToast("请输入密码");
        type(login, R.id.edit_password, "654321");
        tap(login, R.id.btn_login_commit);
        waitForToast(TICK_TERMS);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login, R.id.btn_login_commit);
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A failed login leaves no user stored.
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void registerOnRegisterScreenThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        // tv_register opens the separate RegisterActivity, unlike tv_institutional_users, which
        // turns the login page itself into a register form.
        tap(login, R.id.tv_register);
        Activity reg = next(login);
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.edit_phone, "13900000009");
        tap(reg, R.id.tv_btn_get_code);
        waitForToast("获取验证码成功");
        assertTrue(text(reg, R.id.tv_btn_get_code).endsWith("秒重新发送"));
        type(reg, R.id.et_new_password, "abc123");
        type(reg, R.id.et_password_confirm, "abc123");
        // Types the code that the stub server recorded for this number.
        type(reg, R.id.edit_code, server.lastCode("13900000009"));
        ((CheckBox) reg.findViewById(R.id.register_pwd_checkbox)).setChecked(true);
        tap(reg, R.id.btn_commit);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // Finishing registration leaves a LoginActivity started from the register screen.
        assertEquals(LoginActivity.class, next(reg).getClass());

        login("13900000009", "abc123");
        assertEquals("13900000009", AccountUtils.getUser().getMobile());
    }

    @Test
    public void registerOnLoginPageTabThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        // This tab switches the same screen into register mode: the code row appears and the main
        // button reads 注  册, with two spaces.
        tap(login, R.id.tv_institutional_users);
        assertTrue(login.findViewById(R.id.rl_code_parent).isShown());
        assertEquals("注  册", text(login, R.id.btn_login_commit));
        type(login, R.id.edit_account, "13900000008");
        tap(login, R.id.tv_btn_get_code);
        waitForToast("获取验证码成功");
        assertTrue(text(login, R.id.tv_btn_get_code).endsWith("秒重新发送"));
        type(login, R.id.edit_password, "abc123");
        type(login, R.id.edit_code, server.lastCode("13900000008"));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        tap(login, R.id.btn_login_commit);
        waitForToast("注册成功");
        // back on the 登录 tab with the fields cleared
        assertFalse(login.findViewById(R.id.rl_code_parent).isShown());
        assertEquals("登  录", text(login, R.id.btn_login_commit));
        // After registering, the account field is emptied and the page is back in login mode.
        assertEquals("", text(login, R.id.edit_account));

        type(login, R.id.edit_account, "13900000008");
        type(login, R.id.edit_password, "abc123");
        pause();
        tap(login, R.id.btn_login_commit);
        // Login finishes the screen only after the server reply, so the test waits for it instead
        // of asserting at once.
        waitUntil("login", login::isFinishing);
        assertEquals(MainActivity.class, next(login).getClass());
        assertEquals("13900000008", AccountUtils.getUser().getMobile());
    }

    @Test
    public void registerErrorsShowToasts() {
        RegisterActivity reg = start(RegisterActivity.class);
        tap(reg, R.id.btn_commit);
        // Validation order on this screen: phone, matching passwords, code present, terms ticked,
        // and then the server's check of the code.
        waitForToast("请输入正确的手机号");
        type(reg, R.id.edit_phone, "13800000001");
        type(reg, R.id.et_new_password, "abc123");
        type(reg, R.id.et_password_confirm, "abc124");
        tap(reg, R.id.btn_commit);
        waitForToast("两次输入的密码不一致");
        type(reg, R.id.et_password_confirm, "abc123");
        tap(reg, R.id.btn_commit);
        waitForToast("请输入验证码");
        // No code has been requested for this number yet, so the server rejects this one.
        type(reg, R.id.edit_code, "000000");
        tap(reg, R.id.btn_commit);
        waitForToast(TICK_TERMS);
        ((CheckBox) reg.findViewById(R.id.register_pwd_checkbox)).setChecked(true);
        tap(reg, R.id.btn_commit);
        waitForToast("验证码错误");

        tap(reg, R.id.tv_btn_get_code);
        waitForToast("获取验证码成功");
        type(reg, R.id.edit_code, server.lastCode("13800000001"));
        tap(reg, R.id.btn_commit);
        // 13800000001 is the number saved for the admin user, so even a valid code gets 该手机号已注册.
        waitForToast("该手机号已注册");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_forget_psw1);
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        tap(forget, R.id.tv_send_verification_code);
        waitForToast("手机号不可为空！");
        type(forget, R.id.et_phone, "13800000002");
        tap(forget, R.id.tv_send_verification_code);
        waitForToast("获取验证码成功");
        assertTrue(text(forget, R.id.tv_send_verification_code).endsWith("秒重新发送"));
        tap(forget, R.id.bt_set_up);
        waitForToast("验证码不可为空！");
        String code = server.lastCode("13800000002");
        // Picks any code but the one issued: 111111 when the issued code happens to be 000000,
        // otherwise 000000.
        type(forget, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_password, "654321");
        tap(forget, R.id.bt_set_up);
        waitForToast("验证码错误");
        type(forget, R.id.et_verification_code, code);
        tap(forget, R.id.bt_set_up);
        waitForToast("找回密码成功");
        assertTrue(forget.isFinishing());

        // Logging in with the new password 654321 lands on user 2, the owner of 13800000002.
        login("13800000002", "654321");
        assertEquals("2", AccountUtils.sUserId);
    }

    /** The launcher goes straight to MainActivity for a saved user. */
    @Test
    public void savedLoginSurvivesRestart() {
        loginAsAdmin();
        // a new process: only what was saved is left, and the application restores it
        AccountUtils.sUserId = "";
        // Clears the in-memory user as well, so only the saved preferences can restore it.
        MyApplication.sUserInfoBean = null;
        // Reruns startup on the existing application object, which is meant to read the saved user
        // back.
        RuntimeEnvironment.getApplication().onCreate();
        // create only: an activity that finishes in onCreate gets no onStart/onResume
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        // With a restored user, LoginActivity finishes in onCreate and starts MainActivity.
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class, next(login).getClass());
        // The id came back from saved data, because it was emptied above.
        assertEquals("1", AccountUtils.sUserId);
    }
}
