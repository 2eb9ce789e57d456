/*
 * Runs the splash screen against a SettingsServer serving a temp file. The splash fetches the
 * settings and stores each recognized key in bdcPref and in its static fields. It asks for consent
 * once through the AdRequestBuilder dialog, records it in consentpreff, and then opens the start
 * screen, sometimes after waiting for the app-open ad. A failed fetch keeps the cached values, and
 * with no network consent is skipped.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.ads.consent.AdRequestBuilder;

import host.SettingsServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {
    private SettingsServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // Stopped after each test so the next test can serve again.
            server.stop();
        }
    }

    private void serve(String settings) throws Exception {
        Path file = Files.createTempFile("settings", ".txt");
        // With null, the file is deleted right after it is made, so the server has nothing to
        // serve and the fetch fails.
        if (settings == null) {
            Files.delete(file);
        } else {
            Files.write(file, settings.getBytes());
        }
        server = new SettingsServer(file);
    }

    private void answerConsent() throws InterruptedException {
        // The dialog is built off the main thread, so the test polls for it and then accepts.
        waitUntil(() -> AdRequestBuilder.Builder.dialog != null);
        AdRequestBuilder.Builder.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    @Test
    public void storesServedSettingsAsksConsentOnceAndOpensStartAtOnce() throws Exception {
        // Pairs are key$value, split on #. home_intertial and pubid are taken, and an empty
        // banner_list is stored as 11. The stray appopen and unknown entries do not stop parsing
        // of the pairs after them.
        serve("home_intertial$home-unit#banner_list$#appopen#pubid$pub-1#unknown$x#appopen_splash$11\n");
        dratedor_SpleshScreen splash = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        answerConsent();
        SharedPreferences prefs = app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE);
        assertEquals("home-unit", prefs.getString("home_intertial", null));
        assertEquals("home-unit", dratedor_SpleshScreen.homeInterstitial);
        assertEquals("pub-1", dratedor_SpleshScreen.pubId);
        assertEquals("11", prefs.getString("banner_list", null));
        // Accepting records isDone, and the start screen opens without waiting for an ad because
        // appopen_splash is 11.
        assertTrue(app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).getBoolean("isDone", false));
        assertEquals(dratedor_Start_App.class.getName(), next(splash));

        AdRequestBuilder.Builder.dialog = null;
        // A second launch finds isDone and shows no dialog, yet still reaches the start screen.
        dratedor_SpleshScreen again = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertNull(AdRequestBuilder.Builder.dialog);
    }

    @Test
    public void keepsCachedSettingsWhenTheAnswerFailsTheCallFailsOrThereIsNoNetwork() throws Exception {
        app.getSharedPreferences("bdcPref", Context.MODE_PRIVATE).edit().putString("home_intertial", "cached").commit();
        // A failed fetch keeps the value already cached in bdcPref.
        serve(null);
        Robolectric.setupActivity(dratedor_SpleshScreen.class);
        answerConsent();
        assertEquals("cached", dratedor_SpleshScreen.homeInterstitial);
        server.stop();
        server = null;

        // With the server stopped, the connection is refused, and the result is the same.
        dratedor_SpleshScreen refused = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        waitUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        assertEquals("cached", dratedor_SpleshScreen.homeInterstitial);

        // With no active network and consent cleared, the splash still opens the start screen at
        // once, with no dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().clear().commit();
        AdRequestBuilder.Builder.dialog = null;
        dratedor_SpleshScreen offline = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        assertEquals(dratedor_Start_App.class.getName(), next(offline));
        assertNull(AdRequestBuilder.Builder.dialog);
    }

    @Test
    public void waitsForTheAppOpenAdOrGoesOnWhenItFails() throws Exception {
        // isDone skips the consent step, so only the ad wait is timed.
        app.getSharedPreferences("consentpreff", Context.MODE_PRIVATE).edit().putBoolean("isDone", true).commit();
        // appopen_splash 1 makes the splash wait for the app-open ad. The 11 unit fails to load,
        // and two seconds later the start screen is open and the failure flag is cleared.
        serve("appopen_splash$1#appopen$11");
        dratedor_SpleshScreen noAd = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        waitUntil(() -> app.adManager.hasLoadFailed());
        idle(2000);
        assertEquals(dratedor_Start_App.class.getName(), next(noAd));
        assertFalse(app.adManager.hasLoadFailed());
        server.stop();

        serve("appopen_splash$1#appopen$open-unit");
        dratedor_SpleshScreen withAd = Robolectric.setupActivity(dratedor_SpleshScreen.class);
        // With a real unit the ad becomes available and the splash holds. The start screen opens
        // once the clock moves two seconds.
        waitUntil(() -> app.adManager.isAdAvailable());
        assertNull(next(withAd));
        idle(2000);
        assertEquals(dratedor_Start_App.class.getName(), next(withAd));
    }
}
