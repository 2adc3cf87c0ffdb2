package com.velsavia.voicesearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavia.voicesearch.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Shows the splash for SPLASH_TIME_OUT ms, then shows the interstitial if it has loaded.
 * MainActivity starts when the ad closes, when it fails to load, or at once if it is not ready.
 */
public class SplashActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private static int SPLASH_TIME_OUT = 5000;
    private AVLoadingIndicatorView avi;

    private void InterstitialAdd() {
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                startNextActivity();
            }


            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                startNextActivity();
            }
        });
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mInterstitialAd.loadAd(adRequest);
    }

    /**
     * finish keeps the splash off the back stack. Once the splash is finishing, MainActivity has
     * been started or the user has left, so a later ad callback starts nothing.
     */
    private void startNextActivity() {
        if (isFinishing()) return;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be dropped before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        this.avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        this.avi.show();
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.intershial));
        requestNewInterstitial();
        InterstitialAdd();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // When the ad is shown, navigation waits for onAdClosed. A finished splash shows
                // and starts nothing.
                if (isFinishing()) return;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    requestNewInterstitial();
                    startNextActivity();
                }
            }
        }, SPLASH_TIME_OUT);
    }
}
