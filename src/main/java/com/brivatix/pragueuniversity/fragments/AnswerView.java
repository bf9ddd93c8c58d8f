/*
 * MVP view contract that sets the shown answer text and reveals the real answer.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;


public interface AnswerView extends MvpView {

    void setAnswerText(String text);
    void showRealAnswer();

}
