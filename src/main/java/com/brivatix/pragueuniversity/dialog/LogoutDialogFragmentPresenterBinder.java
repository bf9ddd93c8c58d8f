/*
 * Tells the framework how to give LogoutDialogFragment a presenter. getPresenterFields returns one
 * PresenterBinding, whose providePresenter builds a LogoutPresenter and whose bind stores a
 * presenter in the fragment's presenter field. Both Object-typed entry points cast the view to
 * LogoutDialogFragment before passing it to the typed helpers.
 */
package com.brivatix.pragueuniversity.dialog;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single presenter binding for LogoutDialogFragment.
 */
public class LogoutDialogFragmentPresenterBinder extends PresenterBinder<LogoutDialogFragment> {
    /**
     * This is an inner, non-static class, so each binding holds a reference to the binder that
     * created it.
     */
    public class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            // "presenter" matches the fragment field that bindPresenter assigns.
            super("presenter", PresenterType.LOCAL, null, LogoutPresenter.class);
        }

        /**
         * Returns a new LogoutPresenter on every call. The view argument is not used.
         */
        public f<?> createPresenter(LogoutDialogFragment delegateView) {
            return new LogoutPresenter();
        }

        public void bindPresenter(LogoutDialogFragment delegateView, MvpPresenter presenter) {
            // This writes the package-private field directly, so that field cannot become private
            // while this class assigns it.
            delegateView.presenter = (LogoutPresenter) presenter;
        }

        @Override
        public void bind(Object delegateView, MvpPresenter presenter) {
            // A view of another type throws ClassCastException here, and bindPresenter's cast does
            // the same for a presenter that is not a LogoutPresenter.
            bindPresenter((LogoutDialogFragment) delegateView, presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegateView) {
            // The cast runs even though createPresenter ignores the view, so a wrong view type
            // still fails at this point.
            return createPresenter((LogoutDialogFragment) delegateView);
        }
    }

    @Override
    public List<PresenterField<LogoutDialogFragment>> getPresenterFields() {
        List<PresenterField<LogoutDialogFragment>> presenters = new ArrayList<>(1);
        // A new list and a new binding are built on each call; nothing is cached between calls.
        presenters.add(new PresenterBinding());
        return presenters;
    }
}
