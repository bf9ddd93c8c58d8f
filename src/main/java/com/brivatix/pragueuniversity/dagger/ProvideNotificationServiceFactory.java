package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.NotificationService;

import e.n;

/**
 * Supplies NotificationService. The provider-taking overload resolves retrofit first, then calls
 * the overload that passes ApiModule's result along with its null message.
 */
public final class ProvideNotificationServiceFactory implements a.a.b_2 {
  private final javax.a.a_2<n> retrofitProvider;

  public ProvideNotificationServiceFactory(javax.a.a_2<n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public NotificationService get() {
    return provideNotificationService(retrofitProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static NotificationService provideNotificationService(n retrofit) {
    return a.a.e_2.a(ApiModule.provideNotificationService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationService provideNotificationService(
      javax.a.a_2<n> retrofitProvider) {
    return provideNotificationService(retrofitProvider.b());
  }

  public static ProvideNotificationServiceFactory create(javax.a.a_2<n> retrofitProvider) {
    return new ProvideNotificationServiceFactory(retrofitProvider);
  }
}
