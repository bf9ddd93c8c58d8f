/*
 * Runs the signed-in home against a local quiz server and checks the work it does on start. It
 * sends cached scores, loads tests newer than the saved date, merges them into a cache kept at
 * seven, and picks which test the cards open. Before each test the account is signed in; tests
 * then seed SharedPrefsStorage before launch and read it afterwards. They also call the server
 * over HTTP with the stored token to prepare state or check ratings. launch keeps the
 * ActivityController so a test can pause, resume or recreate the same activity to trigger or skip
 * a reload.
 */
package com.brivatix.pragueuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.fragments.GuestMainFragment;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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

/** The signed-in home (MainFragment, MainPresenter, DatePickerFragment) against the quiz server. */
@LazyApplication(LazyLoad.ON) // MyApp must read quiz.baseUrl after startServer() has set it
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private QuizServer server;
    private SharedPrefsStorage storage;
    /**
     * Holds the latest launch, so tests can pause and resume that activity to reload or recreate
     * it as on a rotation.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Done in setUp so every activity launched below starts signed in as this account.
        AppTestSupport.signIn(server, "novak", "heslo123");
        storage = new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static String dateText(MainActivity a) {
        return ((TextView) a.findViewById(R.id.main_fragment_date_tv)).getText().toString();
    }

    private static boolean cardsEnabled(MainActivity a) {
        // Checks only the first and the last card; the cards are off while no test is chosen.
        return a.findViewById(R.id.main_fragment_cell_1).isEnabled() && a.findViewById(R.id.main_fragment_cell_5).isEnabled();
    }

    /** Launches the home and waits until the tests are shown; returns the date text. */
    private String launchAndLoad() {
        MainActivity a = launch();
        // The tests load off the main thread, so the caller polls until the cards are enabled.
        AppTestSupport.waitUntil(() -> cardsEnabled(a));
        return dateText(a);
    }

    private static Intent clickCard(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Robolectric records started activities rather than running them; this returns the intent
        // the click started.
        return shadowOf(a).getNextStartedActivity();
    }

    private TreeSet<Integer> cachedIds() {
        TreeSet<Integer> ids = new TreeSet<>();
        // A sorted set of ids, so comparisons ignore the order in which the cache stores them.
        for (QuizTest t : storage.getTests()) ids.add(t.getId());
        return ids;
    }

    private static TreeSet<Integer> ids(Integer... ids) {
        return new TreeSet<>(List.of(ids));
    }

    private String http(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        // Sends the app's stored token, so these calls act as the signed-in account.
        c.setRequestProperty("Authorization", storage.getToken());
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws for an error status, so a request the server refuses fails the
        // test here.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's tests (ids 101..109), to put some into the app's cache beforehand. */
    private List<QuizTest> serverTests(int fromIndex, int toIndex) throws Exception {
        // With the date left empty the full list comes back in id order, so serverTests(0, 2)
        // gives 101 and 102.
        List<QuizTest> all = new ObjectMapper().readValue(http("GET", "api/tests/task?date=", null),
                new TypeReference<List<QuizTest>>() { });
        return all.subList(fromIndex, toIndex);
    }

    private int ownRating() throws Exception {
        for (JsonNode row : new ObjectMapper().readTree(http("GET", "api/ratings/top", null))) {
            // Picks the row the server marks as the caller's own; its rating is the sum the score
            // test checks.
            if (row.path("is_current_user").asBoolean()) return row.path("rating").asInt();
        }
        throw new AssertionError("no own row");
    }

    @Test
    public void homeRegistersPushIdLoadsTestsAndThePickedDateDrivesTheCards() {
        // A push id waiting to be registered; after start-up the home has sent it and cleared it.
        storage.saveFirebaseId("push-token-1");
        MainActivity a = launch();
        AppTestSupport.waitUntil(() -> cardsEnabled(a));

        // 9 tests on the server: the newest 7 are cached, index 3 of them is chosen
        assertEquals("Test 6 – Škola", dateText(a));
        // Nine tests come back as 101 to 109. Only the newest seven, 103 to 109, are cached, and
        // index 3 of them is 106, which the first card opens.
        assertEquals(ids(103, 104, 105, 106, 107, 108, 109), cachedIds());
        // The saved date moves to the newest test's date, so the next load asks only for tests
        // after it.
        assertEquals("2018-03-09", storage.getLastTestDate());
        assertEquals("", storage.getFirebaseId());
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_fragment_date_tv_arrow).getVisibility());
        assertEquals("106", clickCard(a, R.id.main_fragment_cell_1).getStringExtra("test_id"));

        a.findViewById(R.id.main_fragment_date_tv_holder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("f_date_picker_dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        ListView list = dialog.getListView();
        assertEquals(7, list.getCount());
        // The picker opens with the current choice, index 3, checked.
        assertEquals(3, list.getCheckedItemPosition());
        // Picks row 0, the oldest cached test 103, and confirms; the choice 0 is saved and every
        // card now opens 103.
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Test 3 – Jídlo", dateText(a));
        assertEquals(0, storage.getDateChoice());
        Intent learning = clickCard(a, R.id.main_fragment_cell_2);
        assertEquals(LearningActivity.class.getName(), learning.getComponent().getClassName());
        assertEquals("103", learning.getStringExtra("test_id"));
        // Cell 5 opens the quiz at MONSTER difficulty for the same test.
        Intent monster = clickCard(a, R.id.main_fragment_cell_5);
        assertEquals(TestActivity.class.getName(), monster.getComponent().getClassName());
        assertEquals(Difficulty.MONSTER, monster.getSerializableExtra("difficulty"));
        assertEquals("103", monster.getStringExtra("test_id"));
    }

    @Test
    public void newTestsAreMergedWithTheCacheTrimmedToSevenAndTheChoiceIsSet() throws Exception {
        // 2 cached + 3 newer: nothing trimmed, index 3 (new tests override a saved choice)
        storage.saveTests(serverTests(0, 2));
        // The cache holds 101 and 102 and the server has 107 to 109 after the saved date, giving
        // five tests in order 101, 102, 107, 108, 109; index 3 is 108.
        storage.saveLastTestDate("2018-03-06");
        storage.saveDateChoice(0);
        assertEquals("Test 8 – Počasí", launchAndLoad());
        assertEquals(ids(101, 102, 107, 108, 109), cachedIds());
        assertEquals("2018-03-09", storage.getLastTestDate());
        // The saved choice 0 was replaced by 3 because new tests arrived.
        assertEquals(3, storage.getDateChoice());

        // 5 cached + 4 newer = 9: the 2 oldest leave the list and the cache
        storage.clearAll();
        // 101 to 105 cached plus 106 to 109 newer makes nine; dropping the two oldest leaves 103
        // to 109, and index 3 is 106 again.
        storage.saveTests(serverTests(0, 5));
        storage.saveLastTestDate("2018-03-05");
        assertEquals("Test 6 – Škola", launchAndLoad());
        assertEquals(ids(103, 104, 105, 106, 107, 108, 109), cachedIds());

        // fewer than 4 tests: the last one
        storage.clearAll();
        // An empty cache and only 108 and 109 after the saved date: with two tests the choice is
        // index 1, the last, so 109 is shown.
        storage.saveLastTestDate("2018-03-07");
        assertEquals("Test 9 – Čas", launchAndLoad());
        assertEquals(1, storage.getDateChoice());

        // first load with nothing new keeps the saved choice
        storage.clearAll();
        // All seven are cached and the saved date is the newest, so nothing new arrives and the
        // saved index 1 picks 104.
        storage.saveTests(serverTests(2, 9));
        storage.saveLastTestDate("2018-03-09");
        storage.saveDateChoice(1);
        assertEquals("Test 4 – Barvy", launchAndLoad());
        assertEquals("104", clickCard(controller.get(), R.id.main_fragment_cell_1).getStringExtra("test_id"));
    }

    @Test
    public void cachedScoresAreSentBeforeTestsLoadAndAnOtherErrorKeepsThem() throws Exception {
        // Records 2 correct for test 103 on the server first, so the cached score for 103 meets a
        // conflict.
        http("POST", "api/tests/submit/103/basic", "{\"correct\":2}");
        storage.saveScore(new CachedScore(101, Difficulty.BASIC, 5));  // 201
        storage.saveScore(new CachedScore(103, Difficulty.BASIC, 4));  // 409: already sent
        storage.saveScore(new CachedScore(102, Difficulty.SPEC, 50));  // 400: more than 8 words
        assertEquals("Test 6 – Škola", launchAndLoad());
        // Scores answered with 201, 409 and 400 all leave the cache.
        assertTrue(storage.getScores().isEmpty());
        // Only the earlier 2 and the accepted 5 count toward the rating; the duplicate and the
        // rejected score add nothing.
        assertEquals(2 + 5, ownRating());

        // a failure other than 409/400/401 stops: snackbar, score kept, cached tests shown
        storage.saveScore(new CachedScore(104, Difficulty.MONSTER, 3));
        server.stop();
        MainActivity a = controller.get();
        // Pause and resume repeat the start-up work on the same activity: send scores, then load
        // tests.
        controller.pause().resume();
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.snackbar_text) != null && cardsEnabled(a));
        assertEquals(a.getString(R.string.main_fragment_snack_error_results),
                ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());
        // The unsent score stays for a later try, while the tests already cached still drive the
        // cards.
        assertEquals(1, storage.getScores().size());
        assertEquals("Test 6 – Škola", dateText(a));
    }

    @Test
    public void unauthorizedWhileSendingOrLoadingLogsOutToTheGuestHome() {
        // A token the server refuses; with a score cached, the 401 comes while sending, before any
        // test load.
        storage.saveToken("expired");
        storage.saveScore(new CachedScore(101, Difficulty.BASIC, 5));
        MainActivity sending = launch();
        AppTestSupport.waitUntil(() -> sending.getSupportFragmentManager().findFragmentByTag("f_guest_main") != null);
        assertEquals("", storage.getToken());

        // Token set again with no score cached, so this time the 401 comes from loading the tests.
        storage.saveToken("expired");
        storage.saveName("Jan", "Novák");
        MainActivity loading = launch();
        AppTestSupport.waitUntil(() -> loading.getSupportFragmentManager().findFragmentByTag("f_guest_main") instanceof GuestMainFragment);
        assertEquals("", storage.getToken());
        assertNotNull(loading.findViewById(R.id.guest_main_button));
    }

    @Test
    public void loadErrorShowsSnackbarAndTheDateTextOrRetryReloads() {
        storage.saveLastTestDate("not-a-date");  // the server answers 400
        MainActivity a = launch();
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.snackbar_text) != null);
        assertEquals(a.getString(R.string.main_fragment_snack_error_tests),
                ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(a.getString(R.string.main_fragment_snack_button),
                ((TextView) a.findViewById(R.id.snackbar_action)).getText().toString());
        // With nothing cached the date line says there are no tests and the cards stay off.
        assertEquals(a.getString(R.string.main_fragment_date_tv_no_tests), dateText(a));
        assertFalse(a.findViewById(R.id.main_fragment_cell_1).isEnabled());

        // with no tests a tap on the date text retries
        storage.saveLastTestDate("");
        // An empty saved date lets the retry ask for everything; the loading text shows at once,
        // before the answer.
        a.findViewById(R.id.main_fragment_date_tv_holder).performClick();
        assertEquals(a.getString(R.string.main_fragment_date_tv_loading), dateText(a));
        AppTestSupport.waitUntil(() -> cardsEnabled(a));
        assertEquals("Test 6 – Škola", dateText(a));

        // an error with tests cached still shows them; the snackbar's action retries
        storage.saveLastTestDate("not-a-date");
        // A reload that fails while seven tests are cached.
        controller.pause().resume();
        // Moves looper time on two seconds so queued animations and the new snackbar run before
        // the poll.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        AppTestSupport.waitUntil(() -> a.findViewById(R.id.snackbar_action) != null && cardsEnabled(a));
        assertEquals("Test 6 – Škola", dateText(a));
        // A valid date again, so the retry from the snackbar's action succeeds.
        storage.saveLastTestDate("2018-03-09");
        a.findViewById(R.id.snackbar_action).performClick();
        assertEquals(a.getString(R.string.main_fragment_date_tv_loading), dateText(a));
        AppTestSupport.waitUntil(() -> cardsEnabled(a));
        assertEquals("Test 6 – Škola", dateText(a));
    }

    @Test
    public void rotationSkipsExactlyOneReload() {
        launchAndLoad();
        TestScheduler held = new TestScheduler();  // requests wait here, so a reload stays visible
        // Every io scheduler the app asks RxJava for becomes the held one, so network work runs
        // only when triggerActions is called.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> held);
        try {
            // Recreated as on a rotation: the new activity shows the cached test with cards
            // enabled, with no request run by the held scheduler.
            controller.recreate();
            MainActivity rotated = controller.get();
            assertEquals("Test 6 – Škola", dateText(rotated));
            assertTrue(cardsEnabled(rotated));
            assertEquals("106", clickCard(rotated, R.id.main_fragment_cell_1).getStringExtra("test_id"));

            // The next resume does reload, and the held scheduler keeps the screen on the loading
            // text until triggerActions.
            controller.pause().resume();
            assertEquals(rotated.getString(R.string.main_fragment_date_tv_loading), dateText(rotated));
            held.triggerActions();
            AppTestSupport.waitUntil(() -> cardsEnabled(rotated));
        } finally {
            // Reset in finally so the handler cannot leak into later tests in the same process.
            RxJavaPlugins.reset();
        }
    }
}
