/*
 * Supplies an MvpViewState for the MVP library to use as a presenter's view state. Commands to the
 * view pass through the LogoutViewBroadcaster it returns.
 */
package com.brivatix.pragueuniversity.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.brivatix.pragueuniversity.dialog.LogoutViewBroadcaster;

/**
 * Returns a new LogoutViewBroadcaster on every call; no instance is shared.
 */
public class LogoutPresenterViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LogoutViewBroadcaster();
    }
}
