package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.RatingService;

import e.n;

/**
 * Supplies RatingService from a retrofit provider. create is the entry point AppComponentImpl
 * uses, and get() delegates to ApiModule each time.
 */
public final class ProvideRatingServiceFactory implements a.a.b_2 {
  private final javax.a.a_2<n> retrofitProvider;

  public ProvideRatingServiceFactory(javax.a.a_2<n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public RatingService get() {
    return provideRatingService(retrofitProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static RatingService provideRatingService(n retrofit) {
    return a.a.e_2.a(ApiModule.provideRatingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RatingService provideRatingService(javax.a.a_2<n> retrofitProvider) {
    return provideRatingService(retrofitProvider.b());
  }

  public static ProvideRatingServiceFactory create(javax.a.a_2<n> retrofitProvider) {
    return new ProvideRatingServiceFactory(retrofitProvider);
  }
}
