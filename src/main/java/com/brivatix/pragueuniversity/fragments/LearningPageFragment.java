/*
 * Shows one question-and-answer page of a learning session, read from the fragment arguments that
 * newInstance stores. In simple learning the answer is shown as soon as the view exists. In test
 * learning a TimerPresenter counts down a remaining time in milliseconds, the answer field shows
 * the seconds left, and the real answer appears once the count reaches zero. The remaining time is
 * saved with the instance state and given back to the presenter on recreation, so a running
 * countdown resumes instead of restarting.
 */
package com.brivatix.pragueuniversity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;
import com.brivatix.pragueuniversity.util.LearningType;
import com.arellomobile.mvp.MvpAppCompatFragment;

import java.util.Locale;

public class LearningPageFragment extends MvpAppCompatFragment implements AnswerView {

    @BindView(R.id.learning_fragment_question)
    TextView questionTV;
    @BindView(R.id.learning_fragment_answer)
    TextView answerTV;

    private Unbinder unbinder;
    private String question;
    private String answer;
    private LearningType learningType;

    /**
     * Full countdown length in milliseconds; onCreate compares against the same 3000 to tell
     * whether a countdown had already started.
     */
    private int timeRemaining = 3000;

    TimerPresenter presenter;

    public static LearningPageFragment newInstance(String question, String answer, LearningType learningType) {
        LearningPageFragment fragment = new LearningPageFragment();
        Bundle args = new Bundle();
        args.putString("learning_page_q", question);
        args.putString("learning_page_a", answer);
        args.putSerializable("learning_type", learningType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        // question and learningType were filled in onCreate, which runs before onCreateView.
        questionTV.setText(question);
        if (learningType == LearningType.SIMPLE_LEARNING) showRealAnswer();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = getArguments().getString("learning_page_q");
            answer = getArguments().getString("learning_page_a");
            learningType = (LearningType) getArguments().get("learning_type");
        }
        if (savedInstanceState != null) {
            timeRemaining = savedInstanceState.getInt("learning_page_time_remaining", timeRemaining);
        }
        // The presenter receives a remaining time before any start: either the full 3000 or the
        // saved value.
        presenter.setRemainingMillis(timeRemaining);
        // a remaining time below the full one means the countdown was already running
        if (3000 != timeRemaining ) startTimer();
    }

    public void startTimer() {
        // Simple learning has no countdown, so only test learning starts the presenter.
        if (learningType != LearningType.TEST_LEARNING) return;
        presenter.start();
    }

    @Override
    public void setAnswerText(String text) {
        answerTV.setText(text);
    }

    @Override
    public void showRealAnswer() {
        answerTV.setText(answer);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (learningType == LearningType.TEST_LEARNING) {
            final int timeInMillis = presenter.getRemainingMillis();

            // Only whole seconds are shown, through integer division: 2500 ms gives 2 and the text
            // 0:02.
            if (timeInMillis > 0) answerTV.setText(String.format(Locale.US, "0:0%d", timeInMillis/1000));
            else showRealAnswer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("learning_page_time_remaining", presenter.getRemainingMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
