/*
 * Static setters that write the Application, TestService and AppStorage fields of a
 * ResultSenderPresenter directly. sendResult reads all three, so they must be set before it runs.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Application;

import com.brivatix.pragueuniversity.api.TestService;
import com.brivatix.pragueuniversity.storage.AppStorage;

public final class ResultSenderInjector {
  public static void injectApplication(ResultSenderPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectResultApi(ResultSenderPresenter instance, TestService resultApi) {
    instance.resultApi = resultApi;
  }

  public static void injectRepository(ResultSenderPresenter instance, AppStorage repository) {
    instance.repository = repository;
  }
}
