/*
 * Shows a bundled HTML page from the app's assets in a WebView, under a toolbar with a back icon.
 * Both the back icon and the system back button show the interstitial if one has loaded, and then
 * close the screen. The ad is requested in onCreate, so on a quick exit it may not be ready and
 * the screen simply closes.
 */
package com.quatezo.update.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatezo.update.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.icBack)
    ImageView icBack;
    WebView webView;
    /**
     * Created and loaded in onCreate; shown only when isLoaded reports true.
     */
    InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        showInterstitialAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        // The load is asynchronous; showInterstitialAd checks readiness when it is called.
        loadInterstitialAd();

        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show comes before finish; without a loaded ad, only finish runs.
                showInterstitialAd();
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wvHtml);
        // Passing true also clears the disk cache, so cached copies of resources are not reused.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Scale 1 together with overview mode and a wide viewport opens the page zoomed out to the
        // screen width; built-in zoom lets the user enlarge it.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl("file:///android_asset/Studio9 Apps privacy_policy copy .html");

    }
}
