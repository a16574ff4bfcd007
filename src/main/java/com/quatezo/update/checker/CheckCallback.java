package com.quatezo.update.checker;

/**
 * Steps of one store check, reported by CheckUpdateTask.
 */
public interface CheckCallback {
    void startCheck();
    void checkVersion(String newVersion);
    void finishCheck();
    void cancelCheck();
    void failCheck();
}
