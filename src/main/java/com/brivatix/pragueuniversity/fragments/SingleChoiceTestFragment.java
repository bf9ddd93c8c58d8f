/*
 * Shows one single-choice question at a time on four or eight answer buttons, passes taps to
 * QuizPresenter, and lets the presenter drive the screen back through the SingleChoiceTestView
 * methods. The presenter sets the text through showQuestion. After an answer it calls setScore to
 * tint a button red, or setTimerText or setProgress to tint one green; the green calls also ask it
 * to advance after a delay. resetBeforeQuestion must run before the next question, because the
 * same animators are reused. onCreate reads the arguments and must run before onCreateView, since
 * the layout and the button count depend on difficulty. The host activity must implement
 * TestScreen, which supplies the timer and header views and receives finishTest.
 */
package com.brivatix.pragueuniversity.fragments;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

import java.util.List;

public class SingleChoiceTestFragment extends MvpAppCompatFragment implements View.OnClickListener, SingleChoiceTestView {

    @BindView(R.id.single_choice_fragment_progress)
    SeekBar progressBar;
    @BindView(R.id.single_choice_fragment_header)
    TextView header;

    private Unbinder unbinder;
    /**
     * These are resolved from resources in onCreate and stay 0 until then, so the animators built
     * in setupViews depend on onCreate having run first.
     */
    private int blackTextColor, whiteTextColor, greenColor, redColor;
    /**
     * Built once per view and reused for every question; each highlight call adds update listeners
     * bound to one particular button, which is why resetBeforeQuestion strips them all.
     */
    private ValueAnimator correctAnimator, correctPulseAnimator, wrongAnimator, textFadeAnimator, textPulseAnimator;
    /**
     * These record whether the green or red highlight was already shown for the current question;
     * when one is set, later calls paint the final colour at once instead of animating, for
     * example after the flags come back from saved state.
     */
    private boolean greenHighlighted = false, redHighlighted = false;
    private TestMode testType;
    private Difficulty difficulty;
    private String testId;
    private TestScreen callback;
    /**
     * Holds 4 buttons for ONE_OF_FOUR and 8 otherwise; position i is the answer index used by
     * onClick, showQuestion and the highlight methods.
     */
    private TextView[] answerButtons;

    QuizPresenter presenter;

    public SingleChoiceTestFragment() {
        // Required empty public constructor
    }

    /**
     * Stores difficulty, mode and test id as arguments so they survive recreation; onCreate reads
     * them back under the same keys.
     */
    public static SingleChoiceTestFragment newInstance(Difficulty difficulty, TestMode type, String testId) {
        SingleChoiceTestFragment fragment = new SingleChoiceTestFragment();
        Bundle args = new Bundle();
        args.putSerializable("difficulty", difficulty);
        args.putSerializable("type", type);
        args.putString("test_id", testId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // difficulty has already been set by onCreate here; ONE_OF_FOUR gets the four-button
        // layout and every other value the eight-button one.
        int layoutRes = difficulty == Difficulty.ONE_OF_FOUR ? R.layout.fragment_single_choice_four : R.layout.fragment_single_choice_test;
        View rootView = inflater.inflate(layoutRes, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Consumes every touch on the seek bar so the user cannot drag it; progress moves only
        // through setQuestionNumber.
        progressBar.setOnTouchListener((v, event) -> true);
        setupViews(rootView);
        // Below API 21 each answer button is passed to ButtonTinter.tint; this relies on
        // setupViews having filled answerButtons just before.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            for (TextView answerButton : answerButtons) {
                ButtonTinter.tint(answerButton, getContext());
            }
        }

        return rootView;
    }

    @Override
    public void finishTest(int currentTimer, Difficulty difficulty, int correctAnswers, int totalQuestions, TestMode testType) {
        // Passes the result straight to the host; callback is null after onDetach, so this only
        // works while the fragment is attached.
        callback.finishTest(currentTimer, difficulty, correctAnswers, totalQuestions, testType);
    }

    private void setupViews(View rootView) {
        // The array size must match the layout chosen in onCreateView, because buttons 5 to 8 are
        // looked up only for the eight-button layout.
        answerButtons =  difficulty == Difficulty.ONE_OF_FOUR ? new TextView[4] : new TextView[8];
        answerButtons[0] = rootView.findViewById(R.id.single_choice_fragment_button_1);
        answerButtons[1] = rootView.findViewById(R.id.single_choice_fragment_button_2);
        answerButtons[2] = rootView.findViewById(R.id.single_choice_fragment_button_3);
        answerButtons[3] = rootView.findViewById(R.id.single_choice_fragment_button_4);

        if (difficulty != Difficulty.ONE_OF_FOUR) {
            answerButtons[4] = rootView.findViewById(R.id.single_choice_fragment_button_5);
            answerButtons[5] = rootView.findViewById(R.id.single_choice_fragment_button_6);
            answerButtons[6] = rootView.findViewById(R.id.single_choice_fragment_button_7);
            answerButtons[7] = rootView.findViewById(R.id.single_choice_fragment_button_8);
        }

        // All buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        for (TextView button : answerButtons) {
            button.setOnClickListener(this);
        }

        // Tints a correct answer's background from white to green over 300 ms and plays once.
        correctAnimator = new ValueAnimator();
        correctAnimator.setIntValues(whiteTextColor, greenColor);
        correctAnimator.setEvaluator(new ArgbEvaluator());
        correctAnimator.setDuration(300);
        correctAnimator.setRepeatCount(0);

        wrongAnimator = new ValueAnimator();
        wrongAnimator.setIntValues(whiteTextColor, redColor);
        wrongAnimator.setEvaluator(new ArgbEvaluator());
        wrongAnimator.setDuration(300);
        wrongAnimator.setRepeatCount(0);

        // Repeat count 8 / 2 = 4 with REVERSE gives five 300 ms runs
        // (white→green→white→green→white→green), so the pulse ends on green after 1500 ms.
        correctPulseAnimator = new ValueAnimator();
        correctPulseAnimator.setIntValues(whiteTextColor, greenColor);
        correctPulseAnimator.setEvaluator(new ArgbEvaluator());
        correctPulseAnimator.setDuration(300);
        correctPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        correctPulseAnimator.setRepeatCount(8 / 2);

        // Moves label text from black to white so it stays readable on the tinted background.
        textFadeAnimator = new ValueAnimator();
        textFadeAnimator.setIntValues(blackTextColor, whiteTextColor);
        textFadeAnimator.setEvaluator(new ArgbEvaluator());
        textFadeAnimator.setDuration(300);
        textFadeAnimator.setRepeatCount(0);

        textPulseAnimator = new ValueAnimator();
        textPulseAnimator.setIntValues(blackTextColor, whiteTextColor);
        textPulseAnimator.setEvaluator(new ArgbEvaluator());
        textPulseAnimator.setDuration(300);
        textPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        textPulseAnimator.setRepeatCount(8 / 2);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws a RuntimeException at once if the host is not a TestScreen, rather than
        // failing later on a null callback.
        if (context instanceof TestScreen) {
            callback = (TestScreen) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TestActivityCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The colours are read here, before onCreateView builds the animators from them.
        blackTextColor = ContextCompat.getColor(getContext(), R.color.black_text);
        whiteTextColor = ContextCompat.getColor(getContext(), R.color.white);
        greenColor = ContextCompat.getColor(getContext(), R.color.nice_green);
        redColor = ContextCompat.getColor(getContext(), R.color.nice_red);

        if (getArguments() != null) {
            difficulty = (Difficulty) getArguments().get("difficulty");
            testType = (TestMode) getArguments().get("type");
            testId = getArguments().getString("test_id");
        }

        // The test is loaded only when the presenter holds none. When it already has one, the
        // fragment is being recreated, so the saved highlight flags are restored instead and later
        // highlight calls paint final colours without replaying animations.
        if (!presenter.hasTest()) {
            presenter.loadTest(difficulty, testType, testId, getContext());
        } else if (savedInstanceState != null) {
            greenHighlighted = savedInstanceState.getBoolean("green_is_hl", false);
            redHighlighted = savedInstanceState.getBoolean("red_is_hl", false);
        }
    }

    @Override
    public void showQuestion(String questionText, List<String> answers, String timerText) {
        this.header.setText(questionText);
        // answers must have no more entries than answerButtons; each filled button loses the tint
        // filter from the previous question and gets black text again.
        for (int i = 0; i < answers.size(); i++) {
            answerButtons[i].setText(answers.get(i));
            Drawable background = answerButtons[i].getBackground();
            background.clearColorFilter();
            answerButtons[i].setTextColor(blackTextColor);
        }
        // The timer restarts for every question shown, and the host's timer text is updated only
        // while attached.
        presenter.startTimer();
        if (callback != null) {
            callback.getTimerView().setText(timerText);
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        for (TextView button : answerButtons) {
            // Only buttons whose state differs from the requested one are changed.
            if (button.isEnabled() != enabled) {
                button.setEnabled(enabled);
            }
        }
    }

    @Override
    public void resetBeforeQuestion() {
        // Drops listeners still bound to the previous question's buttons; without this, the reused
        // animators would recolour those buttons along with the new ones. Clearing both flags
        // makes the next highlight animate again.
        correctAnimator.removeAllUpdateListeners();
        wrongAnimator.removeAllUpdateListeners();
        correctPulseAnimator.removeAllUpdateListeners();
        textFadeAnimator.removeAllUpdateListeners();
        textPulseAnimator.removeAllUpdateListeners();
        greenHighlighted = false;
        redHighlighted = false;
        setButtonEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void setTimerText(int index) {
        // Tints button index green. The first call plays the background tint and the text fade
        // together over 300 ms. It clears textFadeAnimator's listeners first, including any left
        // by setScore, so the fade recolours only this button's text. If green was already shown,
        // the final colours are set directly. Either way the presenter advances after 1300 ms.
        Drawable background = answerButtons[index].getBackground();
        if (!greenHighlighted) {
            correctAnimator.addUpdateListener(valueAnimator -> background.setColorFilter((int) correctAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP));
            textFadeAnimator.removeAllUpdateListeners();
            textFadeAnimator.addUpdateListener(valueAnimator -> {
                answerButtons[index].setTextColor((int) textFadeAnimator.getAnimatedValue());
            });
            greenHighlighted = true;
            AnimatorSet set = new AnimatorSet();
            set.play(correctAnimator).with(textFadeAnimator);
            set.start();
        } else {
            background.setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
            answerButtons[index].setTextColor(whiteTextColor);
        }
        presenter.advanceAfterDelay(1300);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Casts the host to AppCompatActivity, so a host of another type throws here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Shows the timer view, which TestPrefaceFragment and TestFinishedFragment hide.
        callback.getTimerView().setVisibility(View.VISIBLE);

        // Sets the header from difficulty; MONSTER and any other value leave the header text
        // unchanged.
        if (difficulty == Difficulty.BASIC) {
            callback.getQuestionView().setText(getString(R.string.test_preface_basic));
        } else if (difficulty == Difficulty.SPEC) {
            callback.getQuestionView().setText(getString(R.string.test_preface_spec));
        } else if (difficulty == Difficulty.ONE_OF_FOUR) {
            callback.getQuestionView().setText(getString(R.string.test_preface_one_of_four));
        }
    }

    @Override
    public void setScore(int index) {
        // Tints button index red in the same way as setTimerText. It adds to textFadeAnimator
        // without clearing it first and does not ask the presenter to advance.
        Drawable background = answerButtons[index].getBackground();
        if (!redHighlighted) {
            wrongAnimator.addUpdateListener(valueAnimator -> background.setColorFilter((int) wrongAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP));
            textFadeAnimator.addUpdateListener(valueAnimator -> answerButtons[index].setTextColor((int) textFadeAnimator.getAnimatedValue()));
            redHighlighted = true;
            AnimatorSet set = new AnimatorSet();
            set.play(wrongAnimator).with(textFadeAnimator);
            set.start();
        } else {
            background.setColorFilter(redColor, PorterDuff.Mode.SRC_ATOP);
            answerButtons[index].setTextColor(whiteTextColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putBoolean("green_is_hl", greenHighlighted);
        outState.putBoolean("red_is_hl", redHighlighted);
    }

    @Override
    public void setProgress(int index) {
        // Works like setTimerText but uses the pulse animators (1500 ms, ending on green) and
        // advances after 2500 ms, so the green stays steady for about one second before the next
        // step.
        Drawable background = answerButtons[index].getBackground();
        if (!greenHighlighted) {
            correctPulseAnimator.addUpdateListener(valueAnimator -> background.setColorFilter((int) correctPulseAnimator.getAnimatedValue(), PorterDuff.Mode.SRC_ATOP));
            textPulseAnimator.addUpdateListener(valueAnimator -> answerButtons[index].setTextColor((int) textPulseAnimator.getAnimatedValue()));
            greenHighlighted = true;
            AnimatorSet set = new AnimatorSet();
            set.play(correctPulseAnimator).with(textPulseAnimator);
            set.start();
        } else {
            background.setColorFilter(greenColor, PorterDuff.Mode.SRC_ATOP);
            answerButtons[index].setTextColor(whiteTextColor);
        }
        presenter.advanceAfterDelay(2500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so header and progressBar must not be used after this.
        unbinder.unbind();
    }

    @Override
    public void setQuestionNumber(int questionNumber) {
        // The question number is used directly as the seek bar's progress value.
        progressBar.setProgress(questionNumber);
    }

    @Override
    public void onClick(View v) {
        // Maps the eight button ids to answer indexes 0 to 7 and ignores any other id.
        switch (v.getId()) {
            case R.id.single_choice_fragment_button_1:
                presenter.onAnswerSelected(0);
                break;
            case R.id.single_choice_fragment_button_2:
                presenter.onAnswerSelected(1);
                break;
            case R.id.single_choice_fragment_button_3:
                presenter.onAnswerSelected(2);
                break;
            case R.id.single_choice_fragment_button_4:
                presenter.onAnswerSelected(3);
                break;
            case R.id.single_choice_fragment_button_5:
                presenter.onAnswerSelected(4);
                break;
            case R.id.single_choice_fragment_button_6:
                presenter.onAnswerSelected(5);
                break;
            case R.id.single_choice_fragment_button_7:
                presenter.onAnswerSelected(6);
                break;
            case R.id.single_choice_fragment_button_8:
                presenter.onAnswerSelected(7);
                break;
            default:
                break;
        }
    }
}
