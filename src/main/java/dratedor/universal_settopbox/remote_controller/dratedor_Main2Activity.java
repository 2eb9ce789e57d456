/*
 * Shows the list that AccodeLoader returns for the accodes asset folder in a vertical RecyclerView
 * with an AdFlags adapter, under a toolbar sized to the screen and beside a banner ad. onCreate
 * runs the steps in order: it stores the application context, starts ad initialization and builds
 * the banner using dratedor_SpleshScreen.bannerList as the unit ID. It then finds the views, sizes
 * them, loads the codes and attaches the adapter.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.consent.AdRequestBuilder;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class dratedor_Main2Activity extends Activity {
    RecyclerView recyclerView;
    ArrayList<String> codes = new ArrayList<>();
    LinearLayout toolBar;
    ImageView backButton, topbarText;
    int screenWidth, screenHeight;
    /**
     * The application context, stored by onCreate for AccodeLoader; holding the application keeps
     * no finished screen alive.
     */
    private static Context context;
    private FrameLayout adContainer;
    AdView adView;

    /**
     * Must run before the adapter is built in onCreate, or the adapter gets the initial empty
     * list.
     */
    private void loadCodes() {
        codes = AccodeLoader.listAssetsAndFiles("accodes");
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, e.g. 1080 px at density 3.0 gives 360,
        // which is truncated to int below.
        float adWidth = widthPixels / density;

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.a(this, (int) adWidth);
    }

    /**
     * Returns null until onCreate has run once in this process.
     */
    public static Context getAppContext() {
        return dratedor_Main2Activity.context;
    }

    /**
     * The size is set on the view before the request is made; onCreate calls this only after the
     * view is in its container.
     */
    private void loadBanner() {
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestBuilder.buildAdRequest(this));
    }

    /**
     * Scales each view from a 1080 x 1920 layout with integer math, dropping fractions: on a 720 x
     * 1280 screen the toolbar is 720 x 100 and the back button 38 x 24. The views must already be
     * found.
     */
    private void initViews() {
        RelativeLayout.LayoutParams params_toolbar = new RelativeLayout.LayoutParams((screenWidth * 1080) / 1080, (screenHeight * 150) / 1920);
        toolBar.setLayoutParams(params_toolbar);

        RelativeLayout.LayoutParams params_back_button = new RelativeLayout.LayoutParams((screenWidth * 58) / 1080, (screenHeight * 36) / 1920);
        params_back_button.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton.setLayoutParams(params_back_button);

        RelativeLayout.LayoutParams params_topbar_text = new RelativeLayout.LayoutParams((screenWidth * 854) / 1080, (screenHeight * 40) / 1920);
        topbarText.setLayoutParams(params_topbar_text);

    }

    //elapsed timer
    public long lastClickTime = 0;

    public void GoBack(View view) {
        // mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling the superclass, so back just closes this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dratedor_activity_main2);

        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;

        // Stored before any ad calls so getAppContext() returns a context while they run.
        context = getApplicationContext();
        // The listener does nothing, and the banner is requested without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(dratedor_SpleshScreen.bannerList);
        adContainer.addView(adView);
        loadBanner();

        toolBar = findViewById(R.id.tool_bar);
        backButton = findViewById(R.id.btn_back);
        topbarText = findViewById(R.id.topbar_text);
        recyclerView = findViewById(R.id.consol);

        initViews();
        loadCodes();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        AdFlags codeRecyclerViewAdapter = new AdFlags(this, codes);
        recyclerView.setAdapter(codeRecyclerViewAdapter);
    }
}
