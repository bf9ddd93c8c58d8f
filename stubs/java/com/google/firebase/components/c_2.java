// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** Shared resolution of an instance through a container's provider. */
abstract class c_2 {
  static <T> T a(b_2 container, Class<T> anInterface) {
    com.google.firebase.c.a_2<T> provider = container.b(anInterface);
    if (provider == null) {
      return null;
    }
    return provider.a();
  }
}
