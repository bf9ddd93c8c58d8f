/*
 * Connects LoginFragment to a LoginPresenter for the framework. getPresenterFields yields one
 * PresenterBinding. providePresenter casts the view and calls createPresenter, and bind casts the
 * view and calls injectPresenter, which stores the presenter in the fragment's presenter field.
 * Because createPresenter always makes a new instance, any reuse of a presenter has to happen
 * outside this class.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a LoginPresenter and writes it into
 * LoginFragment.presenter.
 */
public class LoginFragmentPresenterBinder extends PresenterBinder<LoginFragment> {
    /**
     * Does nothing beyond calling the superclass constructor; the binder itself holds no state.
     */
    public LoginFragmentPresenterBinder() {
        super();
    }

    @Override
    public List<PresenterField<LoginFragment>> getPresenterFields() {
        // Each call builds a new one-element list, so the returned lists are independent of each
        // other.
        List<PresenterField<LoginFragment>> _presenters = new ArrayList<PresenterField<LoginFragment>>(1);
        _presenters.add(new PresenterBinding());
        return _presenters;
    }

    /**
     * This inner, non-static class is tied to the binder instance that creates it.
     */
    public class PresenterBinding extends PresenterField {
        public PresenterBinding() {
            // "presenter" matches the field written in injectPresenter, so rename both together.
            super(
                    "presenter",
                    PresenterType.LOCAL,
                    null,
                    LoginPresenter.class
            );
        }

        /**
         * Ignores the fragment and returns a new LoginPresenter on every call.
         */
        public f<?> createPresenter(
                LoginFragment _delegateLoginFragment
        ) {
            return new LoginPresenter();
        }

        public void injectPresenter(
                LoginFragment _delegateLoginFragment,
                MvpPresenter _presenter
        ) {
            // The cast throws ClassCastException if the presenter is not a LoginPresenter.
            _delegateLoginFragment.presenter = (LoginPresenter) _presenter;
        }

        @Override
        public void bind(
                Object _delegateActivity,
                MvpPresenter _presenter
        ) {
            // Throws ClassCastException for any object other than a LoginFragment.
            injectPresenter(((LoginFragment) _delegateActivity), _presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(
                Object _delegateActivity
        ) {
            // The cast rejects a wrong view type with ClassCastException before createPresenter
            // runs, and createPresenter never reads the fragment.
            return createPresenter(((LoginFragment) _delegateActivity));
        }
    }
}
