/*
 * Logs the user out. logout() shows loading, fetches the Firebase instance ID token (null if that
 * fails) and sends it with the stored auth token to AuthService.logout on the IO scheduler. Both
 * outcomes of that call end in finishLogout on the main thread, so local data is cleared and
 * onLogout is called even when the server call fails.
 */
package com.brivatix.pragueuniversity.presenters;

import com.google.firebase.iid.FirebaseInstanceId;
import com.brivatix.pragueuniversity.dialog.LogoutView;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.LogoutRequest;
import com.brivatix.pragueuniversity.storage.AppStorage;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter extends com.a.a.f<LogoutView> {

    AuthService authApi;
    AppStorage repository;

    public LogoutPresenter() {
        MyApp.getInstance().inject(this);
    }

    /**
     * Clears the token and then all stored data, and only after that hides loading and calls
     * onLogout.
     */
    private void finishLogout() {
        repository.clearToken();
        repository.clearAll();
        c().showLoading(false);
        c().onLogout();
    }

    public void logout() {
        c().showLoading(true);
        // The logout request is built only after the Firebase lookup completes, whether it
        // succeeded or not.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            String firebaseToken = null;
            if (task.isSuccessful()) {
                firebaseToken = task.getResult().getToken();
            }

            authApi.logout(
                    repository.getToken(),
                    new LogoutRequest(firebaseToken))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            finishLogout();
                        }

                        @Override
                        public void onComplete() {
                            finishLogout();
                        }
                    });
        });
    }
}
