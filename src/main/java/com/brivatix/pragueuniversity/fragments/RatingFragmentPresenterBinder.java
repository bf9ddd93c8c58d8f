/*
 * Lets the framework give RatingFragment a RatingPresenter. getPresenterFields returns one
 * RatingPresenterBinder, whose providePresenter returns a new RatingPresenter and whose bind
 * stores a presenter in the fragment's presenter field. The Object-typed overrides cast to
 * RatingFragment first, so a wrong view type fails with ClassCastException.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that gives RatingFragment its RatingPresenter; each call returns a
 * new list.
 */
public class RatingFragmentPresenterBinder extends PresenterBinder<RatingFragment> {
    @Override
    public List<PresenterField<RatingFragment>> getPresenterFields() {


        List<PresenterField<RatingFragment>> presenters = new ArrayList<>(1);

        presenters.add(new RatingPresenterBinder());

        return presenters;
    }

    /**
     * This is a non-static inner PresenterField, and each instance references the binder that
     * built it.
     */
    public class RatingPresenterBinder extends PresenterField {

        public RatingPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is null.
            super("presenter", PresenterType.LOCAL, null, RatingPresenter.class);
        }

        public f<?> createPresenter(RatingFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh RatingPresenter.
            return new RatingPresenter();
        }

        /**
         * This writes the package-private field directly; null passes the cast and is stored.
         */
        public void setPresenter(RatingFragment delegate, MvpPresenter presenter) {
            // Throws ClassCastException for anything other than a RatingPresenter.
            delegate.presenter = (RatingPresenter) presenter;
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            setPresenter((RatingFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            // createPresenter ignores the fragment, so this cast is the only check made on it.
            return createPresenter((RatingFragment) delegate);
        }
    }
}
