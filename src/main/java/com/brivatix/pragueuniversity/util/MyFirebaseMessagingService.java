/*
 * Handles a changed push-messaging token. onCreate fills the fields through MyApp's injector.
 * onNewToken then saves the token and, when an authentication token exists, posts it through
 * NotificationService.registerDevice, with the auth token and a FirebaseRequest wrapping the new
 * id.
 */
package com.brivatix.pragueuniversity.util;

import android.app.Application;

import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.FirebaseRequest;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.google.firebase.messaging.FirebaseMessagingService;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Receives a new push token. The token is stored first; when a user is signed in it is also
 * registered with the server, and the stored id is cleared once that succeeded. A failed or
 * skipped registration leaves it stored, so MainPresenter.resume sends it later.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields are set only by MyApp.getInstance().inject in onCreate, so onNewToken relies on
     * onCreate having run first.
     */
    AppStorage cache;
    NotificationService firebaseApi;
    Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must follow super.onCreate and come before any token callback, because
        // onNewToken reads cache and, through sendFirebaseRequest, firebaseApi.
        MyApp.getInstance().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The id is saved before the sign-in check, so it is kept even when no request is sent.
        cache.saveFirebaseId(token);
        // An empty authentication token means nobody is signed in yet.
        if (!cache.getToken().isEmpty())
            sendFirebaseRequest(token);
    }

    private void sendFirebaseRequest(String firebaseId) {
        // The request runs on an io thread and its outcome comes back on the main thread, where
        // the stored id is cleared. The auth token is read again here, after the non-empty check.
        firebaseApi.registerDevice(cache.getToken(), new FirebaseRequest(firebaseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        // Registered: nothing is left for MainPresenter to resend.
                        cache.clearFirebaseId();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The id stays stored and is resent on the next resume of the home screen.
                    }
                });
    }
}
