/*
 * Throttles repeated clicks, checks a 30-minute window and reads the device's ANDROID_ID setting.
 * All isFastDoubleClick variants share lastClickTime, so a call to one sets the start of the
 * window the others measure; for example isFastDoubleClick() at 0 ms then isFastDoubleClick60000()
 * at 500 ms returns true.
 */
package com.evvenor.tingche.tools;

import android.content.Context;
import android.provider.Settings;

public class CommonUtils {
    /**
     * Updated only when a click is accepted, so rejected taps do not extend the window.
     */
    private static long lastClickTime;

    /**
     * 防快速双击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of 0 ms, or a negative gap after a clock change, counts as a new click. E.g. 250
        // ms returns true, while 300 ms returns false and records the time.
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防快速双击
     */
    public static boolean isFastDoubleClick1000() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * 防快速双击
     */
    public static boolean isFastDoubleClick2000() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防快速双击 60秒
     */
    public static boolean isFastDoubleClick60000() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 60000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防快速双击
     */
    public static boolean isFastDoubleClick5000() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 5000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 防快速双击 30分钟
     */
    public static boolean isWithin30Minutes(long time) {
        long timeD = System.currentTimeMillis() - time;
        // 30 minutes is 1,800,000 ms; a time in the future gives a negative gap and false.
        if (0 < timeD && timeD < 1000 * 60 * 30) {
            return true;
        }
        return false;
    }

    /**
     * 获取ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取ANDROID_ID 不用request
     */
    public static String getAndroidDeviceID(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean checkGaoyong(Context context) {
        return false;
    }


}
