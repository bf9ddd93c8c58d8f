/*
 * Drives the login screen. login() checks the trimmed input and fetches the Firebase instance ID
 * token, which is null if that fails. performLogin then sends the input and token to AuthService,
 * and a successful result stores the token and names in AppStorage before loginSuccess is called.
 * Around this, the Google Play services credentials client prefills a saved username and password,
 * saves a new or changed pair after a successful login, and deletes the saved pair when the server
 * rejects it with 401. Prompts use request code 1 for picking and 2 for saving, and
 * handleActivityResult has to receive their results.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.LoginRequest;
import com.brivatix.pragueuniversity.entity.LoginResponse;
import com.brivatix.pragueuniversity.fragments.LoginView;
import com.brivatix.pragueuniversity.storage.AppStorage;

import retrofit2.HttpException;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends com.a.a.f<LoginView> {

    /**
     * Package-private so LoginPresenterInjector in the same package can assign these fields.
     */
    AuthService authApi;
    NotificationService sessionApi;
    AppStorage repository;
    /**
     * Used to build the credentials client and to look up every error and progress string.
     */
    Application application;

    private CredentialsClient credentialsClient;
    /**
     * The credential last picked or successfully saved. credentialChanged and
     * matchesSavedCredential compare against it, and deleteCredential removes it from the client.
     */
    private Credential savedCredential;
    /**
     * While true, showResolution and requestCredentials do nothing, so a second prompt is not
     * opened. handleActivityResult clears it for request codes 1 and 2.
     */
    private boolean inProgress = false;
    /**
     * Set when the credentials request reports SIGN_IN_REQUIRED. While it is true,
     * credentialChanged returns true, and performLogin clears it just before saving.
     */
    private boolean credentialsDisabled = false;

    /**
     * Login result held while a save prompt is open, so handleActivityResult can finish the login
     * for request code 2.
     */
    private String firstName;
    private String lastName;
    private String token;

    /**
     * getClient reads application, so that field must already be set when it runs;
     * LoginPresenterInjector.injectApplication is the shown setter for it.
     */
    public LoginPresenter() {
        MyApp.getInstance().inject(this);
        credentialsClient = Credentials.getClient(application);
    }

    private void setSavedCredential(Credential credential) {
        savedCredential = credential;
    }

    /**
     * The request code passed on here is what handleActivityResult later branches on: 1 after a
     * credential pick, 2 after a save.
     */
    private void showResolution(ResolvableApiException e, int requestCode) {
        if (inProgress) {
            return;
        }

        c().resolveResult(e, requestCode);
    }

    /**
     * The call runs on the IO scheduler and its callbacks run on the main thread. username and
     * password arrive already trimmed by login().
     */
    private void performLogin(final String username,
                              final String password,
                              final String firebaseToken) {

        authApi
                .login(new LoginRequest(username, password, firebaseToken))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        // Only a new or different pair is saved. In that branch saveCredentials
                        // finishes the login itself once the save attempt completes, so
                        // onLoginSuccess is not called here.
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
                    public void onError(Throwable e) {
                        String errorMessage;

                        if (e instanceof HttpException) {
                            int statusCode = ((HttpException) e).response().code();

                            if (statusCode == 401) {
                                errorMessage = application.getString(R.string.login_fragment_credentials_error);
                                // When the rejected pair equals the saved credential, the saved
                                // pair is deleted. deleteCredential shows the error after the
                                // delete completes, which is why this branch returns early.
                                if (matchesSavedCredential(username, password)) {
                                    deleteCredential(errorMessage);
                                    return;
                                }
                            } else {
                                errorMessage = application.getString(R.string.login_fragment_other_code_error);
                            }

                        } else {
                            // Any failure that is not an HTTP response gets the generic
                            // unknown-error message.
                            errorMessage = application.getString(R.string.login_fragment_unknown_error);
                        }

                        showLoginError(errorMessage);
                    }
                });
    }

    private void saveCredentials(final String token,
                                 final String firstName,
                                 final String lastName,
                                 final String username,
                                 final String password) {

        // The display name is the first and last name joined by one space, e.g. "A" and "B" give
        // "A B".
        Credential credential = new Credential.Builder(username)
                .setName(firstName + " " + lastName)
                .setPassword(password)
                .build();

        // Kept on the presenter so that a save needing a user prompt can still finish the login
        // later through handleActivityResult with code 2.
        this.firstName = firstName;
        this.lastName = lastName;
        this.token = token;

        credentialsClient.save(credential).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Exception e = task.getException();

                // A resolvable failure opens the save prompt with code 2 and returns; the login
                // then completes in handleActivityResult. Any other failure is reported, and the
                // login still completes below.
                if (e instanceof ResolvableApiException) {
                    showResolution((ResolvableApiException) e, 2);
                    return;
                }
                c().credentialSystemFailure();
            } else {
                // Recorded only when the save succeeded, so later comparisons use what the client
                // actually holds.
                setSavedCredential(credential);
            }
            onLoginSuccess(token, firstName, lastName);
        });
    }

    /**
     * The login error is shown whether or not the delete succeeds. Only a successful delete
     * forgets savedCredential and calls fillInCredentials(null).
     */
    private void deleteCredential(final String errorMessage) {
        credentialsClient.delete(savedCredential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        savedCredential = null;
                        c().fillInCredentials(null);
                    }
                    showLoginError(errorMessage);
                });
    }

    /**
     * Shared end of each successful path: a direct login, a login after a save attempt, and a
     * login after the save prompt with code 2.
     */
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
     * saved credential whose getPassword() is null counts as unchanged.
     */
    private boolean credentialChanged(final String username,
                              final String password) {
        if (credentialsDisabled) {
            return true;
        }
        if (savedCredential == null) {
            return true;
        }
        if (savedCredential != null && savedCredential.getPassword() != null
                && (
                    !savedCredential.getId().equals(username)
                    || !savedCredential.getPassword().equals(password)
                )) {
            return true;
        }

        return false;
    }

    /**
     * Re-enables the login button that login() disabled, so the user can try again.
     */
    private void showLoginError(final String message) {
        c().toggleProgress(false, null);
        c().setLoginButtonEnabled(true);
        c().loginError(message);
    }

    /**
     * Both the id and the password must match exactly. The result is false when nothing is saved
     * or the saved credential has no password.
     */
    private boolean matchesSavedCredential(final String username,
                                           final String password) {
        return savedCredential != null && savedCredential.getPassword() != null
                && savedCredential.getId().equals(username) && savedCredential.getPassword().equals(password);
    }

    /**
     * For code 1 the picked credential is read from the result intent only on RESULT_OK. For code
     * 2 the login completes whatever the result code is, using the fields stored by
     * saveCredentials. Any other code returns before inProgress is cleared.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: picking a saved credential, 2: saving a credential
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                setSavedCredential(credential);
                c().fillInCredentials(credential);
            }

        } else if (requestCode == 2) {
            onLoginSuccess(token, firstName, lastName);
        } else {
            return;
        }

        setInProgress(false);
    }

    /**
     * The button is disabled first, and each validation failure and each login error re-enables
     * it. Input is trimmed before the checks, e.g. " abc " becomes "abc" with length 3 and fails
     * the four-character username minimum; passwords need at least six characters.
     */
    public void login(String username, String password) {
        c().setLoginButtonEnabled(false);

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

        // The Firebase token is optional: when fetching it fails, the login continues with null.
        FirebaseInstanceId.getInstance()
                .getInstanceId()
                .addOnCompleteListener(task -> {
                    String firebaseToken = null;
                    if (task.isSuccessful()) {
                        // get the token
                        firebaseToken = task.getResult().getToken();
                    }
                    performLogin(fixedUsername, fixedPassword, firebaseToken);
                });
    }

    public void setInProgress(boolean _inProgress) {
        inProgress = _inProgress;
    }

    /**
     * Skipped while a prompt is open. SIGN_IN_REQUIRED sets credentialsDisabled so the next
     * successful login saves again; other codes report a credential failure.
     */
    public void requestCredentials() {
        if (inProgress) {
            return;
        }

        // Only password-based credentials are requested.
        CredentialRequest request =
                new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        credentialsClient.request(request).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Credential credentials = task.getResult().getCredential();
                setSavedCredential(credentials);
                c().fillInCredentials(credentials);
                return;
            }

            Exception e = task.getException();

            // ResolvableApiException extends ApiException, so it must be tested first; otherwise
            // the resolution branch could never run.
            if (e instanceof ResolvableApiException) {
                ResolvableApiException apiException = (ResolvableApiException) e;

                switch (apiException.getStatusCode()) {
                    // The user has to choose a credential in a prompt, and the choice comes back
                    // through handleActivityResult with code 1.
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        showResolution(apiException, 1);
                        break;
                    case CommonStatusCodes.SIGN_IN_REQUIRED:
                        credentialsDisabled = true;
                        break;
                    default:
                        c().credentialSystemFailure();
                        break;
                }

            } else if (e instanceof ApiException) {
                int cause = ((ApiException) e).getStatusCode();

                switch (cause) {
                    case CommonStatusCodes.SIGN_IN_REQUIRED:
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
