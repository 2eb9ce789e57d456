/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

/** Told of a result. */
interface rn {
    void o0(pn result);
}
