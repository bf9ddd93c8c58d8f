/*
 * Lets the framework give MainFragment a MainPresenter. getPresenterFields returns one
 * MainPresenterBinder, whose providePresenter builds the presenter and whose bind writes it into
 * the fragment. The Object-typed overrides cast to MainFragment and forward to createPresenter and
 * setPresenter.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.MainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that gives MainFragment its MainPresenter; each call returns a new
 * one-element list.
 */
public class MainFragmentPresenterBinder extends PresenterBinder<MainFragment> {


    @Override
    public List<PresenterField<MainFragment>> getPresenterFields() {
        List<PresenterField<MainFragment>> presenters = new ArrayList<>(1);

        presenters.add(new MainPresenterBinder());

        return presenters;
    }

    /**
     * Although named a binder, this class extends PresenterField. It is a non-static inner class
     * that holds a reference to the outer binder.
     */
    public class MainPresenterBinder extends PresenterField {

        public MainPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is always null here.
            super("presenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        public f<?> createPresenter(MainFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh MainPresenter.
            return new MainPresenter();
        }

        /**
         * This writes the package-private field directly; a null presenter passes the cast and
         * clears the field.
         */
        public void setPresenter(MainFragment delegate, MvpPresenter presenter) {

            // Throws ClassCastException for anything other than a MainPresenter.
            delegate.presenter = (MainPresenter) presenter;
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            // A delegate that is not a MainFragment throws ClassCastException.
            setPresenter((MainFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            // The cast still runs even though createPresenter ignores its argument, so a wrong
            // view type fails here.
            return createPresenter((MainFragment) delegate);
        }
    }
}
