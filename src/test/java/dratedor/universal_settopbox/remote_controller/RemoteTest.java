/*
 * Drives the remote screen against a ConsumerIrEmitter double registered as the consumer IR binder
 * service, so each key press lands in the emitter's frequency and pattern fields. The spwremote
 * preferences toggle IRst and vib. Sets come from bundled accodes data or from an external accodes
 * folder. Vibration is read from the shadow vibrator in milliseconds.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.IConsumerIrService;
import android.os.Environment;
import android.os.Vibrator;

import host.ConsumerIrEmitter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

public class RemoteTest extends AppTestBase {
    /**
     * JUnit builds a new test object for each test, so each test starts with an empty emitter.
     */
    private final ConsumerIrEmitter emitter = new ConsumerIrEmitter();

    @Before
    public void registerEmitter() {
        // Registered before each test, so the screen's IR manager talks to this emitter.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
    }

    private dratedor_ACGUI open(String set) {
        return Robolectric.buildActivity(dratedor_ACGUI.class,
                new Intent(app, dratedor_ACGUI.class).putExtra("acname", set)).setup().get();
    }

    private void setting(String key, boolean value) {
        app.getSharedPreferences("spwremote", 0).edit().putBoolean(key, value).commit();
    }

    private long vibrated() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void powerSendsTheProntoCodeInMicrosecondsAndVibrates() {
        dratedor_ACGUI remote = open("NEC Set Top Box");
        // The phone-sized qualifiers lay out the keypad, so key 1 is visible.
        assertTrue("key 1 is on screen", remote.findViewById(R.id.one).getGlobalVisibleRect(new Rect()));
        remote.findViewById(R.id.power).performClick();
        assertEquals(38028, emitter.frequency);
        // 68 values: the 8993 and 4496 lead pair, then marks and spaces starting at 552. Each
        // press vibrates for 40 ms.
        assertEquals(68, emitter.pattern.length);
        assertArrayEquals(new int[] {8993, 4496, 552, 552}, Arrays.copyOf(emitter.pattern, 4));
        assertEquals(40, vibrated());
    }

    @Test
    public void irStSendsCountsAndVibFalseStaysStill() {
        // IRst switches the send to cycle counts, so RC5 at 36000 Hz starts with 32 rather than a
        // microsecond value. vib off leaves the vibrator at 0.
        setting("IRst", true);
        setting("vib", false);
        open("RC5 Set Top Box").findViewById(R.id.power).performClick();
        assertEquals(36000, emitter.frequency);
        assertEquals(32, emitter.pattern[0]);
        assertEquals(0, vibrated());
    }

    @Test
    public void anUnknownKeyOrSetSendsNothing() {
        // An unknown key or set sends nothing and does not vibrate, and loadJsonObject returns
        // null for a missing set.
        open("NEC Set Top Box").sendKey("nokey");
        open("No Such Box").findViewById(R.id.power).performClick();
        assertNull(AccodeLoader.loadJsonObject("No Such Box", "accodes/"));
        assertNull(emitter.pattern);
        assertEquals(0, vibrated());
    }

    @Test
    public void anExternalCopyOfASetComesFirst() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "accodes");
        dir.mkdirs();
        // The external file name uses underscores. Its power entry is a frequency followed by
        // counts: 19 and 38 cycles at 38000 Hz come out as 500 and 1000 µs, in place of the
        // bundled code.
        Files.write(new File(dir, "NEC_Set_Top_Box").toPath(),
                "{\"NEC Set Top Box\": {\"power\": \"38000,19,38\"}}".getBytes());
        open("NEC Set Top Box").findViewById(R.id.power).performClick();
        assertArrayEquals(new int[] {500, 1000}, emitter.pattern);
    }

    @Test
    public void backResetsTheSessionAndCloses() {
        // A nonzero state shows that the back button sets it back to 0.
        IrSession.state = 3;
        dratedor_ACGUI remote = open("NEC Set Top Box");
        remote.findViewById(R.id.btn_back1).performClick();
        assertEquals(0, IrSession.state);
        assertTrue(remote.isFinishing());
    }
}
