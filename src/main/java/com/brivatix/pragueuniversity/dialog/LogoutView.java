/*
 * Callbacks for the logout dialog: finishing logout, and showing or hiding progress.
 */
package com.brivatix.pragueuniversity.dialog;

import com.arellomobile.mvp.MvpView;

public interface LogoutView extends MvpView {
    void onLogout();

    void showLoading(boolean show);
}
