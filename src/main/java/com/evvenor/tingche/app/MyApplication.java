package com.evvenor.tingche.app;

import android.app.Application;
import android.content.Context;

import com.evvenor.tingche.bean.UserInfo;
import com.evvenor.tingche.tools.AccountUtils;

public class MyApplication extends Application {

    public static Context sContext;
    /**
     * The logged-in user, restored from prefs at start; null when logged out.
     */
    public static UserInfo sUserInfoBean;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // Restores the saved login, so a restart stays logged in.
        AccountUtils.getUserInfo();
    }

    /**
     * Currency sign put before amounts.
     */
    public static String getMoneyFlag() {
        return "¥";
    }
}
