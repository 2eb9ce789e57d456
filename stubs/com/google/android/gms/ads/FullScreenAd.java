/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What an interstitial and an app open ad share: the unit they were loaded for, and showing. */
public abstract class FullScreenAd {
    public final String unit;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String unit) {
        this.unit = unit;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then dismissed once the user closes it. */
    public void show(Activity activity) {
        if (callback == null) {
            return;
        }
        final FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        // Dismissal comes on the next loop turn, not when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }
}
