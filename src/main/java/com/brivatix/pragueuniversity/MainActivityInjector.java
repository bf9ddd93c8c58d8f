package com.brivatix.pragueuniversity;

import com.brivatix.pragueuniversity.storage.AppStorage;

/**
 * Sets the injected dependencies on {@link MainActivity}.
 **/
public final class MainActivityInjector {

    public static void inject(MainActivity mainActivity, AppStorage mSession) {
        // session is package-private so it can be set here, and it must be set before
        // MainActivity.onStart reads it.
        mainActivity.session = mSession;
    }
}
