/*
 * Checks that the policy screen loads its bundled asset page into the WebView, with a progress
 * dialog shown only while the page loads. Also checks that OK on the exit screen finishes that
 * screen.
 */
package dratedor.universal_settopbox.remote_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PolicyAndExitTest extends AppTestBase {
    @Test
    public void policyLoadsTheBundledPageBehindAProgressDialog() throws Exception {
        dratedor_Policy policy = Robolectric.setupActivity(dratedor_Policy.class);
        WebView web = policy.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/policy.html", url);
        try (InputStream page = app.getAssets().open("policy.html")) {
            // The bundled page must exist and hold the heading text, because the WebView here only
            // records the URL.
            assertTrue(new String(page.readAllBytes()).contains("Privacy Policy"));
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView does not load pages, so the client callbacks are called by hand to
        // open and close the dialog.
        client.onPageStarted(web, url, null);
        assertTrue(policy.progressDialog.isShowing());
        client.onPageFinished(web, url);
        assertFalse(policy.progressDialog.isShowing());
    }

    @Test
    public void okOnTheExitScreenClosesTheApp() {
        Exit exit = Robolectric.setupActivity(Exit.class);
        exit.findViewById(R.id.ivok).performClick();
        assertTrue(exit.isFinishing());
    }
}
