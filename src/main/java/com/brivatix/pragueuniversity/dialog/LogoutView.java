package com.brivatix.pragueuniversity.dialog;

/**
 * Implemented by LogoutDialogFragment and by LogoutViewBroadcaster, which forwards each call to
 * every view in b.
 */
public interface LogoutView extends com.a.a.h {
    void onLogout();

    void showLoading(boolean show);
}
