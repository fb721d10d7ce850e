// Stand-in for the Firebase user-agent publisher interface com.google.firebase.d.g (not on Maven
// Central); com.google.firebase.d.c_2 implements it.
package com.google.firebase.d;

public interface g {

    // The user-agent text.
    String a();
}
