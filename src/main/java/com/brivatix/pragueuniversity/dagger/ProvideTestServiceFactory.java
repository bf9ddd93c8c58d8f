package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.TestService;

import e.n;

/**
 * Supplies TestService from a retrofit provider. get() resolves the provider and delegates to
 * ApiModule.provideTestService on every call.
 */
public final class ProvideTestServiceFactory implements a.a.b_2 {
  private final javax.a.a_2<n> retrofitProvider;

  public ProvideTestServiceFactory(javax.a.a_2<n> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public TestService get() {
    return provideTestService(retrofitProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static TestService provideTestService(n retrofit) {
    return a.a.e_2.a(ApiModule.provideTestService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TestService provideTestService(javax.a.a_2<n> retrofitProvider) {
    return provideTestService(retrofitProvider.b());
  }

  public static ProvideTestServiceFactory create(javax.a.a_2<n> retrofitProvider) {
    return new ProvideTestServiceFactory(retrofitProvider);
  }
}
