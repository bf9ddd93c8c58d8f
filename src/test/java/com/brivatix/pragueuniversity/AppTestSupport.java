/*
 * Static helpers for the Robolectric tests. startServer launches a QuizServer and publishes its
 * URL as a system property. signIn logs in over plain HTTP and writes the result into
 * SharedPrefsStorage. waitUntil pumps the main looper while background work finishes. Call
 * startServer before anything creates the application, then signIn before starting an activity
 * that reads the stored token.
 */
package com.brivatix.pragueuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brivatix.pragueuniversity.storage.SharedPrefsStorage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import quizserver.QuizServer;

/** Shared by the Robolectric tests: the quiz server from stubs/, signing in, and waiting on the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts a fresh server and points the app at it. MyApp reads the URL when it is created, so the test class
     * needs @LazyApplication(LazyLoad.ON), which creates it on first use, after this call in @Before.
     */
    public static QuizServer startServer() {
        // Port 0 lets the system choose a free port, so each test's server gets its own.
        QuizServer server = QuizServer.start(0);
        System.setProperty("quiz.baseUrl", server.url());
        return server;
    }

    /** Logs in at the server and stores token and name as the login screen does. */
    public static void signIn(QuizServer server, String username, String password) throws Exception {
        // The path is appended directly, so server.url() is expected to end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/auth/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is built by concatenation without escaping, so usernames and passwords must
            // not contain quotes or backslashes.
            out.write(("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, so a rejected login fails the test
        // here.
        JsonNode body = new ObjectMapper().readTree(c.getInputStream());
        // A new storage over the same application writes the shared preferences that the app later
        // reads.
        SharedPrefsStorage storage = new SharedPrefsStorage((Application) RuntimeEnvironment.getApplication());
        storage.saveToken(body.get("token").asText());
        storage.saveName(body.get("first_name").asText(), body.get("last_name").asText());
    }

    /** Runs the main looper until the condition holds (network calls finish on Rx's io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds from now. The condition is tested after every idle, so one
        // that turns true on the last pass still succeeds.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            try {
                // The short sleep gives the io threads time to post their results to the main
                // looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
