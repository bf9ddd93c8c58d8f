/*
 * Supplies the MVP library with an MvpViewState for a presenter. Commands to the view pass through
 * the DatesViewDispatcher it creates.
 */
package com.brivatix.pragueuniversity.presenters;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.brivatix.pragueuniversity.fragments.DatesViewDispatcher;

public class MainPresenterViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a new dispatcher.
        return new DatesViewDispatcher();
    }
}
