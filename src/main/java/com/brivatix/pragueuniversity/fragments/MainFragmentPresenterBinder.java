package com.brivatix.pragueuniversity.fragments;

import com.a.a.a.a_2;
import com.a.a.f;
import com.a.a.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.MainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single binder that gives MainFragment its MainPresenter; each call returns a new
 * one-element list.
 */
public class MainFragmentPresenterBinder extends i<MainFragment> {


    @Override
    public List<a_2<MainFragment>> a() {
        List<a_2<MainFragment>> presenters = new ArrayList<>(1);

        presenters.add(new MainPresenterBinder());

        return presenters;
    }

    public class MainPresenterBinder extends a_2 {

        public MainPresenterBinder() {
            // The name "presenter" matches the fragment field that setPresenter writes; the third
            // argument is always null here.
            super("presenter", PresenterType.LOCAL, null, MainPresenter.class);
        }

        public f<?> createPresenter(MainFragment delegate) {
            // The fragment argument is ignored, so each call yields a fresh MainPresenter.
            return new MainPresenter();
        }

        public void setPresenter(MainFragment delegate, f presenter) {

            // Throws ClassCastException for anything other than a MainPresenter.
            delegate.presenter = (MainPresenter) presenter;
        }

        @Override
        public void a(Object delegate, f presenter) {
            setPresenter((MainFragment) delegate, presenter);
        }

        @Override
        public f b(Object delegate) {
            return createPresenter((MainFragment) delegate);
        }
    }
}
