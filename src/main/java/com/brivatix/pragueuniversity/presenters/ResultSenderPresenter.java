/*
 * Sends a finished test's CachedScore to TestService.submitTest with the stored auth token, the
 * test id, a difficulty name and the score. A message is shown before sending and again for each
 * outcome; the call runs on the IO scheduler and its callbacks run on the main thread. The cached
 * score is removed after a success or after a 409 or 400 response, and kept after any other
 * failure.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Application;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.api.TestService;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.ResultRequest;
import com.brivatix.pragueuniversity.fragments.MessageView;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.util.Difficulty;

import retrofit2.HttpException;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ResultSenderPresenter extends com.a.a.f<MessageView> {

    TestService resultApi;
    AppStorage repository;
    Application application;

    public ResultSenderPresenter() {
        MyApp.getInstance().inject(this);
    }

    /**
     * BASIC, SPEC and MONSTER map to their lowercase names; any other value, ONE_OF_FOUR included,
     * gives "fail".
     */
    static String difficultyName(Difficulty difficulty) {
        switch(difficulty) {
            case BASIC:
                return "basic";
            case SPEC:
                return "spec";
            case MONSTER:
                return "monster";
            default:
                return "fail";
        }
    }

    public void sendResult(CachedScore score) {
        c().showMessage(application.getString(R.string.test_finished_sending));
        resultApi.submitTest(
                repository.getToken(),
                score.getTestId(),
                difficultyName(score.getDifficulty()),
                new ResultRequest(score.getScore())
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            int statusCode = ((HttpException) e).response().code();

                            // A 409 (the double-submission message) and a 400 (the invalid-result
                            // message) both remove the cached score instead of keeping it for
                            // another attempt.
                            if (statusCode == 409) {
                                c().showMessage(application.getString(R.string.test_finished_error_double));
                                repository.removeScore(score);
                                return;
                            }

                            if (statusCode == 400) {
                                c().showMessage(application.getString(R.string.test_finished_error_invalid));
                                repository.removeScore(score);
                                return;
                            }
                        }

                        // Any other HTTP code, and any error that is not an HTTP response, leaves
                        // the score in storage.
                        c().showMessage(application.getString(R.string.test_finished_error_random));
                    }

                    @Override
                    public void onComplete() {
                        c().showMessage(application.getString(R.string.test_finished_sent));
                        repository.removeScore(score);
                    }
                });
    }
}
