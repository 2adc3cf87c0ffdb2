// Stand-in for the ads SDK's interstitial (stubs/, not the real SDK): it never has an ad loaded,
// shows nothing and calls no listener, so the app's own action runs at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false, whereas the SDK returns true once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
