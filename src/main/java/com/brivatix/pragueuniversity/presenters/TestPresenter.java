/*
 * Runs a single quiz. start loads a test, either from AppStorage by id in ONLINE mode or by
 * parsing a bundled JSON string resource, then shuffles the questions and shows the first one. For
 * each question the caller starts the countdown with startTimer, then either calls answer or lets
 * the 20-second limit expire, and then calls nextQuestion to advance after a delay. The
 * per-question flags guard against double answers, answers after a timeout and double advances.
 * After the last question an ONLINE score is saved before finishTest is called.
 */
package com.brivatix.pragueuniversity.presenters;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.fragments.QuizView;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

import java.io.IOException;
import java.util.Collections;

public class TestPresenter extends com.a.a.f<QuizView> {
    AppStorage testCache;

    /**
     * Answer time per question in milliseconds; it sets both the animation duration and the length
     * of the per-second countdown.
     */
    private static final Integer TIME_LIMIT_MS = 20000;

    private ValueAnimator timerAnimator;
    private QuizTest test;

    private int index;

    private String correctAnswer;

    private int timeLeft;
    private Handler advanceHandler = new Handler();
    private Handler timerHandler = new Handler();

    private int questionCount;
    private String testId;

    private CachedScore score;

    private boolean timerStarted = false;
    private boolean timedOut = false;
    private boolean advancing = false;
    private boolean answered = false;

    private TestMode mode;

    public TestPresenter() {
        index = 0;
        MyApp.getInstance().inject(this);
        timerAnimator = new ValueAnimator();
        // The animation counts linearly from 0 to 1200 over TIME_LIMIT_MS and passes each frame
        // value to setTimerText. It only updates the display, while the timeout itself is decided
        // by timerHandler.
        timerAnimator.setIntValues(0, 600 * 2);
        timerAnimator.setEvaluator(new IntEvaluator());
        timerAnimator.setInterpolator(new LinearInterpolator());
        timerAnimator.setDuration(TIME_LIMIT_MS);
        timerAnimator.setRepeatCount(0);
        timerAnimator.addUpdateListener(animation -> {
            c().setTimerText((Integer) animation.getAnimatedValue());
        });
    }

    /**
     * Clears all per-question flags and shows the question at index with a progress label, for
     * example "1/10" for index 0 of ten questions.
     */
    private void showQuestion() {
        answered = false;
        advancing = false;
        timedOut = false;
        timerStarted = false;
        String question = test.getQuestions().get(index).getPrimaryRussianWord();
        correctAnswer = test.getQuestions().get(index).getPrimaryCzechWord();
        c().resetBeforeQuestion();
        c().showQuestion(question, (index + 1) + "/" + questionCount);
    }

    /**
     * advancing blocks repeated calls until showQuestion clears it. index moves forward at once,
     * and after the delay either the next question is shown or, once index passes the last
     * question, the test finishes.
     */
    public void nextQuestion(int delayMs) {
        if (advancing) return;
        advancing = true;
        ++index;
        advanceHandler.postDelayed(() -> {
            if (index >= test.getQuestions().size()) {
                if (mode == TestMode.ONLINE)
                    testCache.saveScore(score);
                c().finishTest((int) score.getTestId(), score.getDifficulty(), score.getScore(), questionCount, mode);
            } else
                showQuestion();
        }, delayMs);
    }

    public void start(TestMode mode, String testId, Context context) {
        this.testId = testId;
        this.mode = mode;
        if (mode == TestMode.ONLINE)
            test = testCache.getTest(testId);
        else {
            String source = context.getString(R.string.guest_test_regular);
            ObjectMapper mapper = new ObjectMapper();
            try {
                // A parse failure is ignored, so test keeps its earlier value; hasTest lets
                // callers check whether a test is present.
                test = mapper.readValue(source, QuizTest.class);
            } catch (IOException ignored) {
            }
        }
        // The question order is shuffled in place, the difficulty is always recorded as MONSTER,
        // and the score is keyed by the test's id.
        Collections.shuffle(test.getQuestions());
        questionCount = test.getQuestions().size();
        score = new CachedScore(test.getId(), Difficulty.MONSTER);
        showQuestion();
    }

    /**
     * Ignored once an answer was given or the question timed out. Both timer mechanisms are
     * stopped before grading, and the answer is compared with the expected word ignoring case.
     */
    public void answer(String answer) {
        if (answered) return;
        if (timedOut) return;

        timerHandler.removeCallbacksAndMessages(null);
        timerAnimator.cancel();
        answered = true;
        c().setButtonEnabled(false);

        if (answer.equalsIgnoreCase(correctAnswer)) {
            score.addPoint();
            c().showRight();
        } else
            c().showWrong(correctAnswer);
    }

    /**
     * Runs at most once per question. The runnable ticks every second, with timeLeft starting at
     * 20000 and dropping by 1000 per tick, so the twenty-first run, about 20 s later, sees 0. If
     * no answer came by then, it marks the question as timed out and shows the correct word.
     */
    public void startTimer() {
        if (timerStarted) return;
        timerStarted = true;
        timeLeft = TIME_LIMIT_MS;
        timerAnimator.start();

        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (timeLeft > 0) {
                    timerHandler.postDelayed(this, 1000);
                    timeLeft -= 1000;
                } else {
                    if (!answered) {
                        timedOut = true;
                        c().setButtonEnabled(false);
                        c().showNoAnswer(correctAnswer);
                    }
                    timerHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * False when no test was loaded, for example when the resource failed to parse on the first
     * start.
     */
    public boolean hasTest() {
        return test != null;
    }
}
