// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.b;

import java.util.concurrent.Executor;

/** Subscriber: registers a handler, run on the given executor, for events of one type. */
public interface d_2 {
  <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
