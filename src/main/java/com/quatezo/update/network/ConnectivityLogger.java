/*
 * Writes one fixed error-level log entry saying the Internet cannot be reached.
 */
package com.quatezo.update.network;

import android.util.Log;

public class ConnectivityLogger {
    public static void logNoConnection() {
        Log.e("UpdateChecker", "Cannot connect to the Internet!");
    }
}
