/*
 * Collects a username and password and passes them to a LoginPresenter, which drives the screen
 * back through the LoginView methods here. It fills in saved credentials, reports field errors as
 * snackbars, toggles a blocking progress dialog and, on success, hands the pair to the host
 * activity through LoginFragmentCallback. On first creation the presenter is asked for stored
 * credentials. When that request needs the user to act, resolveResult launches the resolution and
 * onActivityResult forwards the outcome back to the presenter. The host must implement
 * LoginFragmentCallback, and the callback is held only between onAttach and onDetach.
 */
package com.brivatix.pragueuniversity.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResolvableApiException;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.ImageTinter;
import com.arellomobile.mvp.MvpAppCompatFragment;

public class LoginFragment extends MvpAppCompatFragment implements LoginView {

    /**
     * Implemented by the host activity, which onAttach checks; it receives the credentials after
     * the presenter reports success.
     */
    public interface LoginFragmentCallback {
        void login(String username, String password);
    }

    @BindView(R.id.login_root_coord)
    CoordinatorLayout rootLayout;
    @BindView(R.id.login_zadnik)
    ImageView zadnik;
    @BindView(R.id.login_button)
    AppCompatButton loginButton;
    @BindView(R.id.login_username)
    TextInputEditText usernameEditText;
    @BindView(R.id.login_password)
    TextInputEditText passwordEditText;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private LoginFragmentCallback callback;

    LoginPresenter presenter;

    private void focusAndShowKeyboard(EditText text) {
        text.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showSnackbar(String message) {
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        ImageTinter.tint(zadnik, getContext());
        // Hides the keyboard first and passes the raw field text; validation is left to the
        // presenter, which answers through showUsernameError, showPasswordError or loginError.
        loginButton.setOnClickListener((View clickedView) -> {
            hideKeyboard();
            presenter.login(usernameEditText.getText().toString(), passwordEditText.getText().toString());
        });

        // Below API 21 the dialog uses the default theme; from 21 on it uses MyAlertDialogStyle.
        // The user cannot cancel it, so only toggleProgress or onDetach dismisses it.
        progressDialog = Build.VERSION.SDK_INT < 21 ?
                new ProgressDialog(getContext()) :
                new ProgressDialog(getContext(), R.style.MyAlertDialogStyle);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT < 21) ButtonTinter.tint(loginButton, getContext());

        // A saved state means the fragment is being recreated, so stored credentials are requested
        // only on the first creation.
        if (savedInstanceState == null) presenter.requestCredentials();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback fails here, at attach time, rather than
        // later in loginSuccess.
        try {
            callback = (LoginFragmentCallback) context;
        }
        catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement LoginFragmentCallback");
        }

    }

    @Override
    public void fillInCredentials(Credential credential) {
        // A null credential clears both fields instead of keeping the old text.
        if (credential != null) {
            usernameEditText.setText(credential.getId());
            passwordEditText.setText(credential.getPassword());
        }
        else {
            usernameEditText.setText("");
            passwordEditText.setText("");
        }
    }

    @Override
    public void credentialSystemFailure() {
    }

    @Override
    public void resolveResult(ResolvableApiException result, int requestCode) {
        try {
            // Launches the resolution carried by the exception. Its result comes back through
            // onActivityResult with the same requestCode, and progress is marked only if the
            // launch succeeded.
            startIntentSenderForResult(result.getResolution().getIntentSender(), requestCode,
                    null, 0, 0, 0, null);
            presenter.setInProgress(true);
        }
        catch (IntentSender.SendIntentException e) {
            // If the resolution cannot be launched, progress is not marked, and the failure goes
            // to credentialSystemFailure, which does nothing here.
            credentialSystemFailure();
        }
    }

    @Override
    public void loginSuccess(String username, String password) {
        callback.login(username, password);
    }

    @Override
    public void setLoginButtonEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    @Override
    public void toggleProgress(boolean enabled, String message) {
        // An empty or null message keeps the previous one. Show or dismiss runs only when the
        // requested state differs from the current one, so repeated calls with the same flag do
        // nothing.
        if (!TextUtils.isEmpty(message)) progressDialog.setMessage(message);
        if (progressDialog.isShowing() != enabled) {
            if (enabled) progressDialog.show();
            else progressDialog.dismiss();
        }
    }

    @Override
    public void showUsernameError(String reason) {
        // Focuses the field at fault and opens the keyboard so the user can correct it at once.
        focusAndShowKeyboard(usernameEditText);
        showSnackbar(reason);
    }

    @Override
    public void showPasswordError(String reason) {
        focusAndShowKeyboard(passwordEditText);
        showSnackbar(reason);
    }

    @Override
    public void loginError(String reason) {
        showSnackbar(reason);
    }

    public void hideKeyboard() {
        Activity activity = getActivity();
        // Returns early when detached or when no view has focus, since then there is no window
        // token to hide the keyboard from.
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view == null || imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        usernameEditText.clearFocus();
        passwordEditText.clearFocus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        // The dialog is dismissed here so it does not outlive the activity it was built with.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assumes the host is an AppCompatActivity with a support action bar; the title is set
        // once that activity exists.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(getString(R.string.drawer_login));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

}
