package com.brivatix.pragueuniversity.dagger;

import e.n;

/**
 * Builds the retrofit instance from the base URL provider. Each get() call runs
 * ApiModule.provideRetrofit again with the resolved URL.
 */
public final class ProvideRetrofitFactory implements a.a.b_2 {
  private final javax.a.a_2<String> baseUrlProvider;

  public ProvideRetrofitFactory(javax.a.a_2<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  public n get() {
    return provideRetrofit(baseUrlProvider);
  }

  @Override
  public Object b() {
    return get();
  }

  public static n provideRetrofit(String url) {
    return a.a.e_2.a(ApiModule.provideRetrofit(url), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static n provideRetrofit(javax.a.a_2<String> baseUrlProvider) {
    return provideRetrofit(baseUrlProvider.b());
  }

  public static ProvideRetrofitFactory create(javax.a.a_2<String> baseUrlProvider) {
    return new ProvideRetrofitFactory(baseUrlProvider);
  }
}
