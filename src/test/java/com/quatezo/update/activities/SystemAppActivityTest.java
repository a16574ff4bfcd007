/*
 * Opens the system-app screen with a REQ_CODE extra of 33 and taps its rows in turn, checking the
 * intent each tap starts and that the back icon finishes the screen.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.quatezo.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemAppActivityTest {

    @Test
    public void rowsOpenSystemAppListAndDeviceInfo() {
        Intent start = new Intent().putExtra("REQ_CODE", 33);
        SystemAppActivity screen = Robolectric.buildActivity(SystemAppActivity.class, start).setup().get();
        // No ad loads here, so the banner container stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rlAds).getVisibility());

        // The list screen must receive the same REQ_CODE, 33, that this screen was started with.
        Intent list = click(screen, R.id.llsysappUpdte);
        assertEquals(AppListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(33, list.getIntExtra("REQ_CODE", 0));

        // This row leaves the app for the system's device-info settings page.
        Intent settings = click(screen, R.id.llphoneupdate);
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, settings.getAction());

        click(screen, R.id.icBack);
        assertTrue(screen.isFinishing());
    }
}
