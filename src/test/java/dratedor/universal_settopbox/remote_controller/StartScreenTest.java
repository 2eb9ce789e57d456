/*
 * Tests the buttons of dratedor_Start_App. Start opens the set list behind an interstitial on
 * every other counted tap, or behind a loading dialog when no ad is held, and 11 turns the ad off.
 * Share, rate, more and policy open their targets under a one-second tap guard. The native ad
 * shows only once loaded, and back opens the exit screen. AppTestBase has already moved the clock
 * two seconds, so the first tap is not dropped.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartScreenTest extends AppTestBase {
    /**
     * The store page link, used both as the shared text and as the rate fallback.
     */
    private final String store = "https://play.google.com/store/apps/details?id=dratedor.universal_settopbox.remote_controller";

    /**
     * Leaves a preloaded interstitial in InterstitialAdHelper for the start tap to use.
     */
    private void preload() {
        dratedor_SpleshScreen.preloadInterstitial = "preload-unit";
        InterstitialAdHelper.loadInterstitialAd(app);
        idle(0);
        assertNotNull(InterstitialAdHelper.interstitialAd);
    }

    @Test
    public void startShowsThePreloadedInterstitialOnEveryOtherTap() {
        dratedor_SpleshScreen.homeInterstitial = "home-unit";
        preload();
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        View button = start.findViewById(R.id.start_btn);
        // The first tap shows the held ad and opens nothing until idle(0) lets it close. The close
        // sets adDismissedFlag to 1, opens the list and preloads a new ad.
        button.performClick();
        assertTrue(MyApplication.adShowing);
        assertNull(next(start));
        idle(0);
        assertFalse(MyApplication.adShowing);
        assertEquals(1, IrSession.adDismissedFlag);
        assertEquals(dratedor_Main2Activity.class.getName(), next(start));
        assertNotNull(InterstitialAdHelper.interstitialAd);

        // A tap within the same second is dropped. A second later the next tap is the off one and
        // opens the list with no ad.
        button.performClick();
        assertNull(next(start));
        idle(1000);
        button.performClick();
        assertFalse(MyApplication.adShowing);
        assertEquals(dratedor_Main2Activity.class.getName(), next(start));
    }

    @Test
    public void startLoadsBehindADialogTriesEveryTapWithFlagZeroAndSkipsAdsWith11() {
        dratedor_SpleshScreen.homeInterstitial = "home-unit";
        // startAdFlagOnline 0 makes every tap an ad tap. Clearing the held ad forces the load
        // path, so each tap shows a loading dialog that closes when the load ends, and then the
        // list opens.
        dratedor_SpleshScreen.startAdFlagOnline = "0";
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        for (int tap = 0; tap < 2; tap++) {
            InterstitialAdHelper.interstitialAd = null;
            start.findViewById(R.id.start_btn).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            idle(0);
            assertFalse(loading.isShowing());
            assertEquals(dratedor_Main2Activity.class.getName(), next(start));
            // Each pass moves the clock a second, so the next tap clears the guard.
            idle(1000);
        }

        // With 11 the tap opens the list directly, with no ad.
        dratedor_SpleshScreen.homeInterstitial = "11";
        start.findViewById(R.id.start_btn).performClick();
        assertFalse(MyApplication.adShowing);
        assertEquals(dratedor_Main2Activity.class.getName(), next(start));
    }

    @Test
    public void shareRateMoreAndPolicyOpenTheirTargetsOneTapPerSecond() {
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        // Share opens a chooser wrapping an intent whose text is the store link.
        start.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        // This tap comes within a second of share and is dropped. After a second, rate opens the
        // market URI for the package.
        start.findViewById(R.id.rate_btn).performClick();
        assertNull(next(start));
        idle(1000);
        start.findViewById(R.id.rate_btn).performClick();
        assertEquals(Uri.parse("market://details?id=" + start.getPackageName()),
                shadowOf(start).getNextStartedActivity().getData());

        // More opens the link held in the more string resource. Policy is tapped only after
        // another second.
        start.findViewById(R.id.more_btn).performClick();
        assertEquals(start.getString(R.string.more), shadowOf(start).getNextStartedActivity().getDataString());
        idle(1000);
        start.findViewById(R.id.policy_btn).performClick();
        assertEquals(dratedor_Policy.class.getName(), next(start));
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStore() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        // Only the web link resolves, and checkActivities makes starting an unresolved intent
        // throw. The market link therefore fails, and rate falls back to the store web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        start.findViewById(R.id.rate_btn).performClick();
        assertEquals(store, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void theNativeAdShowsOnlyOnceLoaded() {
        // With 11 the native container stays gone.
        View off = Robolectric.setupActivity(dratedor_Start_App.class).findViewById(R.id.flNativeAds);
        idle(0);
        assertEquals(View.GONE, off.getVisibility());

        dratedor_SpleshScreen.nativeIdStart = "native-unit";
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        idle(0);
        // With a real unit the container turns visible, the headline shows the unit and the icon
        // view is invisible.
        assertEquals(View.VISIBLE, start.findViewById(R.id.flNativeAds).getVisibility());
        assertEquals("native-unit", ((TextView) start.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, start.findViewById(R.id.ad_icon).getVisibility());
    }

    @Test
    public void backOpensTheExitScreenAndResetsTheCount() {
        // A nonzero counter shows that back sets it to 0 while opening the exit screen.
        dratedor_Start_App.clickCounter = 3;
        dratedor_Start_App start = Robolectric.setupActivity(dratedor_Start_App.class);
        start.onBackPressed();
        assertEquals(0, dratedor_Start_App.clickCounter);
        assertEquals(Exit.class.getName(), next(start));
    }
}
