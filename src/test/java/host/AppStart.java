/*
 * Runs the app under Robolectric from its launcher screen, through the consent form, the start
 * button and the first code set, to a remote screen, then presses power and prints what the IR
 * emitter recorded. The server and emitter exist before any activity, so the app finds them from
 * its first screen. After consent, each step calls next, which advances the main looper until the
 * current activity starts another, and then open, which builds that activity.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.consent.AdRequestBuilder;

import dratedor.universal_settopbox.remote_controller.R;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The app's host under Robolectric, not a test: puts up the stand-in settings server and IR
 * emitter, creates the lifecycle-process provider as Android does at process start, starts the
 * launcher activity and follows the screens the app opens, printing each and what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        SettingsServer server = new SettingsServer(Paths.get("stubs/host/settings.txt"));
        ConsumerIrEmitter emitter = new ConsumerIrEmitter();
        // Binding the emitter as the consumer IR service sends the app's calls to that service
        // into this emitter; its frequency and pattern fields are what the last print shows.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();

        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // dialog is static and set only when the consent stub shows its form, so this polls in 100
        // ms looper steps until the app asks for consent.
        while (AdRequestBuilder.Builder.dialog == null) {
            idle(Duration.ofMillis(100));
        }
        System.out.println("Consent form shown; answering OK");
        AdRequestBuilder.Builder.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        screen = next(screen);
        screen.findViewById(R.id.start_btn).performClick();
        screen = next(screen);
        RecyclerView codes = screen.findViewById(R.id.consol);
        View first = codes.getChildAt(0);
        System.out.println("Code sets: " + codes.getAdapter().getItemCount() + ", choosing the first");
        first.findViewById(R.id.ic_item).performClick();
        screen = next(screen);
        screen.findViewById(R.id.power).performClick();
        // If nothing was transmitted, pattern is null and Arrays.toString prints null.
        System.out.println("Sent POWER: " + emitter.frequency + " Hz, " + Arrays.toString(emitter.pattern));
        server.stop();
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getSimpleName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        return screen;
    }

    /** Lets the app run until it starts its next screen, and opens that screen. */
    private static Activity next(Activity from) throws Exception {
        Intent intent;
        // getNextStartedActivity removes the intent it returns, so each started screen is opened
        // only once.
        while ((intent = shadowOf(from).getNextStartedActivity()) == null) {
            idle(Duration.ofMillis(500));
        }
        return open(intent);
    }

    private static void idle(Duration step) throws InterruptedException {
        // The short real sleep gives other threads time to run, since idleFor only moves the main
        // looper's simulated clock.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(step);
    }
}
