/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

/** The flags in force. */
final class fw {
    private static final fw flags = new fw();

    static fw c() {
        return flags;
    }

    Boolean b(u00 flag) {
        return flag.value;
    }
}
