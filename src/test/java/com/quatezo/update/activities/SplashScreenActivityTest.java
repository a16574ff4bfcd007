/*
 * Runs the splash activity under Robolectric through three exits: storage permissions already
 * granted, permissions denied in the request result, and the countdown timer asking for them. Each
 * test reads what the shadow recorded, namely the next started intent, the last permission request
 * or the latest toast, and checks that the splash is finishing.
 */
package com.quatezo.update.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the manifest's launcher activity as the launcher does and lets the ad fail. */
    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        // The main looper is paused in tests, so posted work such as a failed ad load's callback
        // runs only once the clock is advanced; three seconds covers what falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return splash;
    }

    /**
     * Depth-first walk that prints each shown TextView; isShown also needs every ancestor visible,
     * so text in a hidden container is skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void grantedStorageGoesHome() throws Exception {
        // Granted before launch, so the splash finds both permissions held and goes on to Home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch();

        // Null if the splash started nothing, which would fail the next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println("Home shows: " + home.getSupportActionBar().getTitle());
        printTexts(home.findViewById(android.R.id.content));
        assertEquals("App Update", home.tvAppUpdate.getText().toString());
    }

    @Test
    public void deniedStorageShowsToastAndCloses() throws Exception {
        Activity splash = launch();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);

        // Robolectric does not answer the request, so the test delivers the result itself, with
        // one denial for each of the two permissions.
        splash.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Give permission to App & System update ", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void timerAsksPermissionsAndGrantedGoesHome() {
        // Built without advancing the looper, so the timer has not fired; onFinish is called
        // directly to trigger the permission request.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.countDownTimer.onFinish();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(0, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
