/*
 * Shows installed packages as rows and keeps them in step with searches and removals. onCreate
 * reads REQ_CODE, builds the rows with loadApps and hands them to an adapter whose row click opens
 * AppDetailActivity and whose row action asks the system to uninstall. Every change in the search
 * box goes to the adapter's filter. A local broadcast naming a removed package drops it from both
 * adapter lists, and the receiver is active from the end of onCreate until onDestroy.
 */
package com.quatezo.update.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;

import com.quatezo.update.R;
import com.quatezo.update.adapters.AppListAdapter;
import com.quatezo.update.custom.CustomEditText;
import com.quatezo.update.models.AppInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists installed apps: user apps for REQ_CODE 11 (update check) and 22 (uninstall), system apps
 * for 33. A package removed while the list is open loses its row.
 */
public class AppListActivity extends BaseActivity {

    int requestCode;
    AppListAdapter adapter;

    /**
     * Searches each adapter list on its own, because with a search typed one package can sit at
     * different positions in the two lists, or be absent from the shown one. A list without the
     * package is left untouched.
     */
    private final BroadcastReceiver uninstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packageName = intent.getStringExtra("uninstallpackagename");
            // The shown list and the full list are one list until a search is typed.
            int shown = indexOf(adapter.getApps(), packageName);
            if (shown >= 0) {
                adapter.removeItem(shown, true);
            }
            int all = indexOf(adapter.getFilteredApps(), packageName);
            if (all >= 0) {
                adapter.removeAt(all);
            }
        }
    };

    /**
     * Linear scan returning the first position whose package name equals the given one, or -1; a
     * null name matches nothing.
     */
    private static int indexOf(ArrayList<AppInfo> apps, String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<AppInfo> loadApps() {
        PackageManager pm = getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        boolean system = requestCode == 33;
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // Keeps a package only when its FLAG_SYSTEM bit agrees with the mode. With requestCode
            // 11 or 22, system is false, so a flagged package gives true != false and is skipped;
            // with 33 only flagged packages stay. Packages without applicationInfo are skipped as
            // well.
            if (app == null || ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) != system) {
                continue;
            }
            apps.add(new AppInfo(app.loadLabel(pm).toString(), app.loadIcon(pm), info.packageName,
                    info.versionName, app.sourceDir, info.firstInstallTime, info.lastUpdateTime));
        }
        Collections.sort(apps, AppInfo.BY_NAME);
        return apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Defaults to 11 when the intent carries no REQ_CODE.
        requestCode = getIntent().getIntExtra("REQ_CODE", 11);

        adapter = new AppListAdapter(loadApps(), requestCode, this) {
            @Override
            public void onItemClick(int position, AppInfo appInfo) {
                Intent intent = new Intent(AppListActivity.this, AppDetailActivity.class);
                intent.putExtra("AppSource", appInfo.getUrl());
                intent.putExtra("PackageName", appInfo.getPackageName());
                intent.putExtra("AppName", appInfo.getName());
                intent.putExtra("AppVersion", appInfo.getVersion());
                startActivity(intent);
            }

            @Override
            public void onItemAction(int position, AppInfo appInfo) {
                // Only starts the system's uninstall prompt; the row leaves the list later, when
                // the removal broadcast arrives.
                startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE,
                        Uri.parse("package:" + appInfo.getPackageName())));
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvAppList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        CustomEditText search = (CustomEditText) findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Receives the whole current text on each change, so deleting down to empty text
                // filters with "" and brings every row back.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(uninstallReceiver,
                new IntentFilter("UNINSTALL_APP_PACKAGENAME"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so LocalBroadcastManager no longer holds or
        // calls this destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uninstallReceiver);
        super.onDestroy();
    }
}
