/*
 * Keeps at most one preloaded interstitial in a static field so that ItemClickListener can show it
 * at once. A load starts only while the field is null and uses the preloadInterstitial unit. If
 * the first attempt fails, one more attempt is made; if that also fails, the field stays null
 * until the next call. The field is written asynchronously by the load callbacks.
 */
package dratedor.universal_settopbox.remote_controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.ads.consent.AdRequestBuilder;

public class InterstitialAdHelper {
   /**
    * Set by the load callbacks and cleared by AfterFullScreenListener once the cached ad has been
    * shown.
    */
   public static InterstitialAd interstitialAd;
    public static void loadInterstitialAd(final Context context) {
        // The field stays null until a callback runs. Calls made while a request is in flight each
        // start another request, and whichever ad arrives last is kept.
        if (interstitialAd == null) {

            // Create the callback to be used in the request
            InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {

                // Called when the ad is loaded
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    InterstitialAdHelper.interstitialAd = interstitialAd;
                }

                // Called if the ad fails loading; retries once
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError e) {
                    InterstitialAdHelper.interstitialAd=null;
                    // The retry reuses the captured context and the same unit, but builds a fresh
                    // request.
                    InterstitialAd.load(
                            context,
                            dratedor_SpleshScreen.preloadInterstitial,
                            AdRequestBuilder.buildAdRequest(context),
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError retryError) {
                                    InterstitialAdHelper.interstitialAd = null;
                                }

                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd retriedAd) {
                                    InterstitialAdHelper.interstitialAd = retriedAd;
                                }
                            });
                }
            };

            // Create the ad request
            AdRequest adRequest = AdRequestBuilder.buildAdRequest(context);

            // Attempt to load the ad
            InterstitialAd.load(
                   context,
                    dratedor_SpleshScreen.preloadInterstitial,
                    adRequest,
                  callback);
        }
    }
}
