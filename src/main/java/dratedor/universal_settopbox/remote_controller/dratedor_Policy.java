/*
 * Shows the bundled policy.html in a full-screen WebView, with a Loading... dialog that the
 * page-start callback shows and the page-finish callback dismisses.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class dratedor_Policy extends Activity {
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dratedor_policy);

        webView = findViewById(R.id.web);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        // Both page events are hooked so the dialog covers every load in this WebView, including
        // pages reached from links.
        webView.setWebViewClient(new WebViewClient() {
                                     public void onPageFinished(WebView view, String url) {
                                         progressDialog.dismiss();
                                         super.onPageFinished(view, url);
                                     }

                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         progressDialog.show();
                                         super.onPageStarted(view, url, favicon);
                                     }
                                 }
        );

        webView.loadUrl("file:///android_asset/policy.html");
    }
}
