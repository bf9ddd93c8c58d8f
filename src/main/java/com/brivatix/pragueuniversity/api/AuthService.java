package com.brivatix.pragueuniversity.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.brivatix.pragueuniversity.entity.LoginRequest;
import com.brivatix.pragueuniversity.entity.LoginResponse;
import com.brivatix.pragueuniversity.entity.LogoutRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Interface used as a retrofit service to handle server authentication and get an authentication token
 */
public interface AuthService {

    /**
     * Sends the login data wrapped in LoginRequest object to the server to get an authentication token
     *
     * @param loginRequest wrapped login data
     * @return observable emitting the server's LoginResponse
     */
    @POST("api/auth/login")
    Single<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Sends an existing authentication token to the server to make it invalid
     *
     * @param token        authentication token for logout
     * @param logoutData   logout request data sent as the body
     * @return observable emitting a void value to respond to the onComplete method
     */
    @POST("api/auth/logout")
    Completable logout(@Header("Authorization") String token, @Body LogoutRequest logoutData);
}
