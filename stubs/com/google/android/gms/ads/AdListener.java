// Stand-in for AdMob's ad listener: the load report the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() { }
}
