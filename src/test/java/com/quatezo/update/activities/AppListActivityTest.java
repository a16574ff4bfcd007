/*
 * Tests the installed-app list in each mode against packages installed through Robolectric's
 * package manager: two user apps and one system app, with fixed install and update times. Helpers
 * open the screen with a REQ_CODE, read text from laid-out rows by position, type into the search
 * box and wait for the filtered rows. The tests cover row contents, opening the detail screen,
 * searching, the uninstall prompt, and rows disappearing after a package removal.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.idle;
import static com.quatezo.update.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quatezo.update.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

// Tall enough that every row is laid out.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /**
     * Fixed epoch milliseconds, so the expected date strings can be computed from the same values.
     */
    static final long INSTALLED = 1_500_000_000_000L, UPDATED = 1_600_000_000_000L;

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String packageName, String label, String version, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = INSTALLED;
        info.lastUpdateTime = UPDATED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        // Only this flag decides whether AppListActivity lists the package in mode 33 or in modes
        // 11 and 22.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Before
    public void installApps() {
        install("com.example.notes", "Beta Notes", "2.1", false);
        install("com.example.chat", "alpha Chat", "1.0", false);
        install("com.example.phone", "Phone Services", "9.0", true);
    }

    /** The system's PACKAGE_REMOVED, handed to the receiver that the manifest names for it. */
    private void packageRemoved(String packageName) throws Exception {
        // The removal reaches the app only through its manifest receiver, which is instantiated
        // and called directly; the test expects exactly one receiver for this action.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(removed, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, removed);
    }

    private static AppListActivity open(int mode) {
        return Robolectric.buildActivity(AppListActivity.class, new Intent().putExtra("REQ_CODE", mode)).setup().get();
    }

    private static RecyclerView list(AppListActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.rvAppList);
    }

    /**
     * Child index equals row index only because the tall screen lays out every row and nothing has
     * scrolled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static List<String> names(AppListActivity screen) {
        // Runs the main looper first so adapter changes posted earlier are on screen before the
        // rows are read.
        idle();
        RecyclerView list = list(screen);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list, i, R.id.tvAppName));
        }
        return names;
    }

    private static void search(final AppListActivity screen, String text, final List<String> expected) throws Exception {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
        // Filtering is not finished when setText returns, so the test polls until the rows match.
        waitFor(() -> names(screen).equals(expected));
    }

    @Test
    public void updateModeListsUserAppsAndOpensDetail() {
        AppListActivity screen = open(11);
        // Besides the two installed user apps, the package manager lists one labelled App & System
        // Update. The order shows a case-insensitive sort: as lower case, alpha comes before app,
        // while by raw characters App would come first.
        assertEquals(Arrays.asList("alpha Chat", "App & System Update", "Beta Notes"), names(screen));

        RecyclerView list = list(screen);
        // Formatted in the default time zone, like the dates shown in the rows.
        String day = new SimpleDateFormat("dd.MM.yyyy").format(new Date(INSTALLED));
        String updateDay = new SimpleDateFormat("dd.MM.yyyy").format(new Date(UPDATED));
        assertEquals("com.example.notes", text(list, 2, R.id.tvPackageName));
        assertEquals("2.1", text(list, 2, R.id.tvVersion));
        assertEquals(day, text(list, 2, R.id.tvInstallDate));
        assertEquals(updateDay, text(list, 2, R.id.tvUpdateDate));
        assertEquals("Click For check Update", text(list, 2, R.id.tvUpdatebutton));

        // In mode 11 the row button opens the detail screen with the extras built in onItemClick.
        list.getChildAt(2).findViewById(R.id.tvUpdatebutton).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("/data/app/com.example.notes/base.apk", detail.getStringExtra("AppSource"));
        assertEquals("com.example.notes", detail.getStringExtra("PackageName"));
        assertEquals("Beta Notes", detail.getStringExtra("AppName"));
        assertEquals("2.1", detail.getStringExtra("AppVersion"));
    }

    @Test
    public void systemModeListsSystemApps() {
        AppListActivity screen = open(33);
        assertEquals(Arrays.asList("Phone Services"), names(screen));

        list(screen).getChildAt(0).findViewById(R.id.tvUpdatebutton).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.phone", detail.getStringExtra("PackageName"));
    }

    @Test
    public void searchFiltersRowsAndEmptySearchShowsAll() throws Exception {
        AppListActivity screen = open(11);
        // Matching ignores case: NOT finds only Beta Notes, a finds all three, zzz finds none, and
        // empty text restores the full list.
        search(screen, "NOT", Arrays.asList("Beta Notes"));
        search(screen, "a", Arrays.asList("alpha Chat", "App & System Update", "Beta Notes"));
        search(screen, "zzz", new ArrayList<String>());
        search(screen, "", Arrays.asList("alpha Chat", "App & System Update", "Beta Notes"));
    }

    @Test
    public void uninstallAsksSystemAndRemovedPackageLosesItsRow() throws Exception {
        AppListActivity screen = open(22);
        RecyclerView list = list(screen);
        names(screen);
        // The names call above lets the rows lay out before row 0, alpha Chat, is read.
        assertEquals("UN-INSTALL  APP", text(list, 0, R.id.tvUpdatebutton));

        list.getChildAt(0).findViewById(R.id.tvUpdatebutton).performClick();
        Intent prompt = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, prompt.getAction());
        assertEquals(Uri.parse("package:com.example.chat"), prompt.getData());

        packageRemoved("com.example.chat");
        assertEquals(Arrays.asList("App & System Update", "Beta Notes"), names(screen));

        // With a search typed, the row goes from the shown rows and from the full list.
        search(screen, "notes", Arrays.asList("Beta Notes"));
        // Beta Notes is the only shown row under the search. After its removal the shown list is
        // empty, and clearing the search shows the full list without it.
        packageRemoved("com.example.notes");
        assertEquals(new ArrayList<String>(), names(screen));
        search(screen, "", Arrays.asList("App & System Update"));
    }

    @Test
    public void removeItemFromTheFullListRemovesOnlyThatApp() throws Exception {
        AppListActivity screen = open(11);
        // With false, position 0 counts in the full, unfiltered list, here alpha Chat.
        screen.adapter.removeItem(0, false);
        assertEquals(Arrays.asList("App & System Update", "Beta Notes"), names(screen));

        search(screen, "notes", Arrays.asList("Beta Notes"));
        // Row 0 on screen is Beta Notes, but position 0 of the full list is App & System Update,
        // so clearing the search leaves Beta Notes alone.
        screen.adapter.removeItem(0, false);
        search(screen, "", Arrays.asList("Beta Notes"));
    }
}
