/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: it takes its request and shows nothing, so it takes no room. */
public class AdView extends View {
    AdSize adSize;
    String adUnitId;
    AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This only stores the request, where the library fetches an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
