package com.brivatix.pragueuniversity.dagger;

import android.app.Application;

public class MyApp extends Application {

    /**
     * This stays null until onCreate runs, so getInstance returns null before then.
     */
    private static AppComponent instance;

    public static AppComponent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up a bundled library with this application
        c.a.a.a.a_2.a(this);
        // build() throws IllegalStateException when either appContext or baseUrl is missing.
        instance = AppComponentImpl.builder()
                .appContext(this)
                .baseUrl("https://quiz.example")
                .build();
    }
}
