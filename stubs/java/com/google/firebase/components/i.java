// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

/** Thrown for an unsatisfied dependency or a dependency cycle. */
public class i extends RuntimeException {
  public i(String message) {
    super(message);
  }
}
