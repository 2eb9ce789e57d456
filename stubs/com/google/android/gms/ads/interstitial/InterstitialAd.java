/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    public final String unit;
    private FullScreenContentCallback callback;

    InterstitialAd(String unit) {
        this.unit = unit;
    }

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

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.show(callback);
    }
}
