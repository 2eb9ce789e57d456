/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;

    private AdSize(int width) {
        this.width = width;
    }

    /** An adaptive banner size for the given width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width);
    }
}
