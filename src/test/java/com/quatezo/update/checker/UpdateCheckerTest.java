/*
 * Checks which callback UpdateChecker fires for a given store version against the app's 1.0, by
 * overriding its three listener methods to append a word to heard and comparing the sequence.
 */
package com.quatezo.update.checker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    /** The checker is its own listener; this one records what it hears. The app is version 1.0. */
    private final UpdateChecker checker = new UpdateChecker(activity) {
        @Override
        public void onUpdateRequired(String newVersion) {
            heard.add("update");
        }

        @Override
        public void onRemindLater(String newVersion) {
            heard.add("later");
        }

        @Override
        public void onUpToDate(String newVersion) {
            heard.add("current");
        }
    };

    @Test
    public void newerVersionIsReportedOnEveryFifthCheck() {
        // Eleven checks, i from 0 to 10: the expected list has update at the first, sixth and
        // eleventh, and later at every check between.
        for (int i = 0; i <= 10; i++) {
            checker.checkVersion("2.0");
        }
        assertEquals(Arrays.asList("update", "later", "later", "later", "later",
                "update", "later", "later", "later", "later", "update"), heard);
    }

    @Test
    public void sameOrOlderVersionIsUpToDate() {
        // Both an equal and an older version count as current.
        checker.checkVersion("1.0");
        checker.checkVersion("0.9");
        assertEquals(Arrays.asList("current", "current"), heard);
    }

    @Test
    public void dontShowMutesThatVersion() {
        // commit writes synchronously, so the per-version dontShow2.0 flag is in the updateChecker
        // preferences before the first check; it turns 2.0 into later but leaves 3.0 to report
        // update.
        activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).edit().putBoolean("dontShow2.0", true).commit();
        checker.checkVersion("2.0");
        checker.checkVersion("3.0");
        assertEquals(Arrays.asList("later", "update"), heard);
    }
}
