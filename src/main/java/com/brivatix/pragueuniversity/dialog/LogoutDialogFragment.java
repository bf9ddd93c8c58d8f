package com.brivatix.pragueuniversity.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;

/**
 * Logout confirmation dialog. OK calls presenter.logout(), and the dialog stays open until the
 * presenter calls onLogout.
 */
public class LogoutDialogFragment extends com.a.a.b_2 implements LogoutView {
    public interface LogoutListener {
        void onLogoutConfirmed();
    }

    LogoutPresenter presenter;

    private ProgressDialog progressDialog;
    private LogoutListener callback;

    /**
     * context must implement LogoutListener, or the cast fails and a RuntimeException is thrown.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        try {
            callback = (LogoutListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement LogoutDialogCallback");
        }
    }

    /**
     * The dialog is dismissed before the callback is notified. The dismissal is guarded because
     * b() may return null.
     */
    @Override
    public void onLogout() {
        android.support.v7.app.d_2 dialog = (android.support.v7.app.d_2) b();
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onLogoutConfirmed();
    }


    @Override
    public Dialog c(Bundle savedInstanceState) {
        android.support.v7.app.d_2.a_2 builder = new android.support.v7.app.d_2.a_2(n());
        builder.a(R.string.dialog_logout_title)
                .b(R.string.dialog_logout_message)
                .a(R.string.dialog_ok, (dialog, id) -> {
                    // the real click handler is set in y()
                })
                .b(R.string.dialog_cancel, (dialog, id) -> {

                });
        return builder.b();
    }

    /**
     * The progress dialog is built once and reused. It is not cancelable, so showLoading(false) is
     * what hides it.
     */
    @Override
    public void showLoading(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(l());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(a(R.string.dialog_logout_progress));
            progressDialog.setCancelable(false);
        }
        // Nothing happens when the dialog is already in the requested state, so repeated calls do
        // no harm.
        if (progressDialog.isShowing() != show) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The OK listener is set here, after super.y(), and runs presenter.logout(). It is skipped
     * when b() returns null.
     */
    @Override
    public void y() {
        super.y();
        android.support.v7.app.d_2 dialog = (android.support.v7.app.d_2) b();
        if (dialog != null) {
            dialog.a(DialogInterface.BUTTON_POSITIVE).setOnClickListener((view) -> presenter.logout());
        }
    }
}
