/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

/** A result; j tells whether it is positive. */
class pn {
    boolean j;
}
