package com.brivatix.pragueuniversity.api;

import com.brivatix.pragueuniversity.entity.FirebaseRequest;

import e.c.i;
import e.c.o;

/**
 * Interface used as a retrofit endpoint for notifications
 */
public interface NotificationService {

    /**
     * Sends Firebase messaging service token to the server for future notifications
     *
     * @param token       user's authentication token to make sure the request is allowed
     * @param requestData wrapped Firebase request data for this device
     * @return observable emitting a void value in case of successful onComplete action
     */
    @o(a = "api/notifications/device/fcm")
    b.a.b_2 registerDevice(@i(a = "Authorization") String token, @e.c.a_2 FirebaseRequest requestData);
}
