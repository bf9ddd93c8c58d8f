/*
 * Declares eight void view calls on top of MvpView, sharing setButtonEnabled, resetBeforeQuestion,
 * setTimerText and the five-parameter finishTest signature with QuizView.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.MvpView;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

import java.util.List;

public interface SingleChoiceTestView extends MvpView {

    /**
     * Unlike QuizView.showQuestion, this takes a list of answers plus a difficulty passed as a
     * String.
     */
    void showQuestion(String question, List<String> answers, String bundleDifficulty);
    void setButtonEnabled(boolean enabled);
    void resetBeforeQuestion();

    void setTimerText(int timer );
    void setScore(int score );
    void setProgress(int progress );
    void setQuestionNumber(int questions );

    void finishTest(int questionNumber,
                    Difficulty difficulty,
                    int topScore,
                    int rightAnswers,
                    TestMode testMode);
}
