/*
 * Keeps the logged-in user as Gson JSON in the private preferences file "user_info" under the same
 * key, mirrors it in MyApplication.sUserInfoBean and caches the user id in sUserId. Every save and
 * load assigns sUserInfoBean before calling getsUserId, because the id is read from that in-memory
 * bean. Clearing removes the stored JSON, both cached values and the HTTP client's cookies. The
 * VIP flag lives only in memory.
 */
package com.evvenor.tingche.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.evvenor.tingche.app.MyApplication;
import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.tools.okhttp.OkHttpManager;

public class AccountUtils {

    /**
     * Empty string when no user is logged in; refreshed by each save, load and clear.
     */
    public static String sUserId = "";


    /**
     * 保存用户信息
     *
     * @param jsonObject 服务器返回用户信息
     */
    public static void saveUserInfo(JsonObject jsonObject) {
        // Serializing the JsonObject and parsing it back converts the server payload into a
        // UserInfo.
        UserInfo userInfoBean = GsonUtil.GsonToBean(GsonUtil.GsonString(jsonObject), UserInfo.class);
        if (MyApplication.sUserInfoBean == null) {
            MyApplication.sUserInfoBean = new UserInfo();
        }
        String strJson = GsonUtil.GsonString(userInfoBean);
        SharedPreferences prefs = MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", strJson);
        // commit() writes synchronously, so the JSON is stored before the in-memory copy changes.
        editor.commit();
        MyApplication.sUserInfoBean = userInfoBean;
        sUserId = AccountUtils.getsUserId();
    }

    public static void saveUserInfo(UserInfo userInfoBean){
        String strJson = GsonUtil.GsonString(userInfoBean);
        SharedPreferences prefs = MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_info", strJson);
        editor.commit();
        MyApplication.sUserInfoBean = userInfoBean;
        sUserId = AccountUtils.getsUserId();
    }

    /**
     * 获取用户信息
     */
    public static UserInfo getUserInfo() {
        SharedPreferences prefs = MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // null means nothing was saved or it was cleared; sUserInfoBean is then left as it was.
        String savedJson = prefs.getString("user_info", null);
        if (savedJson == null) {
            return null;
        }
        if (MyApplication.sUserInfoBean == null) {
            MyApplication.sUserInfoBean = new UserInfo();
        }
        MyApplication.sUserInfoBean = GsonUtil.GsonToBean(savedJson, UserInfo.class);
        sUserId = AccountUtils.getsUserId();
        return MyApplication.sUserInfoBean;
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo() {
        SharedPreferences prefs = MyApplication.sContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("user_info");
        editor.commit();

        sUserId = "";
        MyApplication.sUserInfoBean = null;
        // Cookies are dropped too, so later requests send none from the cleared account.
        OkHttpManager.getInstance().getOkHttpCookieJar().clear();
    }


    /**
     * sUserId
     */
    public static String getsUserId() {
        String tempUserId = "";
        if (isLogin()) {
            // Stays "" when isLogin fails, so callers can test the result with isEmpty.
            tempUserId = String.valueOf(MyApplication.sUserInfoBean.getObj().getId());
        }
        return tempUserId;
    }

    public static boolean isLogin() {
        // Logged in means a bean with an ObjBean whose id is non-null and non-empty.
        return (MyApplication.sUserInfoBean != null && MyApplication.sUserInfoBean.getObj() != null && MyApplication.sUserInfoBean.getObj().getId() != null && MyApplication.sUserInfoBean.getObj().getId().length() > 0);
    }

    public static UserInfo.ObjBean getUser(){
        // Reads the in-memory bean directly, so it expects a user to be loaded (see isLogin).
        return MyApplication.sUserInfoBean.getObj();
    }

    /**
     * Not persisted; it is false again whenever the process starts.
     */
    private static boolean isVIP;

    public static void setIsVIP(boolean vip){
        isVIP = vip;
    }
    public static boolean isVip(){
        return isVIP;
    }
}
