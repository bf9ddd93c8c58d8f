/*
 * Builds MyFirebaseMessagingService with Robolectric, passes new tokens to onNewToken and checks
 * what SharedPrefsStorage keeps. With a session the local QuizServer accepts, the token is stored
 * and later cleared. With no session, or one the server answers with 401, it stays.
 */
package com.brivatix.pragueuniversity.util;

import static com.brivatix.pragueuniversity.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivatix.pragueuniversity.AppTestSupport;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import quizserver.QuizServer;

/** A new push token is kept and, for a signed-in user, registered with the server.
 * The application (and so its base URL) is made lazily, after @Before has started the server. */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private QuizServer server;
    private SharedPrefsStorage storage;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        storage = new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Drops the trampoline IO scheduler that the second test installs, so it does not carry
        // over into later tests.
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void newTokenIsRegisteredForSignedInUser() throws Exception {
        AppTestSupport.signIn(server, "novak", "heslo123");
        // setupService creates the service and runs its onCreate before the token is passed.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("push-1");
        // Stored before the request completes, so this holds right after the call; the clearing is
        // polled for below.
        assertEquals("push-1", storage.getFirebaseId());
        // Cleared once the server took it (204).
        waitUntil(() -> storage.getFirebaseId().isEmpty());
    }

    /** Kept for MainPresenter's resend when nobody is signed in or the server refuses it. */
    @Test
    public void tokenStaysStoredWhenNotRegistered() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("push-guest");
        // Runs posted main-thread work, so anything onNewToken scheduled there has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("push-guest", storage.getFirebaseId());

        // A token the server does not know (401); the request runs at once so its result is in after idle.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        storage.saveToken("unknown");
        service.onNewToken("push-2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("push-2", storage.getFirebaseId());
    }
}
