package com.brivatix.pragueuniversity.storage;

import android.app.Application;

/**
 * Builds SharedPrefsStorage for the component, and each get() call creates a new instance.
 * AppComponentImpl reads storage through storageProvider, not through this factory.
 */
public final class SharedPrefsStorageFactory implements a.a.b_2 {
  private final javax.a.a_2<Application> applicationProvider;

  public SharedPrefsStorageFactory(javax.a.a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SharedPrefsStorage get() {
    return newInstance(applicationProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static SharedPrefsStorage newInstance(javax.a.a_2<Application> applicationProvider) {
    return new SharedPrefsStorage(applicationProvider.b());
  }

  public static SharedPrefsStorageFactory create(javax.a.a_2<Application> applicationProvider) {
    return new SharedPrefsStorageFactory(applicationProvider);
  }
}
