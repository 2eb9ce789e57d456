/*
 * Handles the full-screen events of an interstitial that AdLoadListener loaded on demand.
 * Dismissal and show failure take the same path. Each clears adShowing, starts a background
 * preload through InterstitialAdHelper, and opens dratedor_ACGUI with the clicked row's string as
 * acname. The row is reached through the AdLoadListener, ItemClickListener and adapter chain.
 */
package dratedor.universal_settopbox.remote_controller;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdShowListener extends FullScreenContentCallback {
    final AdLoadListener adLoadListener;

    AdShowListener(AdLoadListener adLoadListener) {
        super();
        this.adLoadListener = adLoadListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.adShowing = false;
        InterstitialAdHelper.loadInterstitialAd(adLoadListener.itemClickListener.adFlags.context.getApplicationContext());
        Intent intent = new Intent(adLoadListener.itemClickListener.adFlags.context, dratedor_ACGUI.class);
        intent.putExtra("acname", adLoadListener.itemClickListener.adFlags.items.get(adLoadListener.itemClickListener.position));
        adLoadListener.itemClickListener.adFlags.context.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        MyApplication.adShowing = false;
        InterstitialAdHelper.loadInterstitialAd(adLoadListener.itemClickListener.adFlags.context.getApplicationContext());
        Intent intent = new Intent(adLoadListener.itemClickListener.adFlags.context, dratedor_ACGUI.class);
        intent.putExtra("acname", adLoadListener.itemClickListener.adFlags.items.get(adLoadListener.itemClickListener.position));
        adLoadListener.itemClickListener.adFlags.context.startActivity(intent);
    }

    /**
     * Left empty because this ad was never stored in InterstitialAdHelper, so no cached reference
     * needs clearing, unlike in AfterFullScreenListener.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
