/*
 * Robolectric tests of the learning screens against a local QuizServer. Each learning test signs
 * in, waits until the home screen's first card is enabled and opens a card. It then drives the
 * ViewPager and buttons while reading each page's question, answer and counter. Looper time is
 * advanced by hand, so countdowns move only when a test idles. The last test checks TimerPresenter
 * on its own with an AnswerView that records what it is shown.
 */
package com.brivatix.pragueuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivatix.pragueuniversity.entity.QuizQuestion;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.fragments.AnswerView;
import com.brivatix.pragueuniversity.fragments.LearningFragment;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.brivatix.pragueuniversity.util.LearningType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import quizserver.QuizServer;

/** Simple and test learning of the chosen test (LearningActivity, LearningFragment, LearningPageFragment). */
@LazyApplication(LazyLoad.ON) // MyApp must read quiz.baseUrl after startServer() has set it
@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private QuizServer server;
    private ActivityController<LearningActivity> controller;

    @Before
    public void setUp() {
        // This must run before the lazily created application reads quiz.baseUrl.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The server is stopped after every test, and setUp starts a fresh one on a new port.
        server.stop();
    }

    /** Signs in, waits for the home to load (chosen test 106, "Test 6 – Škola") and opens a learning card. */
    private LearningActivity openFromHome(int cardId) throws Exception {
        AppTestSupport.signIn(server, "novak", "heslo123");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Loading finishes on Rx's io threads, so waitUntil polls the first card instead of idling
        // once.
        AppTestSupport.waitUntil(() -> home.findViewById(R.id.main_fragment_cell_1).isEnabled());
        home.findViewById(cardId).performClick();
        // The card click only records an intent, and open then builds LearningActivity from it.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private LearningActivity open(Intent intent) {
        // setup runs create, start and resume, and the idle that follows runs the fragment and
        // presenter work posted to the looper.
        controller = Robolectric.buildActivity(LearningActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ViewPager pager(LearningActivity a) {
        return a.findViewById(R.id.learning_fragment_view_pager);
    }

    /** {question, answer} shown on the page at this position. */
    private static String[] page(LearningActivity a, int position) {
        // Pages are read through the adapter rather than the pager's current view, so a page that
        // is created but not shown, like position 1 in the countdown test, can be checked.
        LearningFragment.LearningPagerAdapter adapter = (LearningFragment.LearningPagerAdapter) pager(a).getAdapter();
        android.view.View v = adapter.getPageAt(position).getView();
        return new String[] {((TextView) v.findViewById(R.id.learning_fragment_question)).getText().toString(),
                ((TextView) v.findViewById(R.id.learning_fragment_answer)).getText().toString()};
    }

    private static String counter(LearningActivity a) {
        return ((TextView) a.findViewById(R.id.learning_fragment_counter)).getText().toString();
    }

    private static boolean previousOn(LearningActivity a) {
        return a.findViewById(R.id.learning_fragment_previous).isEnabled();
    }

    private static boolean nextOn(LearningActivity a) {
        return a.findViewById(R.id.learning_fragment_next).isEnabled();
    }

    @Test
    public void simpleLearningShowsTheChosenTestsWordsWithTheirAnswers() throws Exception {
        LearningActivity a = openFromHome(R.id.main_fragment_cell_1);

        assertEquals(a.getString(R.string.main_fragment_learning), a.getSupportActionBar().getTitle().toString());
        // The counter is one-based, so position 0 of 8 pages shows 1/8.
        assertEquals("1/8", counter(a));
        assertEquals("učitel|учитель", String.join("|", page(a, 0)));
        assertFalse(previousOn(a));
        assertTrue(nextOn(a));

        a.findViewById(R.id.learning_fragment_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(a).getCurrentItem());
        assertEquals("2/8", counter(a));
        assertEquals("žák|ученик", String.join("|", page(a, 1)));
        assertTrue(previousOn(a));

        pager(a).setCurrentItem(0);  // a swipe back moves the counter and the buttons too
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/8", counter(a));
        assertFalse(previousOn(a));
    }

    @Test
    public void testLearningCountsDownBeforeEachAnswerAndARestoredPageGoesOn() throws Exception {
        LearningActivity a = openFromHome(R.id.main_fragment_cell_2);

        assertEquals(a.getString(R.string.main_fragment_test_learning), a.getSupportActionBar().getTitle().toString());
        // The countdown moves one step per second of looper time: 0:03, 0:02, 0:01, and then the
        // answer after the third second.
        assertEquals("0:03", page(a, 0)[1]);
        idle(1000);
        assertEquals("0:02", page(a, 0)[1]);
        idle(1000);
        assertEquals("0:01", page(a, 0)[1]);
        assertEquals("0:03", page(a, 1)[1]);  // the next page waits until it is shown
        idle(1000);
        assertEquals("учитель", page(a, 0)[1]);

        // Moving to page 1 starts its countdown, so after one second it shows 0:02.
        a.findViewById(R.id.learning_fragment_next).performClick();
        idle(1000);
        assertEquals("0:02", page(a, 1)[1]);
        controller.recreate();  // e.g. a rotation in the middle of the countdown
        LearningActivity restored = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored activity keeps position 1 (2/8), and its countdown goes on from 0:02
        // instead of starting over at 0:03.
        assertEquals("2/8", counter(restored));
        idle(1000);
        assertEquals("0:01", page(restored, 1)[1]);
        idle(1000);
        assertEquals("ученик", page(restored, 1)[1]);

        restored.findViewById(R.id.learning_fragment_previous).performClick();  // a finished page stays answered
        idle(1000);
        assertEquals("учитель", page(restored, 0)[1]);
    }

    @Test
    public void pagerButtonsFollowBothEndsAndAOneWordTestHasNone() throws Exception {
        LearningActivity a = openFromHome(R.id.main_fragment_cell_1);
        // Jumping to the last position, 7 in 0 to 7, disables next and leaves previous enabled.
        pager(a).setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8/8", counter(a));
        assertTrue(previousOn(a));
        assertFalse(nextOn(a));
        a.findViewById(R.id.learning_fragment_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/8", counter(a));
        assertTrue(nextOn(a));
        // Two jumps with no idle in between, so the buttons must follow the final position 0.
        pager(a).setCurrentItem(7);
        pager(a).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(previousOn(a));
        assertTrue(nextOn(a));

        // Makes a one-question copy of stored test 106 under id 200 and saves a list holding only
        // that copy, so the activity opened with test_id 200 has a single page.
        SharedPrefsStorage storage = new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
        QuizTest one = storage.getTest("106");
        one.setId(200);
        one.setQuestions(new ArrayList<>(one.getQuestions().subList(0, 1)));
        storage.saveTests(Collections.singletonList(one));
        // This opens the activity directly with the extras, without going through the home screen.
        LearningActivity single = open(new Intent(a, LearningActivity.class)
                .putExtra("learning_type", LearningType.SIMPLE_LEARNING).putExtra("test_id", "200"));
        assertEquals("1/1", counter(single));
        assertFalse(previousOn(single));
        assertFalse(nextOn(single));
    }

    @Test
    public void timerShowsWholeSecondsThenTheAnswerOnceEvenIfStartedTwice() {
        // The class loads the application lazily, so this call makes Robolectric create it before
        // the presenter is built without any activity.
        RuntimeEnvironment.getApplication();
        List<String> shown = new ArrayList<>();
        TimerPresenter timer = new TimerPresenter();
        timer.attachView(new AnswerView() {
            @Override
            public void setAnswerText(String text) {
                shown.add(text);
            }

            @Override
            public void showRealAnswer() {
                shown.add("answer");
            }
        });
        timer.setRemainingMillis(3000);
        timer.setRemainingMillis(1000);  // only the first value counts
        // Starting twice must still give one countdown, which the lists below confirm: each value
        // appears exactly once.
        timer.start();
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Right after start, only the full time has been shown.
        assertEquals(List.of("0:03"), shown);
        idle(2000);
        assertEquals(List.of("0:03", "0:02", "0:01"), shown);
        // Idling further after the answer adds nothing, and the remaining time ends at zero.
        idle(5000);
        assertEquals(List.of("0:03", "0:02", "0:01", "answer"), shown);
        assertEquals(0, timer.getRemainingMillis());
    }
}
