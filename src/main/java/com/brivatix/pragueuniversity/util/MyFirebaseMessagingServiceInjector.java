/*
 * Three static setters for MyFirebaseMessagingService's cache, firebaseApi and application fields.
 * Each one simply assigns, overwriting any earlier value without checking for null.
 */
package com.brivatix.pragueuniversity.util;

import android.app.Application;

import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.storage.AppStorage;

/**
 * Static setters that assign fields of MyFirebaseMessagingService; they work because those fields
 * are not private.
 */
public final class MyFirebaseMessagingServiceInjector {
  public static void injectCache(MyFirebaseMessagingService target, AppStorage cache) {
    target.cache = cache;
  }

  public static void injectFirebaseApi(MyFirebaseMessagingService target, NotificationService firebaseApi) {
    target.firebaseApi = firebaseApi;
  }

  public static void injectApplication(MyFirebaseMessagingService target, Application application) {
    target.application = application;
  }
}
