/*
 * Checks that the privacy policy screen loads a bundled asset page whose text mentions Privacy
 * Policy, and that its back icon finishes the screen.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quatezo.update.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void showsBundledPolicyPage() throws Exception {
        PrivacyPolicyActivity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();

        String url = shadowOf((WebView) screen.findViewById(R.id.wvHtml)).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        assertTrue(url.startsWith(prefix));
        try (InputStream page = screen.getAssets().open(url.substring(prefix.length()))) {
            // The \A delimiter makes next() return the whole stream as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("Privacy Policy"));
        }

        click(screen, R.id.icBack);
        assertTrue(screen.isFinishing());
    }
}
