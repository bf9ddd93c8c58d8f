package com.brivatix.pragueuniversity.api;

import b.a.k;

import com.brivatix.pragueuniversity.entity.LoginRequest;
import com.brivatix.pragueuniversity.entity.LoginResponse;
import com.brivatix.pragueuniversity.entity.LogoutRequest;

import e.c.i;
import e.c.o;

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
    @o(a = "api/auth/login")
    k<LoginResponse> login(@e.c.a_2 LoginRequest loginRequest);

    /**
     * Sends an existing authentication token to the server to make it invalid
     *
     * @param token        authentication token for logout
     * @param logoutData   logout request data sent as the body
     * @return observable emitting a void value to respond to the onComplete method
     */
    @o(a = "api/auth/logout")
    b.a.b_2 logout(@i(a = "Authorization") String token, @e.c.a_2 LogoutRequest logoutData);
}
