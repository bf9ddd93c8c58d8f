// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.c;

/** Provider: hands out an instance. */
public interface a_2<T> {
  T a();
}
