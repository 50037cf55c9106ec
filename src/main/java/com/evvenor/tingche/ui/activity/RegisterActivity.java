/*
 * Registration screen where the user enters a phone number, requests an SMS code, types a password
 * twice and the code, ticks the privacy and user-agreement box, and submits. Taps first pass a
 * fast-double-click guard; then each button's checks run in order and stop at the first failure
 * with a toast. The code request and the registration are JSON posts. A "200" registration status
 * returns to the login screen and closes this one, while other statuses and failures are shown as
 * toasts.
 */
package com.evvenor.tingche.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.bean.MsgCodeInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CommonUtils;
import com.evvenor.tingche.tools.CountDownTimerUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.evvenor.tingche.ui.activity.mine.PrivacyActivity;
import com.evvenor.tingche.ui.activity.mine.UserAgreementActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends DSBaseActivity {

    private CheckBox checkBox;
    private EditText edit_phone, edit_code, et_new_password, et_password_confirm;
    private Button btn_commit;
    private TextView tv_btn_get_code, login_user_agreement, tv_privacy;
    private ImageView img_back;
    private TextView tv_title;
    /**
     * The phone number last read from the input; the code button stores it untrimmed, the submit
     * button trimmed.
     */
    private String phone;

    /**
     * Intent extra key whose value is copied into mPartId when present.
     */
    public static final String PARTID = "partId";
    private String mPartId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        // The activity itself is the click listener for the back, code, submit, privacy and
        // agreement views.
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_main_title);
        tv_title.setText("注册");
        tv_title.setVisibility(View.VISIBLE);
        tv_btn_get_code = findViewById(R.id.tv_btn_get_code);
        tv_btn_get_code.setOnClickListener(this);
        edit_phone = findViewById(R.id.edit_phone);
        et_new_password = findViewById(R.id.et_new_password);
        edit_code = findViewById(R.id.edit_code);
        et_password_confirm = findViewById(R.id.et_password_confirm);
        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

        Intent intent = getIntent();
        // Without the extra, mPartId stays null.
        if (intent.hasExtra(PARTID))
            mPartId = intent.getStringExtra(PARTID);


        tv_privacy = findViewById(R.id.tv_privacy);
        login_user_agreement = findViewById(R.id.login_user_agreement);
        tv_privacy.setOnClickListener(this);
        login_user_agreement.setOnClickListener(this);
        //同意隐私政策和用户协议的勾选框
        checkBox = findViewById(R.id.register_pwd_checkbox);
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // A tap that CommonUtils.isFastDoubleClick judges too soon after the previous one is
        // dropped before any branch runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_btn_get_code:
                phone = edit_phone.getText().toString();
                // An invalid number stops here, so no code is requested and no countdown starts.
                if (!MyUtil.isPhoneNumber(phone)) {
                    ZJToastUtil.showShort("请输入正确的手机号");
                    return;
                }

                getCode(phone);

                // Starts a 120000 ms countdown ticking every 1000 ms (120 one-second steps) on the
                // code button as soon as the request is sent, without waiting for its reply.
                new CountDownTimerUtils(tv_btn_get_code, 120000, 1000).start();

                break;
            case R.id.btn_commit:
                phone = edit_phone.getText().toString().trim();
                if (!MyUtil.isPhoneNumber(phone)) {
                    ZJToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                // Lengths are taken after trimming, so surrounding spaces do not count: " abc123 "
                // has length 6 and passes.
                int newPsLength = et_new_password.getText().toString().trim().length();
                if (newPsLength == 0) {
                    ZJToastUtil.showShort("请输入密码");
                    return;
                }
                // The accepted range is 6 to 12 inclusive, so 5 or 13 characters are rejected.
                if (newPsLength < 6 || newPsLength > 12) {
                    ZJToastUtil.showShort("请输入6-12位密码");
                    return;
                }
                int passwordConfirmLength = et_password_confirm.getText().toString().trim().length();
                if (passwordConfirmLength == 0) {
                    ZJToastUtil.showShort("请输入确认密码");
                    return;
                }
                if (passwordConfirmLength < 6 || passwordConfirmLength > 12) {
                    ZJToastUtil.showShort("请输入6-12位确认密码");
                    return;
                }
                // Both values are trimmed before comparing, so passwords that differ only in
                // surrounding spaces are treated as equal.
                if (!et_password_confirm.getText().toString().trim().equals(et_new_password.getText().toString().trim())) {
                    ZJToastUtil.showShort("两次输入的密码不一致");
                    return;
                }
                // For the code, only emptiness is checked here; whether it is right is left to the
                // server.
                if (edit_code.getText().toString().trim().length() == 0) {
                    ZJToastUtil.showShort("请输入验证码");
                    return;
                }
                // The agreement box is checked last, so every field error is reported before the
                // consent reminder.
                if (checkBox.isChecked()) {
                    mLoadingDialog.show();
                    // The code is sent as typed, without trimming, while both password values are
                    // trimmed.
                    register(phone, et_new_password.getText().toString().trim(), et_password_confirm.getText().toString().trim(), edit_code.getText().toString());
                } else {
                    ZJToastUtil.showToast("请勾选已阅读并同意《隐私政策》和《用户协议》");
                }


                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, PrivacyActivity.class);
                startActivity(intent);
                break;
            case R.id.login_user_agreement:
                Intent intent1 = new Intent(this, UserAgreementActivity.class);
                startActivity(intent1);
                break;
        }
    }


    private void getCode(final String phone) {
        //发送验证码
        Map<Object, Object> map = new HashMap<>();
        // A "200" status shows a success toast, other statuses show the server's msg, and a null
        // parse result shows a parse-failure toast.
        map.put("mobile", phone);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/message/phoneMessage/sendPhoneVerifyCode", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getCode", " result = " + result);
                    MsgCodeInfo msgCodeInfo = GsonUtil.GsonToBean(result, MsgCodeInfo.class);
                    if (msgCodeInfo != null) {
                        if ("200".equals(msgCodeInfo.getStatus())) {
                            ZJToastUtil.showShort("获取验证码成功");
                        } else {
                            ZJToastUtil.showShort(msgCodeInfo.getMsg());
                        }
                    } else {
                        ZJToastUtil.showShort("注册验证码返回数据解析失败");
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

    private void register(String phone, String password, String confirmPassword, String verifyCode) {
        Map<Object, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", verifyCode);
        map.put("password", password);
        // rememberMe is always sent as true; the confirm password is not in the body, since the
        // match was already checked locally.
        map.put("rememberMe", true);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/member/home/registByPhone", map, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    // The dialog is dismissed before parsing, so it closes even if parsing fails
                    // or throws.
                    mLoadingDialog.dismiss();
                    HttpResBean registerResult = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (registerResult != null) {
                        if ("200".equals(registerResult.getStatus())) {
                            ZJToastUtil.showShort("注册成功");
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            //回到已有的登录页，清掉其上的页面
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            // If no login screen is in the task, CLEAR_TOP has nothing to clear,
                            // so finish() is what removes this screen.
                            finish();
                        } else {
                            ZJToastUtil.showShort(registerResult.getMsg());
                        }

                    } else {
                        ZJToastUtil.showShort("注册返回数据解析失败");
                    }

                } catch (Exception e) {
                    ZJToastUtil.showShort(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                ZJToastUtil.showShort(e.getMessage());
                // The success, error and complete callbacks each dismiss the dialog that was shown
                // before register() was called.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onComplete(String result) {
                ZJToastUtil.showShort(result);
                mLoadingDialog.dismiss();
            }
        });
    }

}
