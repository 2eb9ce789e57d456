/*
 * Handles the full-screen events of the preloaded interstitial that ItemClickListener shows from
 * InterstitialAdHelper's cache. Dismissal and show failure both clear adShowing, request a new
 * preload, and open dratedor_ACGUI with the clicked row's string as acname.
 */
package dratedor.universal_settopbox.remote_controller;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AfterFullScreenListener extends FullScreenContentCallback {
    final ItemClickListener itemClickListener;

    AfterFullScreenListener(ItemClickListener itemClickListener) {
        super();
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        MyApplication.adShowing = false;
        InterstitialAdHelper.loadInterstitialAd(itemClickListener.adFlags.context.getApplicationContext());
        Intent intent = new Intent(itemClickListener.adFlags.context, dratedor_ACGUI.class);
        intent.putExtra("acname", itemClickListener.adFlags.items.get(itemClickListener.position));
        itemClickListener.adFlags.context.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        MyApplication.adShowing = false;
        InterstitialAdHelper.loadInterstitialAd(itemClickListener.adFlags.context.getApplicationContext());
        Intent intent = new Intent(itemClickListener.adFlags.context, dratedor_ACGUI.class);
        intent.putExtra("acname", itemClickListener.adFlags.items.get(itemClickListener.position));
        itemClickListener.adFlags.context.startActivity(intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the cache lets the helper's load call on dismissal fetch a fresh ad, since it
        // only loads while the field is null. After a show failure this never runs, so the old ad
        // stays cached.
        InterstitialAdHelper.interstitialAd = null;
    }
}
