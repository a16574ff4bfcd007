/*
 * Callback given to checkUpdate for reporting a version string and an update flag.
 */
package com.quatezo.update.checker;

public interface UpdateCallback {
    void onCheckResult(String newVersion, boolean isUpdate);
}
