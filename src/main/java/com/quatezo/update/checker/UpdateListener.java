/*
 * Events an UpdateChecker forwards: three outcomes for a version string, then lifecycle notices of
 * a check.
 */
package com.quatezo.update.checker;

public interface UpdateListener {
    void onUpdateRequired(String newVersion);
    void onRemindLater(String newVersion);
    void onUpToDate(String newVersion);

    void onCheckStarted();
    void onCheckFinished();
    void onCheckCancelled();
    void onCheckError();
}
