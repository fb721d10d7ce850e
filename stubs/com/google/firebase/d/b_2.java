// Stand-in for the factory com.google.firebase.d.b_2 of the Firebase user-agent component (not on
// Maven Central): makes a c_2 from the library versions it is given and the registered ones.
package com.google.firebase.d;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

final class b_2 {

    static Function<Set<Object>, g> a() {
        return values -> {
            Set<e_2> versions = new LinkedHashSet<>();
            for (Object value : values) {
                versions.add((e_2) value);
            }
            return new c_2(versions, d_2.a());
        };
    }
}
