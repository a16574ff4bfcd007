/*
 * Shows one app's details from the extras it is started with, checks for a newer published
 * version, and offers actions on that package: open its store page, uninstall it, launch it, or
 * delete its cache folders on external storage. onCreate binds the views, loads a banner ad and
 * fills in the name, version and icon. It then starts UpdateChecker.checkUpdate, whose callback
 * hands the returned string to updateStatus. updateStatus turns that string into the label,
 * colours and enabled state of the update button, comparing versions through isUpdateAvailable and
 * parseVersion. Every click goes through onClick and uses the packageName field read in onCreate,
 * so onCreate must run first.
 */
package com.quatezo.update.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatezo.update.R;
import com.quatezo.update.custom.CustomTextView;
import com.quatezo.update.checker.UpdateCallback;
import com.quatezo.update.checker.UpdateChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class AppDetailActivity extends BaseActivity {

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.tvAppVersion)
    CustomTextView tvAppVersion;

    @BindView(R.id.llOpeninPlayStrore)
    LinearLayout llOpeninPlayStrore;

    @BindView(R.id.lluninstallApp)
    LinearLayout lluninstallApp;

    @BindView(R.id.llLaunchApp)
    LinearLayout llLaunchApp;

    @BindView(R.id.llClearcache)
    LinearLayout llClearcache;

    @BindView(R.id.tvUpdatebutton)
    CustomTextView tvUpdatebutton;

    @BindView(R.id.cvUpdate)
    CardView cvUpdate;
    @BindView(R.id.tvtempfile)
    CustomTextView tvtempfile;
    @BindView(R.id.tvupdateinfo)
    CustomTextView tvupdateinfo;


    private CollapsingToolbarLayout toolbarLayout = null;
    String appSource = "";
    String packageName = "";
    String appName = "";
    String appVersion = "";
    /**
     * Set only by clearTempFiles, to the external-storage folder it last cleared.
     */
    String appDataPath;
    Drawable appIcon;
    /**
     * Result of the last version comparison in updateStatus; it is not changed by the marker
     * responses.
     */
    private boolean updateAvailable;
    AdView adView;
    /**
     * Made visible from the ad listener once an ad has loaded.
     */
    RelativeLayout adContainer;


    /**
     * Turns a dotted version into one number by splitting at the last dot and recursing, so each
     * part becomes one base-100 place: "1.2.3" gives ("1"*100 + 2)*100 + 3 = 10203. Two strings
     * compare by size only when they have the same number of parts, which isUpdateAvailable
     * ensures by padding. A part that is empty or not a plain integer makes Long.valueOf throw
     * NumberFormatException.
     */
    private long parseVersion(String version) {

        long val = 0;
        version = version.trim();

        if (version.contains(".")) {
            int index = version.lastIndexOf(".");

            String major = version.substring(0, index);
            String minor = version.substring(index + 1);

            val = (parseVersion(major) * 100) + parseVersion(minor);
        } else {
            val = Long.valueOf(version);
        }

        return val;
    }

    /**
     * Walks the tree below dir and deletes each subdirectory named exactly "cache", with all its
     * contents, recursing into every other subdirectory. Plain files at any level are kept, and a
     * deleted cache folder is not searched further.
     */
    public void clearCacheDirs(File dir) {

        // An unreadable directory gives no listing and is skipped.
        File[] files = dir != null && dir.isDirectory() ? dir.listFiles() : null;
        if (files != null) {

            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equals("cache")) {
                        deleteFile(file);
                    } else {
                        clearCacheDirs(file);
                    }
                }

            }
        }
    }

    /**
     * Reads the string from the update check by first looking for the markers "Va", "PA" and
     * "net", in that order, so a string holding more than one takes the first matching branch.
     * Only when none is present is it treated as a version number. Only the unpublished case
     * disables the button; in the other cases a click still opens the store page.
     */
    public void updateStatus(String responseData) {

        if (responseData.contains("Va")) {
            tvupdateinfo.setText("Version as per Device is Different.");
            tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.playstorebutton));
            tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
            tvUpdatebutton.setText("Check On Playstore");
        } else if (responseData.contains("PA")) {
            tvupdateinfo.setText("App is Unpublished");
            tvUpdatebutton.setFocusable(false);
            tvUpdatebutton.setEnabled(false);
            tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.bordercolor));
            tvUpdatebutton.setTextColor(getResources().getColor(R.color.black));
            tvUpdatebutton.setText("App is Unpublished");
        } else if (responseData.contains("net")) {
            tvupdateinfo.setText("Network Error");
            tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.bordercolor));
            tvUpdatebutton.setTextColor(getResources().getColor(R.color.black));
            tvUpdatebutton.setText("Network Error");

        } else {
            // For example, a response "2.1" against an installed "2.0" gives 201 against 200, so
            // the button reads "Update Now v 2.1".
            updateAvailable = isUpdateAvailable(responseData, appVersion);
            if (updateAvailable) {
                tvupdateinfo.setText("New Update Available");
                tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.playstorebutton));
                tvUpdatebutton.setTextColor(getResources().getColor(R.color.white));
                tvUpdatebutton.setText("Update Now" + " v " + responseData);
            } else {
                tvupdateinfo.setText("No Update Available");
                tvUpdatebutton.setBackgroundColor(getResources().getColor(R.color.bordercolor));
                tvUpdatebutton.setTextColor(getResources().getColor(R.color.black));
                tvUpdatebutton.setText("App is Up-to-Date");

            }

        }


    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity or is not
     * installed; nothing starts then and false is returned. The caller in onClick does not use the
     * result.
     */
    public boolean launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(intent);
        return true;
    }


    /**
     * True only when both strings parse and the remote value is greater. The one with fewer parts
     * is first padded with ".0" parts, since parseVersion scales by the number of parts. Any parse
     * failure, including a null existing version, yields false.
     */
    public boolean isUpdateAvailable(String remoteVersion, String existing) {
        boolean result = false;
        try {
            if (remoteVersion != null && !remoteVersion.isEmpty()) {
                while (existing.split("\\.").length < remoteVersion.split("\\.").length) existing += ".0";
                while (remoteVersion.split("\\.").length < existing.split("\\.").length) remoteVersion += ".0";
                // Worked example: "1.10" against "1.9" gives 110 against 109, so 1.10 counts as
                // newer.
                if (parseVersion(existing) < parseVersion(remoteVersion)) result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * File.delete removes a directory only when it is empty, so its contents are deleted first.
     */
    public void deleteFile(File file) {
        Log.e("deleted", file.getAbsolutePath());

        if (file != null && file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles is null when the directory can't be read; the delete of the directory
            // itself then fails if it still has entries.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
            file.delete();
        } else if (file != null && file.isFile()) {
            file.delete();
        }

    }


    /**
     * The system handles ACTION_UNINSTALL_PACKAGE and asks the user to confirm. This method
     * returns once the request is sent, without learning the outcome.
     */
    public void uninstallApp(String packageName) {
        Uri packageUri = Uri.parse("package:" + packageName);
        Intent uninstallIntent =
                new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
        startActivity(uninstallIntent);
    }


    /**
     * Tries the store app's market: link first and falls back to the web page when no installed
     * app handles it. If the web link can't be handled either, that second
     * ActivityNotFoundException is not caught.
     */
    public void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException noPlayStore) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Limited to <external storage>/Android/data/<packageName>, where only folders named "cache"
     * are deleted.
     */
    public void clearTempFiles(String packageName) {
        appDataPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/" + packageName;
        File file = new File(appDataPath);
        clearCacheDirs(file);

    }


    public void loadApkIcon() {

        PackageManager pm = getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(appSource,
                PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo returns null when appSource does not point to a readable package
        // archive; the icon view then keeps what the layout gives it.
        if (pi != null) {
            // point the info at the archive so its icon can be loaded
            ApplicationInfo appInfo = pi.applicationInfo;
            appInfo.sourceDir = appSource;
            appInfo.publicSourceDir = appSource;
            appIcon = appInfo.loadIcon(pm);
            ivAppIcon.setImageDrawable(appIcon);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetail);
        ButterKnife.bind(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        adView = (AdView) findViewById(R.id.ad_view);
        adContainer = (RelativeLayout) findViewById(R.id.rlAds);
        // The ad container is made visible only in onAdLoaded, so a failed load leaves it as the
        // layout sets it.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                super.onAdLoaded();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });


        // Any missing extra is null. A null appVersion throws in isUpdateAvailable and is caught
        // there.
        Intent intent = getIntent();
        appSource = intent.getStringExtra("AppSource");
        packageName = intent.getStringExtra("PackageName");
        appName = intent.getStringExtra("AppName");
        appVersion = intent.getStringExtra("AppVersion");
        // Needs appSource, so it must run after the extras are read.
        loadApkIcon();
        tvAppName.setText(appName);
        tvAppVersion.setText(appVersion);
        actionBar.setTitle(appName);
        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle(appName);

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and falls to minus the total scroll
                // range when fully collapsed. The action bar therefore shows only in the fully
                // collapsed state and hides while any of the header is visible.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    actionBar.show();
                } else {
                    // Not collapsed
                    actionBar.hide();
                }
            }
        });

        // checkUpdate is static and the instance built just before it is not kept, so any effect
        // of that instance comes from its constructor.
        new UpdateChecker(this);
        UpdateChecker.checkUpdate(packageName, new UpdateCallback() {

            @Override
            public void onCheckResult(String version, boolean update) {
                // The boolean from the checker is not used; updateStatus decides everything from
                // the version string.
                updateStatus(version);

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.tvUpdatebutton, R.id.lluninstallApp, R.id.llOpeninPlayStrore, R.id.llLaunchApp, R.id.llClearcache})
    public void onClick(View view) {
        // The update button and the store row both open the store page.
        switch (view.getId()) {
            case R.id.tvUpdatebutton:
                openPlayStore(packageName);
                break;
            case R.id.lluninstallApp:
                uninstallApp(packageName);
                break;
            case R.id.llOpeninPlayStrore:
                openPlayStore(packageName);
                break;
            case R.id.llLaunchApp:
                launchApp(this, packageName);
                break;
            case R.id.llClearcache:
                clearTempFiles(packageName);
                // This text is set whatever clearTempFiles found or deleted.
                tvtempfile.setText("Temp File is Deleted.");
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
