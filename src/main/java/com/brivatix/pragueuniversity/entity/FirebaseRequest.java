/*
 * Request body that sends a device's messaging token as fcm_token, with os_type fixed to "adr" by
 * the constructor.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FirebaseRequest {

    private String firebaseId;
    private String osType;

    public FirebaseRequest(String firebaseId) {
        this.firebaseId = firebaseId;
        osType = "adr";
    }

    @JsonProperty("fcm_token")
    public String getFirebaseId() {
        return firebaseId;
    }

    @JsonProperty("os_type")
    public String getOsType() {
        return osType;
    }

}
