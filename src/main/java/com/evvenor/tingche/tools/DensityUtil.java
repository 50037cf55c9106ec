package com.evvenor.tingche.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.evvenor.tingche.app.MyApplication;

/**
 * Screen size and dp conversion, read from the application's resources (or the system's before
 * the application exists) when the class is first used.
 */
public class DensityUtil {

    public static int widthPixels;
    public static int heightPixels;
    private static float density;

    static {
        DisplayMetrics dm = (MyApplication.sContext != null ? MyApplication.sContext.getResources()
                : Resources.getSystem()).getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
