/*
 * Two static setters that put a RatingService and an AppStorage into a given RatingPresenter. Each
 * one overwrites the field without checks, and the caller decides when they run.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.api.RatingService;
import com.brivatix.pragueuniversity.storage.AppStorage;

/**
 * Sets RatingPresenter's package-private fields directly; those fields must stay non-private for
 * these setters to compile.
 */
public final class RatingPresenterInjector {
  public static void injectRatingApi(RatingPresenter instance, RatingService ratingApi) {
    instance.ratingApi = ratingApi;
  }

  public static void injectCache(RatingPresenter instance, AppStorage cache) {
    instance.cache = cache;
  }
}
