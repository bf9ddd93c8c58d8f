// Thin stand-in: scrambled Moxy name com.a.a.b.a_2 mapped to real Moxy 1.5.5 (com.arellomobile.mvp.viewstate.MvpViewState).
package com.a.a.b;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

import java.util.Set;

/**
 * View state base. a is the command queue (a(cmd) = beforeApply, b(cmd) = afterApply), b the
 * attached views.
 */
public abstract class a_2<V extends MvpView> extends MvpViewState<V> {

    protected final Commands<V> a = new Commands<V>();

    protected final Set<V> b = mViews;

    public a_2() {
        mViewCommands = a;
    }

    public static class Commands<V extends MvpView> extends ViewCommands<V> {

        public void a(ViewCommand<V> command) {
            beforeApply(command);
        }

        public void b(ViewCommand<V> command) {
            afterApply(command);
        }
    }
}
