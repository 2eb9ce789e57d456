/*
 * Start screen activity: onCreate scales its images from a 1080x1920 reference and fills a native
 * ad slot that stays hidden until an ad arrives, and the buttons open the policy screen, the store
 * listing, a share sheet, a URL from resources, or the main screen. Policy, Rate, Share and Start
 * share one lastClickTime, so a click within a second of the previous accepted one is dropped.
 * Start decides per click, from the static clickCounter and flag strings read from
 * dratedor_SpleshScreen, whether to show a cached interstitial, load one behind a progress dialog,
 * or go straight on; each branch opens dratedor_Main2Activity once the ad closes, fails, or is
 * skipped.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.u;

import com.ads.consent.AdRequestBuilder;

public class dratedor_Start_App extends Activity {
    ImageView logoImage;
    ImageView textAcImage;
    ImageView startButton;
    ImageView shareButton;
    ImageView rateButton;
    ImageView moreButton;
    ImageView policyButton;
    int screenWidth;
    int screenHeight;
    /**
     * Static, so its count carries across instances of this activity; Start tests its parity
     * before incrementing it, and both onBackPressed and a startAdFlagOnline of "0" reset it to 0.
     */
    public static int clickCounter = 0;
    private com.google.android.gms.ads.e_2 adLoader;
    /**
     * One-second debounce shared by four handlers: e.g. a Share accepted at 5000 ms makes a Start
     * at 5600 ms return at once, while one at 6000 ms runs.
     */
    public long lastClickTime = 0;
    public NativeAdView nativeAdView;
    /**
     * Hidden in onCreate and shown only by the native ad callback, so the slot takes no space when
     * no ad arrives.
     */
    private FrameLayout adContainer;

    private void initViews() {
        logoImage = findViewById(R.id.logo_img);
        textAcImage = findViewById(R.id.text_ac);
        startButton = findViewById(R.id.start_btn);
        shareButton = findViewById(R.id.share_btn);
        rateButton = findViewById(R.id.rate_btn);
        moreButton = findViewById(R.id.more_btn);
        // Unlike the other buttons this listener has no debounce; it opens whatever URI the more
        // string resource holds.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callPlaystore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
                startActivity(callPlaystore);
            }
        });
        policyButton = findViewById(R.id.policy_btn);
    }

    /**
     * The child views must be registered before loading, because populateNativeAdView reads them
     * back through the matching getters.
     */
    private void initNativeAds() {
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        loadNativeAd();
    }

    private void loadNativeAd() {
        u.a_2 videoOptionsBuilder = new u.a_2();
        videoOptionsBuilder.b(false);
        u videoOptions = videoOptionsBuilder.a();

        com.google.android.gms.ads.nativead.d_2.a_2 adOptionsBuilder = new com.google.android.gms.ads.nativead.d_2.a_2();
        adOptionsBuilder.g(videoOptions);
        com.google.android.gms.ads.nativead.d_2 adOptions = adOptionsBuilder.a();

        // adLoaderBuilder is built with this activity and the value of
        // dratedor_SpleshScreen.nativeIdStart read at this moment.
        com.google.android.gms.ads.e_2.a_2 adLoaderBuilder = new com.google.android.gms.ads.e_2.a_2(this, dratedor_SpleshScreen.nativeIdStart);

        adLoader = adLoaderBuilder.e(new com.google.android.gms.ads.c_2() {
            @Override
            public void f(LoadAdError loadAdError) {
                super.f(loadAdError);
                Log.i("TAG", "onAdFailedToLoad: ");
            }
        }).g(adOptions).c(new com.google.android.gms.ads.nativead.c_2.c_3() {
            @Override
            public void a(com.google.android.gms.ads.nativead.c_2 nativeAd) {
                // The container is shown and filled only when adLoader.a() returns false;
                // otherwise the delivered nativeAd is not displayed.
                if (adLoader.a()) {
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                    populateNativeAdView(nativeAd, nativeAdView);
                }
            }
        }).a();

        adLoader.b(AdRequestBuilder.buildAdRequest(this));

    }

    /**
     * Puts values from nativeAd into the headline, body and call-to-action views registered in
     * initNativeAds; the icon, star rating and advertiser views are filled and shown when their
     * value is non-null and set INVISIBLE otherwise, so they keep their layout space. The casts
     * require the layout to use TextView, Button, ImageView and RatingBar for these views, and
     * setNativeAd is called last, after every view is filled.
     */
    private void populateNativeAdView(com.google.android.gms.ads.nativead.c_2 nativeAd, NativeAdView nativeAdView) {
        com.google.android.gms.ads.t vc = nativeAd.f().getVideoController();

        vc.a(new com.google.android.gms.ads.t.a_2() {
        });

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.b());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.c());

        com.google.android.gms.ads.nativead.c_2.b_2 icon = nativeAd.e();
        if (icon == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.a());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.g().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.a());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Each size is a 1080x1920 reference size scaled by the real width or height, multiplying
     * before the integer division; on a 720x1280 screen the logo becomes 720x660 with a 33 px top
     * margin (50*1280/1920 = 33.3, truncated).
     */
    private void setupLayout() {
        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(1080 * screenWidth / 1080, 990 * screenHeight / 1920);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, 50 * screenHeight / 1920, 0, 0);
        logoImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(622 * screenWidth / 1080, 98 * screenHeight / 1920);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The title image sits above the start button, which sits above below_layout, so these two
        // rules stack both images on that layout.
        params.addRule(RelativeLayout.ABOVE, R.id.start_btn);
        textAcImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(478 * screenWidth / 1080, 158 * screenHeight / 1920);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ABOVE, R.id.below_layout);
        startButton.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(288 * screenWidth / 1080, 239 * screenHeight / 1920);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareButton.setLayoutParams(params);

        // The four bottom buttons share one LayoutParams object, so they get the same size and a
        // later change to it would affect all of them.
        rateButton.setLayoutParams(params);
        moreButton.setLayoutParams(params);
        policyButton.setLayoutParams(params);
    }

    public void Policy(View v) {
        // The click is dropped within 1000 ms of the last accepted click on any of the four
        // handlers, and the time is updated only for accepted clicks.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        Intent toPolicy = new Intent(getApplicationContext(), dratedor_Policy.class);
        startActivity(toPolicy);
    }

    public void Rate(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The market URI is tried first; if no activity handles it, the same listing opens as a
        // web URL.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));

        }
    }

    public void Share(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        String shareText =
                "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void Start(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // With startAdFlagOnline equal to "0" the counter is reset before the parity test, so
        // every Start click takes the ad path.
        if (dratedor_SpleshScreen.startAdFlagOnline
                .equalsIgnoreCase("0")) {
            clickCounter = 0;
        }
        // Every other click tries to show an interstitial before opening the main screen
        if (clickCounter % 2 == 0) {
            try {
                // Branch one: a cached interstitial exists and homeInterstitial is not "11"; it is
                // shown, and opening dratedor_Main2Activity waits for the dismiss or failure
                // callback.
                if (InterstitialAdHelper.interstitialAd != null && !dratedor_SpleshScreen.homeInterstitial.equalsIgnoreCase("11")) {
                    MyApplication.adShowing = true;
                    InterstitialAdHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.adShowing = false;
                            InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                            // Only a dismissal sets IrSession.adDismissedFlag; the failure
                            // callback below navigates without it.
                            IrSession.adDismissedFlag = 1;
                            startActivity(new Intent(getApplicationContext(), dratedor_Main2Activity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.adShowing = false;
                            InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), dratedor_Main2Activity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the static reference once the ad is shown keeps it from
                            // being shown again; the dismiss and failure callbacks request a
                            // replacement.
                            InterstitialAdHelper.interstitialAd = null;
                        }
                    });
                    InterstitialAdHelper.interstitialAd.show(dratedor_Start_App.this);
                } else if (dratedor_SpleshScreen.homeInterstitial.equalsIgnoreCase("11") || !dratedor_SpleshScreen.adsLoadingFlg.equalsIgnoreCase("1")) {
                    InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                    startActivity(new Intent(dratedor_Start_App.this, dratedor_Main2Activity.class));
                } else {
                    // Branch three: loads an interstitial on demand with homeInterstitial as the
                    // ad unit id, behind a non-cancelable dialog so the user waits for the load
                    // result.
                    ProgressDialog loadingDialog = new ProgressDialog(dratedor_Start_App.this);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setMessage("Showing Ads...");
                    loadingDialog.show();
                    InterstitialAd.load(dratedor_Start_App.this, dratedor_SpleshScreen.homeInterstitial, AdRequestBuilder.buildAdRequest(dratedor_Start_App.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // On a failed load the dialog is closed and navigation goes ahead, so
                            // the user is not left waiting.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), dratedor_Main2Activity.class));
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.adShowing = false;
                                    InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                                    IrSession.adDismissedFlag = 1;
                                    startActivity(new Intent(getApplicationContext(), dratedor_Main2Activity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MyApplication.adShowing = false;
                                    InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), dratedor_Main2Activity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });

                            // This ad is not stored in InterstitialAdHelper, so its shown callback
                            // has nothing to clear; adShowing is raised just before show and
                            // lowered in the dismiss and failure callbacks.
                            MyApplication.adShowing = true;
                            interstitialAd.show(dratedor_Start_App.this);
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception in the ad logic still requests a cached ad and opens the main
                // screen.
                InterstitialAdHelper.loadInterstitialAd(getApplicationContext());
                startActivity(new Intent(this, dratedor_Main2Activity.class));
            }
        } else {
            startActivity(new Intent(this, dratedor_Main2Activity.class));
        }
        // The counter advances as soon as the click is handled, not when the ad closes; e.g.
        // starting from 0, three clicks see 0, 1, 2 and only the first and third try an ad.
        clickCounter++;
    }

    @Override
    public void onBackPressed() {
        // Resetting the counter makes the next accepted Start click take the ad path; super is not
        // called, so back opens Exit instead of finishing this activity.
        clickCounter = 0;
        startActivity(new Intent(getApplicationContext(), Exit.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dratedor_activity_start__app);
        // The screen size is read before setupLayout scales by it, and after setContentView so
        // that initViews can find the views.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        initViews();
        setupLayout();
        // adContainer is assigned and hidden before initNativeAds starts a load whose callback
        // makes it visible.
        adContainer = findViewById(R.id.flNativeAds);
        adContainer.setVisibility(View.GONE);
        initNativeAds();
    }
}
