/*
 * Checks runtime permissions through ContextCompat: one method reports whether all the given
 * permissions are granted, the other adds each one not yet granted to a list that a caller can
 * then request.
 */
package com.evvenor.tingche.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtils {

    public static boolean hasSelfPermissions(Activity activity, String... permissions) {
        // With no permissions passed the loop is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the permission to the list when it is not granted yet.
     */
    public static void addPermission(Activity activity, List<String> permissionsList, String permission) {
        // The contains check keeps a permission passed twice from being listed twice.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !permissionsList.contains(permission)) {
            permissionsList.add(permission);
        }
    }
}
