/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    /**
     * The stand-in's answer to a load, on the main looper as a network answer would come: the
     * app's "off" unit "11" or an empty unit fails, any other unit loads.
     */
    public static void answer(final String unit, final Runnable loaded, final Failed failed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unit == null || unit.isEmpty() || unit.equals("11")) {
                    failed.onFailed(new LoadAdError("No ad for unit \"" + unit + "\""));
                } else {
                    loaded.run();
                }
            }
        });
    }

    public interface Failed {
        void onFailed(LoadAdError error);
    }
}
