// Thin stand-in: scrambled Moxy name com.a.a.f mapped to real Moxy 1.5.5 (com.arellomobile.mvp.MvpPresenter).
package com.a.a;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

/**
 * Presenter base. c() is the view state (getViewState()); a() is called on the first view attach
 * (onFirstViewAttach()).
 */
public abstract class f<V extends MvpView> extends MvpPresenter<V> {

    public V c() {
        return getViewState();
    }

    @Override
    protected void onFirstViewAttach() {
        a();
    }

    protected void a() {
    }
}
