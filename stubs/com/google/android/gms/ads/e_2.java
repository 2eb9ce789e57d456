/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

import android.content.Context;

/** Native ad loader. */
public class e_2 {
    private final a_2 builder;
    private boolean loading;

    e_2(a_2 builder) {
        this.builder = builder;
    }

    /** Whether a load is still going on. */
    public boolean a() {
        return loading;
    }

    /** Loads one native ad, which carries only its unit's name, as its headline. */
    public void b(AdRequest request) {
        loading = true;
        MobileAds.answer(builder.unit, new Runnable() {
            @Override
            public void run() {
                loading = false;
                builder.onLoaded.a(new com.google.android.gms.ads.nativead.c_2(builder.unit));
            }
        }, new MobileAds.Failed() {
            @Override
            public void onFailed(LoadAdError error) {
                loading = false;
                builder.listener.f(error);
            }
        });
    }

    /** Builder of a native ad loader. */
    public static class a_2 {
        final String unit;
        c_2 listener;
        com.google.android.gms.ads.nativead.c_2.c_3 onLoaded;

        public a_2(Context context, String unit) {
            this.unit = unit;
        }

        public a_2 e(c_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 g(com.google.android.gms.ads.nativead.d_2 options) {
            return this;
        }

        public a_2 c(com.google.android.gms.ads.nativead.c_2.c_3 onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
