/*
 * Runs the launch sequence: plays the bundled splash video and loads ad settings cached in the
 * bdcPref preferences into public static fields that other screens read. When online, it fetches a
 * #-separated list of key$value pairs from the R.string.urllink address, applies it and saves it
 * again. The no-network, failure, non-success and parsed-response paths each end in checkConsent
 * on the UI thread, which may show a consent form. showNextScreen then either opens
 * dratedor_Start_App at once or waits up to 15 seconds for an app open ad through a
 * CountDownTimer.
 */
package dratedor.universal_settopbox.remote_controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.VideoView;

import com.ads.consent.AdRequestBuilder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Plays the splash video while it loads ad settings, asks for consent when needed, optionally
 * shows an app open ad, then opens dratedor_Start_App.
 */
public class dratedor_SpleshScreen extends Activity {
    VideoView videoView;

    SharedPreferences prefs;
    /**
     * Created in fetchConfig and later written and committed from the OkHttp callback thread.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Shared with other screens; dratedor_Main2Activity reads bannerList as its banner unit ID.
     * These initial values last only until fetchConfig reads the cache, where absent keys default
     * to "11", so adsLoadingFlg starts as "1" but becomes "11" on a first run with nothing stored.
     */
    public static String adsLoadingFlg = "1",
            adsLoadingFlgActivity = "1",
            bannerList = "11",
            bannerRemote = "11",
            preloadInterstitial = "11",
            homeInterstitial = "11",
            allOptionInterstitial = "11",
            startAdFlagOnline = "1",
            mainAdFlagOnline = "1",
            nativeIdStart = "11",
            nativeIdSetting = "11",
            appOpenSplash = "11",
            appOpen = "11",
            pubId = "11";


    private AdRequestBuilder consentForm;
    /**
     * Uses pubId as it is at call time, which is why checkConsent builds the form only after
     * fetchConfig has set that field.
     */
    private void initConsentForm(Context context) {
        AdRequestBuilder.Builder formBuilder = new AdRequestBuilder.Builder(this);
        formBuilder.setTag("CUSTOM_TAG");
        formBuilder.setPublisherId(pubId);

        consentForm = formBuilder.build();
    }
    /**
     * False both when there is no active network and when the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Finishing after startActivity drops the splash from the back stack, so back from the start
     * screen does not return here.
     */
    private void goToStartActivity() {
        Intent intent = new Intent(dratedor_SpleshScreen.this, dratedor_Start_App.class);
        startActivity(intent);
        finish();
    }
    /**
     * Whole seconds of the wait, computed by onTick as millisUntilFinished / 1000 + 1 and reset to
     * 0 when the wait ends.
     */
    private long secondsLeft;
    /**
     * Kept in a field so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer countDownTimer;

    private void startCountdown(long duration) {
        // Ticks once a second for duration seconds. On the first tick millisUntilFinished is at or
        // just under duration * 1000, so secondsLeft is duration or duration + 1 and no check
        // runs. From the second tick, e.g. 13999 ms with duration 15 giving 14, the checks run in
        // order: lost network, failed ad load, ready ad. The first that holds leaves the splash
        // and cancels the timer, so onFinish runs only when none held in time.
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft = millisUntilFinished / 1000 + 1;
                if (secondsLeft < duration && !isNetworkAvailable()) {
                    // No network, proceed without showing an ad
                    MyApplication.isSplashActive = false;
                    goToStartActivity();
                    cancel();
                    return;
                }
                // Clearing loadFailed before leaving keeps this failure from being read by a later
                // check, since the ad manager belongs to the Application and outlives this
                // activity.
                if (secondsLeft < duration && ((MyApplication) getApplication()).adManager.hasLoadFailed()) {
                    // The ad could not be loaded, stop waiting and proceed
                    MyApplication.isSplashActive = false;
                    ((MyApplication) getApplication()).adManager.loadFailed = false;
                    goToStartActivity();
                    cancel();
                    return;
                }
                if (secondsLeft < duration && ((MyApplication) getApplication()).adManager.isAdAvailable()) {
                    // The ad is ready, show it before moving on
                    Application application = getApplication();
                    if (application instanceof MyApplication) {
                        ((MyApplication) application).showAdOrRun(dratedor_SpleshScreen.this, new MyApplication.DismissCallback() {

                            @Override
                            public void onComplete() {
                                MyApplication.isSplashActive = false;
                                goToStartActivity();
                            }
                        });
                        cancel();
                        return;
                    }
                    MyApplication.isSplashActive = false;
                    goToStartActivity();
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Called when the countdown timer finishes.
                secondsLeft = 0;

                // Reached after the full wait; with MyApplication the start screen opens only when
                // showAdOrRun calls onComplete.
                Application application = getApplication();

                // If the application is not an instance of MyApplication, go straight to the start screen.
                if (!(application instanceof MyApplication)) {
                    MyApplication.isSplashActive = false;


                    goToStartActivity();


                    return;
                }

                // Show the app open ad.
                ((MyApplication) application)
                        .showAdOrRun(dratedor_SpleshScreen.this, new MyApplication.DismissCallback() {

                            @Override
                            public void onComplete() {
                                MyApplication.isSplashActive = false;


                                goToStartActivity();


                            }
                        });
            }
        };

        countDownTimer.start();
    }
    private void fetchConfig() {
        // Cached values are loaded first so every field has a value even if the download fails.
        // These keys, including the one with leading spaces for nativeIdStart, must match the keys
        // written below, or the cache stops round-tripping.
        prefs = getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adsLoadingFlg = prefs.getString("ads_loading_flg", "11");
        adsLoadingFlgActivity = prefs.getString("ads_loading_flg_activity", "11");
        appOpenSplash = prefs.getString("appopen_splash", "11");
        bannerList = prefs.getString("banner_list", "11");
        bannerRemote = prefs.getString("banner_remote", "11");
        preloadInterstitial = prefs.getString("preload_intertial", "11");
        homeInterstitial = prefs.getString("home_intertial", "11");
        allOptionInterstitial = prefs.getString("alloption_intertial", "11");
        startAdFlagOnline = prefs.getString("startAdFlagOnline", "11");
        mainAdFlagOnline = prefs.getString("mainAdFlagOnline", "11");
        nativeIdStart = prefs.getString("   nativeid_start", "11");
        nativeIdSetting = prefs.getString("nativeid_setting", "11");
        appOpen = prefs.getString("appopen", "11");
        pubId = prefs.getString("pubid", "11");

        // The call is enqueued, so this method returns at once and the callbacks run on an OkHttp
        // worker thread; each posts checkConsent back with runOnUiThread.
        if (isNetworkAvailable()) {
            try {
                OkHttpClient client = new OkHttpClient();
                String text = getResources().getString(R.string.urllink);
                Request request = new Request.Builder().url(text).build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // On a non-success status the cached values stay, and the exception is
                        // thrown only after checkConsent has been posted.
                        if (!response.isSuccessful()) {
                            response.close();
                            // Continue with the stored values
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkConsent();
                                }
                            });
                            throw new IOException("Unexpected code " + response);
                        }

                        Headers responseHeaders = response.headers();
                        for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                            System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                        }
                        final String answer = response.body().string().trim();
                        // For a body "banner_list$A # pubid$B", splitting on '#' gives two
                        // entries; each key and value is trimmed, setting bannerList to "A" and
                        // pubId to "B". Keys the switch does not list are ignored, and a later
                        // entry with the same key overwrites an earlier one.
                        final String[] resultString = answer.split("#");

                        // Each entry has the form key$value
                        for (int a = 0; a < resultString.length; a++) {
                            // split takes a regex, so '$' must be escaped; an entry without '$'
                            // or with an empty value is skipped, keeping the cached value.
                            if (resultString[a].split("\\$").length < 2) continue;
                            switch (resultString[a].split("\\$")[0].trim()) {
                                case "ads_loading_flg":
                                    adsLoadingFlg = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "ads_loading_flg_activity":
                                    adsLoadingFlgActivity = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "appopen_splash":
                                    appOpenSplash = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "banner_remote":
                                    bannerRemote = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "banner_list":
                                    bannerList = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "preload_intertial":
                                    preloadInterstitial = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "home_intertial":
                                    homeInterstitial = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "alloption_intertial":
                                    allOptionInterstitial = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "startAdFlagOnline":
                                    try {
                                        startAdFlagOnline = resultString[a].split("\\$")[1].trim();
                                    } catch (Exception ignored) {

                                    }
                                    break;
                                case "mainAdFlagOnline":
                                    try {
                                        mainAdFlagOnline = resultString[a].split("\\$")[1].trim();
                                    } catch (Exception ignored) {

                                    }
                                    break;
                                case "nativeid_start":
                                    nativeIdStart = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "nativeid_setting":
                                    nativeIdSetting = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "appopen":
                                    appOpen = resultString[a].split("\\$")[1].trim();
                                    break;
                                case "pubid":
                                    pubId = resultString[a].split("\\$")[1].trim();
                                    break;
                            }
                        }

                        // Every field is written back, changed or not, and commit writes
                        // synchronously on this worker thread before consent checking is posted.
                        prefsEditor.putString("ads_loading_flg", adsLoadingFlg);
                        prefsEditor.putString("ads_loading_flg_activity", adsLoadingFlgActivity);
                        prefsEditor.putString("appopen_splash", appOpenSplash);
                        prefsEditor.putString("banner_list", bannerList);
                        prefsEditor.putString("banner_remote", bannerRemote);
                        prefsEditor.putString("preload_intertial", preloadInterstitial);
                        prefsEditor.putString("home_intertial", homeInterstitial);
                        prefsEditor.putString("alloption_intertial", allOptionInterstitial);
                        prefsEditor.putString("startAdFlagOnline", startAdFlagOnline);
                        prefsEditor.putString("mainAdFlagOnline", mainAdFlagOnline);
                        prefsEditor.putString("   nativeid_start", nativeIdStart);
                        prefsEditor.putString("nativeid_setting", nativeIdSetting);
                        prefsEditor.putString("appopen", appOpen);
                        prefsEditor.putString("pubid", pubId);
                        prefsEditor.commit();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkConsent();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkConsent();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // An error while building the request, such as a malformed URL, lands here on the
                // calling thread.
                checkConsent();
            }
        } else {
            // Offline, the cached values are used as they are.
            checkConsent();
        }
    }



    /**
     * Starts loading an app open ad if none is ready, then waits up to 15 seconds for it unless
     * appOpenSplash equals "11" ignoring case; in that case the start screen opens at once without
     * waiting for the load.
     */
    public void showNextScreen() {
        secondsLeft = 0;

        if (!((MyApplication) getApplication()).adManager.isAdAvailable()) {

            ((MyApplication) getApplication()).adManager.loadAd(this);

        }
        if (!appOpenSplash.equalsIgnoreCase("11")){
            startCountdown(15);
        }else{
            goToStartActivity();
        }
    }

    /**
     * False when markConsentDone has never run, so the form can be offered until consent is
     * recorded.
     */
    boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }

    void checkConsent() {
        initConsentForm(getApplicationContext());
        // The form is skipped when consent is recorded, when offline, or when the library reports
        // it is not required; otherwise showNextScreen waits for the form to finish.
        if (isConsentDone() || !isNetworkAvailable() || !AdRequestBuilder.isConsentRequired(getApplicationContext())) {
            showNextScreen();
        } else {
            consentForm.showConsentForm(new AdRequestBuilder.ConsentListener() {
                @Override
                public void onConsentFinished(boolean isConsentFormAvailable) {
                    // The flag is recorded whatever isConsentFormAvailable says, and the static
                    // dialog on the builder is dismissed before moving on.
                    markConsentDone();
                    AdRequestBuilder.Builder.dialog.dismiss();

                    showNextScreen();
                }
            });
        }


    }

    /**
     * apply writes to disk in the background, but isConsentDone in this process sees the new value
     * at once.
     */
    void markConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * The video is not waited on; leaving the splash depends only on fetchConfig and the steps it
     * sets off.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dratedor_activity_splesh_screen);
        videoView = findViewById(R.id.splash);
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.splash;
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();

        fetchConfig();


    }

    @Override
    protected void onDestroy() {
        // A splash left during the countdown neither opens the start screen nor shows an ad later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
