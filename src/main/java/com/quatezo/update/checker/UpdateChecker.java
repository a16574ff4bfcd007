/*
 * Decides, for a version string reported by a check, whether to prompt about an update, and passes
 * each check event on to an UpdateListener. All state is static, so the constructor must run
 * before checkUpdate. Each new instance resets the shared settings and makes itself both the
 * callback and the listener. checkUpdate hands the frequency, this callback, the activity and the
 * package to a CheckUpdateTask. Its CheckCallback calls arrive at startCheck, checkVersion,
 * finishCheck, cancelCheck or failCheck, which forward to the listener. Launch counts and a
 * dont-show flag persist in the "updateChecker" preferences.
 */
package com.quatezo.update.checker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.quatezo.update.action.Mode;
import com.quatezo.update.frequency.State;

public class UpdateChecker implements CheckCallback, UpdateListener {
    static State DEFAULT_FREQUENCY = State.ALWAYS;
    static int DEFAULT_INTERVAL = 5, DEFAULT_COUNT = 0;
    static Mode DEFAULT_ACTION = Mode.BROWSER;

    static boolean isChecked;
    static int launchInterval;
    static State frequency;
    static Mode action;

    static int currentCount;
    static UpdateCallback resultCallback;
    static Activity activity;
    static UpdateListener listener;
    static CheckCallback callback;


    public UpdateChecker(Activity mActivity) {
        activity = mActivity;
        frequency = DEFAULT_FREQUENCY;
        launchInterval = DEFAULT_INTERVAL;
        action = DEFAULT_ACTION;
        currentCount = DEFAULT_COUNT;
        callback = this;
        listener = this;
        isChecked = false;
    }

    /**
     * Stores c + 1, advancing the counter that shouldShow reads; commit writes synchronously.
     */
    private void saveLaunchCount(String pkg, int c) {
        SharedPreferences sp = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putInt("nLaunches" + pkg, c + 1);
        spEditor.commit();
    }

    public static void checkUpdate(final String pkg, UpdateCallback callback) {
        resultCallback = callback;
        new CheckUpdateTask(frequency, UpdateChecker.callback, activity, pkg, resultCallback).execute();
    }

    private boolean isDontShow(final String pkg) {
        SharedPreferences sp = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        return sp.getBoolean("dontShow" + pkg, false);
    }

    /**
     * With launchInterval 5: a stored 0 shows and saves 1, a 3 stays hidden and saves 4, a 5 shows
     * and saves 6. The count advances on every call either way.
     */
    private boolean shouldShow(String pkg) {
        boolean isShow = false;
        SharedPreferences sp = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
        int c = sp.getInt("nLaunches" + pkg, 0);
        if ((c % launchInterval == 0) || (c == 0)) {
            saveLaunchCount(pkg, c);
            isShow = true;
        } else {
            saveLaunchCount(pkg, c);
        }
        return isShow;
    }

    public static void skipUpdate() {
    }


    @Override
    public void startCheck() {
        listener.onCheckStarted();
    }

    @Override
    public void checkVersion(String newVersion) {
        boolean isUpdateAvailable = VersionUtils.isUpdateAvailable(activity, newVersion);
        if (isUpdateAvailable) {
            // shouldShow runs first and always advances the launch count, even when the dont-show
            // flag is set; both use the version string as their preference key.
            if (shouldShow(newVersion) && !isDontShow(newVersion)) {
                listener.onUpdateRequired(newVersion);
            } else {
                listener.onRemindLater(newVersion);
            }
        } else {
            listener.onUpToDate(newVersion);
        }
    }

    @Override
    public void finishCheck() {
        listener.onCheckFinished();
    }

    @Override
    public void onUpdateRequired(final String newVersion) {
        // DIALOG calls skipUpdate and BROWSER calls showUpdateDialog; any other Mode instance does
        // nothing, since comparison is by identity.
        if (action == Mode.DIALOG) {
            skipUpdate();
        } else if (action == Mode.BROWSER) {
            showUpdateDialog(newVersion);
        }
    }

    @Override
    public void cancelCheck() {
        listener.onCheckCancelled();
    }

    @Override
    public void onRemindLater(String newVersion) {

    }

    @Override
    public void failCheck() {
        listener.onCheckError();
    }

    @Override
    public void onUpToDate(String newVersion) {


    }

    @Override
    public void onCheckStarted() {

    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    public void onCheckCancelled() {

    }

    @Override
    public void onCheckError() {

    }

    public void showUpdateDialog(String newVersion) {

    }
}
