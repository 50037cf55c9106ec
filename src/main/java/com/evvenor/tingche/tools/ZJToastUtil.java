package com.evvenor.tingche.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvenor.tingche.app.MyApplication;

/**
 * Toasts with the application context. A null text or a missing context shows nothing; calls off
 * the main thread are posted to it.
 */
public class ZJToastUtil {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int duration) {
        if (msg == null || MyApplication.sContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.sContext, msg, duration).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.sContext, msg, duration).show();
                }
            });
        }
    }
}
