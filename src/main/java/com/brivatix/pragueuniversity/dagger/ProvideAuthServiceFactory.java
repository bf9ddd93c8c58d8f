/*
 * Factory that turns the shared Retrofit provider into an AuthService. get asks the provider for
 * the client on every call and delegates to ApiModule; the null check turns a null result into a
 * NullPointerException carrying the given message. The component wraps this factory in DoubleCheck
 * so get effectively runs once.
 */
package com.brivatix.pragueuniversity.dagger;

import com.brivatix.pragueuniversity.api.AuthService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideAuthServiceFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public ProvideAuthServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public AuthService get() {
    return provideAuthService(retrofitProvider);
  }

  public static AuthService provideAuthService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideAuthService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AuthService provideAuthService(Provider<Retrofit> retrofitProvider) {
    return provideAuthService(retrofitProvider.get());
  }

  public static ProvideAuthServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvideAuthServiceFactory(retrofitProvider);
  }
}
