/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/** A native ad: only its headline, the unit's name; no icon, rating or advertiser. */
public class c_2 {
    private final String headline;
    private final MediaContent mediaContent = new MediaContent();

    public c_2(String headline) {
        this.headline = headline;
    }

    /** Advertiser. */
    public String a() {
        return null;
    }

    /** Body. */
    public String b() {
        return null;
    }

    /** Call to action. */
    public String c() {
        return null;
    }

    /** Headline. */
    public String d() {
        return headline;
    }

    /** Icon. */
    public b_2 e() {
        return null;
    }

    public MediaContent f() {
        return mediaContent;
    }

    /** Star rating. */
    public Double g() {
        return null;
    }

    /** An image of the ad. */
    public abstract static class b_2 {
        public abstract Drawable a();
    }

    /** Told when a native ad has loaded. */
    public interface c_3 {
        void a(c_2 nativeAd);
    }
}
