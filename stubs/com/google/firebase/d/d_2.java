// Stand-in for the Firebase global library version registry com.google.firebase.d.d_2 (not on
// Maven Central): the one set of library versions registered in the process.
package com.google.firebase.d;

import java.util.LinkedHashSet;
import java.util.Set;

public final class d_2 {

    private static final d_2 instance = new d_2();

    private final Set<e_2> versions = new LinkedHashSet<>();

    public static d_2 a() {
        return instance;
    }

    // The registered versions; adding to this set registers one.
    public Set<e_2> b() {
        return versions;
    }
}
