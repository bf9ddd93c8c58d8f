/*
 * Static setters that write the AuthService and AppStorage fields of a LogoutPresenter directly.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.storage.AppStorage;

public final class LogoutPresenterInjector {
  public static void injectAuthApi(LogoutPresenter instance, AuthService authApi) {
    instance.authApi = authApi;
  }

  public static void injectRepository(LogoutPresenter instance, AppStorage repository) {
    instance.repository = repository;
  }
}
