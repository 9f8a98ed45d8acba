// Stand-in for AdMob's full-screen ad: loading reports onAdLoaded to its listener; show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Succeeds at once here, whereas AdMob loads asynchronously and may fail.
        if (listener != null)
            listener.onAdLoaded();
    }

    public void show() { }
}
