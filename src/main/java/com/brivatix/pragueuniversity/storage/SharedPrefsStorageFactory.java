/*
 * Creates SharedPrefsStorage from the application provider. get builds a new instance on every
 * call, so the component wraps this factory in DoubleCheck to keep one shared storage.
 */
package com.brivatix.pragueuniversity.storage;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPrefsStorageFactory implements Factory {
  private final Provider<Application> applicationProvider;

  public SharedPrefsStorageFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public SharedPrefsStorage get() {
    return newInstance(applicationProvider);
  }

  public static SharedPrefsStorage newInstance(Provider<Application> applicationProvider) {
    return new SharedPrefsStorage(applicationProvider.get());
  }

  public static SharedPrefsStorageFactory create(Provider<Application> applicationProvider) {
    return new SharedPrefsStorageFactory(applicationProvider);
  }
}
