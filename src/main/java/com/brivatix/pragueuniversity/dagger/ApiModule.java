/*
 * Builds the one Retrofit client and the four API proxies created from it. The factories call
 * these static methods, so every service shares one base URL, one Jackson converter and one RxJava
 * adapter.
 */
package com.brivatix.pragueuniversity.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.api.RatingService;
import com.brivatix.pragueuniversity.api.TestService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiModule {
    static Retrofit provideRetrofit(String url) {
        // Ignoring unknown JSON properties lets responses carry extra fields without failing
        // deserialization into the entity classes.
        ObjectMapper objectMapper = new ObjectMapper().configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The RxJava2 adapter is what lets the service interfaces return Single and Completable;
        // without it Retrofit rejects those return types when a service method is used.
        return new Retrofit.Builder()
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    static AuthService provideAuthService(Retrofit retrofit) {
        return retrofit.create(AuthService.class);
    }

    static NotificationService provideNotificationService(Retrofit retrofit) {
        return retrofit.create(NotificationService.class);
    }

    static TestService provideTestService(Retrofit retrofit) {
        return retrofit.create(TestService.class);
    }

    static RatingService provideRatingService(Retrofit retrofit) {
        return retrofit.create(RatingService.class);
    }
}
