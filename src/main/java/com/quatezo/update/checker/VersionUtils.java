/*
 * Compares dotted version strings and tells whether one is newer than the installed app's
 * versionName.
 */
package com.quatezo.update.checker;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * Returns -1, 0 or 1. "1.2.10" vs "1.2.9" skips two equal parts and gives 1, since 10 > 9;
     * "1.2" vs "1.2.0" runs out of parts and the longer wins, giving -1.
     */
    public static Integer compareVersions(String currentVersion, String latestVersion) {
        String[] vals1 = currentVersion.split("\\.");
        String[] vals2 = latestVersion.split("\\.");
        int i = 0;
        while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
            i++;
        }

        Integer cmp = 0;
        // compare first non-equal ordinal number
        try {
            cmp = (i < vals1.length && i < vals2.length) ? Integer.signum(Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]))) : Integer.signum(vals1.length - vals2.length);
        }catch(NumberFormatException e) {
            // a part such as "0-beta" is compared as text
            cmp = Integer.signum(vals1[i].compareTo(vals2[i]));
        }
        return cmp;
    }
    /**
     * True only when latestVersion compares higher than the installed versionName; a missing
     * package, a null name or an identical string gives false. Installed "1.4" against "1.10"
     * yields true.
     */
    public static boolean isUpdateAvailable(Activity activity, String latestVersion) {
        int cmp;
        String currentVersion = null;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if(currentVersion != null && !currentVersion.equals(latestVersion)) {
            cmp = compareVersions(latestVersion, currentVersion);
            if (cmp > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
