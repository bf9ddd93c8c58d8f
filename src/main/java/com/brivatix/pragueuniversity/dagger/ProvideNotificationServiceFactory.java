/*
 * Produces the NotificationService from the Retrofit provider: get fetches the client, and the
 * static overload with a Retrofit argument asks ApiModule for the proxy and rejects null with a
 * NullPointerException. Each get builds a new proxy, so the component memoizes it in DoubleCheck
 * to share one instance between the presenters and the messaging service.
 */
package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.NotificationService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideNotificationServiceFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public ProvideNotificationServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public NotificationService get() {
    return provideNotificationService(retrofitProvider);
  }

  public static NotificationService provideNotificationService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideNotificationService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationService provideNotificationService(
      Provider<Retrofit> retrofitProvider) {
    return provideNotificationService(retrofitProvider.get());
  }

  public static ProvideNotificationServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvideNotificationServiceFactory(retrofitProvider);
  }
}
