/*
 * Supplies the RatingService by pulling Retrofit from the provider on each get and passing it to
 * ApiModule, failing with a NullPointerException if the result is null. Without the DoubleCheck
 * wrapper the component applies, each get would create a separate proxy.
 */
package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.RatingService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRatingServiceFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public ProvideRatingServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public RatingService get() {
    return provideRatingService(retrofitProvider);
  }

  public static RatingService provideRatingService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideRatingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RatingService provideRatingService(Provider<Retrofit> retrofitProvider) {
    return provideRatingService(retrofitProvider.get());
  }

  public static ProvideRatingServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvideRatingServiceFactory(retrofitProvider);
  }
}
