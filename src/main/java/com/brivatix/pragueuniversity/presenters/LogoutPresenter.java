package com.brivatix.pragueuniversity.presenters;

import com.google.firebase.iid.FirebaseInstanceId;
import com.brivatix.pragueuniversity.dialog.LogoutView;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.LogoutRequest;
import com.brivatix.pragueuniversity.storage.AppStorage;

/**
 * Logs out on the server when it can, but always clears local state.
 */
public class LogoutPresenter extends com.a.a.f<LogoutView> {

    AuthService authApi;
    AppStorage repository;

    public LogoutPresenter() {
        MyApp.getInstance().inject(this);
    }

    /**
     * Runs on both success and failure, so the device always ends up logged out locally.
     */
    private void finishLogout() {
        repository.clearToken();
        repository.clearAll();
        c().showLoading(false);
        c().onLogout();
    }

    public void logout() {
        c().showLoading(true);
        // If the token lookup fails, logout still goes ahead with a null firebaseToken.
        FirebaseInstanceId.a().c().a(task -> {
            String firebaseToken = null;
            if (task.b()) {
                firebaseToken = task.d().a();
            }

            // The stored token is read here, before finishLogout clears it.
            authApi.logout(
                    repository.getToken(),
                    new LogoutRequest(firebaseToken))
                    .b(b.a.g.a_2.a())
                    .a(b.a.a.b.a_2.a())
                    .a(new b.a.c_2() {
                        @Override
                        public void a(b.a.b.b_2 d) {

                        }

                        @Override
                        public void a(Throwable e) {
                            finishLogout();
                        }

                        @Override
                        public void i_() {
                            finishLogout();
                        }
                    });
        });
    }
}
