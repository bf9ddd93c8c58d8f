// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

/** Restricted container: hands a component only the interfaces it declared as dependencies. */
final class r implements b_2 {
  private final Set<Class<?>> a = new HashSet<>();
  private final b_2 b;

  r(a_2<?> component, b_2 delegate) {
    for (f dependency : component.b()) {
      a.add(dependency.a());
    }
    this.b = delegate;
  }

  @Override
  public <T> T a(Class<T> anInterface) {
    return c_2.a(this, anInterface);
  }

  @Override
  public <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface) {
    if (!a.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    }
    return b.b(anInterface);
  }
}
