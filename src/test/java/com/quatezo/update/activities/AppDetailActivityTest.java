/*
 * Tests the app detail screen against a local HTTP server that answers store page requests from a
 * versions file. The server is launched once per class as a separate Java process on a free port.
 * Before each test the "updateChecker" storeUrl preference is pointed at it, so CheckUpdateTask
 * reads versions from there. One test checks the status text and button for each check outcome;
 * the other checks the intents each button starts, cache clearing and the home action.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.click;
import static com.quatezo.update.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.quatezo.update.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

    private static Process store;
    private static int storePort;

    /**
     * Binding port 0 makes the system pick a free port. The socket is closed on return so the
     * server can take it, and an unused port also serves as an address with nothing listening.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the store stand-in as the README does, and waits until it listens. */
    @BeforeClass
    public static void startStore() throws Exception {
        File data = File.createTempFile("versions", ".txt");
        data.deleteOnExit();
        // One package=version line per package; com.example.gone is left out so its check comes
        // back unpublished.
        Files.write(data.toPath(), Arrays.asList(
                "com.example.notes=2.0", "com.example.chat=1.5", "com.example.maps=Varies with device",
                "com.example.older=1.1.0"));
        storePort = freePort();
        // Runs the server source with the same JVM as the tests, passing it the port and the data
        // file.
        store = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/store/StoreServer.java",
                String.valueOf(storePort), data.getPath()).redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(store.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopStore() {
        store.destroy();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtStore() {
        storeAt(storePort);
    }

    private void storeAt(int port) {
        // commit writes synchronously, so the preference is in place before a screen's task reads
        // it.
        app.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).edit()
                .putString("storeUrl", "http://127.0.0.1:" + port + "/store/apps/details?id=").commit();
    }

    /** Opens the detail screen as the app list does and waits for the store check. */
    private static AppDetailActivity open(String packageName, String version) throws Exception {
        Intent intent = new Intent()
                .putExtra("AppSource", "/data/app/" + packageName + "/base.apk")
                .putExtra("PackageName", packageName)
                .putExtra("AppName", "Notes")
                .putExtra("AppVersion", version);
        final AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // The status starts with "Checking" while the task runs; waitFor keeps running the main
        // looper until the result is shown.
        waitFor(() -> !screen.tvupdateinfo.getText().toString().startsWith("Checking"));
        return screen;
    }

    private static void assertStatus(String info, String button, AppDetailActivity screen) {
        assertEquals(info, screen.tvupdateinfo.getText().toString());
        assertEquals(button, screen.tvUpdatebutton.getText().toString());
    }

    @Test
    public void showsTheStoreStatus() throws Exception {
        // A store 2.0 over device 1.0 offers the update. Equal 1.5, and a device 1.2 above store
        // 1.1.0, both count as up to date. Non-numeric store text gives the "different" notice,
        // and an absent package is unpublished.
        assertStatus("New Update Available", "Update Now v 2.0", open("com.example.notes", "1.0"));
        assertStatus("No Update Available", "App is Up-to-Date", open("com.example.chat", "1.5"));
        assertStatus("No Update Available", "App is Up-to-Date", open("com.example.older", "1.2"));
        assertStatus("Version as per Device is Different.", "Check On Playstore", open("com.example.maps", "3.0"));
        assertStatus("App is Unpublished", "App is Unpublished", open("com.example.gone", "1.0"));

        // A fresh free port has no server on it, so the connection fails and the screen shows the
        // network error.
        storeAt(freePort());
        assertStatus("Network Error", "Network Error", open("com.example.notes", "1.0"));
    }

    @Test
    public void buttonsOpenStoreUninstallLaunchAndClearCache() throws Exception {
        // Registers a launcher activity for the package so the launch button has an intent to
        // resolve.
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // One file goes under the package's cache folder and one under its files folder, to show
        // that clearing removes only the cache.
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes");
        File cached = new File(data, "cache/images/a.png");
        File kept = new File(data, "files/notes.txt");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());

        AppDetailActivity screen = open("com.example.notes", "1.0");
        assertEquals("Notes", screen.getSupportActionBar().getTitle());

        assertEquals(Uri.parse("market://details?id=com.example.notes"), click(screen, R.id.llOpeninPlayStrore).getData());
        assertEquals(Uri.parse("market://details?id=com.example.notes"), click(screen, R.id.tvUpdatebutton).getData());
        Intent uninstall = click(screen, R.id.lluninstallApp);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());
        assertEquals(main, click(screen, R.id.llLaunchApp).getComponent());

        click(screen, R.id.llClearcache);
        assertFalse(new File(data, "cache").exists());
        assertTrue(kept.exists());
        assertEquals("Temp File is Deleted.", screen.tvtempfile.getText().toString());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
