/*
 * Tests the set list on dratedor_Main2Activity. Rows come from the RecyclerView consol, and choose
 * taps one and reads the acname extra of the screen it started. The list joins the bundled sets
 * with files in an external accodes folder. A chosen row may first pass through an interstitial, a
 * loading dialog or the one-tap-per-second guard.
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
import android.graphics.Rect;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class CodeListTest extends AppTestBase {
    private dratedor_Main2Activity list;

    /**
     * getChildAt counts only rows the RecyclerView has laid out, so a position past the visible
     * rows gives null.
     */
    private TextView row(int position) {
        RecyclerView codes = list.findViewById(R.id.consol);
        return codes.getChildAt(position).findViewById(R.id.ic_item);
    }

    /** Taps a row and gives the set name the remote was opened with, or null. */
    private String choose(int position) {
        row(position).performClick();
        // Null means the tap started nothing yet, as when an ad shows first or the tap falls
        // within a second of the last one.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("acname");
    }

    /**
     * The qualifiers give a phone-sized screen, so at least three rows are laid out and visible.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void listsBundledAndExternalSetsByNameSortedWithABanner() throws Exception {
        File external = new File(Environment.getExternalStorageDirectory(), "accodes");
        external.mkdirs();
        // An empty file is enough to be listed. Its underscores show as spaces, giving My Own Box.
        new File(external, "My_Own_Box").createNewFile();
        list = Robolectric.setupActivity(dratedor_Main2Activity.class);
        idle(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(row(i).getText().toString());
        }
        // Names sort alphabetically, so the external set comes before the two bundled ones.
        assertEquals(Arrays.asList("My Own Box", "NEC Set Top Box", "RC5 Set Top Box"), shown);
        assertTrue("a row is on screen", row(2).getGlobalVisibleRect(new Rect()));
        // The banner is added as the container's first child.
        assertTrue(((ViewGroup) list.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void backButtonAndBackKeyClose() {
        list = Robolectric.setupActivity(dratedor_Main2Activity.class);
        list.findViewById(R.id.btn_back).performClick();
        assertTrue(list.isFinishing());
        dratedor_Main2Activity other = Robolectric.setupActivity(dratedor_Main2Activity.class);
        // The hardware back key closes the screen just as the back button does.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void everyOtherChoiceShowsThePreloadedInterstitialFirst() {
        dratedor_SpleshScreen.allOptionInterstitial = "all-unit";
        dratedor_SpleshScreen.preloadInterstitial = "preload-unit";
        // The ad is ready before the list opens, so the first choice can show it at once.
        InterstitialAdHelper.loadInterstitialAd(app);
        list = Robolectric.setupActivity(dratedor_Main2Activity.class);
        idle(0);
        // The first choice shows the ad and opens nothing yet. idle(0) lets the ad close; the
        // remote then opens with the chosen set, and a new ad is preloaded.
        assertNull(choose(0));
        assertTrue(MyApplication.adShowing);
        idle(0);
        assertFalse(MyApplication.adShowing);
        assertEquals("NEC Set Top Box", shadowOf(list).getNextStartedActivity().getStringExtra("acname"));
        assertNotNull(InterstitialAdHelper.interstitialAd);

        // This tap comes under a second after the last one and is dropped. A second later the next
        // choice is the off one and opens the remote with no ad.
        assertNull(choose(1));
        idle(1000);
        assertEquals("RC5 Set Top Box", choose(1));
        assertFalse(MyApplication.adShowing);
    }

    @Test
    public void withoutAPreloadedAdTheChoiceLoadsBehindADialogAnd11SkipsAds() {
        dratedor_SpleshScreen.allOptionInterstitial = "all-unit";
        list = Robolectric.setupActivity(dratedor_Main2Activity.class);
        idle(0);
        // With no ad held, the choice loads one behind a dialog. The dialog closes when the load
        // ends, and then the remote opens.
        assertNull(choose(0));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle(0);
        assertFalse(loading.isShowing());
        assertEquals("NEC Set Top Box", shadowOf(list).getNextStartedActivity().getStringExtra("acname"));

        // clickCount is zeroed, so the next tap would be an ad tap; 11 must skip the ad and open
        // the remote directly.
        dratedor_SpleshScreen.allOptionInterstitial = "11";
        AdFlags.clickCount = 0;
        idle(1000);
        assertEquals("NEC Set Top Box", choose(0));
        assertFalse(MyApplication.adShowing);
    }
}
