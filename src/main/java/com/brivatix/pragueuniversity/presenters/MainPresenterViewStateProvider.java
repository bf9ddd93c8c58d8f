package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.DatesViewDispatcher;

public class MainPresenterViewStateProvider extends com.a.a.l {
    @Override
    public com.a.a.b.a_2<? extends h> a() {
        // Each call returns a new dispatcher.
        return new DatesViewDispatcher();
    }
}
