package com.brivatix.pragueuniversity.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.api.RatingService;
import com.brivatix.pragueuniversity.api.TestService;

import e.n;

/**
 * Static provider methods used by the Provide*Factory classes. Each service is created from the
 * retrofit argument passed in.
 */
public class ApiModule {
    static n provideRetrofit(String url) {
        // Unknown JSON fields are ignored, so extra fields in server responses do not fail
        // deserialization.
        ObjectMapper objectMapper = new ObjectMapper().configure(
                DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new n.a_2()
                .a(e.b.a.a_2.a(objectMapper))
                .a(e.a.a.h.a())
                .a(url)
                .a();
    }

    static AuthService provideAuthService(n retrofit) {
        return retrofit.a(AuthService.class);
    }

    static NotificationService provideNotificationService(n retrofit) {
        return retrofit.a(NotificationService.class);
    }

    static TestService provideTestService(n retrofit) {
        return retrofit.a(TestService.class);
    }

    static RatingService provideRatingService(n retrofit) {
        return retrofit.a(RatingService.class);
    }
}
