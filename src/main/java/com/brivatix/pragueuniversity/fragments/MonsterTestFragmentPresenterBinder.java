/*
 * Lets the framework give MonsterTestFragment a TestPresenter. getPresenterFields returns one
 * TestPresenterBinder. Its providePresenter casts the view and returns a new TestPresenter from
 * createPresenter. Its bind casts the view and passes the presenter to setPresenter, which stores
 * it in the fragment's presenter field.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.TestPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type, TestPresenter, does not follow the fragment's name; setPresenter casts to
 * it.
 */
public class MonsterTestFragmentPresenterBinder extends PresenterBinder<MonsterTestFragment> {


    @Override
    public List<PresenterField<MonsterTestFragment>> getPresenterFields() {
        // Each call makes a new one-element list; nothing is cached.
        List<PresenterField<MonsterTestFragment>> presenters = new ArrayList<>(1);

        presenters.add(new TestPresenterBinder());

        return presenters;
    }

    /**
     * This is a non-static inner PresenterField, and each instance references the binder that
     * created it.
     */
    public class TestPresenterBinder extends PresenterField {

        public TestPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is always null.
            super("presenter", PresenterType.LOCAL, null, TestPresenter.class);
        }

        public f<?> createPresenter(MonsterTestFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh TestPresenter.
            return new TestPresenter();
        }

        /**
         * This assigns the package-private field directly; a null presenter passes the cast and is
         * stored.
         */
        public void setPresenter(MonsterTestFragment delegate, MvpPresenter presenter) {

            // Throws ClassCastException for anything other than a TestPresenter.
            delegate.presenter = (TestPresenter) presenter;
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            // Throws ClassCastException if delegate is not a MonsterTestFragment.
            setPresenter((MonsterTestFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            // The cast rejects a wrong view type even though createPresenter never reads the view.
            return createPresenter((MonsterTestFragment) delegate);
        }
    }
}
