/*
 * Supplies the MVP library with an MvpViewState for a presenter. Commands to the view pass through
 * the RatingViewDispatcher it creates on each call.
 */
package com.brivatix.pragueuniversity.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.brivatix.pragueuniversity.fragments.RatingViewDispatcher;

public class RatingPresenterViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a new dispatcher.
        return new RatingViewDispatcher();
    }
}
