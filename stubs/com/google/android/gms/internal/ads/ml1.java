/* Stand-in for the ads library's internal state (an ad service, not rebuilt). */
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

/** The parent of ll1: its state, the results stored under their keys, and its last notice. */
final class ml1 {
    a state;
    final Map<String, Boolean> results = new HashMap<>();
    Object[] notified;

    static a B(ml1 parent) {
        return parent.state;
    }

    static Map<String, Boolean> D(ml1 parent) {
        return parent.results;
    }

    void O(String first, String second, String third, boolean done) {
        notified = new Object[] {first, second, third, done};
    }

    static final class a {
        private final String first, second, third;

        a(String first, String second, String third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        String d() {
            return first;
        }

        String k() {
            return second;
        }

        String o() {
            return third;
        }
    }
}
