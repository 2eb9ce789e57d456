/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

/** Ad listener of a native ad loader. */
public abstract class c_2 {
    /** The load failed. */
    public void f(LoadAdError loadAdError) {
    }
}
