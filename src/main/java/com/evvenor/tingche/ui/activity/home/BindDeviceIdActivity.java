/*
 * Binds the current phone to the user's account or removes that binding, with one button shown for
 * each state. The bound device name is read from the cached user's qqname field. A non-empty value
 * is shown with the unbind button, otherwise a placeholder is shown with the bind button. Both
 * actions send qqname and nation through ModifyUserInfoPresenter. On success the cached user is
 * updated to match, saved, and the screen is redrawn.
 */
package com.evvenor.tingche.ui.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenor.tingche.R;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.base.DSBaseActivity;
import com.evvenor.tingche.presenter.ModifyUserInfoPresenter;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.MyUtil;
import com.evvenor.tingche.tools.ZJToastUtil;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;

import java.util.HashMap;
import java.util.Map;

public class BindDeviceIdActivity extends DSBaseActivity implements IModifyUserInfoView {

    private TextView tv_btn_binding;
    private TextView tv_btn_unbinding;
    private TextView tv_binding_device;
    private ModifyUserInfoPresenter mModifyUserInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device_id);
        setStatusbarColor(getResources().getColor(R.color.main_title_blue));
        initTitleView();
        tv_main_title.setText("绑定设备");
        tv_binding_device = findViewById(R.id.tv_binding_device);
        tv_btn_binding = findViewById(R.id.tv_btn_binding);
        tv_btn_unbinding = findViewById(R.id.tv_btn_unbinding);
        tv_btn_binding.setOnClickListener(this);
        tv_btn_unbinding.setOnClickListener(this);
        setDeviceInfo();
        mModifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
    }

    /**
     * Null and "" both count as unbound, so an unbind that writes "" puts the screen back in the
     * bind state.
     */
    private void setDeviceInfo() {
        if (AccountUtils.getUser().getQqname() != null && !AccountUtils.getUser().getQqname().equals("")) {
            tv_binding_device.setText(AccountUtils.getUser().getQqname());
            tv_btn_unbinding.setVisibility(View.VISIBLE);
            tv_btn_binding.setVisibility(View.GONE);
        } else {
            tv_binding_device.setText("暂未绑定设备");
            tv_btn_unbinding.setVisibility(View.GONE);
            tv_btn_binding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_btn_binding:
                bindingDevice();
                break;
            case R.id.tv_btn_unbinding:
                unBindingDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定设备
     */
    private void bindingDevice() {
        // qqname carries the device name and nation carries the build fingerprint; the same two
        // values are written to the cached user on success.
        Map<Object, Object> params = new HashMap<>();
        String deviceName = MyUtil.getDeviceName();
        String fingerprint = Build.FINGERPRINT;
        params.put("qqname", deviceName);
        params.put("nation", fingerprint);

        mModifyUserInfoPresenter.modifyUserInfo(params);
    }

    /**
     * 解绑设备
     */
    private void unBindingDevice() {
        // Empty strings for both fields, which setDeviceInfo reads as unbound.
        Map<Object, Object> params = new HashMap<>();
        params.put("qqname", "");
        params.put("nation", "");
        mModifyUserInfoPresenter.modifyUserInfo(params);
    }

    @Override
    public void onModifyUserInfoSuc() {
        // The action that just succeeded is worked out from the unbind button: visible means an
        // unbind was sent, hidden means a bind. The device name and fingerprint are read again
        // here instead of being taken from the request.
        if (tv_btn_unbinding.getVisibility() == View.VISIBLE) {
            tv_btn_unbinding.setVisibility(View.GONE);
            ZJToastUtil.showShort("解绑成功");
            AccountUtils.getUser().setQqname("");
            AccountUtils.getUser().setNation("");
            AccountUtils.saveUserInfo(MyApplication.sUserInfoBean);
            setDeviceInfo();
        } else {
            // The cached user gets the new values before setDeviceInfo runs, since setDeviceInfo
            // picks the button and the text from qqname.
            tv_btn_unbinding.setVisibility(View.VISIBLE);
            ZJToastUtil.showShort("绑定成功");
            AccountUtils.getUser().setQqname(MyUtil.getDeviceName());
            AccountUtils.getUser().setNation(Build.FINGERPRINT);
            AccountUtils.saveUserInfo(MyApplication.sUserInfoBean);
            setDeviceInfo();
        }

    }

    @Override
    public void onModifyUserInfoErr(String msg) {

    }
}
