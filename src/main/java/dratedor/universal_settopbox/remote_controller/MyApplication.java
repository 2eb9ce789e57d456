package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

import com.ads.consent.AdRequestBuilder;

/**
 * Tracks the started activity through activity callbacks and observes the process lifecycle so an
 * app open ad can be shown whenever the app returns to the foreground.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    /**
     * Set by the interstitial flow around its own ads so onMoveToForeground does not put an app
     * open ad over an interstitial.
     */
    public static boolean adShowing = false;
    public static boolean isSplashActive = false;
    public  Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback adLoadCallback;
    public AppOpenAdManager adManager;
    /**
     * The callback runs after the ad is dismissed or fails to show, or right away when no fresh ad
     * is held.
     */
    public void showAdOrRun(Activity activity, final DismissCallback callback) {
        adManager.showAdWithCallback(activity, callback);
    }

    public interface DismissCallback {
        void onComplete();
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The activity is not replaced while the app open ad is up, so a start during the ad does
        // not change the activity tracked underneath.
        if (!adManager.isShowing) {
            currentActivity = activity;
        }

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);
        // Nothing waits for initialization. Loads may be requested before it completes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Assigned in onCreate, before any activity can start and trigger ON_START or
        // onActivityStarted, both of which dereference adManager.
        adManager = new AppOpenAdManager();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // No app open ad over the splash or policy screens, and none while an interstitial has set
        // adShowing.
        if (!(currentActivity instanceof dratedor_SpleshScreen) && !(currentActivity instanceof dratedor_Policy)) {

            if (!adShowing) {
                adManager.showAdSilently(currentActivity);
            }

        }
    }

    public class AppOpenAdManager {
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        public boolean loadFailed = false;
        private boolean isShowing = false;
        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTimeMillis=0;

        /**
         * Builds the ad request, falling back to a plain request on failure.
         */
        private AdRequest buildAdRequest() {
            try {
                return    AdRequestBuilder.buildAdRequest(currentActivity);
            } catch (Exception e) {
                return new AdRequest.Builder().build();
            }

        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean isAdFresh(long numHours) {
            // Example: with numHours 4 the limit is 4 * 3,600,000 = 14,400,000 ms. An ad loaded
            // 14,400,001 ms ago counts as stale.
            long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        public boolean isAdAvailable() {
            return appOpenAd != null && isAdFresh(4);
        }

        public boolean hasLoadFailed() {
            return loadFailed;
        }
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading||isAdAvailable()) {
               return;
            }

            // Reset on each new attempt so hasLoadFailed reflects only the latest load.
            loadFailed=false;
            isLoading = true;
            adLoadCallback=
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            super.onAdLoaded(appOpenAd);
                            // Called when an app open ad has loaded.
                            appOpenAd = ad;
                            isLoading = false;
                            // Freshness is measured from when the ad arrived, not from when the
                            // request was made.
                            loadTimeMillis = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Called when an app open ad has failed to load.
                            isLoading = false;
                            loadFailed=true;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.c());
                        }
                    };

            AdRequest request = buildAdRequest();
            AppOpenAd.load(
                    context, dratedor_SpleshScreen.appOpen, request,
                    1, adLoadCallback
                  );
        }


        /**
         * Shows the ad if one is available, with nothing to run after it is dismissed.
         */
        private void showAdSilently(@NonNull final Activity activity) {
            showAdWithCallback(activity, new DismissCallback() {
                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * When an ad is already showing, the callback is not run. Otherwise it runs exactly once:
         * immediately without an ad, or on dismissal or show failure.
         */
        private void showAdWithCallback(@NonNull final Activity activity,
                                        @NonNull final DismissCallback callback) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");

                callback.onComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                /**
                 * Called when full screen content is dismissed.
                 */
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    // Cleared before the callback so a callback that shows another ad is not
                    // blocked by the isShowing check.
                    isShowing = false;

                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");

                    callback.onComplete();
                    // appOpenAd was nulled first, otherwise loadAd's isAdAvailable guard would
                    // return without loading.
                    loadAd(activity);
                }

                /**
                 * Called when fullscreen content failed to show.
                 */
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    appOpenAd = null;
                    isShowing = false;

                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.c());

                    callback.onComplete();
                    loadAd(activity);
                }

                /**
                 * Called when fullscreen content is shown.
                 */
                @Override
                public void onAdShowedFullScreenContent() {
                    // isShowing becomes true only when the ad reports it is shown, not when show()
                    // is called.
                    isShowing = true;
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            };
            appOpenAd.setFullScreenContentCallback(contentCallback);
            appOpenAd.show(currentActivity);
        }

    }
}
