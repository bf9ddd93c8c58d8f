/*
 * Registers a list of components: first one built around its own n instance and offered under n
 * and the two event interfaces n implements, then those of each group, then the extra ones. The
 * whole list is passed through m.a and frozen.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** Holds the components, checks their dependencies and hands out providers by interface. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class l implements b_2 {
  private final Map<Class<?>, p<?>> b = new HashMap<>();
  private final n c;
  private final List<a_2<?>> a;

  public l(
      Executor executor,
      Iterable<e_2> componentGroups,
      a_2<?>... extraComponents) {
    // c must exist before the list is built, because the first component wraps it.
    c = new n(executor);

    List<a_2<?>> componentsToAdd = new ArrayList<>();
    componentsToAdd.add(
        a_2.a(c, n.class, com.google.firebase.b.d_2.class, com.google.firebase.b.c_2.class));
    for (e_2 group : componentGroups) {
      componentsToAdd.addAll(group.getComponents());
    }
    Collections.addAll(componentsToAdd, extraComponents);
    // The list is unmodifiable, so registration and the later eager pass both see the same order.
    a = Collections.unmodifiableList(m.a(componentsToAdd));

    for (a_2<?> component : a) {
      a(component);
    }
    // Runs only after every component is registered, so a dependency on a component listed later
    // is still found.
    a();
  }

  private void a() {
    for (a_2<?> component : a) {
      for (f dependency : component.b()) {
        // A dependency fails only when its b() is true and nothing is registered under its a().
        if (dependency.b() && !b.containsKey(dependency.a())) {
          throw new i(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component, dependency.a()));
        }
      }
    }
  }

  private <T> void a(a_2<T> component) {
    p provider = new p<>(component.c(), new r(component, this));
    // one shared provider for every interface the component offers
    for (Class<? super T> anInterface : component.a()) {
      // put overwrites, so when two components list the same interface, the later one wins.
      b.put(anInterface, provider);
    }
  }

  @Override
  public final Object a(Class anInterface) {
    return c_2.a(this, anInterface);
  }

  /**
   * Resolves every component flagged by {@code e()}, and those flagged by {@code f()} when
   * {@code eagerAllowed} is true, then releases the held events.
   */
  public final void a(boolean eagerAllowed) {
    for (a_2<?> component : a) {
      if (component.e() || component.f() && eagerAllowed) {
        // Only the first interface the component lists is requested, which goes through c_2.a.
        a((Class) component.a().iterator().next());
      }
    }
    // Releases the events n held until now; after this, n delivers each event as it is published.
    c.a();
  }

  @Override
  public final <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // An interface with no registered component yields null.
    return (com.google.firebase.c.a_2<T>) b.get(anInterface);
  }
}
