/*
 * Opens the home screen and clicks each row and the menu icon, checking which screen every click
 * starts and, for the three mode rows, the REQ_CODE it carries.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quatezo.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * An absent extra reads as -1, so a missing REQ_CODE fails the equality instead of matching a
     * default.
     */
    private static void assertOpens(Intent intent, Class<?> screen, int requestCode) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(requestCode, intent.getIntExtra("REQ_CODE", -1));
    }

    @Test
    public void eachRowOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertOpens(click(home, R.id.llAppUpdte), AppListActivity.class, 11);
        assertOpens(click(home, R.id.llAppUninstall), AppListActivity.class, 22);
        // The system update row is expected to open SystemAppActivity with mode 33, not the app
        // list.
        assertOpens(click(home, R.id.llSystemUpdate), SystemAppActivity.class, 33);
        assertEquals(OtherActivity.class.getName(), click(home, R.id.llOthers).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), click(home, R.id.ivmenu).getComponent().getClassName());
    }
}
