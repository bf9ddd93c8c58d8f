/*
 * Drives the real MainActivity under Robolectric against a local quiz server to check signing in
 * through the drawer's login form and signing out through the confirmation dialog. Each test
 * starts a fresh server in setUp and stops it in tearDown. It reads the app's persisted session
 * through a SharedPrefsStorage on the same application, so assertions see exactly what the app
 * wrote. The helpers act as a user would: open the drawer, tap the bottom item, fill the form and
 * press buttons. After each action they idle the main looper or poll with waitUntil until the
 * asynchronous request has landed, and snackbarAfter and progressShowing read back what the user
 * would see.
 */
package com.brivatix.pragueuniversity;

import static com.brivatix.pragueuniversity.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivatix.pragueuniversity.dialog.LogoutDialogFragment;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.fragments.GuestMainFragment;
import com.brivatix.pragueuniversity.fragments.MainFragment;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import quizserver.QuizServer;

/** Login through the form, logout through the dialog, and the rules they rest on.
 * The application (and so its base URL) is made lazily, after @Before has started the server. */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

    /**
     * A new server per test, so its accounts and stored results start the same every time;
     * status() builds its URLs from this server's url().
     */
    private QuizServer server;
    /**
     * Built on the same application as the activity, so the token, names, tests and scores the app
     * saves are visible to the assertions.
     */
    private SharedPrefsStorage storage;

    @Before
    public void setUp() {
        // Runs before getApplication() on the next line, which is the first call in a test that
        // can make the lazily created application.
        server = AppTestSupport.startServer();
        storage = new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThroughFormShowsUserHome() {
        // setupActivity takes the activity through create, start and resume, so the guest home and
        // its drawer are in place before the form is opened.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openLoginForm(activity);

        submit(activity, "novak", "heslo123");
        // The login request answers off the main thread, so the test polls until the signed-in
        // home has replaced the form instead of asserting right after the click.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f_main") instanceof MainFragment);

        // The saved token already carries its scheme prefix, so status() can send it as the
        // Authorization header unchanged.
        assertTrue(storage.getToken().startsWith("Token "));
        assertEquals("Jan", storage.getFirstName());
        assertEquals("Novák", storage.getLastName());
        // The drawer header shows the full name in upper case.
        assertEquals("JAN NOVÁK", headerName(activity));
        assertTrue(topNav(activity).getMenu().findItem(R.id.nav_rating).isEnabled());
        // Item 0 of the bottom menu is the item tapBottomItem clicks; once signed in, its title
        // reads log out.
        assertEquals(activity.getString(R.string.drawer_logout), bottomNav(activity).getMenu().getItem(0).getTitle().toString());
        assertTrue(activity.findViewById(R.id.main_fragment_root_layout).isShown());
        // The form fragment is removed from the manager, not merely hidden behind the home.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f_login") == null);
    }

    /** Lengths count after trimming (username 4, password 6); short input sends nothing; 401 and no server. */
    @Test
    public void loginChecksInputAndReportsErrors() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openLoginForm(activity);

        // " abc  " trims to 3 characters, one short of the 4 a username needs, so the username
        // message shows and no request is made.
        assertEquals(activity.getString(R.string.login_fragment_username_error),
                snackbarAfter(activity, () -> submit(activity, " abc  ", "123456")));
        assertFalse(progressShowing());
        // A failed local check leaves the button enabled, so the next submit below can go through.
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        // "  12345  " trims to 5 characters, one short of the 6 a password needs.
        assertEquals(activity.getString(R.string.login_fragment_password_error),
                snackbarAfter(activity, () -> submit(activity, "abcd", "  12345  ")));
        assertFalse(progressShowing());

        // Long enough after trimming: sent, and the server refuses it.
        String credentialsError = activity.getString(R.string.login_fragment_credentials_error);
        // The progress check sits inside the action, between the click and the answer, because the
        // dialog is already gone by the time snackbarAfter returns.
        assertEquals(credentialsError, snackbarAfter(activity, () -> {
            submit(activity, " abcd ", " 123456 ");
            assertTrue(progressShowing());
        }));
        assertFalse(progressShowing());
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        // A known user with a wrong password gets the same message as an unknown user.
        assertEquals(credentialsError, snackbarAfter(activity, () -> submit(activity, "novak", "wrong-password")));

        // With the server stopped the request gets no answer at all, which the form reports with
        // its general message; no token is stored and the form stays open.
        server.stop();
        assertEquals(activity.getString(R.string.login_fragment_unknown_error),
                snackbarAfter(activity, () -> submit(activity, "novak", "heslo123")));
        assertEquals("", storage.getToken());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f_main") == null);
    }

    /** A successful login saves the trimmed credential, the form offers it next time, and a changed one is saved again. */
    @Test
    public void credentialIsSavedAndOfferedNextTime() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openLoginForm(activity);
        // Padded on both sides, so the values checked after logout prove that the trimmed pair was
        // saved.
        submit(activity, "  novak ", " heslo123   ");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f_main") != null);

        // logout waits for the guest home and an empty token, so the next openLoginForm finds the
        // log-in item again.
        logout(activity);
        openLoginForm(activity);
        // The form is prefilled from the saved credential.
        assertEquals("novak", text(activity, R.id.login_username));
        assertEquals("heslo123", text(activity, R.id.login_password));

        // A different account; its credential must replace the one offered above.
        submit(activity, "svobodova", "tajne456");
        waitUntil(() -> "EVA SVOBODOVÁ".equals(headerName(activity)));

        logout(activity);
        openLoginForm(activity);
        assertEquals("svobodova", text(activity, R.id.login_username));
        assertEquals("tajne456", text(activity, R.id.login_password));
    }

    /** 401 deletes the saved credential only when the sent values match it. */
    @Test
    public void refusedLoginDeletesOnlyMatchingCredential() {
        // Saved elsewhere (e.g. another device) with a password the server no longer takes.
        Credential stale = new Credential.Builder("novak").setName("Jan Novák").setPassword("old-pass").build();
        // Saved before the activity exists, so the form's first credential lookup finds it.
        Credentials.getClient(RuntimeEnvironment.getApplication()).save(stale);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        openLoginForm(activity);
        // The form offers the stale pair as it was saved.
        assertEquals("novak", text(activity, R.id.login_username));
        assertEquals("old-pass", text(activity, R.id.login_password));
        String credentialsError = activity.getString(R.string.login_fragment_credentials_error);

        // A refused login whose password differs from the saved one leaves the store and the typed
        // fields untouched.
        assertEquals(credentialsError, snackbarAfter(activity, () -> submit(activity, "novak", "other-pass")));
        assertEquals("other-pass", text(activity, R.id.login_password));

        // This time the sent pair equals the saved credential, so the refusal deletes it and the
        // form clears both fields.
        assertEquals(credentialsError, snackbarAfter(activity, () -> submit(activity, "novak", "old-pass")));
        assertEquals("", text(activity, R.id.login_username));
        assertEquals("", text(activity, R.id.login_password));

        // The stale credential is gone from the store: the next form does not offer it.
        activity.onBackPressed();
        // Idling lets the back navigation finish before the drawer is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        openLoginForm(activity);
        assertFalse("old-pass".equals(text(activity, R.id.login_password)));
    }

    @Test
    public void logoutThroughDialogClearsSession() throws Exception {
        // Signed in before the activity starts, so it comes up on the signed-in home and loads
        // tests; waiting for the cache to fill gives logout a non-empty test cache to clear.
        AppTestSupport.signIn(server, "novak", "heslo123");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitUntil(() -> !storage.getTests().isEmpty());
        // A cached score as well, so the checks below cover scores as well as tests.
        storage.saveScore(new CachedScore(101, Difficulty.BASIC, 5));
        String token = storage.getToken();
        // The token is live on the server before logout, so the later 401 shows the session was
        // ended on the server, not only in the app.
        assertEquals(200, status("api/ratings/top", token));

        // Cancel changes nothing.
        dialogButton(activity, DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's dismissal run before the unchanged state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, storage.getToken());
        assertEquals("JAN NOVÁK", headerName(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f_main") instanceof MainFragment);

        dialogButton(activity, DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is a server call, so a progress dialog shows until it answers.
        assertTrue(progressShowing());
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f_guest_main") instanceof GuestMainFragment);

        assertFalse(progressShowing());
        assertEquals(401, status("api/ratings/top", token));
        assertEquals("", storage.getToken());
        assertEquals("", storage.getFirstName());
        assertTrue(storage.getTests().isEmpty());
        assertTrue(storage.getScores().isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f_main") == null);
        assertTrue(activity.findViewById(R.id.guest_main_button).isShown());
        assertEquals(activity.getString(R.string.drawer_guest), headerName(activity));
        assertFalse(topNav(activity).getMenu().findItem(R.id.nav_rating).isEnabled());
        assertEquals(activity.getString(R.string.drawer_login), bottomNav(activity).getMenu().getItem(0).getTitle().toString());
    }

    // --- helpers: the drawer, the form and the dialog as a user works them ---

    private static NavigationView topNav(MainActivity activity) {
        return activity.findViewById(R.id.nav_view_top);
    }

    private static NavigationView bottomNav(MainActivity activity) {
        return activity.findViewById(R.id.nav_view_bottom);
    }

    /**
     * Reads the name TextView inside the first header of the top drawer.
     */
    private static String headerName(MainActivity activity) {
        return ((TextView) topNav(activity).getHeaderView(0).findViewById(R.id.nav_header_name)).getText().toString();
    }

    /** Opens the drawer and taps the bottom item (Log in, or Log out when signed in). */
    private static void tapBottomItem(MainActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling runs the drawer's pending layout, so its menu item views exist before they are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Menu item views carry no view id to find them by, so the whole bottom drawer is walked
        // and each item is matched on its menu item id.
        List<View> views = new ArrayList<>();
        collect(bottomNav(activity), views);
        for (View view : views) {
            // nav_login is the id of the bottom item both when signed out and when signed in; only
            // its title differs.
            if (view instanceof NavigationMenuItemView
                    && ((NavigationMenuItemView) view).getItemData().getItemId() == R.id.nav_login) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when the bottom menu holds no item with that id.
        throw new AssertionError("no login item in the drawer");
    }

    private static void openLoginForm(MainActivity activity) {
        tapBottomItem(activity);
        // The toolbar title changes to the login screen's, which shows the tap opened the form
        // rather than the logout dialog.
        assertEquals(activity.getString(R.string.drawer_login),
                ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private static void submit(MainActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // Idling runs what the click posted to the main looper; a network answer can still arrive
        // later, which callers wait for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void logout(MainActivity activity) {
        // Uses the same drawer tap and dialog as a user, so it only works while signed in.
        dialogButton(activity, DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the guest home and an empty token, so the next step starts fully signed
        // out.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f_guest_main") != null
                && storage.getToken().isEmpty());
    }

    /** Taps Log out in the drawer and returns a button of the confirmation dialog. */
    private static View dialogButton(MainActivity activity, int which) {
        tapBottomItem(activity);
        LogoutDialogFragment fragment =
                (LogoutDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("f_dialog_logout");
        // getButton returns null until the dialog is shown; the idle in tapBottomItem gives the
        // fragment time to show it.
        return ((AlertDialog) fragment.getDialog()).getButton(which);
    }

    private static boolean progressShowing() {
        // Only the most recent dialog is examined, so a progress dialog covered by a later dialog
        // would not count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** Runs the action, then lets time pass until a new snackbar shows; returns its text. */
    private static String snackbarAfter(MainActivity activity, Runnable action) {
        // Snackbars already on screen are recorded first, so a message left over from the previous
        // step is not mistaken for the new one.
        List<View> before = snackbarViews(activity);
        action.run();
        // A wall-clock deadline, because the answer comes from another thread and looper time
        // alone cannot bring it.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            for (View view : snackbarViews(activity)) {
                if (!before.contains(view)) {
                    return ((TextView) view).getText().toString();
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no new snackbar within 10 s");
            }
            // Time moves so that an earlier snackbar can slide out and make room.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives the request thread time to post its result. Each pass moves
                // looper time 50 ms and wall time at least 10 ms, so over 10 s of wall time the
                // looper advances by up to about 50 s.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<View> snackbarViews(MainActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // Only the message views are kept; walking from the decor view finds snackbars attached
        // anywhere in the window.
        views.removeIf(view -> view.getId() != R.id.snackbar_text);
        return views;
    }

    /**
     * Depth-first with each parent added before its children, so the list ends up holding the
     * whole subtree.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Asks the server directly, bypassing the app, whether a token is still accepted, and returns
     * the HTTP status.
     */
    private int status(String path, String authorization) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("Authorization", authorization);
        // getResponseCode returns error statuses such as 401 as numbers, so both outcomes can be
        // compared with assertEquals.
        return c.getResponseCode();
    }
}
