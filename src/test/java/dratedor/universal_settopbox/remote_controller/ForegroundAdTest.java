/*
 * Runs the real process lifecycle. Once its initializer starts ProcessLifecycleOwner, stopping and
 * restarting the only activity moves the app to the background and back. That must show the held
 * app-open ad once and then load a fresh one.
 */
package dratedor.universal_settopbox.remote_controller;

import static dratedor.universal_settopbox.remote_controller.AppOpenAdTest.appOpenAdShowing;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Alone in its JVM: ProcessLifecycleOwner, once started, outlives the test. */
public class ForegroundAdTest extends AppTestBase {
    @Test
    public void returningToTheForegroundShowsAFreshAdAndReloadsIt() {
        dratedor_SpleshScreen.appOpen = "open-unit";
        // Android creates this provider at process start; it starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<dratedor_Start_App> start = Robolectric.buildActivity(dratedor_Start_App.class).setup();
        idle(0);
        assertTrue(app.adManager.isAdAvailable());
        assertFalse(appOpenAdShowing(app));
        start.pause().stop();
        // The lifecycle reports the background only after a delay, so the clock must move past it
        // before the restart.
        idle(1000);
        start.start().resume();
        assertTrue(appOpenAdShowing(app));
        // Lets the shown ad close; a new one is loaded in its place.
        idle(0);
        assertFalse(appOpenAdShowing(app));
        assertTrue(app.adManager.isAdAvailable());
    }
}
