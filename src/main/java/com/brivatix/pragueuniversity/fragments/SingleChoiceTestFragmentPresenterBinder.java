/*
 * Lets the framework give SingleChoiceTestFragment a QuizPresenter. getPresenterFields returns one
 * QuizPresenterBinder. providePresenter and bind cast the Object view to SingleChoiceTestFragment.
 * They then forward either to createPresenter, which builds a new QuizPresenter, or to
 * setPresenter, which writes the fragment's presenter field.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type, QuizPresenter, does not follow the fragment's name; setPresenter casts to
 * it.
 */
public class SingleChoiceTestFragmentPresenterBinder extends PresenterBinder<SingleChoiceTestFragment> {


    @Override
    public List<PresenterField<SingleChoiceTestFragment>> getPresenterFields() {
        // The list is built fresh on every call and holds one binding.
        List<PresenterField<SingleChoiceTestFragment>> presenters = new ArrayList<>(1);

        presenters.add(new QuizPresenterBinder());

        return presenters;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing
     * binder.
     */
    public class QuizPresenterBinder extends PresenterField {

        public QuizPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is always null.
            super("presenter", PresenterType.LOCAL, null, QuizPresenter.class);
        }

        public f<?> createPresenter(SingleChoiceTestFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh QuizPresenter.
            return new QuizPresenter();
        }

        /**
         * This writes the package-private field directly, and a null presenter passes the cast.
         */
        public void setPresenter(SingleChoiceTestFragment delegate, MvpPresenter presenter) {

            // Throws ClassCastException for anything other than a QuizPresenter.
            delegate.presenter = (QuizPresenter) presenter;
        }

        @Override
        public void bind(Object delegate, MvpPresenter presenter) {
            // Throws ClassCastException if delegate is not a SingleChoiceTestFragment.
            setPresenter((SingleChoiceTestFragment) delegate, presenter);
        }

        @Override
        public MvpPresenter<?> providePresenter(Object delegate) {
            return createPresenter((SingleChoiceTestFragment) delegate);
        }
    }
}
