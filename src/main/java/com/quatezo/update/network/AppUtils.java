/*
 * Tells whether the app holds a set of runtime permissions, checking each one with ContextCompat.
 */
package com.quatezo.update.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class AppUtils {

    /**
     * True when every one of the given permissions is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted; an empty list reaches the end and
                // returns true.
                return false;
            }
        }
        return true;
    }
}
