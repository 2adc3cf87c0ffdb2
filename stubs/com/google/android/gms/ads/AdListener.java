// Stand-in for the ads SDK's listener (stubs/, not the real SDK): the stand-in ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
