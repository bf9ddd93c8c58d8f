/*
 * Logout request body holding only the messaging token under fcm_token, written even when the
 * token is null because of Include.ALWAYS.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.ALWAYS)
public class LogoutRequest {

    private String firebaseId;

    public LogoutRequest(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    @JsonProperty("fcm_token")
    public String getFirebaseId() {
        return firebaseId;
    }

}
