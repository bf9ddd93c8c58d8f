package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.MessageViewBroadcaster;

/**
 * Returns a new MessageViewBroadcaster on every call; no instance is shared.
 */
public class ResultSenderPresenterViewStateProvider extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new MessageViewBroadcaster();
    }
}
