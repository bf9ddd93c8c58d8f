/*
 * Builds the Retrofit client from the base URL provider: get reads the URL and passes it to
 * ApiModule, and a null client is rejected with a NullPointerException. The component memoizes it
 * so the four services share one client.
 */
package com.brivatix.pragueuniversity.dagger;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideRetrofitFactory implements Factory {
  private final Provider<String> baseUrlProvider;

  public ProvideRetrofitFactory(Provider<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  public Retrofit get() {
    return provideRetrofit(baseUrlProvider);
  }

  public static Retrofit provideRetrofit(String url) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofit(url), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Retrofit provideRetrofit(Provider<String> baseUrlProvider) {
    return provideRetrofit(baseUrlProvider.get());
  }

  public static ProvideRetrofitFactory create(Provider<String> baseUrlProvider) {
    return new ProvideRetrofitFactory(baseUrlProvider);
  }
}
