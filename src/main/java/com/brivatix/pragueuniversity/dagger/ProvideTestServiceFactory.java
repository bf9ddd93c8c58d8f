/*
 * Creates the TestService from the shared Retrofit provider; get reads the client each time and
 * asks ApiModule for the proxy, turning a null result into a NullPointerException. The component
 * wraps it in DoubleCheck, so ResultSenderPresenter and MainPresenter receive the same instance.
 */
package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.TestService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideTestServiceFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public ProvideTestServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public TestService get() {
    return provideTestService(retrofitProvider);
  }

  public static TestService provideTestService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideTestService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TestService provideTestService(Provider<Retrofit> retrofitProvider) {
    return provideTestService(retrofitProvider.get());
  }

  public static ProvideTestServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvideTestServiceFactory(retrofitProvider);
  }
}
