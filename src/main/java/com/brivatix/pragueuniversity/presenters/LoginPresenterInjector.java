/*
 * Static setters that write the Application, AuthService, NotificationService and AppStorage
 * fields of a LoginPresenter directly through its package-private fields.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Application;

import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.storage.AppStorage;

public final class LoginPresenterInjector {
  public static void injectApplication(LoginPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAuthApi(LoginPresenter instance, AuthService authApi) {
    instance.authApi = authApi;
  }

  public static void injectSessionApi(LoginPresenter instance, NotificationService sessionApi) {
    instance.sessionApi = sessionApi;
  }

  public static void injectRepository(LoginPresenter instance, AppStorage repository) {
    instance.repository = repository;
  }
}
