package com.brivatix.pragueuniversity.presenters;

import com.a.a.h;
import com.brivatix.pragueuniversity.fragments.LoginViewBroadcaster;

/**
 * Returns a new LoginViewBroadcaster on every call; no instance is shared.
 */
public class LoginPresenterViewStateProvider extends com.a.a.l {

    @Override
    public com.a.a.b.a_2<? extends h> a() {
        return new LoginViewBroadcaster();
    }
}
