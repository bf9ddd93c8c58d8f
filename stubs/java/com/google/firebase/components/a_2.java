// Stand-in for the component runtime types that l and n use (not served in this shape), written from their callers.
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A component: the interfaces it provides, its dependencies, its factory and its eagerness. */
public final class a_2<T> {
  private static final int LAZY = 0;
  private static final int ALWAYS_EAGER = 1;
  private static final int EAGER_IN_DEFAULT_APP = 2;

  private final Set<Class<? super T>> a;
  private final Set<f> b;
  private final d<T> c;
  private final int d;

  private a_2(Set<Class<? super T>> interfaces, Set<f> dependencies, d<T> factory, int eagerness) {
    this.a = Collections.unmodifiableSet(interfaces);
    this.b = Collections.unmodifiableSet(dependencies);
    this.c = factory;
    this.d = eagerness;
  }

  /** A component whose factory returns the given instance. */
  @SafeVarargs
  public static <T> a_2<T> a(T instance, Class<T> anInterface, Class<? super T>... more) {
    return builder(anInterface, more).factory(container -> instance).build();
  }

  @SafeVarargs
  public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... more) {
    return new Builder<>(anInterface, more);
  }

  /** Provided interfaces. */
  public Set<Class<? super T>> a() {
    return a;
  }

  /** Dependencies. */
  public Set<f> b() {
    return b;
  }

  public d<T> c() {
    return c;
  }

  /** Always created eagerly. */
  public boolean e() {
    return d == ALWAYS_EAGER;
  }

  /** Created eagerly when the runtime allows it (the default app). */
  public boolean f() {
    return d == EAGER_IN_DEFAULT_APP;
  }

  @Override
  public String toString() {
    return "Component<" + a + ">";
  }

  public static final class Builder<T> {
    private final Set<Class<? super T>> interfaces = new LinkedHashSet<>();
    private final Set<f> dependencies = new LinkedHashSet<>();
    private d<T> factory;
    private int eagerness = LAZY;

    @SafeVarargs
    private Builder(Class<T> anInterface, Class<? super T>... more) {
      interfaces.add(anInterface);
      Collections.addAll(interfaces, more);
    }

    public Builder<T> add(f dependency) {
      dependencies.add(dependency);
      return this;
    }

    public Builder<T> factory(d<T> factory) {
      this.factory = factory;
      return this;
    }

    public Builder<T> alwaysEager() {
      eagerness = ALWAYS_EAGER;
      return this;
    }

    public Builder<T> eagerInDefaultApp() {
      eagerness = EAGER_IN_DEFAULT_APP;
      return this;
    }

    public a_2<T> build() {
      return new a_2<>(interfaces, dependencies, factory, eagerness);
    }
  }
}
