/*
 * Loads the profile of the logged-in user by id, stores it through AccountUtils and passes it to
 * an attached view. getUserInfo does nothing when no user id is set. Otherwise it issues a GET,
 * and the callback routes success to saveUserInfo plus the view and every failure to
 * onReceiveUserErr. clearPresenter detaches the view, but a late successful response is still
 * saved.
 */
package com.evvenor.tingche.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.evvenor.tingche.base.IBasePresenter;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.IUserInfoView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获取用户信息
 */
public class UserInfoPresenter implements IBasePresenter {
    private IUserInfoView mIUserInfoView;

    public UserInfoPresenter(IUserInfoView iUserInfoView) {
        this.mIUserInfoView = iUserInfoView;
    }

    @Override
    public void clearPresenter() {
        this.mIUserInfoView = null;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // With an empty or null user id, no request is made and no callback of any kind reaches
        // the view.
        if (!TextUtils.isEmpty(AccountUtils.sUserId)) {
            // The id is read directly from the static AccountUtils.sUserId field, not through the
            // getsUserId getter.
            OkHttpManager.getInstance().get("http://203.0.113.1:9095/member/user/" + AccountUtils.sUserId, new CallBackUTF8() {
                @Override
                public void onSuccess(Response response, String result) {
                    try {
                        Log.d("UserInfoPresenter", "result = " + result);
                        UserInfo resBean = GsonUtil.GsonToBean(result, UserInfo.class);
                        if (resBean != null) {
                            if ("200".equals(resBean.getStatus())) {
                                // The user info is saved before the view check, so the stored copy
                                // is refreshed even after clearPresenter has run.
                                AccountUtils.saveUserInfo(resBean);
                                if (mIUserInfoView != null) {
                                    mIUserInfoView.onReceiveUserInfo(resBean);
                                }
                            } else {
                                // A non-"200" status passes the server's message on; a null parse
                                // result uses the fixed message below instead.
                                onReceiveUserErr(resBean.getMsg());
                            }
                        } else {
                            onReceiveUserErr("getUserInfo数据解析失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onReceiveUserErr(e.getMessage());
                    }
                }

                @Override
                public void onError(Call call, IOException e) {
                    onReceiveUserErr(e.getMessage());
                }

                @Override
                public void onComplete(String msg) {
                    onReceiveUserErr(msg);
                }
            });
        }
    }

    /**
     * Null-guarded route to the view's error callback, shared by every failure path of the
     * request.
     */
    private void onReceiveUserErr(String msg) {
        if (mIUserInfoView != null) {
            mIUserInfoView.onReceiveUserInfoErr(msg);
        }
    }
}
