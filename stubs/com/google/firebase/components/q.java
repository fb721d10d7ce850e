// Stand-in for the Firebase component dependency com.google.firebase.components.q (not on Maven
// Central): only what com.google.firebase.d.c_2 calls.
package com.google.firebase.components;

public final class q {

    private final Class<?> type;

    private q(Class<?> type) {
        this.type = type;
    }

    // A dependency on the set of every available value of the type.
    public static q b(Class<?> type) {
        return new q(type);
    }

    boolean a(Object value) {
        return type.isInstance(value);
    }
}
