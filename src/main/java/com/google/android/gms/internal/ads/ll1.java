/*
 * When the result's j flag is set, marks this key TRUE in the map returned by ml1.D for the
 * parent. It then calls the parent's O with three values read from ml1.B and true.
 */
package com.google.android.gms.internal.ads;

final class ll1 implements rn {
    final ml1 d;
    final String c;

    ll1(ml1 parent, String key) {
        this.d = parent;
        this.c = key;
    }

    @Override
    public final void o0(pn result) {
        // With fw.c().b(u00.d1) true, the update runs under this object's lock and is skipped when
        // ml1.B returns null.
        if (fw.c().b(u00.d1).booleanValue()) {
            synchronized (this) {
                if (result.j) {
                    if (ml1.B(this.d) == null) {
                        return;
                    }
                    ml1.D(this.d).put(this.c, Boolean.TRUE);
                    this.d.O(ml1.B(this.d).d(), ml1.B(this.d).k(), ml1.B(this.d).o(), true);
                    return;
                }
                return;
            }
        }
        if (result.j) {
            ml1.D(this.d).put(this.c, Boolean.TRUE);
            this.d.O(ml1.B(this.d).d(), ml1.B(this.d).k(), ml1.B(this.d).o(), true);
        }
    }
}
