/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

final class q0 {
    /** The version of a full box, the top byte of its header word. */
    static int a(int fullAtomHeader) {
        return (fullAtomHeader >>> 24) & 0xFF;
    }
}
