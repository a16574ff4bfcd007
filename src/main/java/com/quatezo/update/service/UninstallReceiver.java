/*
 * Reads a removed package's name from the received intent's data URI and re-sends it inside the
 * app through LocalBroadcastManager, so only receivers registered for that action in this process
 * get it.
 */
package com.quatezo.update.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class UninstallReceiver extends BroadcastReceiver {

    /**
     * Holds the name from the latest broadcast and stays empty until one arrives.
     */
    public String uninstalledPackage = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The package name is the scheme-specific part of the "package:" data URI
        uninstalledPackage =
                intent.getData().getEncodedSchemeSpecificPart();

        Intent returnIntent = new Intent("UNINSTALL_APP_PACKAGENAME");
        returnIntent.putExtra("uninstallpackagename", uninstalledPackage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(returnIntent);
    }
}
