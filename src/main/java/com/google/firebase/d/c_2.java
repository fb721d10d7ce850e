/*
 * Builds a space-separated text of "a/b" pairs from e_2 entries. The text for the constructor's
 * set is computed once and cached. Each a() call then appends the pairs currently held by the d_2
 * source, if there are any.
 */
package com.google.firebase.d;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

public class c_2
  implements g
{
  private final String a;
  private final d_2 b;

  c_2(Set<e_2> set, d_2 source)
  {
    this.a = a(set);
    this.b = source;
  }

  /**
   * For entries (x,1) and (y,2) the result is "x/1 y/2". A space goes only between entries, and an
   * empty set gives an empty string.
   */
  private static String a(Set<e_2> set)
  {
    StringBuilder builder = new StringBuilder();
    Iterator iterator = set.iterator();
    while (iterator.hasNext())
    {
      e_2 entry = (e_2)iterator.next();
      builder.append(entry.a()).append('/').append(entry.b());
      if (iterator.hasNext())
        builder.append(' ');
    }
    return builder.toString();
  }

  public static com.google.firebase.components.e_2<g> b()
  {
    com.google.firebase.components.e_2.a_2 componentBuilder = com.google.firebase.components.e_2.a(g.class);
    componentBuilder.a(q.b(e_2.class));
    componentBuilder.a(b_2.a());
    return componentBuilder.b();
  }

  @Override
  public String a()
  {
    // When the source set is empty, only the cached text is returned, so no trailing space
    // appears.
    if (this.b.b().isEmpty())
      return this.a;
    String str = a(this.b.b());
    return this.a + ' ' + str;
  }
}
