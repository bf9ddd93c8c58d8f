/*
 * Retrofit endpoint that fetches the top rating list, sending the caller's token in the
 * Authorization header.
 */
package com.brivatix.pragueuniversity.api;

import io.reactivex.Single;

import com.brivatix.pragueuniversity.entity.RatingUser;

import retrofit2.http.GET;
import retrofit2.http.Header;

import java.util.List;

public interface RatingService {

    @GET("api/ratings/top")
    Single<List<RatingUser>> getTopRatings(@Header("Authorization") String token);
}
