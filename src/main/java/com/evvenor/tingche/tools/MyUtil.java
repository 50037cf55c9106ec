/*
 * Gathers unrelated device and input checks: installed-app probes through the PackageManager, the
 * signing certificate fingerprint, network state, screen size class and phone number format. The
 * methods share no state; those that read MyApplication.sContext return false, or use the system
 * resources, when it is null.
 */
package com.evvenor.tingche.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evvenor.tingche.app.MyApplication;

import java.security.MessageDigest;

public class MyUtil {

    /**
     * True only when WPS (cn.wps.moffice_eng) can be launched.
     */
    public static boolean checkWps() {
        return MyApplication.sContext != null && MyApplication.sContext.getPackageManager()
                .getLaunchIntentForPackage("cn.wps.moffice_eng") != null;
    }

    /**
     * Maker and model of this phone; the device-binding identity, so it never changes.
     */
    public static String getDeviceName() {
        // String.valueOf turns a null field into the text null rather than failing.
        return String.valueOf(Build.MANUFACTURER) + " " + String.valueOf(Build.MODEL);
    }

    /**
     * SHA1 of the app's signing certificate as "AA:BB:..."; empty if unavailable.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed; SHA1 gives 20 bytes, so the result is 20 hex
            // pairs joined by 19 colons, 59 characters in all.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // %02X pads and prints bytes unsigned, so 10 becomes 0A and -1 becomes FF.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPad() {
        Resources res = MyApplication.sContext != null ? MyApplication.sContext.getResources() : Resources.getSystem();
        // Masks the size bits out of screenLayout; large and xlarge count as a pad, normal and
        // small do not.
        return (res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole text to fit: 12345678901 passes, while a 12-digit number or one
        // with a +86 prefix fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isWxInstall() {
        if (MyApplication.sContext == null) {
            return false;
        }
        try {
            // Flags 0 is enough: only whether the lookup throws NameNotFoundException matters.
            MyApplication.sContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
