package com.brivatix.pragueuniversity.dialog;

import com.a.a.f;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single presenter binding for LogoutDialogFragment.
 */
public class LogoutDialogFragmentPresenterBinder extends com.a.a.i<LogoutDialogFragment> {
    public class PresenterBinding extends com.a.a.a.a_2 {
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

        public void bindPresenter(LogoutDialogFragment delegateView, f presenter) {
            // This writes the package-private field directly, so that field cannot become private
            // while this class assigns it.
            delegateView.presenter = (LogoutPresenter) presenter;
        }

        @Override
        public void a(Object delegateView, f presenter) {
            bindPresenter((LogoutDialogFragment) delegateView, presenter);
        }

        @Override
        public f b(Object delegateView) {
            return createPresenter((LogoutDialogFragment) delegateView);
        }
    }

    @Override
    public List<com.a.a.a.a_2<LogoutDialogFragment>> a() {
        List<com.a.a.a.a_2<LogoutDialogFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinding());
        return presenters;
    }
}
