/*
 * Declares the injection entry points: each inject method fills in the fields of one activity,
 * presenter, fragment or messaging service. The nested builder collects the Application and base
 * URL the graph is built from, and build must come after both are set. The implementation supplies
 * the shared storage, the API services and the application context to these targets.
 */
package com.brivatix.pragueuniversity.dagger;

import android.app.Application;

import com.brivatix.pragueuniversity.MainActivity;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;
import com.brivatix.pragueuniversity.presenters.MainPresenter;
import com.brivatix.pragueuniversity.presenters.TestPresenter;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.fragments.AboutFragment;
import com.brivatix.pragueuniversity.fragments.TestPrefaceFragment;
import com.brivatix.pragueuniversity.util.MyFirebaseMessagingService;

public interface AppComponent {
    void inject(MainActivity activity);

    void inject(QuizPresenter presenter);

    void inject(ResultSenderPresenter presenter);

    void inject(QuestionPagerPresenter presenter);

    void inject(LoginPresenter presenter);

    void inject(LogoutPresenter presenter);

    void inject(MainPresenter presenter);

    void inject(TestPresenter presenter);

    void inject(RatingPresenter presenter);

    void inject(AboutFragment fragment);

    void inject(TestPrefaceFragment fragment);

    void inject(MyFirebaseMessagingService messagingService);

    /**
     * Both setters must be called before build; the implementation throws IllegalStateException on
     * build when either one is missing.
     */
    interface AppComponentBuilder {
        AppComponent build();

        AppComponentBuilder appContext(Application app);

        AppComponentBuilder baseUrl(String baseUrl);
    }
}
