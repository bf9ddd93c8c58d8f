// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** A dependency of a component on an interface, required or optional. */
public final class f {
  private final Class<?> a;
  private final boolean b;

  private f(Class<?> anInterface, boolean required) {
    this.a = anInterface;
    this.b = required;
  }

  public static f required(Class<?> anInterface) {
    return new f(anInterface, true);
  }

  public static f optional(Class<?> anInterface) {
    return new f(anInterface, false);
  }

  public Class<?> a() {
    return a;
  }

  /** True when the dependency must be present. */
  public boolean b() {
    return b;
  }
}
