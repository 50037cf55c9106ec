/*
 * Reads this app's versionName from the PackageManager.
 */
package com.evvenor.tingche.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionHelper {

    public static String getVerName(Context context) {
        try {
            // May be null when the manifest sets no version name; a lookup failure gives the empty
            // text instead.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
