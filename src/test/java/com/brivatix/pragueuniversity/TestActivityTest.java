/*
 * Drives the quiz screens end to end under Robolectric against a fresh quiz server per test,
 * checking colours, counters, timeouts and the sending of scores. Frames are paused in setUp, so
 * animations and handler delays advance only through idle(ms), which moves the main looper clock
 * in 16 ms frames. Timing checks call idle just before and just after each expected delay to
 * bracket it. Server replies come from other threads, so waitFor polls in real time while still
 * stepping frames. The helpers find answer buttons by resource name and build answer keys from the
 * QuizTest held in storage or in the bundled guest JSON, then tap the right or a wrong button.
 */
package com.brivatix.pragueuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivatix.pragueuniversity.entity.QuizQuestion;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import quizserver.QuizServer;

/**
 * The tests through their screens: guest test, online BASIC / SPEC, monster test, result sending.
 * The application is created lazily, after setUp has pointed it at the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TestActivityTest {

    private QuizServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Must run before any activity is built, so that every animation and delay created
        // afterwards follows the paused clock.
        pauseFrames();
    }

    @After
    public void tearDown() {
        // Removes the io scheduler override set in resultIsSentThenRefusedAsDouble, so later tests
        // get the real scheduler again.
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Animators then take frames only as the clock is moved, so that handler delays keep their timing. */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        // The 16 ms frame delay matches the step used in idle, so each step advances exactly one
        // frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Lets ms pass on the main looper, frame by frame. */
    public static void idle(long ms) {
        // Splits ms into 16 ms slices with a shorter last one; for example, ms = 40 idles for 16,
        // 16 and 8 ms. The final idle() then runs whatever is already due without moving the
        // clock.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the server; frames go on meanwhile (a pending layout pass holds back other messages). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop checks the condition first. Each failed check asserts the 10 s real-time limit,
        // advances one frame and then sleeps 10 ms, so replies from other threads get both
        // wall-clock time and looper turns.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("condition not reached within 10 s", System.currentTimeMillis() < end);
            idle(16);
        }
    }

    /** Question word → right answer: Czech → Russian, or Russian → Czech. */
    public static Map<String, String> key(QuizTest test, boolean czechFirst) {
        // A question word that repeats overwrites the earlier entry, so the map can hold fewer
        // entries than there are questions.
        Map<String, String> map = new HashMap<>();
        for (QuizQuestion q : test.getQuestions()) {
            map.put(czechFirst ? q.getPrimaryCzechWord() : q.getPrimaryRussianWord(),
                    czechFirst ? q.getPrimaryRussianWord() : q.getPrimaryCzechWord());
        }
        return map;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String header(Activity a) {
        return text(a, R.id.single_choice_fragment_header);
    }

    private static String counter(Activity a) {
        return text(a, R.id.activity_test_counterTV);
    }

    private static int drawable(Activity a, int id) {
        // Gives the resource id the drawable was inflated from, as recorded by the Robolectric
        // shadow, so icons are compared as resource ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The answer buttons on screen (8, or 4 for ONE_OF_FOUR). */
    private static List<TextView> buttons(Activity a) {
        List<TextView> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // Resolves button ids by name, so the same helper works for both the 8-button and the
            // 4-button layout; buttons missing from the layout come back null and are skipped.
            TextView b = a.findViewById(a.getResources().getIdentifier("single_choice_fragment_button_" + i, "id",
                    a.getPackageName()));
            if (b != null) {
                list.add(b);
            }
        }
        return list;
    }

    private static TextView buttonWith(Activity a, String answer) {
        for (TextView b : buttons(a)) {
            if (b.getText().toString().equals(answer)) {
                return b;
            }
        }
        // Fails when no button shows the answer, which also checks that the right answer is
        // offered at all.
        throw new AssertionError("no button " + answer);
    }

    private static TextView buttonWithout(Activity a, TextView right) {
        // Takes the first button unless it is the right one, in which case it takes the second;
        // this needs at least two buttons.
        return buttons(a).get(right == buttons(a).get(0) ? 1 : 0);
    }

    private static boolean tinted(TextView b, int colorRes) {
        int color = ContextCompat.getColor(b.getContext(), colorRes);
        // Builds a new SRC_ATOP filter of the same colour and relies on PorterDuffColorFilter
        // equality; getCurrent selects the drawable for the background's current state.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                .equals(b.getBackground().getCurrent().getColorFilter());
    }

    private static Difficulty picked(TestActivity a) {
        // Reads the difficulty that the activity passed in the single-choice fragment's arguments,
        // so the test can follow whichever mode was picked.
        return (Difficulty) a.getSupportFragmentManager().findFragmentByTag("f_actual_test_single_choice")
                .getArguments().get("difficulty");
    }

    private static Map<String, String> guestKey(Difficulty d) throws Exception {
        // Parses the guest test stored as a JSON string resource, choosing the ONE_OF_FOUR or the
        // regular one, and keys it Czech to Russian.
        return key(new ObjectMapper().readValue(RuntimeEnvironment.getApplication().getString(
                d == Difficulty.ONE_OF_FOUR ? R.string.guest_test_one_of_four : R.string.guest_test_regular),
                QuizTest.class), true);
    }

    private static TestActivity startFrom(Activity from) {
        // Robolectric records the activities a screen starts instead of launching them, so the
        // recorded intent is checked and replayed into a new TestActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        TestActivity a = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // The 100 ms lets fragment transactions and the first frames settle before any view is
        // read.
        idle(100);
        return a;
    }

    private static boolean finished(TestActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("f_test_finished") != null;
    }

    private static SharedPrefsStorage storage() {
        return new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
    }

    /** Signs in, opens the home screen, waits for the tests and taps a card. */
    private MainActivity homeAndTap(int cardId) throws Exception {
        AppTestSupport.signIn(server, "novak", "heslo123");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View card = main.findViewById(cardId);
        // The card stays disabled until the tests have arrived from the server, so the click waits
        // for it to be enabled.
        waitFor(card::isEnabled);
        card.performClick();
        return main;
    }

    /** Checks the preface of the chosen test and starts it; returns the test. */
    private static QuizTest startPreface(TestActivity a, int icon, String title, int subtitle, int description) {
        // The test_id extra selects the test already saved in shared-preferences storage; its
        // question count feeds the description check.
        QuizTest test = storage().getTest(a.getIntent().getStringExtra("test_id"));
        assertEquals(icon, drawable(a, R.id.test_preface_icon));
        assertEquals(title, text(a, R.id.test_preface_title));
        assertEquals(a.getString(subtitle), text(a, R.id.test_preface_subtitle));
        // The description resource is a format string that takes the number of questions.
        assertEquals(String.format(a.getString(description), test.getQuestions().size()),
                text(a, R.id.test_preface_description));
        a.findViewById(R.id.test_preface_button).performClick();
        idle(100);
        return test;
    }

    @Test
    public void guestTestRunsOfflineWithRightWrongAndTimeout() throws Exception {
        // No sign-in happens first, so the home screen offers the guest button.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.guest_main_button).performClick();
        TestActivity a = startFrom(main);
        // Guest tests skip the preface and open straight on the first question.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("f_test_preface"));
        Difficulty d = picked(a);
        // The -1 makes the check fail if the picked difficulty is neither BASIC nor ONE_OF_FOUR.
        assertEquals(d == Difficulty.BASIC ? 8 : d == Difficulty.ONE_OF_FOUR ? 4 : -1, buttons(a).size());
        Map<String, String> key = guestKey(d);
        int n = key.size();

        // Right: green, the next question 1.3 s later; the progress bar runs meanwhile.
        assertEquals("1/" + n, counter(a));
        // After 1 s with no answer, the progress bar already reads above 50, which shows it runs
        // while the question waits.
        idle(1000);
        assertTrue(((SeekBar) a.findViewById(R.id.single_choice_fragment_progress)).getProgress() > 50);
        TextView right = buttonWith(a, key.get(header(a)));
        right.performClick();
        // The tint is checked 400 ms after the tap. The counter still reads 1 at 1200 ms and reads
        // 2 by 1400 ms, which brackets the 1.3 s delay.
        idle(400);
        assertTrue(tinted(right, R.color.nice_green));
        idle(800);
        assertEquals("1/" + n, counter(a));
        idle(200);
        assertEquals("2/" + n, counter(a));
        // The next question comes with its buttons' tint cleared.
        assertFalse(tinted(right, R.color.nice_green));

        // Wrong: red, then the right one green.
        right = buttonWith(a, key.get(header(a)));
        TextView wrong = buttonWithout(a, right);
        wrong.performClick();
        idle(400);
        // Red shows by 400 ms, but green does not yet. By 1700 ms the right button is green too,
        // and by 2700 ms the third question is up.
        assertTrue(tinted(wrong, R.color.nice_red));
        assertFalse(tinted(right, R.color.nice_green));
        idle(1300);
        assertTrue(tinted(right, R.color.nice_green));
        idle(1000);
        assertEquals("3/" + n, counter(a));

        // No answer within 7 s: buttons off, the right one pulses; the next 2.5 s later.
        right = buttonWith(a, key.get(header(a)));
        // Checking at 6800 and 7000 ms brackets the 7 s limit, after which the buttons are
        // disabled.
        idle(6800);
        assertTrue(right.isEnabled());
        idle(200);
        assertFalse(right.isEnabled());
        // Counted from the start of this question, green shows by 8.5 s, and the counter changes
        // between 9.2 and 9.4 s.
        idle(1500);
        assertTrue(tinted(right, R.color.nice_green));
        idle(700);
        assertEquals("3/" + n, counter(a));
        idle(200);
        assertEquals("4/" + n, counter(a));

        // Answers every remaining question right in 1.4 s steps, just over the 1.3 s delay after a
        // right answer.
        while (!finished(a)) {
            buttonWith(a, key.get(header(a))).performClick();
            idle(1400);
        }
        // One wrong answer and one timeout leave n - 2 right; with n = 10 the score reads 8/10.
        assertEquals((n - 2) + "/" + n, text(a, R.id.test_finished_fragment_score));
        // Guest results are never sent: the message stays empty and storage holds no score.
        assertEquals("", text(a, R.id.test_finished_fragment_message));
        assertTrue(storage().getScores().isEmpty());
        a.findViewById(R.id.test_finished_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlinePickIsBasicOrOneOfFourEachWithItsOwnTest() throws Exception {
        // Builds the launch intent directly with the OFFLINE type, without going through
        // MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("type", TestMode.OFFLINE);
        Set<Difficulty> seen = EnumSet.noneOf(Difficulty.class);
        // Both modes turn up within 40 launches but once in 2^39 runs.
        for (int i = 0; i < 40 && seen.size() < 2; i++) {
            ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class, intent).setup();
            TestActivity a = c.get();
            idle(100);
            Difficulty d = picked(a);
            seen.add(d);
            // ONE_OF_FOUR uses the 4-button layout and BASIC the 8-button one, and the title names
            // the mode.
            assertEquals(d == Difficulty.BASIC ? 8 : 4, buttons(a).size());
            assertEquals(a.getString(d == Difficulty.BASIC ? R.string.test_preface_basic : R.string.test_preface_one_of_four),
                    text(a, R.id.activity_test_titleTV));
            // Only checks that a button with the right answer exists, which shows each mode runs
            // on its own guest test.
            buttonWith(a, guestKey(d).get(header(a)));
            // Takes each activity fully down before the next launch.
            c.pause().stop().destroy();
        }
        assertEquals(EnumSet.of(Difficulty.BASIC, Difficulty.ONE_OF_FOUR), seen);
    }

    @Test
    public void onlineBasicAndSpecStartFromPreface() throws Exception {
        // Cell 3 opens the BASIC test and cell 4 the SPEC test, as the preface icons checked below
        // confirm.
        MainActivity main = homeAndTap(R.id.main_fragment_cell_3);
        TestActivity a = startFrom(main);
        // The BASIC preface title is upper-cased, while the SPEC title below is compared as it
        // stands.
        QuizTest test = startPreface(a, R.drawable.ic_basic_test, a.getString(R.string.test_preface_basic).toUpperCase(),
                R.string.main_fragment_medium, R.string.basic_test_description);
        // BASIC: a Czech word and eight Russian answers.
        assertEquals(8, buttons(a).size());
        TextView right = buttonWith(a, key(test, true).get(header(a)));
        right.performClick();
        idle(400);
        assertTrue(tinted(right, R.color.nice_green));

        // The SPEC checks reuse the BASIC test's questions, so both cards are expected to run on
        // the same question set.
        main.findViewById(R.id.main_fragment_cell_4).performClick();
        TestActivity spec = startFrom(main);
        startPreface(spec, R.drawable.ic_spec_test, spec.getString(R.string.test_preface_spec),
                R.string.main_fragment_medium, R.string.spec_test_description);
        // SPEC: a Russian word and eight Czech answers.
        for (QuizQuestion q : test.getQuestions()) {
            // For the Russian word shown, every other Czech word of that question must appear on a
            // button, because buttonWith fails otherwise.
            if (q.getPrimaryRussianWord().equals(header(spec))) {
                q.getOtherCzechWords().forEach(choice -> buttonWith(spec, choice));
            }
        }
        right = buttonWith(spec, key(test, false).get(header(spec)));
        TextView wrong = buttonWithout(spec, right);
        wrong.performClick();
        // By 1700 ms both the red wrong answer and the green right answer are showing.
        idle(1700);
        assertTrue(tinted(wrong, R.color.nice_red));
        assertTrue(tinted(right, R.color.nice_green));
    }

    @Test
    public void monsterTestTakesTypedAnswers() throws Exception {
        TestActivity a = startFrom(homeAndTap(R.id.main_fragment_cell_5));
        QuizTest test = startPreface(a, R.drawable.ic_monster_test, a.getString(R.string.test_preface_monster).toUpperCase(),
                R.string.main_fragment_hard, R.string.monster_test_description);
        // The Russian word is shown and the Czech word is typed, so the key maps Russian to Czech.
        Map<String, String> key = key(test, false);
        int n = key.size();
        EditText answer = a.findViewById(R.id.monster_fragment_answer);
        View submit = a.findViewById(R.id.monster_fragment_button);
        View panel = a.findViewById(R.id.monster_fragment_result_holder);

        // Right, typed with spaces and in capitals: the tick panel, the next word 2 s later.
        assertEquals("1/" + n, counter(a));
        // The padding and capitals require the app to trim the answer and compare it without
        // regard to case.
        answer.setText("  " + key.get(text(a, R.id.monster_fragment_question)).toUpperCase() + " ");
        submit.performClick();
        idle(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals(R.drawable.ic_tick, drawable(a, R.id.monster_fragment_result_icon));
        assertEquals(a.getString(R.string.monster_test_result_correct), text(a, R.id.monster_fragment_result_title));
        assertEquals(View.GONE, a.findViewById(R.id.monster_fragment_result_message).getVisibility());
        // Checking at 1800 and 2000 ms after the panel brackets the 2 s delay before the next
        // word.
        idle(1800);
        assertEquals("1/" + n, counter(a));
        idle(200);
        assertEquals("2/" + n, counter(a));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("", answer.getText().toString());

        // Wrong: the cross panel with the right answer.
        String right = key.get(text(a, R.id.monster_fragment_question));
        // One extra letter makes an answer that is close but wrong, and the panel then shows the
        // right one.
        answer.setText(right + "x");
        submit.performClick();
        idle(100);
        assertEquals(R.drawable.ic_cross, drawable(a, R.id.monster_fragment_result_icon));
        assertEquals(a.getString(R.string.monster_test_result_incorrect), text(a, R.id.monster_fragment_result_title));
        assertEquals(right, text(a, R.id.monster_fragment_result_message));
        idle(2000);

        // No answer within 20 s: the cross panel.
        right = key.get(text(a, R.id.monster_fragment_question));
        // Checking at 19.8 s and 20 s brackets the 20 s answer limit.
        idle(19_800);
        assertEquals(View.GONE, panel.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(R.drawable.ic_cross, drawable(a, R.id.monster_fragment_result_icon));
        assertEquals(right, text(a, R.id.monster_fragment_result_message));
        idle(2000);

        while (!finished(a)) {
            answer.setText(key.get(text(a, R.id.monster_fragment_question)));
            submit.performClick();
            // Each 2.1 s step covers the 2 s delay after a result.
            idle(2100);
        }
        assertEquals((n - 2) + "/" + n, text(a, R.id.test_finished_fragment_score));
        // A signed-in result is sent to the server, so the test polls until the sent message
        // appears.
        waitFor(() -> a.getString(R.string.test_finished_sent).equals(text(a, R.id.test_finished_fragment_message)));
    }

    /** Runs the chosen BASIC test to its end, tapping the first button each time; gives the message shown. */
    private static String runToFinish(TestActivity a) {
        a.findViewById(R.id.test_preface_button).performClick();
        idle(100);
        while (!finished(a)) {
            buttons(a).get(0).performClick();
            // The first button may be right or wrong, and 2.7 s covers the longer delay after a
            // wrong answer.
            idle(2700);
        }
        return text(a, R.id.test_finished_fragment_message);
    }

    @Test
    public void resultIsSentThenRefusedAsDouble() throws Exception {
        MainActivity main = homeAndTap(R.id.main_fragment_cell_3);
        TestScheduler io = new TestScheduler();
        // Installed after homeAndTap, so the tests load on the real scheduler, but before the test
        // starts, so sending is held until triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        TestActivity a = startFrom(main);
        // While the send is held, the sending message shows and exactly one score waits in
        // storage.
        assertEquals(a.getString(R.string.test_finished_sending), runToFinish(a));
        assertEquals(1, storage().getScores().size());
        // Releases the held send; once the server accepts it, the score is removed from storage.
        io.triggerActions();
        waitFor(() -> a.getString(R.string.test_finished_sent).equals(text(a, R.id.test_finished_fragment_message)));
        assertTrue(storage().getScores().isEmpty());

        // The same test and type again: the double message, and the score is dropped.
        main.findViewById(R.id.main_fragment_cell_3).performClick();
        TestActivity again = startFrom(main);
        runToFinish(again);
        assertEquals(1, storage().getScores().size());
        io.triggerActions();
        // The server refuses a second result for the same test and type, and the stored score is
        // dropped all the same.
        waitFor(() -> a.getString(R.string.test_finished_error_double)
                .equals(text(again, R.id.test_finished_fragment_message)));
        assertTrue(storage().getScores().isEmpty());
    }
}
