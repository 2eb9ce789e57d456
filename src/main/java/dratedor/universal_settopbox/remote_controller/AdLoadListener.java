/*
 * Receives the result of the on-demand interstitial load that ItemClickListener starts while a
 * progress dialog is up. The dialog is dismissed on either outcome. A loaded ad is shown, and
 * AdShowListener handles what follows. A failed load starts a background preload and opens
 * dratedor_ACGUI directly, with the clicked row's string as the acname extra.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdLoadListener extends InterstitialAdLoadCallback {
    final ItemClickListener itemClickListener;
    final ProgressDialog progressDialog;

    AdLoadListener(ItemClickListener itemClickListener, ProgressDialog progressDialog) {
        super();
        this.itemClickListener = itemClickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Set before show so that dismissal or a show failure reaches AdShowListener, which opens
        // the next screen.
        interstitialAd.setFullScreenContentCallback(new AdShowListener(AdLoadListener.this));
        MyApplication.adShowing = true;
        // The adapter's context must be an Activity here; any other Context throws
        // ClassCastException.
        interstitialAd.show((Activity) itemClickListener.adFlags.context);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        InterstitialAdHelper.loadInterstitialAd(itemClickListener.adFlags.context.getApplicationContext());
        Intent intent = new Intent(itemClickListener.adFlags.context, dratedor_ACGUI.class);
        intent.putExtra("acname", itemClickListener.adFlags.items.get(itemClickListener.position));
        itemClickListener.adFlags.context.startActivity(intent);
    }
}
