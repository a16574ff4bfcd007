/*
 * Counts directories named "cache" and empty directories under the external storage root, shows
 * the counts in dialogs, and deletes them on confirmation. onCreate queues the empty-folder scan
 * and the cache count on a background executor. The dialogs read the counters those passes leave
 * in fields, and their confirm buttons queue the deletions on the same executor. findCacheDirs
 * does both counting and deleting, switched by the deleteMode field, and deleteFile recurses to
 * empty a directory before removing it.
 */
package com.quatezo.update.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatezo.update.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Screen that counts and removes folders named "cache" and empty folders under external storage.
 * The scans and deletions run one after another on AsyncTask's serial executor, off the UI thread.
 */
public class OtherActivity extends BaseActivity {

    /**
     * Banner ad whose container, adLayout, is made visible once an ad loads.
     */
    AdView adView;
    @BindView(R.id.llclearAllcache)
    LinearLayout llclearAllcache;
    @BindView(R.id.lldeleteemptyfolder)
    LinearLayout lldeleteemptyfolder;
    /**
     * Set to 0 by scanStorage and kept equal to emptyFolders.size() as paths are added; set to 0
     * again after a deletion.
     */
    int emptyFolderCount;
    RelativeLayout adLayout;
    /**
     * Absolute paths of empty directories found by findEmptyFolders; cleared at the start of each
     * scanStorage.
     */
    private ArrayList<String> emptyFolders = new ArrayList<>();

    String rootPath;
    /**
     * Root for both the empty-folder scan and the empty-folder deletion; null until scanStorage
     * runs.
     */
    File rootDir;
    /**
     * When true, findCacheDirs deletes each "cache" directory instead of counting it; startScan
     * sets it back to false after its walk.
     */
    boolean deleteMode = false;
    int cacheCount = 0;
    /**
     * Incremented once per deleteFile call, that is once per entry visited, whether or not the
     * delete succeeds.
     */
    int deletedCount = 0;
    InterstitialAd interstitialAd;
    /**
     * Reset to 0 by startScan and assigned in findCacheDirs during a counting pass.
     */
    long cacheSize = 0;

    /**
     * digitGroup is the floor of the base-1024 logarithm and picks the unit. For example, 1536
     * gives log10(1536)/log10(1024) ≈ 1.06, so group 1, and 1536/1024 = 1.5 formats as "1.5 KB".
     * 500 gives group 0 and "500 B". Zero or negative input returns "0" with no unit before log10
     * is reached.
     */
    public static String formatSize(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroup = (int) (Math.log10(bytes) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format((double) bytes / Math.pow(1024.0, digitGroup)) + " " + units[digitGroup];
    }

    /**
     * Resetting the count and list first keeps repeated scans from adding the same paths twice.
     */
    private void scanStorage() {
        emptyFolderCount = 0;
        emptyFolders.clear();
        String storagePath = Environment.getExternalStorageDirectory().toString();
        Log.e("list",storagePath);
        rootDir = new File(storagePath);
        findEmptyFolders(rootDir);

    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Depth-first walk that looks only at directories. A directory named "cache" is handled as a
     * whole and never descended into, so "cache" directories nested inside it are not counted
     * separately.
     */
    public void findCacheDirs(File file) {
        File[] files = file.listFiles();
        // unreadable directories give no listing
        if (files == null) {
            return;
        }
        for(File child: files) {
            if(child.isDirectory()) {
                if(child.getName().equals("cache")) {
                    // Both the write and this read of deleteMode happen on the executor thread, in
                    // the clear-cache runnable before it calls startScan.
                    if(deleteMode) {
                        deleteFile(child);
                    }else {
                        cacheCount++;
                        cacheSize = child.length();
                    }
                }else {
                     findCacheDirs(child);
                }
            }
        }
    }

    /**
     * A directory's contents are deleted first, since File.delete removes only an empty one.
     * File.delete reports failure through its return value rather than throwing, and that value is
     * ignored here.
     */
    public void deleteFile(File file) {
        Log.e("deleted",file.getAbsolutePath());
        if(file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
            file.delete();
        }else if( file != null && file.isFile()) {
            file.delete();
        }
        // Reached for every call, including when file.delete returned false.
        deletedCount++;
    }

    /**
     * Removes only directories that are empty at the moment their parent is listed. For a/b with b
     * empty, listing a finds b non-empty-less, so b is deleted, but a was listed with one child
     * and therefore stays, even though it is empty afterwards.
     */
    public void deleteEmptyFolders(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // A null listing (unreadable directory) takes the recursive branch, which returns
                // at once.
                if (children != null && children.length == 0) {
                    file.delete();
                }else {
                    deleteEmptyFolders(file);
                }
            }
        }
    }

    /**
     * Uses the same test and walk as deleteEmptyFolders but records paths instead of deleting. The
     * shown count therefore matches what one deletion pass removes if nothing changes in between.
     */
    public void findEmptyFolders(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {

            if(file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length == 0) {
                  emptyFolders.add(file.getAbsolutePath());
                    emptyFolderCount = emptyFolders.size();
                } else
                    findEmptyFolders(file);
            }
        }

    }

    /**
     * Counting pass for "cache" directories. deleteMode is reset only after the walk, so calling
     * this with deleteMode already true deletes instead; the clear-cache button relies on that.
     */
    public void startScan() {
        cacheCount = 0;
        cacheSize = 0;
        rootPath = Environment.getExternalStorageDirectory().toString();
        File rootDirectory = new File(rootPath);
        findCacheDirs(rootDirectory);
        String totalSizeString = formatSize(cacheSize);
        // Reset after the walk, so the next call counts again.
        deleteMode = false;

    }

    /**
     * Shows cacheCount from the last counting pass that has finished; no fresh scan is made.
     */
    public void showClearCacheDialog() {
        final Dialog dialog= new Dialog(this);
        dialog.setContentView(R.layout.alert_dialogforclearcache);
        TextView tvNoofcach = (TextView) dialog.findViewById(R.id.tvNoofcache);
        TextView tvcacheclear = (TextView) dialog.findViewById(R.id.tvcacheclear);
        TextView tvcacheCancle = (TextView) dialog.findViewById(R.id.tvcacheCancle);

        // Read on the UI thread; reflects whatever the background count has reached.
        tvNoofcach.setText(String.valueOf(cacheCount));

        tvcacheclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on the UI thread before the deletion is queued.
                deletedCount = 0;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        deleteMode = true;
                        startScan();
                    }
                });
                // The dialog closes at once; nothing in this class reports when the queued
                // deletion finishes.
                dialog.dismiss();
            }
        });

        tvcacheCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    public void showDeleteEmptyFolderDialog() {

        final Dialog dialog= new Dialog(this);
        dialog.setContentView(R.layout.alert_dialogforemptyfolder);
        TextView tvnoofemptyfolder = (TextView) dialog.findViewById(R.id.tvnoofemptyfolder);
        TextView tvdeletefolder = (TextView) dialog.findViewById(R.id.tvdeletefolder);
        TextView tvcancleempty = (TextView) dialog.findViewById(R.id.tvcancleempty);

        // Count from the last scanStorage.
        tvnoofemptyfolder.setText(String.valueOf(emptyFolderCount));

        tvdeletefolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rootDir is set by scanStorage, queued on the same executor during onCreate.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        deleteEmptyFolders(rootDir);
                        // Zeroed so that reopening the dialog shows 0; the emptyFolders list
                        // itself keeps its old paths.
                        emptyFolderCount = 0;
                    }
                });
                dialog.dismiss();
            }
        });

        tvcancleempty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // show does nothing unless an ad has loaded; the back press proceeds either way.
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);
        // Fills the @BindView fields and wires onClick before anything uses them.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adView = (AdView) findViewById(R.id.ad_view);
        adLayout = (RelativeLayout) findViewById(R.id.rlAds);
        // The banner request carries no test-device setting, unlike the interstitial request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                adLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // Interstitial used only on the system back press.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });

        // The ad load is asynchronous, and both storage scans run after onCreate returns.
        loadInterstitialAd();
        // The empty-folder scan runs first and then the cache count; the dialog counts stay 0
        // until the matching pass has run.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                scanStorage();
                startScan();
            }
        });
    }

    /**
     * icBack calls finish directly, so leaving through it skips the interstitial that
     * onBackPressed shows.
     */
    @OnClick({R.id.icBack, R.id.llclearAllcache, R.id.lldeleteemptyfolder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llclearAllcache:
                showClearCacheDialog();
                break;
            case R.id.lldeleteemptyfolder:
                showDeleteEmptyFolderDialog();
                break;
            case R.id.icBack:
                finish();
                break;
        }
    }
}
