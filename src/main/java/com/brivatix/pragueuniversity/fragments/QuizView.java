/*
 * Declares eight void view calls on top of MvpView, all implemented by QuizViewDispatcher;
 * finishTest takes the most values, three ints plus the app's Difficulty and TestMode.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

public interface QuizView extends MvpView {

    void showQuestion(String question, String answer);
    void setButtonEnabled(boolean enabled);
    void showRight();
    void showWrong(String correct);
    void resetBeforeQuestion();
    void finishTest(int questionNumber,
                    Difficulty difficulty,
                    int topScore,
                    int rightAnswers,
                    TestMode testMode);
    void showNoAnswer(String correct);
    void setTimerText(int timer);

}
