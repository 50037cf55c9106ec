/*
 * Resets a login password through a phone verification code: the user requests a code by SMS, then
 * submits phone, code and new password. onViewClick validates the input before each of the two
 * requests. getCode posts the phone number, and onViewClick then starts a countdown on the send
 * label. resetPassword posts the three fields and closes the screen when the server answers with
 * status "200". Both requests read their values straight from the EditTexts at call time, so the
 * activity holds no state besides its view references.
 */
package com.evvenor.tingche.ui.activity.mine.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.bean.ForgetPasswordBean;
import com.evvenor.tingche.bean.MsgCodeInfo;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.CountDownTimerUtils;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.LanguageUtil;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.tools.okhttp.HttpSetUitl;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends DSBaseActivity {


    private ImageView mImgBack;
    private TextView mTvMainTitle;
    private ProgressBar mProgressBar1;
    private TextView mTvRight;
    private ImageView mImgRight;
    private View mViewTopTitleLine;
    private EditText mEtPhone;
    private ImageView mIvVerificationCode;
    private EditText mEtVerificationCode;
    private View mVLine;
    private TextView mTvSendVerificationCode;
    private EditText mEtPassword;
    private Button mBtSetUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        setContentView(R.layout.activity_forget_password);
        initView();
        initData();
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mTvMainTitle = findViewById(R.id.tv_main_title);
        mProgressBar1 = findViewById(R.id.progressBar1);
        mTvRight = findViewById(R.id.tv_right);
        mImgRight = findViewById(R.id.img_right);
        mViewTopTitleLine = findViewById(R.id.view_top_title_line);
        mEtPhone = findViewById(R.id.et_phone);
        mIvVerificationCode = findViewById(R.id.iv_verification_code);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mVLine = findViewById(R.id.v_line);
        mTvSendVerificationCode = findViewById(R.id.tv_send_verification_code);
        mEtPassword = findViewById(R.id.et_password);
        mBtSetUp = findViewById(R.id.bt_set_up);

        // The back image closes the screen directly. The send label and the set-up button take
        // this activity as listener and are handled in onViewClick.
        mImgBack.setOnClickListener(view -> finish());
        mTvSendVerificationCode.setOnClickListener(this);
        mBtSetUp.setOnClickListener(this);

        mTvMainTitle.setText(LanguageUtil.getFinalLanguage("忘记密码"));
        mEtPhone.setHint(LanguageUtil.getFinalLanguage("请输入手机号"));
        mEtVerificationCode.setHint(LanguageUtil.getFinalLanguage("请输入验证码"));
        mTvSendVerificationCode.setText(LanguageUtil.getFinalLanguage("发送验证码"));
    }



    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            // The phone must be non-empty and pass MyUtil.isPhoneNumber before a code is
            // requested. The countdown starts right after the request is sent, not when it
            // succeeds: 120000 ms in 1000 ms steps on the send label.
            case R.id.tv_send_verification_code:
                String mobile = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ZJToastUtil.showShort("手机号不可为空！");
                    return;
                }
                if (!MyUtil.isPhoneNumber(mobile)) {
                    ZJToastUtil.showShort("请输入正确的手机号");
                    return;
                }
                getCode(mobile);
                new CountDownTimerUtils(mTvSendVerificationCode, 120000, 1000).start();
                break;
            // Only the code and password fields are checked here. resetPassword reads the phone
            // field as it is at that moment, even if it changed after the code was sent.
            case R.id.bt_set_up:
                if (TextUtils.isEmpty(mEtVerificationCode.getText())) {
                    ZJToastUtil.showShort("验证码不可为空！");
                    return;
                }
                if (TextUtils.isEmpty(mEtPassword.getText())) {
                    ZJToastUtil.showShort("登录密码不可为空！");
                    return;
                }
                resetPassword();
                break;
        }
    }

    //    找回登录密码
    private void resetPassword() {

        // The body carries phone, new password and code, plus a fixed sign value of "0".
        Map<Object, Object> pMap = new HashMap<>();
        pMap.put("mobile", mEtPhone.getText().toString());
        pMap.put("password", mEtPassword.getText().toString());
        pMap.put("verifyCode", mEtVerificationCode.getText().toString());
        pMap.put("sign", "0");
        OkHttpManager.getInstance().postJson(HttpSetUitl.FORGOT_PASSWORD, pMap, new CallBackUTF8() {

            @Override
            public void onSuccess(Response response, String result) {
                // Unlike getCode, this handler has no try/catch. Status "200" shows the success
                // toast and finishes the activity; any other status shows the server's message and
                // keeps the form open for another try.
                ForgetPasswordBean forgetPasswordBean = GsonUtil.GsonToBean(result, ForgetPasswordBean.class);
                if (forgetPasswordBean.getStatus().equals("200")) {
                    forgetPasswordBean.getMsg();
                    ZJToastUtil.showShort("找回密码成功");
                    finish();
                } else {
                    ZJToastUtil.showShort(forgetPasswordBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, IOException e) {

            }

            @Override
            public void onComplete(String result) {

            }
        });
    }

    /**
     * Asks the server to send a verification code to the given number. A null parse result shows a
     * parse-failure toast, and any exception while handling the response shows its message.
     * onError toasts the IOException message, and onComplete toasts the raw result string, so a
     * single request can show more than one toast.
     */
    private void getCode(String phone) {
        Map<Object, Object> pMap = new HashMap<>();
        pMap.put("mobile", phone);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/message/phoneMessage/sendPhoneVerifyCode", pMap, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    MsgCodeInfo msgCodeInfo = GsonUtil.GsonToBean(result, MsgCodeInfo.class);
                    if (msgCodeInfo != null) {
                        if("200".equals(msgCodeInfo.getStatus())){
                            ZJToastUtil.showShort("获取验证码成功");
                        }else{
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

    private void initData() {
    }
}
