/*
 * A static setter stores the given AppStorage into TestPresenter's package-private testCache
 * field.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.storage.AppStorage;

public final class TestPresenterMembersInjector {
  public static void injectCache(TestPresenter target, AppStorage cache) {
    target.testCache = cache;
  }
}
