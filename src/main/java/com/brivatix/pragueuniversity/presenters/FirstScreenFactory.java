package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.TestViewBroadcaster;

/**
 * Returns a new TestViewBroadcaster on every call; no instance is shared.
 */
public class FirstScreenFactory extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new TestViewBroadcaster();
    }
}
