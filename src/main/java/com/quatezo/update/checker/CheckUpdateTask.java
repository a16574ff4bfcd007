/*
 * Fetches the store page for one package on a background thread and reports what it found.
 * onPreExecute calls startCheck. doInBackground returns a version, UNPUBLISHED for HTTP 404, or
 * NETWORK_ERROR after any other failure, in which case it also sets failed. onPostExecute then
 * calls the CheckCallback steps and hands the result to UpdateCallback; a cancelled task reports
 * through onCancelled instead.
 */
package com.quatezo.update.checker;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.quatezo.update.frequency.State;
import com.quatezo.update.network.ConnectivityLogger;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;

import java.io.IOException;

/**
 * Reads the version shown on the package's store details page. The page address is the
 * "updateChecker" preferences' "storeUrl" (the store's own address unless set) plus the package.
 */
public class CheckUpdateTask extends AsyncTask<String, Void, String> {
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    static final String VERSION_ELEMENT = "div[itemprop=softwareVersion]";
    /**
     * What the UpdateCallback gets instead of a version; AppDetailActivity.updateStatus tells them
     * apart by "PA" and "net".
     */
    static final String UNPUBLISHED = "PAGE NOT FOUND", NETWORK_ERROR = "network error";

    private State frequency;
    private CheckCallback callback;
    private Activity activity;
    private String packageName;
    private UpdateCallback updateCallback;
    /**
     * Written only in doInBackground and read in onPostExecute; this flag, not the returned
     * string, selects the failure branch.
     */
    private boolean failed;

    public CheckUpdateTask(State frequency, CheckCallback callback, Activity activity, String packageName,
                           UpdateCallback updateCallback) {
        this.frequency = frequency;
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
        this.updateCallback = updateCallback;
    }

    @Override
    protected void onPreExecute() {
        callback.startCheck();
    }

    @Override
    protected String doInBackground(String... params) {
        // With the default prefix and package com.example.notes, the address is STORE_URL followed
        // by com.example.notes. Tests put a local server's prefix into the same preference.
        String url = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).getString("storeUrl", STORE_URL) + packageName;
        try {
            String version = Jsoup.connect(url).get().select(VERSION_ELEMENT).text().trim();
            // A page without the version element yields blank text; throwing sends it to the
            // IOException handler below, so it counts as a network failure.
            if (version.isEmpty()) {
                throw new IOException("No version on " + url);
            }
            return version;
        } catch (HttpStatusException e) {
            if (e.getStatusCode() == 404) {
                return UNPUBLISHED;
            }
            failed = true;
        } catch (IOException e) {
            failed = true;
        }
        return NETWORK_ERROR;
    }

    @Override
    protected void onPostExecute(String version) {
        // On failure, failCheck is called before NETWORK_ERROR is passed on, and finishCheck is
        // never called. The other branches call finishCheck last, after onCheckResult.
        if (failed) {
            ConnectivityLogger.logNoConnection();
            callback.failCheck();
            updateCallback.onCheckResult(version, false);
        } else if (version.equals(UNPUBLISHED)) {
            updateCallback.onCheckResult(version, false);
            callback.finishCheck();
        } else {
            callback.checkVersion(version);
            updateCallback.onCheckResult(version, VersionUtils.isUpdateAvailable(activity, version));
            callback.finishCheck();
        }
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute for a cancelled task, so no result reaches
        // UpdateCallback.
        callback.cancelCheck();
    }
}
