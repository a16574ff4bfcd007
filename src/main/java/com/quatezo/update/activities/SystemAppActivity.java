/*
 * Menu screen with two choices: open AppListActivity, passing on the REQ_CODE extra this screen
 * received, or open the system's device-info settings page. It also loads a banner ad whose
 * container is made visible only after an ad loads.
 */
package com.quatezo.update.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatezo.update.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SystemAppActivity extends BaseActivity {

    @BindView(R.id.llsysappUpdte)
    LinearLayout llsysappUpdte;
    @BindView(R.id.llphoneupdate)
    LinearLayout llphoneupdate;
    AdView adView;
    /**
     * Taken from the launching intent and forwarded unchanged to AppListActivity.
     */
    int requestCode = 0;
    RelativeLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_app);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Defaults to 0 when the launching intent carries no REQ_CODE extra.
        requestCode = getIntent().getIntExtra("REQ_CODE", 0);
        adView = (AdView) findViewById(R.id.ad_view);
        adLayout = (RelativeLayout) findViewById(R.id.rlAds);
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

    }

    /**
     * The generated binding routes all three views here; the case is chosen by view id.
     */
    @OnClick({R.id.icBack, R.id.llsysappUpdte, R.id.llphoneupdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icBack:
                finish();
                break;
            case R.id.llsysappUpdte:
                Intent intent = new Intent(this, AppListActivity.class);
                intent.putExtra("REQ_CODE", requestCode);
                startActivity(intent);
                break;
            case R.id.llphoneupdate:
                Intent settingsIntent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
                break;
        }
    }
}
