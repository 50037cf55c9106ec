/*
 * Colours the status bar through a small builder and switches its icon tint through static
 * helpers. with makes a fresh instance per activity, setColor may be chained before init, and init
 * applies the colour; the icon helpers change only the light-status-bar bit.
 */
package com.evvenor.tingche.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon tint of an activity's window.
 */
public class StatusbarUtils {

    private final Activity mActivity;
    /**
     * White unless setColor is called.
     */
    private int mColor = Color.WHITE;

    private StatusbarUtils(Activity activity) {
        mActivity = activity;
    }

    public static StatusbarUtils with(Activity activity) {
        return new StatusbarUtils(activity);
    }

    public StatusbarUtils setColor(int color) {
        mColor = color;
        return this;
    }

    public void init() {
        Window window = mActivity.getWindow();
        // Translucent status must be off and system bar backgrounds drawn by the window, or the
        // colour set below is not shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mColor);
    }

    /**
     * Dark icons, for a light status bar.
     */
    public static void statusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * White icons, for a dark status bar.
     */
    public static void statusBarWhiteLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        // Below API level M the light-icon flag does not exist, so the call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags first, so every other system UI flag is kept.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
