/*
 * Asks the user to confirm logout, and on OK calls presenter.logout() while the dialog stays open.
 * As a LogoutView, showLoading toggles a progress dialog, and onLogout dismisses the confirmation
 * and tells the host activity. The host must implement LogoutListener, which onAttach checks.
 */
package com.brivatix.pragueuniversity.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;

public class LogoutDialogFragment extends com.arellomobile.mvp.MvpAppCompatDialogFragment implements LogoutView {
    public interface LogoutListener {
        void onLogoutConfirmed();
    }

    LogoutPresenter presenter;

    private ProgressDialog progressDialog;
    private LogoutListener callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time, before any click, if the host activity is not a
            // LogoutListener.
            callback = (LogoutListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement LogoutDialogCallback");
        }
    }

    /**
     * The dialog is dismissed before the callback is notified. The dismissal is guarded because
     * getDialog() may return null.
     */
    @Override
    public void onLogout() {
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onLogoutConfirmed();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // Replacing the OK button's own click listener in onStart stops AlertDialog from closing
        // itself on OK, so it stays up while logout runs; Cancel keeps the default dismiss.
        builder.setTitle(R.string.dialog_logout_title)
                .setMessage(R.string.dialog_logout_message)
                .setPositiveButton(R.string.dialog_ok, (dialog, id) -> {
                    // the real click handler is set in onStart()
                })
                .setNegativeButton(R.string.dialog_cancel, (dialog, id) -> {

                });
        return builder.create();
    }

    @Override
    public void showLoading(boolean show) {
        // Built once on the first call, and the user cannot cancel it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.dialog_logout_progress));
            progressDialog.setCancelable(false);
        }
        // Acts only when the state differs, so showLoading(true) twice shows it once, and false
        // while hidden does nothing.
        if (progressDialog.isShowing() != show) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The OK listener is set here, after super.onStart(), and runs presenter.logout(). It is skipped
     * when getDialog() returns null.
     */
    @Override
    public void onStart() {
        super.onStart();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) getDialog();
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> presenter.logout());
        }
    }
}
