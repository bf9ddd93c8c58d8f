package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestViewBroadcaster;

/**
 * Returns a new SingleChoiceTestViewBroadcaster on every call; no instance is shared.
 */
public class QuizPresenterViewStateProvider extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new SingleChoiceTestViewBroadcaster();
    }
}
