/*
 * Application subclass that starts Joda time support and builds the component once at startup,
 * keeping it in a static field; getInstance returns null until onCreate has run.
 */
package com.brivatix.pragueuniversity.dagger;

import android.app.Application;

import net.danlew.android.joda.JodaTimeAndroid;

public class MyApp extends Application {

    private static AppComponent instance;

    public static AppComponent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up a bundled library with this application
        JodaTimeAndroid.init(this);
        // The base URL comes from a system property, falling back to the default when it is unset.
        instance = AppComponentImpl.builder()
                .appContext(this)
                .baseUrl(System.getProperty("quiz.baseUrl", "https://quiz.example"))
                .build();
    }
}
