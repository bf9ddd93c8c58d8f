/*
 * MVP view contract with a single call that shows a String message.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;


public interface MessageView extends MvpView {
    void showMessage(String s);
}
