/*
 * Builds runtimes from a fixed component list given by one registrar lambda, with DIRECT as
 * executor. Each factory appends to a shared list, so the list records which factories ran and in
 * what order. The tests assert resolution through a dependency, failures for a missing required
 * dependency and for a cycle, creation under each eager setting, and when published events reach a
 * subscriber.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;

/** The component runtime {@link l} and its event bus {@link n}. */
public class ComponentRuntimeTest {
  interface A {}

  /**
   * Holds whatever A the factory received, so tests can compare it with the runtime's A or check
   * that it is null.
   */
  static class B {
    final A a;

    B(A a) {
      this.a = a;
    }
  }

  /**
   * Runs each task inside execute on the caller's thread, so a listener given it has run before
   * the publishing line returns.
   */
  private static final Executor DIRECT = Runnable::run;

  private static l runtime(a_2<?>... components) {
    e_2 registrar = () -> Arrays.asList(components);
    return new l(DIRECT, Collections.singletonList(registrar));
  }

  private static a_2<A> componentA(List<String> created, boolean alwaysEager) {
    a_2.Builder<A> builder = a_2.builder(A.class).factory(c -> {
      created.add("A");
      return new A() {};
    });
    // alwaysEager() is applied only when asked, so one factory serves both eager cases.
    return (alwaysEager ? builder.alwaysEager() : builder).build();
  }

  private static a_2<B> componentB(List<String> created, f dependency) {
    return a_2.builder(B.class).add(dependency).eagerInDefaultApp().factory(c -> {
      // Asks for A before logging "B", so when this lookup makes A the log reads A, then B.
      A a = c.a(A.class);
      created.add("B");
      return new B(a);
    }).build();
  }

  @Test
  public void resolvesByInterfaceThroughDependency() {
    List<String> created = new ArrayList<>();
    l runtime = runtime(componentB(created, f.required(A.class)), componentA(created, false));

    B b = (B) runtime.a(B.class);
    assertSame(runtime.a(A.class), b.a);
    assertSame(b, runtime.a(B.class));
    assertEquals(Arrays.asList("A", "B"), created);
    // A type that no component provides is asserted to give null from b.
    assertNull(runtime.b(String.class));
  }

  @Test
  public void refusesMissingRequiredDependency_givesNullForAbsentOptional() {
    try {
      runtime(componentB(new ArrayList<>(), f.required(A.class)));
      fail();
    } catch (i e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Unsatisfied dependency for component"));
      assertTrue(e.getMessage(), e.getMessage().contains(A.class.getName()));
    }
    l runtime = runtime(componentB(new ArrayList<>(), f.optional(A.class)));
    // With the dependency optional, the runtime builds and B's factory is asserted to get null.
    assertNull(((B) runtime.a(B.class)).a);
  }

  @Test
  public void eagerComponents() {
    List<String> created = new ArrayList<>();
    // A always eager with a(false) makes only A. Both default with a(true) makes A and B, B being
    // eagerInDefaultApp. Both default with a(false) makes nothing.
    runtime(componentA(created, true), componentB(created, f.required(A.class))).a(false);
    assertEquals(Collections.singletonList("A"), created);

    created.clear();
    runtime(componentA(created, false), componentB(created, f.required(A.class))).a(true);
    assertEquals(Arrays.asList("A", "B"), created);

    created.clear();
    runtime(componentA(created, false), componentB(created, f.required(A.class))).a(false);
    assertEquals(Collections.emptyList(), created);
  }

  @Test
  public void holdsEventsUntilReleasedThenDispatchesInOrder() {
    l runtime = runtime();
    com.google.firebase.b.c_2 publisher =
        (com.google.firebase.b.c_2) runtime.a(com.google.firebase.b.c_2.class);
    com.google.firebase.b.d_2 subscriber =
        (com.google.firebase.b.d_2) runtime.a(com.google.firebase.b.d_2.class);
    List<String> received = new ArrayList<>();

    publisher.a(new com.google.firebase.b.a_2<>(String.class, "one"));
    publisher.a(new com.google.firebase.b.a_2<>(String.class, "two"));
    // An Integer event, asserted never to reach the String subscriber.
    publisher.a(new com.google.firebase.b.a_2<>(Integer.class, 3));
    subscriber.a(String.class, DIRECT, event -> received.add(event.b()));
    assertEquals(Collections.emptyList(), received);

    // The queued String events arrive only after a(false), in publish order.
    runtime.a(false);
    assertEquals(Arrays.asList("one", "two"), received);
    publisher.a(new com.google.firebase.b.a_2<>(String.class, "three"));
    assertEquals(Arrays.asList("one", "two", "three"), received);
  }

  @Test
  public void refusesDependencyCycle() {
    // A requires B and B requires A, so building the runtime is expected to fail.
    a_2<A> a = a_2.builder(A.class).add(f.required(B.class)).factory(c -> new A() {}).build();
    try {
      runtime(a, componentB(new ArrayList<>(), f.required(A.class)));
      fail();
    } catch (i e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Dependency cycle detected"));
      assertTrue(e.getMessage(), e.getMessage().contains(B.class.getName()));
    }
  }
}
