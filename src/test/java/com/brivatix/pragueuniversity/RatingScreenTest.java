/*
 * Checks the drawer's Rating screen against a local quiz server: the top list with its own-row
 * highlight, pull to refresh, and the error snackbar across failures, recoveries, swipes and
 * rotations. Results are put on the server over HTTP as each user would submit them. The activity
 * is then built with a signed-in session and driven by touch events, so SwipeRefreshLayout and the
 * snackbar react as on a device. waitUntil combined with looper idling bridges the server's thread
 * and the main looper.
 */
package com.brivatix.pragueuniversity;

import static com.brivatix.pragueuniversity.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import quizserver.QuizServer;

/** The Rating screen of the drawer, against the quiz server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // MyApp reads the server's URL when it is created
public class RatingScreenTest {

    private QuizServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as the user and submits a score for a test and type, as the finish screen does. */
    private void submit(String user, String pass, int testId, String type, int correct) throws Exception {
        // Logs in first for a token, which the submit sends as "Token " followed by the value.
        HttpURLConnection login = post("api/auth/login", null,
                "{\"username\":\"" + user + "\",\"password\":\"" + pass + "\"}");
        String token = new ObjectMapper().readTree(login.getInputStream()).get("token").asText();
        // Asserts 201, so a refused submit shows up here rather than as a wrong total later.
        assertEquals(201, post("api/tests/submit/" + testId + "/" + type, "Token " + token,
                "{\"correct\":" + correct + "}").getResponseCode());
    }

    private HttpURLConnection post(String path, String auth, String body) throws Exception {
        // Returns the connection without reading it; the request completes when the caller asks
        // for the status or the body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (auth != null) {
            c.setRequestProperty("Authorization", auth);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private MainActivity activity() {
        return controller.get();
    }

    private RecyclerView list() {
        return activity().findViewById(R.id.rating_fragment_recycler_view);
    }

    private String row(int index) {
        View row = list().getChildAt(index);
        return ((TextView) row.findViewById(R.id.rating_user_row_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.rating_user_row_score)).getText();
    }

    private void waitForRows(String first, String second) {
        // Exactly two rows in this order, and the spinner stopped, so the refresh has fully
        // finished.
        waitUntil(() -> list().getChildCount() == 2 && row(0).equals(first) && row(1).equals(second)
                && !((SwipeRefreshLayout) activity().findViewById(R.id.rating_fragment_swipe_refresh)).isRefreshing());
    }

    /** The snackbar on the screen, or null. */
    private View snackbar() {
        ViewGroup root = activity().findViewById(R.id.rating_fragment_root_coord);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Only a snackbar that is on screen counts; a hidden one is ignored.
            if (root.getChildAt(i) instanceof Snackbar.SnackbarLayout && root.getChildAt(i).isShown()) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    private void waitForSnackbar(boolean shown) {
        waitUntil(() -> {
            // Each poll moves looper time 300 ms, letting the snackbar's show and hide animations
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return (snackbar() != null) == shown;
        });
    }

    /** Drags a finger over the view from (x, y) by (dx, dy), in steps, as a user does. */
    private void drag(View view, float x, float y, float dx, float dy) {
        // All events share the down time, as the events of one real gesture do.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a further tenth of the way; for dy 600 the finger is at 60,
        // 120 and so on up to 600.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        // A second of looper time lets settle animations and posted work run after the finger
        // lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Pulls the list down. The spinner reports the end of its settle animation (which starts the
     * refresh) from View.draw, which Robolectric's legacy graphics never runs: deliver it as the
     * last frame would.
     */
    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = activity().findViewById(R.id.rating_fragment_swipe_refresh);
        // A 600-pixel pull from near the top, far enough that the layout enters the refreshing
        // state.
        drag(layout, 200, 100, 0, 600);
        assertTrue(layout.isRefreshing());
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Every child other than the list is the spinner; calling its onAnimationEnd starts
            // the refresh as the last frame would.
            if (layout.getChildAt(i) != list()) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    private void swipeAwaySnackbar() {
        View bar = snackbar();
        // Starts at the snackbar's centre and drags 600 px sideways on the coordinator, which
        // handles swipe-to-dismiss.
        drag(activity().findViewById(R.id.rating_fragment_root_coord),
                bar.getLeft() + bar.getWidth() / 2f, bar.getTop() + bar.getHeight() / 2f, 600, 0);
    }

    /** Turns the screen: the activity is made anew from its saved state. */
    private void rotate(String orientation) {
        // New qualifiers change the configuration, and recreate rebuilds the activity from its
        // saved state as a real turn does.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The Rating screen comes back, not the home.
        assertEquals("Rating", ((Toolbar) activity().findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void ratingShowsTopListRefreshesAndReportsErrors() throws Exception {
        // The second user has 8 + 5 = 13 and the first has 3: totals add correct answers across
        // types.
        submit("svobodova", "tajne456", 101, "spec", 8);
        submit("svobodova", "tajne456", 102, "basic", 5);
        submit("novak", "heslo123", 101, "basic", 3);
        AppTestSupport.signIn(server, "novak", "heslo123");
        controller = Robolectric.buildActivity(MainActivity.class).setup();

        NavigationView drawer = activity().findViewById(R.id.nav_view_top);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_rating, 0));
        assertEquals("Rating", ((Toolbar) activity().findViewById(R.id.toolbar)).getTitle().toString());
        waitForRows("Eva Svobodová 13", "Jan Novák 3");
        TextView ownPlace = list().getChildAt(1).findViewById(R.id.rating_user_row_place);
        // The signed-in user's place number is coloured; here that user is second.
        assertEquals(ContextCompat.getColor(activity(), R.color.nice_blue), ownPlace.getCurrentTextColor());
        // The first row shows the trophy.
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.rating_user_row_trophy).getVisibility());

        // Pull to refresh loads the new order.
        submit("novak", "heslo123", 102, "spec", 8);
        // The first user now has 3 + 8 + 8 = 19 and moves ahead.
        submit("novak", "heslo123", 103, "monster", 8);
        pullToRefresh();
        waitForRows("Jan Novák 19", "Eva Svobodová 13");
        ownPlace = list().getChildAt(0).findViewById(R.id.rating_user_row_place);
        assertEquals(ContextCompat.getColor(activity(), R.color.nice_blue), ownPlace.getCurrentTextColor());

        // Server down: the error snackbar; back up: a good load hides it.
        int port = server.port();
        // The port is kept so the restarted server has the address the app already uses.
        server.stop();
        pullToRefresh();
        waitForSnackbar(true);
        assertEquals(activity().getString(R.string.error_loading_rating),
                ((TextView) snackbar().findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // Ten seconds later the error snackbar is still up; it stays until a good load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotNull(snackbar());
        // The restarted server starts with no results, so both totals read 0, and the session has
        // to be made again.
        server = QuizServer.start(port);
        AppTestSupport.signIn(server, "novak", "heslo123");
        pullToRefresh();
        waitForRows("Jan Novák 0", "Eva Svobodová 0");
        waitForSnackbar(false);
        // A rotation after a good load brings no snackbar back.
        rotate("+land");
        assertNull(snackbar());

        // Down again: swiped away, it stays hidden across a rotation until the next failed load.
        server.stop();
        pullToRefresh();
        waitForSnackbar(true);
        // Dismissed by the user this time; after the rotation it must not return until the next
        // failed pull.
        swipeAwaySnackbar();
        waitForSnackbar(false);
        rotate("+port");
        assertNull(snackbar());
        pullToRefresh();
        waitForSnackbar(true);
    }
}
