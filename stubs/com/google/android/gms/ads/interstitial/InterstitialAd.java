/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    InterstitialAd(String unit) {
        super(unit);
    }

    /**
     * Ignores the request, unlike the real library; only the unit decides, through
     * MobileAds.answer, whether it loads.
     */
    public static void load(Context context, final String unit, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        MobileAds.answer(unit, new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd(unit));
            }
        }, new MobileAds.Failed() {
            @Override
            public void onFailed(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

}
