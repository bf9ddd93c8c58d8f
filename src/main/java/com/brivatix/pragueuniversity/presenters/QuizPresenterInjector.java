/*
 * Assigns the AppStorage field of a QuizPresenter directly through its package-private field.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.storage.AppStorage;

public final class QuizPresenterInjector {
  public static void injectRepository(QuizPresenter instance, AppStorage repository) {
    instance.repository = repository;
  }
}
