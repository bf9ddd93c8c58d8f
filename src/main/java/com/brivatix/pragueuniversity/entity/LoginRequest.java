/*
 * Login request body: the constructor takes the username, password and messaging token and fixes
 * os_type to "adr", and each getter maps one value to its JSON key.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ALWAYS writes every key even when its value is null, so the body always carries all four fields.
 */
@JsonInclude(JsonInclude.Include.ALWAYS)
public class LoginRequest {

    private String login;
    private String password;
    private String firebaseId;
    private String osType;

    public LoginRequest(String login, String password, String firebaseId) {
        this.login = login;
        this.password = password;
        this.firebaseId = firebaseId;
        osType = "adr";
    }

    @JsonProperty("fcm_token")
    public String getFirebaseId() {
        return firebaseId;
    }

    @JsonProperty("username")
    public String getLogin() {
        return login;
    }

    @JsonProperty("os_type")
    public String getOsType() {
        return osType;
    }

    @JsonProperty("password")
    public String getPassword() {
        return password;
    }

}
