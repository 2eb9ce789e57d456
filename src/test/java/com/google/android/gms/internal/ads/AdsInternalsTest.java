/*
 * Checks three internals of the ads library by their short names. The test builds pssh atoms by
 * hand and expects l1.a to give the scheme UUID or null. It drives ll1.o0 for an ml1 parent under
 * both settings of the static u00.d1 flag. It reads back, through the platform, a value written
 * through o00.a. The static flag is changed in place, so the second test resets it at its end.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsInternalsTest {
    private static final UUID SCHEME = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /** A pssh atom: size, type, version and flags, scheme, key IDs (version 1), data size, data. */
    private static byte[] pssh(int sizeDelta, int type, int version, int dataSizeDelta) {
        // The smallest atom is 32 bytes: 4 for size, 4 for type, 4 for version and flags, 16 for
        // the scheme and 4 for the data size. With the three data bytes that gives 35 for version
        // 0; version 1 adds a key ID count and one 16-byte key ID, for 55.
        int keyIds = version == 1 ? 1 : 0;
        byte[] data = {1, 2, 3};
        int size = 32 + (keyIds == 1 ? 4 + 16 : 0) + data.length;
        ByteBuffer atom = ByteBuffer.allocate(size);
        // A nonzero sizeDelta makes the declared size disagree with the buffer length. The version
        // goes in the top byte, with the flags left at zero.
        atom.putInt(size + sizeDelta).putInt(type).putInt(version << 24);
        atom.putLong(SCHEME.getMostSignificantBits()).putLong(SCHEME.getLeastSignificantBits());
        if (keyIds == 1) {
            atom.putInt(1).put(new byte[16]);
        }
        // A dataSizeDelta of -1 declares 2 data bytes while 3 follow.
        atom.putInt(data.length + dataSizeDelta).put(data);
        return atom.array();
    }

    @Test
    public void psshSchemeOfVersions0And1OrNullForABadAtom() {
        int type = 0x70737368;
        assertEquals(SCHEME, l1.a(pssh(0, type, 0, 0)));
        assertEquals(SCHEME, l1.a(pssh(0, type, 1, 0)));
        // 31 bytes is below the 32-byte minimum.
        assertNull(l1.a(new byte[31]));
        // The size declared as 36 for 35 bytes, a different type, version 2 and a data size one
        // short must each give null.
        assertNull(l1.a(pssh(1, type, 0, 0)));
        assertNull(l1.a(pssh(0, 0x6d6f6f76, 0, 0)));
        assertNull(l1.a(pssh(0, type, 2, 0)));
        assertNull(l1.a(pssh(0, type, 0, -1)));
    }

    @Test
    public void aPositiveResultIsStoredAndTheParentToldWithTheFlagOffOrOn() {
        pn positive = new pn();
        // The two pn objects differ only in j.
        positive.j = true;
        for (boolean flag : new boolean[] {false, true}) {
            // Runs once with the flag off and once with it on; the expected result and notice are
            // the same either way.
            u00.d1.value = flag;
            ml1 parent = new ml1();
            parent.state = new ml1.a("d", "k", "o");
            ll1 listener = new ll1(parent, "key");
            // A default pn must leave the results empty.
            listener.o0(new pn());
            assertTrue(parent.results.isEmpty());
            listener.o0(positive);
            assertEquals(Boolean.TRUE, parent.results.get("key"));
            // notified holds the parent's three state strings followed by true.
            assertEquals("[d, k, o, true]", java.util.Arrays.toString(parent.notified));
        }
        // A parent whose state is never set gets nothing stored.
        ml1 stateless = new ml1();
        new ll1(stateless, "key").o0(positive);
        assertTrue(stateless.results.isEmpty());
        // Left false so later tests in the same JVM do not inherit true.
        u00.d1.value = false;
    }

    @Test
    public void adsFlagsPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the read below sees it. The read goes to the private file
        // google_ads_flags, so o00.a must hand back that file.
        o00.a(context).edit().putString("flag", "on").commit();
        assertEquals("on", context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE).getString("flag", null));
    }
}
