/*
 * Loads the top-ratings list from RatingService with the stored token and passes it on through
 * setRatingData. The loading indicator is switched on before the request and off after either
 * outcome. The fetch runs on the io scheduler, and results are handled on the main thread.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.api.RatingService;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.RatingUser;
import com.brivatix.pragueuniversity.fragments.RatingView;

import java.util.List;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RatingPresenter extends com.a.a.f<RatingView> {

    RatingService ratingApi;

    AppStorage cache;

    public RatingPresenter() {
        MyApp.getInstance().inject(this);
    }

    private void showRatings(List<RatingUser> users) {
        c().setRatingData(users);
        c().showLoading(false);
    }

    /**
     * On failure the dismissed-by-user flag is cleared before the error is set, and loading is
     * hidden last.
     */
    private void showError() {
        c().clearDismissedByUserFlag();
        c().setError();
        c().showLoading(false);
    }

    /**
     * The override starts the first load by delegating to loadRatings.
     */
    @Override
    protected void a() {
        loadRatings();
    }

    /**
     * Public so that it can be called again after an error; each call issues a fresh request and
     * shows loading again.
     */
    public void loadRatings() {
        c().showLoading(true);
        ratingApi.getTopRatings(cache.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<RatingUser>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                    }

                    @Override
                    public void onSuccess(List<RatingUser> users) {
                        showRatings(users);
                    }
                });
    }
}
