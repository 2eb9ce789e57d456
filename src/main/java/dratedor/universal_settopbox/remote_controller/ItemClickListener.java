/*
 * Handles a tap on one adapter row by opening dratedor_ACGUI with that row's string as acname,
 * possibly behind an interstitial. The state lives elsewhere: the debounce time on the adapter,
 * the alternation count in AdFlags.clickCount, and the ad settings in dratedor_SpleshScreen's
 * static strings. When an ad is shown or loaded, navigation is left to AfterFullScreenListener, or
 * to AdLoadListener and AdShowListener.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.ads.consent.AdRequestBuilder;

/**
 * On even click counts (0, 2, 4, ...) an interstitial is tried before opening dratedor_ACGUI.
 * Odd counts open it directly.
 */
class ItemClickListener implements View.OnClickListener {
    final AdFlags adFlags;
    final int position;

    ItemClickListener(AdFlags adFlags, int position) {
        this.adFlags = adFlags;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one within a second
        if (SystemClock.elapsedRealtime() - adFlags.lastClickTime < 1000 ){
            return;
        }
        // Only accepted clicks update the time, so the one-second window counts from the last tap
        // that got through. elapsedRealtime is unaffected by changes to the wall clock.
        adFlags.lastClickTime = SystemClock.elapsedRealtime();
        if(dratedor_SpleshScreen.startAdFlagOnline.equalsIgnoreCase("0"))
        {
            // With this flag at "0" the count is zeroed before the parity test, so every accepted
            // click takes the ad branch. Otherwise, starting from a count of 0, clicks 1, 3 and 5
            // take it, while clicks 2 and 4 navigate directly.
            AdFlags.clickCount=0;
        }
        if((AdFlags.clickCount%2)==0)
        {
            try{
                if ( InterstitialAdHelper.interstitialAd != null &&!dratedor_SpleshScreen.allOptionInterstitial.equalsIgnoreCase("11"))
                {
                    MyApplication.adShowing = true;
                    InterstitialAdHelper.interstitialAd.setFullScreenContentCallback(new AfterFullScreenListener(ItemClickListener.this));
                    InterstitialAdHelper.interstitialAd.show((Activity) adFlags.context);
                }else if (!dratedor_SpleshScreen.allOptionInterstitial.equalsIgnoreCase("11") &&
                        dratedor_SpleshScreen.adsLoadingFlg.equalsIgnoreCase("1")
                ) {
                    // Not cancelable, so the user waits until AdLoadListener dismisses it on load
                    // or on failure.
                    ProgressDialog loadingDialog = new ProgressDialog(adFlags.context);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setMessage("Showing Ads...");
                    loadingDialog.show();


                    InterstitialAd.load(adFlags.context.getApplicationContext(),
                            dratedor_SpleshScreen.allOptionInterstitial,
                            AdRequestBuilder.buildAdRequest(adFlags.context), new AdLoadListener(this, loadingDialog));

                }else{
                    InterstitialAdHelper.loadInterstitialAd(adFlags.context.getApplicationContext());
                    Intent intent = new Intent(adFlags.context, dratedor_ACGUI.class);
                    intent.putExtra("acname", adFlags.items.get(position));
                    adFlags.context.startActivity(intent);
                }
            }
            catch (Exception e)
            {

                InterstitialAdHelper.loadInterstitialAd(adFlags.context.getApplicationContext());
                Intent intent = new Intent(adFlags.context, dratedor_ACGUI.class);
                intent.putExtra("acname", adFlags.items.get(position));
                adFlags.context.startActivity(intent);

            }
        }
        else
        {
            Intent intent = new Intent(adFlags.context, dratedor_ACGUI.class);
            intent.putExtra("acname", adFlags.items.get(position));
            adFlags.context.startActivity(intent);

        }
        // Incremented after every accepted click, including those whose navigation waits on an ad
        // callback.
        AdFlags.clickCount=AdFlags.clickCount+1;
    }
}
