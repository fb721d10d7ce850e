// Stand-in for the Firebase library version com.google.firebase.d.e_2 (not on Maven Central): a
// library name and its version, joined as "name/version" by com.google.firebase.d.c_2.
package com.google.firebase.d;

public final class e_2 {

    private final String name;
    private final String version;

    public e_2(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
