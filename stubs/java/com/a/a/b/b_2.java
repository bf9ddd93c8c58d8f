// Thin stand-in: scrambled Moxy name com.a.a.b.b_2 mapped to real Moxy 1.5.5 (com.arellomobile.mvp.viewstate.ViewCommand).
package com.a.a.b;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

/**
 * One view command: a(view) repeats the call on a view (apply).
 */
public abstract class b_2<V extends MvpView> extends ViewCommand<V> {

    protected b_2(String tag, Class<? extends StateStrategy> stateStrategyType) {
        super(tag, stateStrategyType);
    }

    public abstract void a(V view);

    @Override
    public void apply(V view) {
        a(view);
    }
}
