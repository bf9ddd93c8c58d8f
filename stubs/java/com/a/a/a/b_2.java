// Thin stand-in: scrambled Moxy name com.a.a.a.b_2 mapped to real Moxy 1.5.5 (com.arellomobile.mvp.presenter.PresenterType).
package com.a.a.a;

import com.arellomobile.mvp.presenter.PresenterType;

/**
 * Presenter type constants as the binders name them.
 */
public final class b_2 {

    public static final PresenterType LOCAL = PresenterType.LOCAL;

    private b_2() {
    }
}
