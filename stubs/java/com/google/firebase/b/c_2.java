// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.b;

/** Publisher: posts an event to the handlers subscribed to its type. */
public interface c_2 {
  void a(a_2<?> event);
}
