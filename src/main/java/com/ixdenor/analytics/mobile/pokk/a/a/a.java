/*
 * Declares a final class whose one static method takes any object and does nothing.
 */
package com.ixdenor.analytics.mobile.pokk.a.a;

public final class a {
  public static void a(Object paramObject) {}
}
