package com.brivatix.pragueuniversity.fragments;

import android.widget.TextView;

import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

/**
 * Unlike the other view interfaces in this package, it does not extend MvpView and it exposes its
 * TextViews directly.
 */
public interface TestScreen {

    void finishTest(int correctAnswers, Difficulty level, int questionsCount, int finalSeconds, TestMode type);

    void resetTest();

    TextView getTimerView();

    TextView getQuestionView();

}
