package com.brivatix.pragueuniversity.fragments;

import com.a.a.h;

/**
 * Contract for an answer view. AnswerViewBroadcaster relays both of its calls.
 */
public interface AnswerView extends h {

    void setAnswerText(String text);
    void showRealAnswer();

}
