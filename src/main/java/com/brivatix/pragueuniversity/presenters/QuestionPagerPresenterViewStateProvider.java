package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.QuestionPagerViewBroadcaster;

/**
 * Returns a new QuestionPagerViewBroadcaster on every call; no instance is shared.
 */
public class QuestionPagerPresenterViewStateProvider extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new QuestionPagerViewBroadcaster();
    }
}
