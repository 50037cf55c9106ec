/*
 * Sends edited user fields to the server as a JSON PUT for the current user id and reports the
 * outcome to an attached view. A successful save also broadcasts a ModifyUserInfoEvent on the
 * default EventBus so that other screens can refresh. Every failure path goes through
 * onModifyError, which drops the message once clearPresenter has detached the view.
 */
package com.evvenor.tingche.presenter;

import android.util.Log;

import com.evvenor.tingche.base.IBasePresenter;
import com.evvenor.tingche.bean.HttpResBean;
import com.evvenor.tingche.event.ModifyUserInfoEvent;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.IModifyUserInfoView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改用户信息
 */
public class ModifyUserInfoPresenter implements IBasePresenter {
    private IModifyUserInfoView mIModifyUserInfoView;

    public ModifyUserInfoPresenter(IModifyUserInfoView iModifyUserInfoView) {
        this.mIModifyUserInfoView = iModifyUserInfoView;
    }

    @Override
    public void clearPresenter() {
        this.mIModifyUserInfoView = null;
    }

    /**
     * 修改用户信息
     */
    public void modifyUserInfo(Map<Object, Object> params) {
        // The target user is the id held in AccountUtils at call time, not anything taken from
        // params.
        OkHttpManager.getInstance().putJson("http://203.0.113.1:9095/member/user/" + AccountUtils.getsUserId(), params, new CallBackUTF8() {
            @Override
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("modifyUserInfo", "result = " + result);
                    HttpResBean resBean = GsonUtil.GsonToBean(result, HttpResBean.class);
                    if (resBean != null) {
                        // A "200" status counts as success; any other status forwards the server's
                        // own message to the error callback.
                        if ("200".equals(resBean.getStatus())) {
                            if (mIModifyUserInfoView != null) {
                                mIModifyUserInfoView.onModifyUserInfoSuc();

                                // The event is posted only while a view is attached, so a save
                                // that finishes after clearPresenter notifies no one, not even
                                // other subscribers.
                                EventBus.getDefault().post(new ModifyUserInfoEvent());
                            }
                        } else {
                            onModifyError(resBean.getMsg());
                        }
                    } else {
                        // A null bean from the JSON parser is reported with this fixed message
                        // instead of a server message.
                        onModifyError("修改用户信息解析数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onModifyError(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, IOException e) {
                onModifyError(e.getMessage());
            }

            @Override
            public void onComplete(String msg) {
                onModifyError(msg);
            }
        });
    }

    /**
     * Central null-guarded route to the view's error callback, shared by the parse, status,
     * exception and network paths.
     */
    private void onModifyError(String msg) {
        if (mIModifyUserInfoView != null) {
            mIModifyUserInfoView.onModifyUserInfoErr(msg);
        }
    }
}
