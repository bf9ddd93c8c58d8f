/*
 * Runs a timed single-choice quiz. loadTest takes the test from AppStorage in ONLINE mode and
 * otherwise parses a bundled JSON string with Jackson; it then shuffles the questions, creates a
 * CachedScore and shows the first question. Each shown question shuffles its answers and records
 * correctIndex. startTimer runs the countdown, onAnswerSelected scores one answer, and
 * advanceAfterDelay moves on or finishes the test. showQuestion resets the flags answered,
 * advancing, timedOut and timerStarted, and these flags limit each of those calls to one effect
 * per question.
 */
package com.brivatix.pragueuniversity.presenters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizQuestion;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestView;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizPresenter extends com.a.a.f<SingleChoiceTestView> {

    /**
     * Time allowed per question. It is used both as the animator duration and as the starting
     * value of the tick countdown.
     */
    private static final Integer QUESTION_DURATION_MS = 7000;

    private QuizTest test;
    private TestMode testMode;
    private String testId;
    private Difficulty difficulty;
    private CachedScore score;

    /**
     * Kept apart from timerHandler, so that clearing timer ticks leaves the delayed answer reveal
     * and the pending advance in place. A Handler built with no arguments uses the Looper of the
     * thread that constructs the presenter.
     */
    private Handler uiHandler = new Handler();
    private Handler timerHandler = new Handler();

    private ValueAnimator animator;

    private int questionCount;
    private int questionIndex = 0;
    /**
     * Position of the correct answer in the shuffled list shown for the current question.
     */
    private int correctIndex;

    private boolean answered = false;
    private boolean advancing = false;
    private boolean timerStarted = false;
    private boolean timedOut = false;

    private int timeLeftMs;

    AppStorage repository;

    public QuizPresenter() {
        MyApp.getInstance().inject(this);
        setupAnimator();
    }

    /**
     * Animates from 0 to 1000 linearly over QUESTION_DURATION_MS, one time only, and passes each
     * frame's value to setQuestionNumber; e.g. at 3500 ms the value is 500.
     */
    private void setupAnimator() {
        animator = new ValueAnimator();
        animator.setIntValues(0, 1_000);
        animator.setEvaluator(new android.animation.IntEvaluator());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(QUESTION_DURATION_MS);
        animator.setRepeatCount(0);
        animator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            c().setQuestionNumber(value);
        });
    }

    /**
     * The per-question flags are reset first, so the guards in onAnswerSelected, advanceAfterDelay
     * and startTimer apply afresh. The counter shown is 1-based, e.g. questionIndex 0 out of 10
     * questions shows "1/10".
     */
    private void showQuestion(String question, String correct, List<String> wrongs) {
        answered = false;
        advancing = false;
        timedOut = false;
        timerStarted = false;

        List<String> answers = new ArrayList<>();
        answers.addAll(wrongs);
        answers.add(correct);
        Collections.shuffle(answers);

        correctIndex = answers.indexOf(correct);

        c().resetBeforeQuestion();
        c().showQuestion(question, answers, (questionIndex + 1) + "/" + questionCount);
    }

    /**
     * Prompts with the primary Czech word and offers Russian answers; showSpecQuestion swaps the
     * two languages.
     */
    private void showBasicQuestion() {
        QuizQuestion currentQuestion = test.getQuestions().get(questionIndex);
        showQuestion(
                currentQuestion.getPrimaryCzechWord(),
                currentQuestion.getPrimaryRussianWord(),
                currentQuestion.getOtherRussianWords()
        );
    }

    private void showSpecQuestion() {
        QuizQuestion currentQuestion = test.getQuestions().get(questionIndex);
        showQuestion(
                currentQuestion.getPrimaryRussianWord(),
                currentQuestion.getPrimaryCzechWord(),
                currentQuestion.getOtherCzechWords()
        );
    }

    /**
     * ONE_OF_FOUR uses the same layout as BASIC; in guest mode only the source test differs.
     */
    private void showOneOfFourQuestion() {
        showBasicQuestion();
    }

    public void onAnswerSelected(int answeredIndex) {

        if (answered) {
            return;
        }

        if (timedOut) {
            return;
        }

        // Stops the countdown ticks and the animator, so the timeout branch cannot run after an
        // answer has been given.
        timerHandler.removeCallbacksAndMessages(null);

        animator.cancel();
        answered = true;
        c().setButtonEnabled(false);

        if (answeredIndex == correctIndex) {
            score.addPoint();
            c().setTimerText(answeredIndex);
        } else {
            c().setScore(answeredIndex);

            // For a wrong answer, the correct one is marked after 1300 ms on uiHandler.
            uiHandler.postDelayed(() -> {
                c().setTimerText(correctIndex);

            }, 1300);
        }
    }

    public void loadTest(
            Difficulty _difficulty,
            TestMode _testMode,
            String _testId,
            Context context
    ) {
        difficulty = _difficulty;
        testMode = _testMode;
        testId = _testId;

        if (_testMode == TestMode.ONLINE) {
            test = repository.getTest(testId);

        } else {

            // Outside ONLINE mode, the test comes from a string resource holding JSON, and
            // ONE_OF_FOUR has its own resource.
            String json = context.getString(
                    difficulty == Difficulty.ONE_OF_FOUR ?
                            R.string.guest_test_one_of_four : R.string.guest_test_regular
            );

            ObjectMapper mapper = new ObjectMapper();
            try {
                test = mapper.readValue(json, QuizTest.class);
            } catch (IOException e) {
            }
        }

        // The question order is randomised once each time a test is loaded.
        Collections.shuffle(test.getQuestions());

        questionCount = test.getQuestions().size();
        score = new CachedScore(test.getId(), _difficulty);

        if (_difficulty == Difficulty.BASIC) {
            showBasicQuestion();
        } else if (_difficulty == Difficulty.SPEC) {
            showSpecQuestion();
        } else if (_difficulty == Difficulty.ONE_OF_FOUR) {
            showOneOfFourQuestion();
        }
    }

    /**
     * questionIndex is increased at once, so the delayed task sees the next index. advancing
     * blocks repeat calls until showQuestion clears it, and after the last question it stays set.
     * E.g. with 10 questions, leaving question 10 sets the index to 10, which ends the test.
     */
    public void advanceAfterDelay(int delayMs) {
        if (advancing) {
            return;
        }

        advancing = true;
        questionIndex++;

        uiHandler.postDelayed(() -> {

            if (questionIndex >= test.getQuestions().size()) {

                // Only ONLINE scores are saved to AppStorage.
                if (testMode == TestMode.ONLINE) {
                    repository.saveScore(score);
                }

                c().finishTest(
                        score.getTestId(),
                        score.getDifficulty(),
                        score.getScore(),
                        questionCount,
                        testMode
                );
                return;
            }

            if (difficulty == Difficulty.BASIC) {
                showBasicQuestion();
            } else if (difficulty == Difficulty.SPEC) {
                showSpecQuestion();
            } else if (difficulty == Difficulty.ONE_OF_FOUR) {
                showOneOfFourQuestion();
            }

        }, delayMs);
    }

    /**
     * Only the first call per question starts the timer. The tick runs at once and then every
     * second: with 7000 ms it reschedules at 7000 down to 1000 and reaches 0 after seven ticks, so
     * the timeout branch runs about 7 s after the start, when the animator also ends.
     */
    public void startTimer() {
        if (timerStarted) {
            return;
        }

        timerStarted = true;
        timeLeftMs = QUESTION_DURATION_MS;
        animator.start();
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (timeLeftMs > 0) {
                    timerHandler.postDelayed(this, 1000);
                    timeLeftMs -= 1000;

                } else {

                    // answered is checked again here, so an answer that arrived before this final
                    // tick is left alone.
                    if (!answered) {
                        timedOut = true;
                        c().setButtonEnabled(false);
                        c().setProgress(correctIndex);
                    }

                    timerHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    public boolean hasTest() {
        return test != null;
    }
}
