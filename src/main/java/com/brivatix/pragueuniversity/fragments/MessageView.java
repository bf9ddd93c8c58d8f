package com.brivatix.pragueuniversity.fragments;

import com.a.a.h;

/**
 * A single-call view. MessageViewBroadcaster relays showMessage to every view in its b.
 */
public interface MessageView extends h {
    void showMessage(String s);
}
