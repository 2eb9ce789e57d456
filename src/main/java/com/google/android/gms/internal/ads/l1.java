/*
 * Parses a pssh atom from raw bytes and returns null when a header check fails or the version is
 * above 1. The version case is also logged. Otherwise it reads a UUID and the payload, and passes
 * a new k1 made from them to k1.a.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.UUID;

public final class l1 {
    public static UUID a(byte[] atom) {
        eq2 scratch = new eq2(atom);
        if (scratch.l() < 32) {
            return null;
        }
        scratch.f(0);
        // 1886614376 is 0x70737368, the "pssh" box type
        if (scratch.m() != scratch.i() + 4 || scratch.m() != 1886614376) {
            return null;
        }
        int version = q0.a(scratch.m());
        if (version > 1) {
            Log.w("PsshAtomUtil", "Unsupported pssh version: " + version);
            return null;
        }
        // Java evaluates arguments left to right, so the first 64-bit read fills the UUID's most
        // significant bits.
        UUID uuid = new UUID(scratch.z(), scratch.z());
        if (version == 1) {
            scratch.g(scratch.v() * 16);
        }
        int dataSize = scratch.v();
        if (dataSize != scratch.i()) {
            return null;
        }
        byte[] data = new byte[dataSize];
        scratch.b(data, 0, dataSize);
        return k1.a(new k1(uuid, version, data));
    }
}
