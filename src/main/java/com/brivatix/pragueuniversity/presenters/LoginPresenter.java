package com.brivatix.pragueuniversity.presenters;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.j;
import com.google.firebase.iid.FirebaseInstanceId;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.LoginRequest;
import com.brivatix.pragueuniversity.entity.LoginResponse;
import com.brivatix.pragueuniversity.fragments.LoginView;
import com.brivatix.pragueuniversity.storage.AppStorage;

import e.h;

/**
 * Logs in with a username and password and keeps the saved credential in step with the values that
 * succeeded.
 */
public class LoginPresenter extends com.a.a.f<LoginView> {

    AuthService authApi;
    NotificationService sessionApi;
    AppStorage repository;
    Application application;

    private com.google.android.gms.auth.api.credentials.f credentialsClient;
    private Credential savedCredential;
    /**
     * inProgress suppresses credential prompts while one is open; credentialsDisabled makes the
     * next successful login save its credential.
     */
    private boolean inProgress = false;
    private boolean credentialsDisabled = false;

    private String firstName;
    private String lastName;
    private String token;

    public LoginPresenter() {
        MyApp.getInstance().inject(this);
        credentialsClient = com.google.android.gms.auth.api.credentials.d_2.a(application);
    }

    private void setSavedCredential(Credential credential) {
        savedCredential = credential;
    }

    private void showResolution(j e, int requestCode) {
        if (inProgress) {
            return;
        }

        c().resolveResult(e, requestCode);
    }

    private void performLogin(final String username,
                              final String password,
                              final String firebaseToken) {

        authApi
                .login(new LoginRequest(username, password, firebaseToken))
                .b(b.a.g.a_2.a())
                .a(b.a.a.b.a_2.a())
                .a(new b.a.l<LoginResponse>() {
                    @Override
                    public void a(b.a.b.b_2 d) {

                    }

                    @Override
                    public void a(LoginResponse loginResponse) {
                        // A first-time or changed credential is saved before the login finishes;
                        // otherwise the login finishes at once.
                        if (credentialChanged(username, password)) {
                            credentialsDisabled = false;
                            saveCredentials(
                                    loginResponse.getToken(),
                                    loginResponse.getFirstName(),
                                    loginResponse.getLastName(),
                                    username,
                                    password
                            );
                        } else {
                            onLoginSuccess(
                                    loginResponse.getToken(),
                                    loginResponse.getFirstName(),
                                    loginResponse.getLastName()
                            );
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        String errorMessage;

                        if (e instanceof h) {
                            int statusCode = ((h)e).a().a();

                            // On 401, if the values match the saved credential, the credential is
                            // deleted and deleteCredential shows the error itself.
                            if (statusCode == 401) {
                                errorMessage = application.getString(R.string.login_fragment_credentials_error);
                                if (matchesSavedCredential(username, password)) {
                                    deleteCredential(errorMessage);
                                    return;
                                }
                            } else {
                                errorMessage = application.getString(R.string.login_fragment_other_code_error);
                            }

                        } else {
                            errorMessage = application.getString(R.string.login_fragment_unknown_error);
                        }

                        showLoginError(errorMessage);
                    }
                });
    }

    /**
     * Token and names are kept in fields first, because when saving needs a resolution,
     * handleActivityResult finishes the login from these fields.
     */
    private void saveCredentials(final String token,
                                 final String firstName,
                                 final String lastName,
                                 final String username,
                                 final String password) {

        Credential credential = new Credential.a_2(username)
                .a(firstName + " " + lastName)
                .b(password)
                .a();

        this.firstName = firstName;
        this.lastName = lastName;
        this.token = token;

        credentialsClient.a(credential).a(task -> {
            // A failure other than a resolution still reports the failure and then finishes the
            // login; only the resolution path returns early.
            if (!task.b()) {
                Exception e = task.e();

                if (e instanceof j) {
                    showResolution((j)e, 2);
                    return;
                }
                c().credentialSystemFailure();
            }
            onLoginSuccess(token, firstName, lastName);
        });
    }

    private void deleteCredential(final String errorMessage) {
        credentialsClient.b(savedCredential)
                .a(task -> {
                    // The field and the form are cleared only when deletion worked, but the error
                    // is shown either way.
                    if (task.b()) {
                        savedCredential = null;
                        c().fillInCredentials(null);
                    }
                    showLoginError(errorMessage);
                });
    }

    private void onLoginSuccess(final String token,
                                final String firstName,
                                final String lastName) {
        repository.saveName(firstName, lastName);
        repository.saveToken(token);
        c().toggleProgress(false, null);
        c().loginSuccess(firstName, lastName);
    }

    /**
     * True when no credential is saved, when saving is disabled, or when either value differs; a
     * saved credential whose e() is null counts as unchanged.
     */
    private boolean credentialChanged(final String username,
                              final String password) {
        if (credentialsDisabled) {
            return true;
        }
        if (savedCredential == null) {
            return true;
        }
        if (savedCredential != null && savedCredential.e() != null
                && (
                    !savedCredential.a().equals(username)
                    || !savedCredential.e().equals(password)
                )) {
            return true;
        }

        return false;
    }

    private void showLoginError(final String message) {
        c().toggleProgress(false, null);
        c().setLoginButtonEnabled(true);
        c().loginError(message);
    }

    private boolean matchesSavedCredential(final String username,
                                           final String password) {
        return savedCredential != null && savedCredential.e() != null
                && savedCredential.a().equals(username) && savedCredential.e().equals(password);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: picking a saved credential, 2: saving a credential
        if (requestCode == 1) {
            // Only an OK result fills in the form, while request code 2 finishes the login
            // whatever the resultCode.
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                setSavedCredential(credential);
                c().fillInCredentials(credential);
            }

        } else if (requestCode == 2) {
            onLoginSuccess(token, firstName, lastName);
        } else {
            // Unknown request codes leave inProgress unchanged.
            return;
        }

        setInProgress(false);
    }

    public void login(String username, String password) {
        c().setLoginButtonEnabled(false);

        // Lengths are checked after trimming, with at least 4 characters for the username and 6
        // for the password, and the trimmed values are what get sent.
        final String fixedUsername = username.trim();
        final String fixedPassword = password.trim();

        if (fixedUsername.length() < 4) {
            c().showUsernameError(application.getString(R.string.login_fragment_username_error));
            c().setLoginButtonEnabled(true);
            return;
        }

        if (fixedPassword.length() < 6) {
            c().showPasswordError(application.getString(R.string.login_fragment_password_error));
            c().setLoginButtonEnabled(true);
            return;
        }

        c().toggleProgress(true, application.getString(R.string.login_fragment_progress));

        // If the token lookup fails, the login still goes ahead with a null firebaseToken.
        FirebaseInstanceId.a()
                .c()
                .a(task -> {
                    String firebaseToken = null;
                    if (task.b()) {
                        // get the token
                        firebaseToken = task.d().a();
                    }
                    performLogin(fixedUsername, fixedPassword, firebaseToken);
                });
    }

    public void setInProgress(boolean _inProgress) {
        inProgress = _inProgress;
    }

    /**
     * Skipped while a prompt is open. Code 4 sets credentialsDisabled so the next successful login
     * saves again; other codes report a credential failure.
     */
    public void requestCredentials() {
        if (inProgress) {
            return;
        }

        com.google.android.gms.auth.api.credentials.a_2 request =
                new com.google.android.gms.auth.api.credentials.a_2.a_3()
                .a(true)
                .a();

        credentialsClient.a(request).a(task -> {
            if (task.b()) {
                Credential credentials = task.d().a();
                setSavedCredential(credentials);
                c().fillInCredentials(credentials);
                return;
            }

            Exception e = task.e();

            if (e instanceof j) {
                j apiException = (j) e;

                switch (apiException.a()) {
                    case 6:
                        showResolution(apiException, 1);
                        break;
                    case 4:
                        credentialsDisabled = true;
                        break;
                    default:
                        c().credentialSystemFailure();
                        break;
                }

            } else if (e instanceof com.google.android.gms.common.api.b_2) {
                int cause = ((com.google.android.gms.common.api.b_2) e).a();

                switch (cause) {
                    case 4:
                        credentialsDisabled = true;
                        break;
                    default:
                        c().credentialSystemFailure();
                        break;
                }

            } else {
                c().credentialSystemFailure();
            }
        });
    }
}
