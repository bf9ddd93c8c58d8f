/*
 * Supplies an MvpViewState for the MVP library to use as a presenter's view state. Commands to the
 * view pass through the AnswerViewBroadcaster it returns.
 */
package com.brivatix.pragueuniversity.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.brivatix.pragueuniversity.fragments.AnswerViewBroadcaster;

/**
 * Returns a new AnswerViewBroadcaster on every call; no instance is shared.
 */
public class TimerPresenterViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AnswerViewBroadcaster();
    }
}
