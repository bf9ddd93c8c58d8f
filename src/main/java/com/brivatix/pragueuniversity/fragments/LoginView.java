/*
 * MVP view contract for a login screen built on Google Play services credentials. It receives
 * saved credentials, a ResolvableApiException with an int type to resolve, and updates for button
 * state, progress, success, and per-field or general errors.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResolvableApiException;

public interface LoginView extends MvpView {

    void fillInCredentials(Credential credential);

    void resolveResult(ResolvableApiException result, int type);

    void loginSuccess(String userName, String userMail);

    void setLoginButtonEnabled(boolean enabled);

    void toggleProgress(boolean inProgress, String message);

    void credentialSystemFailure();

    void showUsernameError(String error);

    void showPasswordError(String error);

    void loginError(String message);
}
