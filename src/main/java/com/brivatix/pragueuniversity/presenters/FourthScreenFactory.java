package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.QuizViewBroadcaster;

/**
 * Returns a new QuizViewBroadcaster on every call; no instance is shared.
 */
public class FourthScreenFactory extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new QuizViewBroadcaster();
    }
}
