// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.b;

/** Event handler. */
public interface b_2<T> {
  void a(a_2<T> event);
}
