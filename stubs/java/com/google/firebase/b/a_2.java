// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.b;

/** An event: its type and its payload. */
public class a_2<T> {
  private final Class<T> a;
  private final T b;

  public a_2(Class<T> type, T payload) {
    this.a = type;
    this.b = payload;
  }

  public Class<T> a() {
    return a;
  }

  public T b() {
    return b;
  }
}
