package com.brivatix.pragueuniversity.api;

import com.brivatix.pragueuniversity.entity.FirebaseRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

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
    @POST("api/notifications/device/fcm")
    Completable registerDevice(@Header("Authorization") String token, @Body FirebaseRequest requestData);
}
