/*
 * Tests how the remote picks a way to send IR from the manufacturer string, the SDK level and the
 * installed packages. The cases are the HtcIrApi path below API 23, a QuickSetService double bound
 * through the package manager, an update request when the needed packages are missing or disabled,
 * and a device with no emitter. restoreSdk puts back the SDK_INT captured when the test object was
 * made; otherwise a changed static field would leak into later tests.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;

import dratedor.universal_settopbox.remote_controller.htc.HtcIrApi;
import dratedor.universal_settopbox.remote_controller.irblaster.IrBlasterListener;
import dratedor.universal_settopbox.remote_controller.irblaster.IrBlasterManager;
import dratedor.universal_settopbox.remote_controller.irblaster.ResultConverter;
import dratedor.universal_settopbox.remote_controller.uei.control.QuickSetService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

public class IrPathsTest extends AppTestBase {
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private ActivityController<dratedor_ACGUI> remote() {
        return Robolectric.buildActivity(dratedor_ACGUI.class,
                new Intent(app, dratedor_ACGUI.class).putExtra("acname", "NEC Set Top Box")).setup();
    }

    private dratedor_ACGUI open() {
        return remote().get();
    }

    /**
     * The enabled flag lets a test model a package that is present but switched off.
     */
    private void install(String name, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Both packages are installed and the service component is mapped to the double, so a bind
     * from the app reaches it.
     */
    private QuickSetService quickSet() {
        install("com.lge.qremote", true);
        install("com.uei.lg.quicksetsdk", true);
        QuickSetService service = new QuickSetService();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.uei.lg.quicksetsdk", "com.uei.control.Service"), service);
        return service;
    }

    @Test
    public void htcBelowApi23SendsCountsThroughHtcIrApi() {
        ShadowBuild.setManufacturer("HTC");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        open().findViewById(R.id.power).performClick();
        HtcIrApi htc = HtcIrApi.getInstance(app);
        assertTrue(htc.started);
        // HtcIrApi gets carrier cycle counts, not microseconds. 342 cycles at 38028 Hz is 342 ×
        // 1,000,000 / 38028 ≈ 8993.4 µs, the first value the microsecond paths send.
        assertEquals(38028, htc.frequency);
        assertArrayEquals(new int[] {342, 171}, Arrays.copyOf(htc.pattern, 2));
    }

    @Test
    public void lgSendsThroughQuickSetInMicroseconds() throws Exception {
        // LGIRst2 is set in spwremote before the remote opens.
        app.getSharedPreferences("spwremote", 0).edit().putBoolean("LGIRst2", true).commit();
        QuickSetService service = quickSet();
        ActivityController<dratedor_ACGUI> controller = remote();
        dratedor_ACGUI remote = controller.get();
        // Binding completes asynchronously, so the test waits for the remote to report the blaster
        // ready before tapping.
        waitUntil(() -> remote.irBlasterReady);
        remote.findViewById(R.id.power).performClick();
        assertEquals(38028, service.frequency);
        // These are the same two counts as the HtcIrApi path, converted to microseconds with the
        // fraction dropped: 171 cycles give 4496.7, sent as 4496.
        assertArrayEquals(new int[] {8993, 4496}, Arrays.copyOf(service.pattern, 2));

        // Destroying the remote must unbind the service and unregister every receiver it
        // registered.
        controller.destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void quickSetRefusesActivationAndPassesOnReadinessAndAddedDevices() throws Exception {
        quickSet();
        List<String> heard = new ArrayList<>();
        IrBlasterManager manager = IrBlasterManager.create(open(), new IrBlasterListener() {
            @Override
            public void onLearnCompleted(int commandStatus) {
            }

            @Override
            public void onDeviceAdded(int deviceId) {
                heard.add("device " + deviceId);
            }

            @Override
            public void onBlasterReady() {
                heard.add("ready");
            }
        });
        // Before setup is ready, a send returns 1, the generic failure.
        assertEquals(1, manager.sendIRPattern(38000, new int[] {500, 500}));
        waitUntil(() -> manager.setupReady && heard.contains("ready"));
        // Once ready, activation is refused and the setup status reads 1.
        assertFalse(manager.activateBlaster());
        assertEquals(1, manager.getSetupStatus());
        // Only the broadcast carrying openSdkDeviceId reaches onDeviceAdded. The one without it is
        // not passed on, so exactly one device entry is heard.
        app.sendBroadcast(new Intent("com.lge.qremote.action.DeviceAdded").putExtra("openSdkDeviceId", 7));
        app.sendBroadcast(new Intent("com.lge.qremote.action.DeviceAdded"));
        idle(0);
        assertTrue(heard.contains("device 7"));
        assertEquals(1, heard.stream().filter(h -> h.startsWith("device")).count());
        // After setup, the same send returns 0.
        assertEquals(0, manager.sendIRPattern(38000, new int[] {500, 500}));
        // 42 is not a known code, so it maps to 1. Code 6 is described as in ResultCodes.
        assertEquals(1, ResultConverter.convertResult(42));
        assertEquals("Session expired", manager.describeResult(6));
    }

    @Test
    public void lgWithoutQuickSetAsksForAnUpdateOrSaysSoAndSendsNothing() {
        ShadowBuild.setManufacturer("lge");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        // An updater service is registered for the update action, so the remote's start request
        // resolves.
        ComponentName updater = new ComponentName("com.lge.updater", "com.lge.updater.UpdateService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(updater);
        shadowOf(app.getPackageManager()).addIntentFilterForService(updater,
                new IntentFilter("com.lge.appbox.commonservice.update"));
        dratedor_ACGUI remote = open();
        // With com.lge.qremote absent, opening the remote starts the updater with type download.
        // performClick returns false because no listener is set on the power key, so nothing can
        // be sent.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(updater, update.getComponent());
        assertEquals("download", update.getStringExtra("type"));
        assertFalse(remote.findViewById(R.id.power).performClick());

        // When the package is installed but disabled, it gets an enable request instead.
        install("com.lge.qremote", false);
        open();
        assertEquals("enable", shadowOf(app).getNextStartedService().getStringExtra("type"));

        // When it is installed and enabled but the SDK package is missing, no service is started
        // and an alert dialog is shown instead.
        install("com.lge.qremote", true);
        open();
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutAnEmitterTheSamsungFallbackIsTriedAndNothingBreaks() {
        // No consumer IR service is registered in this class, so the remote finds no emitter. The
        // tap must not throw, and the fallback lookup leaves writeIrsendMethod null.
        dratedor_ACGUI remote = open();
        assertFalse(remote.hasIrEmitter);
        remote.findViewById(R.id.power).performClick();
        assertNull(remote.writeIrsendMethod);
    }
}
