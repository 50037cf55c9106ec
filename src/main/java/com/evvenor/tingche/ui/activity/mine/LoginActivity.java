/*
 * Runs the phone-number sign-in and sign-up screen. onCreate jumps straight to MainActivity when
 * AccountUtils reports an existing login. Otherwise it wires the views, shows a consent dialog
 * until it has been accepted once, and builds the clickable terms line. The two tabs flip
 * isRegisterMode, which decides whether the commit button calls login() or register(); register
 * mode also reveals the verification-code row. On a successful login, the loading dialog stays up
 * until UserInfoPresenter answers through onReceiveUserInfo or onReceiveUserInfoErr.
 */
package com.evvenor.tingche.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.LoginUserInfo;
import com.evvenor.tingche.bean.MsgCodeInfo;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.presenter.UserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.CountDownTimerUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.MainActivity;
import com.evvenor.tingche.ui.activity.RegisterActivity;
import com.evvenor.tingche.ui.activity.mine.login.ForgetPasswordActivity;
import com.evvenor.tingche.uiinterface.IUserInfoView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录页
 */
public class LoginActivity extends DSBaseActivity implements IUserInfoView {

    private Button btn_login_commit;
    private CheckBox checkbox;
    private EditText edit_account;
    private EditText edit_password;
    /**
     * Built with this activity as its IUserInfoView, so the result of getUserInfo() comes back
     * through onReceiveUserInfo or onReceiveUserInfoErr.
     */
    private UserInfoPresenter mUserInfoPresenter;
    private TextView tv_forget_psw;
    private TextView tv_register;
    private TextView tv_guize;
    /**
     * Private preferences file userAgreement; its whether_agree flag is written only by the
     * consent dialog's confirm button and, once true, stops the dialog from showing again.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Row holding the code field and the send-code button; it is visible only while isRegisterMode
     * is true.
     */
    private RelativeLayout rl_code_parent;
    private EditText edit_code;
    private TextView tv_btn_get_code;
    /**
     * The left tab selects login mode and the right tab register mode; the active tab is drawn in
     * #5B8BFE and the other in #666666.
     */
    private AppCompatTextView tv_individual_user;
    private AppCompatTextView tv_institutional_users;
    private View view_line_left;
    private View view_line_right;
    /**
     * Forgot-password link under the form; it is hidden in register mode and shown again in login
     * mode.
     */
    private TextView tv_forget_psw1;
    //false 为登录模式    true  为注册模式
    private boolean isRegisterMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor("");
        setContentView(R.layout.activity_login);
        // The method returns before any view is looked up, so a logged-in user goes straight on
        // without any listener being attached here.
        if (AccountUtils.isLogin()) {
            goToMain();
            finish();
            return;
        }
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        edit_account = findViewById(R.id.edit_account);
        edit_password = findViewById(R.id.edit_password);
        btn_login_commit = findViewById(R.id.btn_login_commit);
        btn_login_commit.setOnClickListener(this);
        mUserInfoPresenter = new UserInfoPresenter(this);
        checkbox = findViewById(R.id.checkbox);
        tv_forget_psw = findViewById(R.id.tv_forget_psw);
        tv_forget_psw.setOnClickListener(this);

        // The consent dialog appears on every launch until its confirm button stores whether_agree
        // = true.
        sharedPreferences = getSharedPreferences("userAgreement", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("whether_agree", false)) {
            showUserAgreement();
        }
        tv_forget_psw1 = findViewById(R.id.tv_forget_psw1);
        tv_forget_psw1.setOnClickListener(this);
        tv_individual_user = findViewById(R.id.tv_individual_user);
        tv_institutional_users = findViewById(R.id.tv_institutional_users);
        tv_individual_user.setOnClickListener(this);
        tv_institutional_users.setOnClickListener(this);
        // The initial visuals match login mode: the register tab is grey and the right underline
        // is hidden, consistent with isRegisterMode starting as false.
        tv_institutional_users.setTextColor(Color.parseColor("#666666"));
        view_line_left = findViewById(R.id.view_line_left);
        view_line_right = findViewById(R.id.view_line_right);
        view_line_right.setVisibility(View.INVISIBLE);
        rl_code_parent = findViewById(R.id.rl_code_parent);
        edit_code = findViewById(R.id.edit_code);
        tv_btn_get_code = findViewById(R.id.tv_btn_get_code);
        tv_btn_get_code.setOnClickListener(this);
        setCheckBox();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every label goes through LanguageUtil.getFinalLanguage on each resume, not just once in
        // onCreate, so the text is re-read whenever the user comes back to this screen.
        tv_individual_user.setText(LanguageUtil.getFinalLanguage("登录"));
        tv_institutional_users.setText(LanguageUtil.getFinalLanguage("注册"));
        edit_account.setHint(LanguageUtil.getFinalLanguage("请输入手机号"));
        edit_password.setHint(LanguageUtil.getFinalLanguage("请输入密码"));
        btn_login_commit.setText(LanguageUtil.getFinalLanguage("登录"));
        edit_code.setHint(LanguageUtil.getFinalLanguage("请输入验证码"));
        tv_btn_get_code.setText(LanguageUtil.getFinalLanguage("发送验证码"));
        tv_forget_psw1.setText(LanguageUtil.getFinalLanguage("忘记密码") + "?");

    }

    private void setCheckBox() {
        tv_guize = findViewById(R.id.tv_guize);
        // The span offsets index this literal: characters 6–11 are 《用户协议》 and 13–18 are 《隐私政策》,
        // with 和 at index 12. Changing the wording means recounting the offsets.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("已阅读并同意《用户协议》和《隐私政策》");
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FC3607"));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, PrivacyActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FC3607"));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        tv_guize.setMovementMethod(LinkMovementMethod.getInstance());
        tv_guize.setText(spanBuilder);
    }


    private void showUserAgreement() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_pop_user_privacy, null, false);
        Dialog dialog = new Dialog(this);
        // A transparent window background lets only the inflated layout's own shape show behind
        // the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_user_agreement = view.findViewById(R.id.tv_user_agreement);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        // The app name from resources is inserted twice into the introduction, which the leading
        // spaces indent like a paragraph.
        SpannableString intro = new SpannableString("        欢迎使用" + getResources().getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。在您使用" + getResources().getString(R.string.app_name) + "服务前，请仔细阅读");
        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        SpannableString userAgreement = new SpannableString("《用户协议》");
        btn_confirm.setOnClickListener(v -> {
            // This is the only place the consent flag is saved. apply() writes it asynchronously,
            // and the dialog closes straight away.
            sharedPreferences.edit().putBoolean("whether_agree", true).apply();
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            // Declining closes the login screen without saving anything, so the dialog returns on
            // the next launch.
            finish();
        });
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing PrivacyActivity instance in the
                // task instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, UserAgreementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF4081"));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The append order builds the text as introduction, 《隐私政策》, 与, 《用户协议》, then the closing
        // paragraphs; only the two bracketed pieces carry spans.
        tv_user_agreement.append(intro);
        tv_user_agreement.append(privacyPolicy);
        tv_user_agreement.append("与");
        tv_user_agreement.append(userAgreement);
        tv_user_agreement.append("，我们将严格经过您同意的各项条款使用您的个人信息，以便为您提供更好的服务。\n        如您同意此政策，请点击\"同意\"并开始使用我们的产品和服务，我们会尽全力保护您的个人信息安全。\n        " +
                "请放心，" + getResources().getString(R.string.app_name) + "坚决保障您的隐私信息安全，您的信息仅在您授权范围内使用。\n        如果您确定无法认同此政策，可点击\"不同意\"并退出应用。");
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.setContentView(view);
        dialog.show();

    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // When CommonUtils.isFastDoubleClick() reports true, the whole click is dropped before any
        // branch runs.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_login_commit:
                // The same button submits either form; isRegisterMode, set by the tab cases below,
                // picks which.
                if (!isRegisterMode) {
                    login();
                } else {
                    register();
                }
                break;
            case R.id.tv_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.login_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_psw:
            case R.id.tv_forget_psw1:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            // This switches back to login mode. It is also called directly by register() after a
            // successful sign-up.
            case R.id.tv_individual_user:
                view_line_left.setVisibility(View.VISIBLE);
                view_line_right.setVisibility(View.INVISIBLE);
                tv_individual_user.setTextColor(Color.parseColor("#5B8BFE"));
                tv_institutional_users.setTextColor(Color.parseColor("#666666"));
                isRegisterMode = false;
                rl_code_parent.setVisibility(View.GONE);
                btn_login_commit.setText("登  录");
                tv_forget_psw1.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_institutional_users:
                // The tab only acts while in login mode, so tapping an already active register tab
                // changes nothing.
                if (Boolean.FALSE.equals(isRegisterMode)) {
                    view_line_left.setVisibility(View.INVISIBLE);
                    view_line_right.setVisibility(View.VISIBLE);
                    tv_institutional_users.setTextColor(Color.parseColor("#5B8BFE"));
                    tv_individual_user.setTextColor(Color.parseColor("#666666"));
                    rl_code_parent.setVisibility(View.VISIBLE);
                    isRegisterMode = true;
                    btn_login_commit.setText("注  册");
                    tv_forget_psw1.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_btn_get_code:
                String mobile = edit_account.getText().toString();
                // The number must pass MyUtil.isPhoneNumber before any request is sent; otherwise
                // a toast is shown and no countdown starts.
                if (!MyUtil.isPhoneNumber(mobile)) {
                    ZJToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                getCode(mobile);
                // The countdown starts as soon as the request is sent, whatever its outcome:
                // 120000 ms in 1000 ms steps, which is 120 one-second ticks on the button.
                new CountDownTimerUtils(tv_btn_get_code, 120000L, 1000L).start();
                break;
            default:
                break;
        }
    }

    private void getCode(String mobile) {
        Map<Object, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // Posts a JSON body whose only key is mobile. Each callback only shows toasts, so the
        // result never changes any state in this activity.
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/message/phoneMessage/sendPhoneVerifyCode", params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String msg) {
                try {
                    Log.d("getCode", " result = " + msg);
                    MsgCodeInfo msgCodeInfo = GsonUtil.GsonToBean(msg, MsgCodeInfo.class);
                    if (msgCodeInfo == null) {
                        ZJToastUtil.showShort("注册验证码返回数据解析失败");
                    } else {
                        // Status is compared as the string "200". Any other value shows the
                        // server's msg; an unparseable reply shows a parse-failure toast.
                        if ("200".equals(msgCodeInfo.getStatus())) {
                            ZJToastUtil.showShort("获取验证码成功");
                        } else
                            ZJToastUtil.showShort(msgCodeInfo.getMsg());
                    }
                } catch (Exception e) {
                    ZJToastUtil.showShort(e.getMessage());
                }

            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
            }
        });
    }

    private void register() {
        // The account is trimmed here, unlike in login(), so surrounding spaces do not fail the
        // phone-number check.
        String account = edit_account.getText().toString().trim();
        if (!MyUtil.isPhoneNumber(account)) {
            ZJToastUtil.showShort("请输入正确的手机号");
            return;
        }
        int pwdLength = edit_password.getText().toString().trim().length();
        if (pwdLength == 0) {
            ZJToastUtil.showShort("请输入密码");
            return;
        }
        // A trimmed password of 6 to 12 characters passes. For example, 5 characters is rejected
        // and 12 is accepted.
        if (pwdLength < 6 || pwdLength > 12) {
            ZJToastUtil.showShort("请输入6-12位密码");
            return;
        }
        pwdLength = edit_password.getText().toString().trim().length();
        if (pwdLength == 0) {
            ZJToastUtil.showShort("请输入确认密码");
            return;
        }
        if (pwdLength < 6 || pwdLength > 12) {
            ZJToastUtil.showShort("请输入8-16位确认密码");
            return;
        }
        // The code is only checked for being non-empty; its format is left to the server.
        String verifyCode = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        if (verifyCode.length() == 0) {
            ZJToastUtil.showShort("请输入验证码");
            return;
        }
        // The terms checkbox must be ticked before any request is sent; otherwise only a reminder
        // toast appears.
        if (checkbox.isChecked()) {
            mLoadingDialog.show();
            Map<Object, Object> map = new HashMap<>();
            map.put("mobile", account);
            map.put("verifyCode", verifyCode);
            map.put("password", password);
            // rememberMe is always sent as true, together with mobile, verifyCode and the trimmed
            // password.
            map.put("rememberMe", true);
            OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/member/home/registByPhone", map, new CallBackUTF8() {
                @Override
                public void onSuccess(Response response, String msg) {
                    try {
                        // The loading dialog is dismissed before parsing, so it closes even when
                        // parsing throws.
                        mLoadingDialog.dismiss();
                        HttpResBean bean = GsonUtil.GsonToBean(msg, HttpResBean.class);
                        if (bean == null) {
                            ZJToastUtil.showShort("注册返回数据解析失败");
                        } else {
                            if ("200".equals(bean.getStatus())) {
                                ZJToastUtil.showShort("注册成功");
                                // The tab handler is reused to return to login mode after sign-up.
                                // The account and password fields are then cleared, but the code
                                // field is not.
                                onViewClick(tv_individual_user);
                                edit_account.setText("");
                                edit_password.setText("");
                            } else
                                ZJToastUtil.showShort(bean.getMsg());
                        }
                    } catch (Exception e) {
                        ZJToastUtil.showShort(e.getMessage());
                    }

                }

                @Override
                public void onError(Call call, IOException e) {
                    ZJToastUtil.showShort(e.getMessage());
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onComplete(String result) {
                    ZJToastUtil.showShort(result);
                    mLoadingDialog.dismiss();
                }
            });

        } else {
            ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
        }

    }


    private void login() {
        // The account is not trimmed and is only checked for emptiness, so a username as well as a
        // phone number can be entered.
        String account = edit_account.getText().toString();
        if (account.length() == 0) {
            ZJToastUtil.showShort("请输入手机号或者用户名");
            return;
        }
        String password = edit_password.getText().toString();
        if (password.length() == 0) {
            ZJToastUtil.showShort("请输入密码");
            return;
        }
        if (checkbox.isChecked()) {
            mLoadingDialog.show();
            Map<Object, Object> map = new HashMap<>();
            // The login body uses the keys name and passWord, unlike registration's mobile and
            // password.
            map.put("name", account);
            map.put("passWord", password);
            map.put("rememberMe", true);
            OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/member/home/wxbackAjaxLogin", map, new CallBackUTF8() {
                @Override
                public void onSuccess(Response response, String result) {
                    Log.d("LoginActivity", " result = " + result);
                    try {
                        LoginUserInfo loginUserInfo = GsonUtil.GsonToBean(result, LoginUserInfo.class);
                        // A reply that cannot be parsed just closes the loading dialog, with no
                        // message.
                        if (loginUserInfo == null) {
                            mLoadingDialog.dismiss();
                        } else {
                            if ("200".equals(loginUserInfo.getStatus())) {
                                // The user id is stored in the shared static AccountUtils.sUserId
                                // before the profile request. The loading dialog stays open, and
                                // the presenter callbacks close it.
                                AccountUtils.sUserId = String.valueOf(loginUserInfo.getObj().getUserid());
                                mUserInfoPresenter.getUserInfo();
                            } else {
                                mLoadingDialog.dismiss();
                                ZJToastUtil.showShort(loginUserInfo.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoadingDialog.dismiss();
                    }
                }

                @Override
                public void onError(Call call, IOException e) {
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onComplete(String result) {
                    // onComplete also dismisses the dialog, so it can close before the presenter
                    // has answered on the success path.
                    mLoadingDialog.dismiss();
                }
            });

        } else {
            ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
        }
    }


    /**
     * This is the presenter's success callback. It ends the login flow by closing the loading
     * dialog and leaving for MainActivity.
     */
    @Override
    public void onReceiveUserInfo(UserInfo userInfo) {
        mLoadingDialog.dismiss();
        goToMain();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward. finish() removes this
     * screen, so Back does not return to it.
     */
    private void goToMain() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onReceiveUserInfoErr(String msg) {
        mLoadingDialog.dismiss();
    }
}
