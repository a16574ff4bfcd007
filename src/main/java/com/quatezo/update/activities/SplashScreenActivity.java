/*
 * Splash screen that waits for an interstitial ad, a storage-permission answer or a 15-second
 * timer before opening HomeActivity. Whichever of the ad callbacks, the timer or the permission
 * result fires first decides the path. With permissions granted, it shows the ad if one has
 * loaded, otherwise it goes home; without them, it requests the permissions. goToHome cancels the
 * timer so a later onFinish cannot start HomeActivity again.
 */
package com.quatezo.update.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.quatezo.update.R;
import com.quatezo.update.network.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenActivity extends BaseActivity {
    /**
     * Timer length in milliseconds, used when no ad callback arrives sooner.
     */
    private static int splashDelay = 15000;
    InterstitialAd interstitialAd;
    CountDownTimer countDownTimer;
    /**
     * Request code 0, matched in onRequestPermissionsResult to recognise this activity's own
     * request.
     */
    int requestCode = 0;
    String permissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Cancelling first stops the timer from acting after the splash has already moved on.
     */
    private void goToHome() {
        cancelTimer();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void askPermissions() {
        // Requests only when at least one permission is missing; if all are granted, nothing
        // happens here, so callers check and go home themselves.
        if (!AppUtils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // System.exit ends the process and does not return, so the finish call after it never
        // runs.
        System.exit(0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("1", "adclosed");
                // End of the path through a shown ad: closing it opens HomeActivity.
                goToHome();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("2", "fail lod");
                // Waits 3000 ms after a failed load before deciding. The timer is cancelled at
                // that point, so it cannot act as well.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        cancelTimer();
                        if (AppUtils.hasPermissions(SplashScreenActivity.this, permissions)) {
                            goToHome();
                        } else {
                            askPermissions();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("3", "onadload");
                // With the timer cancelled, the only ways forward are closing the ad or answering
                // the permission request.
                cancelTimer();
                if (AppUtils.hasPermissions(SplashScreenActivity.this, permissions)) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        cancelTimer();
                    }
                } else {
                    askPermissions();
                }

            }
        });


        loadInterstitialAd();


        // Ticks every 1000 ms, but only onFinish acts; it is the fallback when no ad callback has
        // cancelled the timer within splashDelay.
        countDownTimer = new CountDownTimer(splashDelay, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (AppUtils.hasPermissions(SplashScreenActivity.this, permissions)) {
                    goToHome();
                } else {
                    askPermissions();
                }
                // goToHome finishes the splash; after a permission request it stays open for
                // onRequestPermissionsResult.
            }
        }.start();


    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for any request code other than this activity's own.
        if (requestCode == this.requestCode) {
            // Only the first result is checked, which follows the first entry of permissions, the
            // read permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (interstitialAd.isLoaded()) {
                    // onAdClosed then calls goToHome.
                    interstitialAd.show();
                } else {
                    goToHome();
                }
            } else {
                // Without the permission, the splash closes instead of continuing to HomeActivity.
                Toast.makeText(SplashScreenActivity.this, "Give permission to App & System update ", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
