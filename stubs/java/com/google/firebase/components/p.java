// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** Lazy provider: creates the instance once, on first use, through the factory. */
class p<T> implements com.google.firebase.c.a_2<T> {
  private final d<T> a;
  private final b_2 b;
  private volatile T c;
  private volatile boolean d;

  p(d<T> factory, b_2 container) {
    this.a = factory;
    this.b = container;
  }

  @Override
  public T a() {
    if (!d) {
      synchronized (this) {
        if (!d) {
          c = a.a(b);
          d = true;
        }
      }
    }
    return c;
  }
}
