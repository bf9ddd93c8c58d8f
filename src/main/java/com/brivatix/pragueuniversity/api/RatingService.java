package com.brivatix.pragueuniversity.api;

import b.a.k;

import com.brivatix.pragueuniversity.entity.RatingUser;

import e.c.f;
import e.c.i;

import java.util.List;

/**
 * The token argument should be the getToken value, which already holds the "Token " prefix.
 */
public interface RatingService {

    @f(a = "api/ratings/top")
    k<List<RatingUser>> getTopRatings(@i(a = "Authorization") String token);
}
