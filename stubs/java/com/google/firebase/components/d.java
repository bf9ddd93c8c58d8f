// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** Component factory: creates the instance from the (restricted) container. */
public interface d<T> {
  T a(b_2 container);
}
