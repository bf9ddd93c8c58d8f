package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.dialog.LogoutViewBroadcaster;

/**
 * Returns a new LogoutViewBroadcaster on every call; no instance is shared.
 */
public class LogoutPresenterViewStateProvider extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new LogoutViewBroadcaster();
    }
}
