// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Orders components after their dependencies and refuses a dependency cycle. */
final class m {
  private m() {}

  static List<a_2<?>> a(List<a_2<?>> components) {
    Map<Class<?>, List<a_2<?>>> providers = new HashMap<>();
    for (a_2<?> component : components) {
      for (Class<?> anInterface : component.a()) {
        providers.computeIfAbsent(anInterface, k -> new ArrayList<>()).add(component);
      }
    }
    // false while a component's dependencies are being visited, true once it is placed
    Map<a_2<?>, Boolean> visited = new IdentityHashMap<>();
    List<a_2<?>> sorted = new ArrayList<>();
    for (a_2<?> component : components) {
      a(component, providers, visited, new ArrayList<>(), sorted);
    }
    return sorted;
  }

  private static void a(
      a_2<?> component,
      Map<Class<?>, List<a_2<?>>> providers,
      Map<a_2<?>, Boolean> visited,
      List<a_2<?>> path,
      List<a_2<?>> sorted) {
    Boolean placed = visited.get(component);
    if (Boolean.TRUE.equals(placed)) {
      return;
    }
    if (placed != null) {
      List<a_2<?>> cycle = new ArrayList<>(path.subList(path.indexOf(component), path.size()));
      throw new i("Dependency cycle detected: " + cycle);
    }
    visited.put(component, false);
    path.add(component);
    for (f dependency : component.b()) {
      for (a_2<?> provider :
          providers.getOrDefault(dependency.a(), Collections.<a_2<?>>emptyList())) {
        a(provider, providers, visited, path, sorted);
      }
    }
    path.remove(path.size() - 1);
    visited.put(component, true);
    sorted.add(component);
  }
}
