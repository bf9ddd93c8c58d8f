/*
 * Runs a typed-answer quiz screen for a TestPresenter. onCreate reads the test mode and id from
 * the arguments and starts the presenter's test only if it does not already hold one. The submit
 * button sends the trimmed answer to the presenter. The QuizView methods then show the question,
 * the timer, the right or wrong result panel and the reset before the next question. The host
 * activity must implement TestScreen; it receives the finished-test data and shows the timer and
 * preface text. The bound view fields are only valid between ButterKnife.bind in onCreateView and
 * unbind in onDestroyView.
 */
package com.brivatix.pragueuniversity.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.TestPresenter;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

public class MonsterTestFragment extends MvpAppCompatFragment implements QuizView {

    /**
     * Used by onCreate (hasTest, start), the submit listener (answer), showQuestion (startTimer)
     * and the result methods (nextQuestion).
     */
    TestPresenter presenter;

    @BindView(R.id.monster_fragment_question)
    TextView question;
    @BindView(R.id.monster_fragment_answer)
    EditText answer;
    @BindView(R.id.monster_fragment_button)
    ImageButton submit;
    @BindView(R.id.monster_fragment_result_holder)
    LinearLayout resultHolder;
    @BindView(R.id.monster_fragment_result_icon)
    ImageView resultIcon;
    @BindView(R.id.monster_fragment_result_title)
    TextView resultTitle;
    @BindView(R.id.monster_fragment_result_message)
    TextView resultMessage;
    @BindView(R.id.monster_fragment_progress)
    SeekBar progressBar;

    /**
     * Host activity set in onAttach and cleared in onDetach; finishTest, showQuestion and
     * onActivityCreated go through it.
     */
    private TestScreen callback;

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls every
     * bound view field.
     */
    private Unbinder unbinder;
    /**
     * Both stay null when the fragment has no arguments, and are then passed to presenter.start as
     * null.
     */
    private TestMode testType;
    private String testId;


    /**
     * Resolved in onCreateView so showRight and showWrong can tint the result panel without
     * looking the colours up again.
     */
    private int correctColor;
    private int incorrectColor;

    /**
     * The keys "type" and "test_id" must match the ones read in onCreate, or testType and testId
     * stay null.
     */
    public static MonsterTestFragment newInstance(TestMode testMode, String testId) {
        MonsterTestFragment fragment = new MonsterTestFragment();
        Bundle args = new Bundle();
        // Stored as Serializable, so onCreate reads it with get() and casts it back to TestMode.
        args.putSerializable("type", testMode);
        args.putString("test_id", testId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a focused view for its window token; when nothing has focus it does nothing, not even
     * clearing the answer field's focus.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            answer.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_monster_test, container, false);

        correctColor = ContextCompat.getColor(getContext(), R.color.nice_green);
        incorrectColor = ContextCompat.getColor(getContext(), R.color.nice_red);
        unbinder = ButterKnife.bind(this, view);

        // Together with the unlimited line count, this makes a long answer wrap onto new lines
        // instead of scrolling sideways.
        answer.setHorizontallyScrolling(false);
        answer.setMaxLines(Integer.MAX_VALUE);

        // Only devices below API 21 get the submit button tinted through ButtonTinter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(submit, getContext());
        }

        // The keyboard is hidden first, and the text is trimmed before it reaches the presenter,
        // so "  Praha " is sent as "Praha".
        submit.setOnClickListener(view1 -> {
            hideKeyboard();
            presenter.answer(answer.getText().toString().trim());
        });

        //prevent manual seek
        progressBar.setOnTouchListener((v, event) -> true);

        return view;
    }

    @Override
    public void finishTest(int correct, Difficulty difficulty, int seconds, int position, TestMode testMode) {
        // Passes all five values to the host unchanged.
        callback.finishTest(correct, difficulty, seconds, position, testMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestScreen) {
            callback = (TestScreen) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement TestActivityCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            testType = (TestMode) getArguments().get("type");
            testId = getArguments().getString("test_id");
        }
        // A recreated fragment whose presenter already holds a test keeps that test instead of
        // starting a new one.
        if (!presenter.hasTest()) {
            presenter.start(testType, testId, getContext());
        }
    }

    @Override
    public void showQuestion(String text, String timerString) {
        question.setText(text);
        // Each shown question starts the presenter's timer.
        presenter.startTimer();
        // The cast requires the host to be an AppCompatActivity; the title is skipped when there
        // is no support action bar.
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(timerString);
        }
        // callback is set to null in onDetach, and from then on only the action bar gets the timer
        // text.
        if (callback != null) {
            callback.getTimerView().setText(timerString);
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // The button is only touched when its state actually changes.
        if (submit.isEnabled() != enabled) {
            submit.setEnabled(enabled);
        }
    }

    @Override
    public void showRight() {
        hideKeyboard();
        submit.setVisibility(View.GONE);
        // SRC_ATOP tints the panel's background drawable with the correct colour while keeping its
        // shape.
        resultHolder.getBackground().setColorFilter(correctColor, PorterDuff.Mode.SRC_ATOP);
        resultIcon.setImageResource(R.drawable.ic_tick);
        resultTitle.setText(getString(R.string.monster_test_result_correct));
        resultMessage.setVisibility(View.GONE);
        resultHolder.setVisibility(View.VISIBLE);
        // The result panel stays visible and submit stays hidden until resetBeforeQuestion runs;
        // advancing is left to the presenter.
        presenter.nextQuestion(2000);
    }

    @Override
    public void showWrong(String correctAnswer) {
        hideKeyboard();
        submit.setVisibility(View.GONE);
        resultHolder.getBackground().setColorFilter(incorrectColor, PorterDuff.Mode.SRC_ATOP);
        resultIcon.setImageResource(R.drawable.ic_cross);
        resultTitle.setText(getString(R.string.monster_test_result_incorrect));
        // Unlike showRight, this shows the message line, which holds the expected answer.
        resultMessage.setText(correctAnswer);
        resultMessage.setVisibility(View.VISIBLE);
        resultHolder.setVisibility(View.VISIBLE);
        presenter.nextQuestion(2000);
    }

    @Override
    public void resetBeforeQuestion() {
        // Undoes showRight and showWrong: submit comes back, the panel hides, the button is
        // enabled and the old answer is cleared.
        submit.setVisibility(View.VISIBLE);
        resultHolder.setVisibility(View.GONE);
        setButtonEnabled(true);
        answer.setText("");
    }

    @Override
    public void showNoAnswer(String correctAnswer) {
        // A missing answer is shown the same way as a wrong one, with the correct answer
        // displayed.
        showWrong(correctAnswer);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void setTimerText(int progress) {
        // Only moves the seek bar; the timer text itself arrives through showQuestion.
        progressBar.setProgress(progress);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow in the host's action bar when the host has one.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // This relies on callback having been set in onAttach.
        callback.getTimerView().setVisibility(View.VISIBLE);
        // Fills the host's question view with the preface text for this test type.
        callback.getQuestionView().setText(getString(R.string.test_preface_monster));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, the bound view fields are null.
        unbinder.unbind();
    }
}
