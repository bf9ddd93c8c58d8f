package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Dispatches events to the subscribed handlers through their executors.
 *
 * Events are held in a queue until {@link #a()} is called.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class n
    implements com.google.firebase.b.c_2, com.google.firebase.b.d_2 {

  private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.b.b_2<Object>, Executor>> a = new HashMap<>();
  // Non-null while events are held. Only a() sets it to null, and nothing sets it back, so holding
  // ends once.
  private Queue<com.google.firebase.b.a_2<?>> b = new ArrayDeque<>();
  private final Executor c;

  n(Executor executor) {
    this.c = executor;
  }

  private synchronized Set<Map.Entry<com.google.firebase.b.b_2<Object>, Executor>> b(
      com.google.firebase.b.a_2<?> event) {
    // Handlers are looked up by the exact event type; a type without handlers yields an empty set.
    ConcurrentHashMap<com.google.firebase.b.b_2<Object>, Executor> handlers = a.get(event.a());
    if (handlers == null) {
      return Collections.emptySet();
    }
    return handlers.entrySet();
  }

  @Override
  public synchronized <T> void a(
      Class<T> type, Executor executor, com.google.firebase.b.b_2<? super T> handler) {
    // Each handler is kept once per event type, with the executor it is run on.
    a.computeIfAbsent(type, k -> new ConcurrentHashMap<>())
        .put((com.google.firebase.b.b_2) handler, executor);
  }

  /**
   * Dispatches the held events.
   *
   * <p>Once this method has been called, events are delivered immediately.
   */
  final void a() {
    Queue<com.google.firebase.b.a_2<?>> pending = null;
    synchronized (this) {
      if (b != null) {
        pending = b;
        // The queue is swapped out under the lock and dispatched outside it, so handlers never run
        // while the lock is held. A second call finds null and does nothing.
        b = null;
      }
    }
    if (pending != null) {
      for (com.google.firebase.b.a_2<?> event : pending) {
        a(event);
      }
    }
  }

  public void a(final com.google.firebase.b.a_2<?> event) {
    Preconditions.checkNotNull(event);
    synchronized (this) {
      // Checked under the same lock as a(), so an event cannot be queued after the queue was taken
      // and then be lost.
      if (b != null) {
        b.add(event);
        return;
      }
    }
    for (final Map.Entry<com.google.firebase.b.b_2<Object>, Executor> handlerEntry : b(event)) {
      // Each handler gets its own task on its own executor for every event.
      handlerEntry.getValue().execute(() -> ((com.google.firebase.b.b_2) handlerEntry.getKey()).a(event));
    }
  }
}
