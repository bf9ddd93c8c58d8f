// Thin stand-in: scrambled Moxy name com.a.a.l mapped to real Moxy 1.5.5 (com.arellomobile.mvp.ViewStateProvider).
package com.a.a;

import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * View-state provider of one presenter class: a() makes a new view state.
 */
public abstract class l extends ViewStateProvider {

    public abstract com.a.a.b.a_2<? extends h> a();

    @Override
    public MvpViewState<?> getViewState() {
        return a();
    }
}
