// Stand-in for the ads reward item com.google.android.gms.ads.e.b_2 (not on Maven Central): only
// the type that com.google.android.gms.ads.e.d_2 names.
package com.google.android.gms.ads.e;

public interface b_2 {
}
