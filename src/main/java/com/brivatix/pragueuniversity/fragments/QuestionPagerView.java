/*
 * Declares the four calls a question pager view receives: the list of questions, the enabled state
 * of the previous and next buttons, and which position to show.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;
import com.brivatix.pragueuniversity.entity.QuizQuestion;

import java.util.List;

/**
 * Contract for a question pager view. QuestionPagerViewBroadcaster relays each of its calls.
 */
public interface QuestionPagerView extends MvpView {
    void setData(List<QuizQuestion> question);
    void setPreviousButtonEnabled(boolean enabled);
    void setNextButtonEnabled(boolean enabled);
    void showQuestion(int position);
}
