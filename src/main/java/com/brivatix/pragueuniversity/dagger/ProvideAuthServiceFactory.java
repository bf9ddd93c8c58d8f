package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.AuthService;

import e.n;

/**
 * Supplies AuthService built from a retrofit provider. get() resolves the provider on every call
 * and delegates to ApiModule.
 */
public final class ProvideAuthServiceFactory implements a.a.b_2 {
  private final javax.a.a_2<n> retrofitProvider;

  public ProvideAuthServiceFactory(javax.a.a_2<n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public AuthService get() {
    return provideAuthService(retrofitProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static AuthService provideAuthService(n retrofit) {
    return a.a.e_2.a(ApiModule.provideAuthService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthService provideAuthService(javax.a.a_2<n> retrofitProvider) {
    return provideAuthService(retrofitProvider.b());
  }

  public static ProvideAuthServiceFactory create(javax.a.a_2<n> retrofitProvider) {
    return new ProvideAuthServiceFactory(retrofitProvider);
  }
}
