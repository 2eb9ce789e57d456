/*
 * Checks when the app-open ad may appear and how the interstitial preload fills its single slot.
 * foreground stands in for the process coming to the front: it sets currentActivity and then
 * delivers ON_START through MyApplication's lifecycle adapter. appOpenAdShowing reads the ad
 * manager's private isShowing field by reflection, and ForegroundAdTest reuses it.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class AppOpenAdTest extends AppTestBase {
    static boolean appOpenAdShowing(MyApplication app) {
        return ReflectionHelpers.getField(app.adManager, "isShowing");
    }

    /** What the process lifecycle hands the app when it comes to the foreground. */
    private void foreground(Activity current) {
        app.currentActivity = current;
        // Calling the adapter directly means no real process lifecycle has to be started.
        new MyApplication_LifecycleAdapter(app).callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, null);
    }

    @Test
    public void noAppOpenAdOverTheSplashOrPolicyNorDuringAnInterstitial() {
        dratedor_SpleshScreen.appOpen = "open-unit";
        app.adManager.loadAd(app);
        // Lets the load finish, so an ad is held before any foreground event.
        idle(0);
        // The splash and policy screens get no ad even with one held.
        foreground(Robolectric.buildActivity(dratedor_SpleshScreen.class).get());
        foreground(Robolectric.buildActivity(dratedor_Policy.class).get());
        // adShowing stands for an interstitial on screen.
        MyApplication.adShowing = true;
        Activity start = Robolectric.buildActivity(dratedor_Start_App.class).get();
        foreground(start);
        assertFalse(appOpenAdShowing(app));
        MyApplication.adShowing = false;
        // The same activity with the flag cleared now shows the ad, so it was loaded all along and
        // only the guards held it back.
        foreground(start);
        assertTrue(appOpenAdShowing(app));
    }

    @Test
    public void theInterstitialPreloadHoldsOneAdAndRetriesOnce() {
        // The first attempt runs with 11 and fails. The retry reads the unit field anew, and by
        // then it names a real unit.
        dratedor_SpleshScreen.preloadInterstitial = "11";
        InterstitialAdHelper.loadInterstitialAd(app);
        // The retry asks for the unit anew.
        dratedor_SpleshScreen.preloadInterstitial = "preload-unit";
        idle(0);
        InterstitialAd held = InterstitialAdHelper.interstitialAd;
        assertEquals("preload-unit", held.unit);
        // A second load while one ad is held keeps the same object.
        InterstitialAdHelper.loadInterstitialAd(app);
        idle(0);
        assertSame(held, InterstitialAdHelper.interstitialAd);

        // With 11 still set when the retry runs, both attempts fail, and no third attempt follows
        // once the unit changes back.
        InterstitialAdHelper.interstitialAd = null;
        dratedor_SpleshScreen.preloadInterstitial = "11";
        InterstitialAdHelper.loadInterstitialAd(app);
        idle(0);
        dratedor_SpleshScreen.preloadInterstitial = "preload-unit";
        idle(0);
        assertNull(InterstitialAdHelper.interstitialAd);
    }
}
