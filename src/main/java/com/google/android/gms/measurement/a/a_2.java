/*
 * Thin wrapper that forwards every call to a single Jf instance and returns its result unchanged.
 * Instances come from the static factories, which hand back whatever Jf.f() yields for the given
 * context and optional strings and bundle. No state is kept apart from the delegate.
 */
package com.google.android.gms.measurement.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import c.a.b.a.c.e.Jf;

import java.util.List;
import java.util.Map;

public class a_2 {
  /**
   * Every public method delegates to this instance; it is set once in the constructor and never
   * replaced.
   */
  private final Jf a;

  public a_2(Jf jf)
  {
    a = jf;
  }

  public static a_2 a(Context context)
  {
    return Jf.a(context).f();
  }

  public static a_2 a(Context context, String string1, String string2, String string3, Bundle bundle)
  {
    return Jf.a(context, string1, string2, string3, bundle).f();
  }

  public long a()
  {
    return a.a();
  }

  public void a(String string)
  {
    a.a(string);
  }

  public List<Bundle> a(String string1, String string2)
  {
    return a.a(string1, string2);
  }

  public void a(String string1, String string2, Object object)
  {
    a.a(string1, string2, object);
  }

  public void a(String string1, String string2, Bundle bundle)
  {
    a.a(string1, string2, bundle);
  }

  public Map<String, Object> a(String string1, String string2, boolean flag)
  {
    return a.a(string1, string2, flag);
  }

  public void a(Bundle bundle)
  {
    // This is the same two-argument Jf call as b(Bundle) but with false, and its return value is
    // dropped.
    a.a(bundle, false);
  }

  public void a(Activity activity, String string1, String string2)
  {
    a.a(activity, string1, string2);
  }

  public String b()
  {
    return a.b();
  }

  public void b(String string)
  {
    a.b(string);
  }

  public Bundle b(Bundle bundle)
  {
    // This passes true to the call that a(Bundle) makes with false, and returns the Bundle it
    // gives back.
    return a.a(bundle, true);
  }

  public void b(String string1, String string2, Bundle bundle)
  {
    a.b(string1, string2, bundle);
  }

  public void c(Bundle bundle)
  {
    a.a(bundle);
  }

  /**
   * The getter names do not match the delegate's: c() calls g(), d() calls c(), e() calls d() and
   * f() calls e().
   */
  public String c()
  {
    return a.g();
  }

  public int c(String string)
  {
    return a.c(string);
  }

  public String d()
  {
    return a.c();
  }

  public String e()
  {
    return a.d();
  }

  public String f()
  {
    return a.e();
  }
}
