/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String c() {
        return message;
    }
}
