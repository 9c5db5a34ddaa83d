/*
 * Splash screen that clears a stored preference and resets the selected asset name. After a
 * five-second delay it opens the first screen, shows the interstitial preloaded in onResume if it
 * is ready, and finishes itself.
 */
package com.mirelia.armywarsuit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Best_Photo_AppSplashActivity extends Activity {

    /**
     * In milliseconds, as postDelayed expects.
     */
    private static int SPLASH_TIME_OUT=5000;
    private InterstitialAd iad;

    @Override
    protected void onResume() {
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_app_splash);
        SharedPreferences pref = getSharedPreferences("dialogpref", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        // Putting null removes the digpref key; commit writes it synchronously before the delay
        // starts.
        edit.putString("digpref", null);
        edit.commit();
        // Static field on another activity, reset so each launch starts from the same asset.
        Best_Photo_SelectAssetActivity.iname="1.png";
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(Best_Photo_AppSplashActivity.this, Best_Photo_AppFirstActivity.class);
                startActivity(i);
                // If the ad has not loaded within the delay, navigation happens without it.
                if (iad.isLoaded()) {
                    iad.show();
                }
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
