/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): lets the app run with no ads. */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.u;

/** Native ad options. */
public class d_2 {
    final u videoOptions;

    d_2(u videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        private u videoOptions;

        public a_2 g(u videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public d_2 a() {
            return new d_2(videoOptions);
        }
    }
}
