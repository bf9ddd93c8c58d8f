/*
 * Drives the quiz and test presenters against a local QuizServer through proxy views that log
 * every call, and checks SharedPrefsStorage and the result sender's messages. setUp starts the
 * server, stores the bundled test and builds the two answer keys. Each test attaches a recorder,
 * calls the presenter and moves Robolectric time with idle to cross the 7 s and 20 s answer
 * limits. It then compares the newest log entries. The recorder starts the presenter's timer on
 * each question, so the timing checks rely on that hook.
 */
package com.brivatix.pragueuniversity.presenters;

import static com.brivatix.pragueuniversity.TestActivityTest.idle;
import static com.brivatix.pragueuniversity.TestActivityTest.key;
import static com.brivatix.pragueuniversity.TestActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brivatix.pragueuniversity.AppTestSupport;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.TestActivityTest;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.fragments.MessageView;
import com.brivatix.pragueuniversity.fragments.QuizView;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestView;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import quizserver.QuizServer;

/**
 * Rules of the guest, online and monster tests and of result sending: the test presenters' guards
 * and score, the score's storage key, the result codes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TestRulesTest {

    private QuizServer server;
    private Application app;
    private SharedPrefsStorage storage;
    /**
     * Answer keys made by TestActivityTest.key from the stored test, with the flag true and false.
     * The tests look up the current question text in ru for the right entry of the single-choice
     * list, and in cz for the word TestPresenter accepts.
     */
    private Map<String, String> ru;
    private Map<String, String> cz;
    /** Every view call as "name[args]", in order; the recorders are kept, as Moxy holds views weakly. */
    private final List<String> calls = new ArrayList<>();
    private final List<Object> views = new ArrayList<>();
    /**
     * Set by the recorder on every showQuestion. answers is the second argument when that is a
     * List and null otherwise, as with TestPresenter's position string.
     */
    private String question;
    private List<String> answers;

    @Before
    public void setUp() throws Exception {
        // Started before RuntimeEnvironment.getApplication() below creates the lazily loaded
        // application.
        server = AppTestSupport.startServer();
        TestActivityTest.pauseFrames();
        app = (Application) RuntimeEnvironment.getApplication();
        storage = new SharedPrefsStorage(app);
        // The bundled guest test (id 1, 12 words) stands in for a test loaded from the server.
        QuizTest test = new ObjectMapper().readValue(app.getString(R.string.guest_test_regular), QuizTest.class);
        // Saved before any presenter runs, so loading test id "1" finds it in storage.
        storage.saveTests(Collections.singletonList(test));
        ru = key(test, true);
        cz = key(test, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A view recording its calls but the progress updates; like the fragments, it starts the timer on a question. */
    @SuppressWarnings("unchecked")
    private <V> V recorder(Class<V> type, String progress, Runnable startTimer) {
        // Every method of the view interface goes through this handler, which logs the call and
        // returns null, so the view methods used here must be void.
        V view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                // hashCode and equals go by identity, so two recorders never compare equal, and
                // neither call is logged.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                // No break here: after saving the question and starting the timer, the call is
                // also logged in default, after anything the timer start itself logged.
                case "showQuestion":
                    question = (String) args[0];
                    answers = args[1] instanceof List ? (List<String>) args[1] : null;
                    startTimer.run();
                    // fall through
                default:
                    // The progress method is left out so its periodic ticks do not push the
                    // checked calls out of last() and lastTwo(). With progress null nothing is
                    // left out, since no name equals null.
                    if (!m.getName().equals(progress)) {
                        calls.add(m.getName() + Arrays.toString(args));
                    }
                    return null;
            }
        });
        views.add(view);
        return view;
    }

    private String last() {
        return calls.get(calls.size() - 1);
    }

    private List<String> lastTwo() {
        return calls.subList(calls.size() - 2, calls.size());
    }

    @Test
    public void quizPresenterTakesOneAnswerPerQuestionAndStoresTheOnlineScore() {
        QuizPresenter p = new QuizPresenter();
        p.attachView(recorder(SingleChoiceTestView.class, "setQuestionNumber", p::startTimer));
        p.loadTest(Difficulty.BASIC, TestMode.ONLINE, "1", app);
        // The third argument is the position as "n/12", as the bundled test has 12 words.
        assertEquals("showQuestion[" + question + ", " + answers + ", 1/12]", last());
        assertEquals(8, answers.size());

        // Right: highlighted once; a second tap and the stopped timer add nothing; one advance only.
        int right = answers.indexOf(ru.get(question));
        p.onAnswerSelected(right);
        p.onAnswerSelected((right + 1) % 8);
        // Waits past the 7 s limit: the last two calls are still those from the tap, so the answer
        // stopped the timer.
        idle(8000);
        assertEquals(Arrays.asList("setButtonEnabled[false]", "setTimerText[" + right + "]"), lastTwo());
        // Called twice, yet the log then shows question 2 and not 3, so only one advance is
        // scheduled.
        p.advanceAfterDelay(1300);
        p.advanceAfterDelay(1300);
        idle(1400);
        assertTrue(last(), last().endsWith(", 2/12]"));

        // No answer within 7 s: buttons off and the right one pulsed; a late tap is ignored.
        right = answers.indexOf(ru.get(question));
        // At 6.8 s the question is still the newest call; the next 0.2 s reaches the 7 s limit.
        idle(6800);
        assertTrue(last(), last().startsWith("showQuestion"));
        idle(200);
        assertEquals(Arrays.asList("setButtonEnabled[false]", "setProgress[" + right + "]"), lastTwo());
        p.onAnswerSelected(right);
        assertEquals("setProgress[" + right + "]", last());
        p.advanceAfterDelay(2500);
        idle(2600);

        // Wrong: red at once, the right one 1.3 s later; and so to the end.
        for (int q = 3; q <= 12; q++) {
            assertTrue(last(), last().endsWith(", " + q + "/12]"));
            right = answers.indexOf(ru.get(question));
            p.onAnswerSelected((right + 1) % 8);
            assertEquals("setScore[" + (right + 1) % 8 + "]", last());
            idle(1400);
            assertEquals("setTimerText[" + right + "]", last());
            p.advanceAfterDelay(1300);
            idle(1400);
        }
        // Only question 1 was answered right, so the score stored under BASIC is 1.
        assertEquals("finishTest[1, BASIC, 1, 12, ONLINE]", last());
        assertEquals(Difficulty.BASIC, storage.getScores().get(0).getDifficulty());
        assertEquals(1, (int) storage.getScores().get(0).getScore());
    }

    @Test
    public void testPresenterTakesOneAnswerPerWordAndStoresTheOnlineScore() {
        TestPresenter p = new TestPresenter();
        p.attachView(recorder(QuizView.class, "setTimerText", p::startTimer));
        p.start(TestMode.ONLINE, "1", app);
        // The second argument is the "1/12" position and not a list, so answers stays null.
        assertEquals("showQuestion[" + question + ", 1/12]", last());

        // Right: one tick; a second answer and the stopped timer add nothing; one advance only.
        p.answer(cz.get(question));
        p.answer("x");
        idle(21_000);
        // showRight has no arguments, and Arrays.toString(null) prints "null", which gives
        // "showRightnull".
        assertEquals(Arrays.asList("setButtonEnabled[false]", "showRightnull"), lastTwo());
        p.nextQuestion(2000);
        p.nextQuestion(2000);
        idle(2100);
        assertTrue(last(), last().endsWith(", 2/12]"));

        // No answer within 20 s: the cross with the right word; a late answer is ignored.
        idle(19_800);
        assertTrue(last(), last().startsWith("showQuestion"));
        idle(200);
        assertEquals(Arrays.asList("setButtonEnabled[false]", "showNoAnswer[" + cz.get(question) + "]"), lastTwo());
        p.answer(cz.get(question));
        assertEquals("showNoAnswer[" + cz.get(question) + "]", last());

        // The loop runs to 13 so that the advance after the 12th word ends the test. Each of words
        // 3 to 12 gets the right word plus "x", which logs showWrong with the right word.
        for (int q = 3; q <= 13; q++) {
            p.nextQuestion(0);
            idle(20);
            if (q <= 12) {
                assertTrue(last(), last().endsWith(", " + q + "/12]"));
                p.answer(cz.get(question) + "x");
                assertEquals("showWrong[" + cz.get(question) + "]", last());
            }
        }
        // No difficulty is passed to start, yet the finish and the stored score use MONSTER. Only
        // the first word was right, so the score is 1.
        assertEquals("finishTest[1, MONSTER, 1, 12, ONLINE]", last());
        assertEquals(Difficulty.MONSTER, storage.getScores().get(0).getDifficulty());
        assertEquals(1, (int) storage.getScores().get(0).getScore());
    }

    @Test
    public void scoreIsStoredUnderTestIdAndDifficulty() {
        SharedPreferences file = app.getSharedPreferences(app.getString(R.string.answers_file), Context.MODE_PRIVATE);
        storage.saveScore(new CachedScore(5, Difficulty.BASIC, 3));
        storage.saveScore(new CachedScore(5, Difficulty.SPEC, 4));
        // Same test and difficulty as the first save, so it replaces score 3 under 5_BASIC. That
        // leaves two entries: 5_BASIC with 6 and 5_SPEC.
        storage.saveScore(new CachedScore(5, Difficulty.BASIC, 6));
        assertEquals("{\"diff\":\"BASIC\",\"score\":6,\"id\":5}", file.getString("5_BASIC", null));
        assertEquals(2, storage.getScores().size());

        // A new score object of the same test and difficulty removes it, whatever its points.
        storage.removeScore(new CachedScore(5, Difficulty.BASIC));
        assertEquals(Collections.singleton("5_SPEC"), file.getAll().keySet());
    }

    /** Sends a cached score; gives the message after "sending". */
    private String send(CachedScore score) throws Exception {
        // Stored first so the caller can see afterwards whether the presenter removed it.
        storage.saveScore(score);
        calls.clear();
        ResultSenderPresenter p = new ResultSenderPresenter();
        // A null progress name logs every call. startTimer is null and would only run on a
        // showQuestion.
        p.attachView(recorder(MessageView.class, null, null));
        p.sendResult(score);
        // Waits on the real request: one call for the sending message and one for the outcome.
        waitFor(() -> calls.size() == 2);
        assertEquals("showMessage[" + app.getString(R.string.test_finished_sending) + "]", calls.get(0));
        return calls.get(1);
    }

    @Test
    public void resultCodesDecideTheMessageAndWhetherTheScoreStays() throws Exception {
        List<String> types = new ArrayList<>();
        // difficultyName gives one lower-case name per Difficulty, collected here in declaration
        // order.
        for (Difficulty d : Difficulty.values()) {
            types.add(ResultSenderPresenter.difficultyName(d));
        }
        assertEquals(Arrays.asList("basic", "spec", "monster", "fail"), types);
        AppTestSupport.signIn(server, "svobodova", "tajne456");

        // 400 (no such test): the invalid message, and the score is dropped.
        assertEquals("showMessage[" + app.getString(R.string.test_finished_error_invalid) + "]",
                send(new CachedScore(999, Difficulty.SPEC, 3)));
        assertTrue(storage.getScores().isEmpty());

        // Server down: the error message, and the score stays for the home screen to resend.
        server.stop();
        assertEquals("showMessage[" + app.getString(R.string.test_finished_error_random) + "]",
                send(new CachedScore(101, Difficulty.SPEC, 3)));
        assertEquals(1, storage.getScores().size());
        // A new server, so tearDown has a running one to stop.
        server = AppTestSupport.startServer();
    }
}
