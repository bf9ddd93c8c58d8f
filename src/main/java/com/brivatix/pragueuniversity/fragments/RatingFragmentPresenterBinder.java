package com.brivatix.pragueuniversity.fragments;

import com.a.a.a.a_2;
import com.a.a.f;
import com.a.a.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that gives RatingFragment its RatingPresenter; each call returns a
 * new list.
 */
public class RatingFragmentPresenterBinder extends i<RatingFragment> {
    @Override
    public List<a_2<RatingFragment>> a() {


        List<a_2<RatingFragment>> presenters = new ArrayList<>(1);

        presenters.add(new RatingPresenterBinder());

        return presenters;
    }

    public class RatingPresenterBinder extends a_2 {

        public RatingPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is null.
            super("presenter", PresenterType.LOCAL, null, RatingPresenter.class);
        }

        public f<?> createPresenter(RatingFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh RatingPresenter.
            return new RatingPresenter();
        }

        public void setPresenter(RatingFragment delegate, f presenter) {
            // Throws ClassCastException for anything other than a RatingPresenter.
            delegate.presenter = (RatingPresenter) presenter;
        }

        @Override
        public void a(Object delegate, f presenter) {
            setPresenter((RatingFragment) delegate, presenter);
        }

        @Override
        public f b(Object delegate) {
            return createPresenter((RatingFragment) delegate);
        }
    }
}
