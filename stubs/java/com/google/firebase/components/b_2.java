// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** Container: resolves instances and providers by interface. */
public interface b_2 {
  /** The instance provided for the interface, or null when none is. */
  <T> T a(Class<T> anInterface);

  /** The provider for the interface, or null when none is. */
  <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface);
}
