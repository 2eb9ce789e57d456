package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ads.consent.AdRequestBuilder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric with the ads off and the static state of earlier tests cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MyApplication app;

    @Before
    public void resetApp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // "11" is the ads-off value for each unit; tests switch on only the units they need.
        dratedor_SpleshScreen.adsLoadingFlg = "1";
        dratedor_SpleshScreen.startAdFlagOnline = "1";
        dratedor_SpleshScreen.appOpenSplash = "11";
        dratedor_SpleshScreen.appOpen = "11";
        dratedor_SpleshScreen.preloadInterstitial = "11";
        dratedor_SpleshScreen.homeInterstitial = "11";
        dratedor_SpleshScreen.allOptionInterstitial = "11";
        dratedor_SpleshScreen.nativeIdStart = "11";
        InterstitialAdHelper.interstitialAd = null;
        MyApplication.adShowing = false;
        AdFlags.clickCount = 0;
        dratedor_Start_App.clickCounter = 0;
        IrSession.adDismissedFlag = 0;
        // Cleared so a dialog left by an earlier test cannot satisfy waitUntil in SplashTest.
        AdRequestBuilder.Builder.dialog = null;
        // A phone has been up for a while: taps are not within a second of boot.
        idle(2000);
    }

    /** Runs what the main looper has due after the clock moves on. */
    protected static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs whatever falls due; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's other threads run until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Other threads post their results to the main looper, and they only run here.
            idle(0);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The class name of the next screen the activity started, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity also removes the intent, so each call sees the next start.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
