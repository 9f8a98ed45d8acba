// Stand-in for the AdMob banner view: no ad service here; it is an empty view that the app places.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdSize(AdSize adSize) { }

    /**
     * Fetches nothing here, whereas AdMob's AdView requests an ad.
     */
    public void loadAd(AdRequest request) { }

    public void destroy() { }
}
