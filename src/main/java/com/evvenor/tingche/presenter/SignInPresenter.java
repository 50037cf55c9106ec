/*
 * Fetches the current user's sign-in history for one month and hands the record list to an
 * attached view. getHistoryList builds a nested JSON body (an entity filter plus paging and sort
 * options) and posts it. Every outcome other than a parsed status-200 response with a view still
 * attached ends in onReceiveSignInErr.
 */
package com.evvenor.tingche.presenter;

import android.util.Log;

import com.evvenor.tingche.base.IBasePresenter;
import com.evvenor.tingche.bean.SignInInfo;
import com.evvenor.tingche.tools.AccountUtils;
import com.evvenor.tingche.tools.CallBackUTF8;
import com.evvenor.tingche.tools.GsonUtil;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;
import com.evvenor.tingche.uiinterface.ISignInView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SignInPresenter implements IBasePresenter {

    private ISignInView mISignInView;

    public SignInPresenter(ISignInView iSignInView) {
        this.mISignInView = iSignInView;
    }

    @Override
    public void clearPresenter() {
        this.mISignInView = null;
    }

    /**
     * Body shape: {entity:{userid, signTime:month}, pager:{current:1, size:200,
     * sortProps:[{key:"signTime", value:true}]}}, so at most 200 sign-ins from the first page come
     * back, sorted by sign time.
     */
    public void getHistoryList(String month) {
        Map<Object, Object> map = new HashMap();
        Map<Object, Object> entity = new HashMap();
        Map<Object, Object> pager = new HashMap();
        map.put("entity", entity);
        map.put("pager", pager);
        entity.put("userid", AccountUtils.getsUserId());
        entity.put("signTime", month);
        pager.put("current", Integer.valueOf(1));
        pager.put("size", Integer.valueOf(200));
        Map<String, Object> sortProp = new HashMap();
        sortProp.put("key", "signTime");
        // The sort value is sent as the boolean true rather than as a string.
        sortProp.put("value", Boolean.valueOf(true));
        ArrayList<Object> sortList = new ArrayList();
        sortList.add(sortProp);
        pager.put("sortProps", sortList);
        OkHttpManager.getInstance().postJson("http://203.0.113.1:9095/anbao/signin/listing", map, new CallBackUTF8() {
            public void onSuccess(Response response, String result) {
                try {
                    Log.d("getHistoryList", result);
                    SignInInfo bean = GsonUtil.GsonToBean(result, SignInInfo.class);
                    // All three conditions must hold for success; if the view is already detached,
                    // the else branch runs, and its null check makes it a no-op.
                    if (bean != null && "200".equals(bean.getStatus()) && SignInPresenter.this.mISignInView != null) {
                        // A response with status "200" but no obj throws here and is reported
                        // through the catch block as an error.
                        SignInPresenter.this.mISignInView.onSignInSuc(bean.getObj().getRecords());
                    } else {
                        onReceiveSignInErr();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onReceiveSignInErr();
                }
            }

            public void onError(Call call, IOException e) {
                onReceiveSignInErr();
            }

            public void onComplete(String msg) {
                onReceiveSignInErr();
            }
        });
    }

    /**
     * Null-guarded route to the view's error callback; it carries no message, so the view cannot
     * tell a parse failure from a network failure.
     */
    private void onReceiveSignInErr() {
        if (this.mISignInView != null) {
            this.mISignInView.onSignInErr();
        }
    }
}
