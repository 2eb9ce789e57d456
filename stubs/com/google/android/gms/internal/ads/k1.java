/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

import java.util.UUID;

/** A parsed pssh atom. */
final class k1 {
    final UUID uuid;
    final int version;
    final byte[] schemeData;

    k1(UUID uuid, int version, byte[] schemeData) {
        this.uuid = uuid;
        this.version = version;
        this.schemeData = schemeData;
    }

    static UUID a(k1 atom) {
        return atom.uuid;
    }
}
