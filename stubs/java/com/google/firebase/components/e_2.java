// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

import java.util.List;

/** Component registrar: a group of components. */
public interface e_2 {
  List<a_2<?>> getComponents();
}
