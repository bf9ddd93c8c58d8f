// Thin stand-in: scrambled Moxy name com.a.a.i mapped to real Moxy 1.5.5 (com.arellomobile.mvp.PresenterBinder).
package com.a.a;

import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter binder of one view class: a() lists its presenter field bindings.
 */
public abstract class i<T> extends PresenterBinder<T> {

    public abstract List<com.a.a.a.a_2<T>> a();

    @Override
    public List<PresenterField<T>> getPresenterFields() {
        return new ArrayList<PresenterField<T>>(a());
    }
}
