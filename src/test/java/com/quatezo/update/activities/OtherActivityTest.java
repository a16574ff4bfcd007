/*
 * Tests the cache and empty-folder cleanups on the emulated external storage. Before each test it
 * creates two cache folders at different depths, two empty folders (one nested) and a file that
 * must survive, then opens the screen. Each case first cancels the dialog and checks that nothing
 * changed, then confirms and checks what was deleted. Storage work on AsyncTask's serial executor
 * is awaited before and after each dialog.
 */
package com.quatezo.update.activities;

import static com.quatezo.update.TestUi.click;
import static com.quatezo.update.TestUi.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.quatezo.update.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    private final File root = Environment.getExternalStorageDirectory();
    private final File shallowCache = new File(root, "Games/cache");
    private final File deepCache = new File(root, "Android/data/com.example.notes/cache");
    private final File empty = new File(root, "Empty");
    private final File nestedEmpty = new File(root, "Music/Old");
    private final File kept = new File(root, "Documents/report.txt");
    private OtherActivity screen;

    private static void create(File file) throws Exception {
        // mkdirs returns false for a folder that already exists, so an existing directory also
        // passes.
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        assertTrue(file.createNewFile());
    }

    @Before
    public void makeFolders() throws Exception {
        create(new File(shallowCache, "a.tmp"));
        create(new File(deepCache, "images/b.png"));
        assertTrue(empty.mkdirs() && nestedEmpty.mkdirs());
        create(kept);
        // Built after the files exist so the scans it starts count them.
        screen = Robolectric.buildActivity(OtherActivity.class).setup().get();
    }

    /** Waits until the scans and deletions queued on AsyncTask's serial executor have run. */
    private static void finishStorageWork() throws Exception {
        // The executor runs tasks one at a time in order, so this empty task finishes only after
        // everything queued before it; get waits up to ten seconds.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** Clicks the row, reads the count its dialog shows, and clicks the dialog's button. */
    private String dialog(int row, int count, int button) throws Exception {
        finishStorageWork();
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(count)).getText().toString();
        dialog.findViewById(button).performClick();
        idle();
        finishStorageWork();
        return shown;
    }

    @Test
    public void clearCacheDeletesCacheFoldersWithTheirFiles() throws Exception {
        // Both cache folders are counted, and Cancel leaves them in place.
        assertEquals("2", dialog(R.id.llclearAllcache, R.id.tvNoofcache, R.id.tvcacheCancle));
        assertTrue(shallowCache.exists() && deepCache.exists());

        assertEquals("2", dialog(R.id.llclearAllcache, R.id.tvNoofcache, R.id.tvcacheclear));
        assertFalse(shallowCache.exists());
        assertFalse(deepCache.exists());
        // The parent of a cache folder, unrelated files and empty folders all stay.
        assertTrue(deepCache.getParentFile().exists() && kept.exists() && empty.exists());
    }

    @Test
    public void deleteEmptyFoldersRemovesOnlyEmptyOnes() throws Exception {
        // Empty and Music/Old are counted. After deletion Music stays even though it is now empty,
        // so empty parents are not removed in the same pass.
        assertEquals("2", dialog(R.id.lldeleteemptyfolder, R.id.tvnoofemptyfolder, R.id.tvcancleempty));
        assertTrue(empty.exists() && nestedEmpty.exists());

        assertEquals("2", dialog(R.id.lldeleteemptyfolder, R.id.tvnoofemptyfolder, R.id.tvdeletefolder));
        assertFalse(empty.exists());
        assertFalse(nestedEmpty.exists());
        assertTrue(nestedEmpty.getParentFile().exists() && kept.exists() && shallowCache.exists());
    }
}
