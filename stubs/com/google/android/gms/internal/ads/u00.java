/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

/** A flag and its value. */
final class u00 {
    static final u00 d1 = new u00();
    Boolean value = Boolean.FALSE;
}
