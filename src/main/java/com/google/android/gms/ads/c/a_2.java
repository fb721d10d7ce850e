/*
 * Seven consecutive int constants, s1 through s7, each one greater than the last, with no other
 * state or behavior.
 */
package com.google.android.gms.ads.c;

public final class a_2
{
  public static final int s1 = 2131493151;
  public static final int s2 = 2131493152;
  public static final int s3 = 2131493153;
  public static final int s4 = 2131493154;
  public static final int s5 = 2131493155;
  public static final int s6 = 2131493156;
  public static final int s7 = 2131493157;
}
