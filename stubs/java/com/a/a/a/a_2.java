// Thin stand-in: scrambled Moxy name com.a.a.a.a_2 mapped to real Moxy 1.5.5 (com.arellomobile.mvp.presenter.PresenterField).
package com.a.a.a;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

/**
 * One presenter field binding: a(view, presenter) writes the field (bind), b(view) makes the
 * presenter (providePresenter).
 */
public abstract class a_2<T> extends PresenterField<T> {

    public a_2(String tag, PresenterType presenterType, String presenterId,
               Class<? extends f<?>> presenterClass) {
        super(tag, presenterType, presenterId, presenterClass);
    }

    public abstract void a(T container, f<?> presenter);

    public abstract f<?> b(T container);

    @Override
    public void bind(T container, MvpPresenter presenter) {
        a(container, (f<?>) presenter);
    }

    @Override
    public MvpPresenter<?> providePresenter(T container) {
        return b(container);
    }
}
