/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads;

public class MediaContent {
    private final t videoController = new t();

    public t getVideoController() {
        return videoController;
    }
}
