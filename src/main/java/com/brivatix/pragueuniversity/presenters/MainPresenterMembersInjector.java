/*
 * Static setters assign MainPresenter's package-private dependency fields (application, cache,
 * firebaseApi, api) from outside the class. Each setter stores the given object with no checks.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Application;

import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.api.TestService;
import com.brivatix.pragueuniversity.storage.AppStorage;

public final class MainPresenterMembersInjector {
  public static void injectApplication(MainPresenter target, Application application) {
    target.application = application;
  }

  public static void injectCache(MainPresenter target, AppStorage cache) {
    target.cache = cache;
  }

  public static void injectFirebaseApi(MainPresenter target, NotificationService firebaseApi) {
    target.firebaseApi = firebaseApi;
  }

  public static void injectApi(MainPresenter target, TestService api) {
    target.api = api;
  }
}
