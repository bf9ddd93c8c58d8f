/*
 * Drives the dates screen. On each resume it first uploads the quiz scores stored in AppStorage
 * one at a time, then fetches tests from TestService, merges them with the cached tests, trims the
 * cache and shows the titles with one entry chosen. The parallel titles and testIds lists,
 * selectedIndex and firstLoad are shared state that onTestsLoaded rebuilds and that getTestId and
 * selectIndex later read or change. Every network callback is observed on the Android main thread,
 * and an HTTP 401 on either request ends in logout. skipNextResume lets a caller make the next
 * resume do nothing.
 */
package com.brivatix.pragueuniversity.presenters;

import android.app.Application;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.api.TestService;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.FirebaseRequest;
import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.entity.ResultRequest;
import com.brivatix.pragueuniversity.fragments.DatesView;

import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends com.a.a.f<DatesView> {
    /**
     * Upper bound on how many tests are kept in the merged list and in the cache; extra entries
     * are dropped from the front of that list after merging.
     */
    private static final int MAX_TESTS = 7;

    /**
     * titles and testIds are parallel, so position i in both lists describes the same test;
     * storeTests is the only place that fills them.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> testIds = new ArrayList<>();
    /**
     * Stays true until the first onTestsLoaded call finishes; while it is true, an empty or failed
     * load still rebuilds the list from the cache and restores the saved choice.
     */
    private boolean firstLoad = true;
    /**
     * Position in titles of the chosen test, or -1 when nothing has been chosen yet; it is
     * persisted through saveDateChoice.
     */
    private int selectedIndex = -1;

    private boolean skipNextResume = false;

    Application application;

    AppStorage cache;

    TestService api;

    NotificationService firebaseApi;

    /**
     * Calls MyApp's inject with this instance before any other work; the dependency fields above
     * are package-private and are assigned from outside the class.
     */
    public MainPresenter() {
        MyApp.getInstance().inject(this);
    }

    /**
     * Fills the picker and label from the given titles and re-enables the controls; selectedIndex
     * must be a valid position in avTitles, because avTitles.get(selectedIndex) is read directly.
     */
    private void showTitles(ArrayList<String> avTitles) {
        c().setDates(avTitles);
        c().setDialogCurrentChoice(selectedIndex);
        c().setDatesTVText(avTitles.get(selectedIndex));
        c().setDatesTVArrowVisible(true);
        c().setDatesTVClickable(true);
        c().setButtonsEnabled(true);
    }

    /**
     * Rebuilds both lists from tests in the same order, so an index picked from titles maps to the
     * matching id in getTestId.
     */
    private void storeTests(List<QuizTest> tests) {
        titles.clear();
        testIds.clear();
        for (QuizTest t : tests) {
            titles.add(t.getTitle());
            testIds.add(t.getId().toString());
        }
    }

    /**
     * Merges a freshly fetched batch into the cached tests and decides which entry is selected.
     * After the first load, an empty batch changes nothing and only re-shows the current titles,
     * which the error paths rely on when they pass an empty list.
     */
    private void onTestsLoaded(List<QuizTest> newTests) {
        if (!newTests.isEmpty() || firstLoad) {
            List<QuizTest> tests = getCachedTests();

            if (!newTests.isEmpty()) {
                // The new tests are sorted among themselves and then appended after the sorted
                // cached ones.
                Collections.sort(newTests);
                tests.addAll(newTests);

                // Only the new batch is written to the cache here, and trimming then removes the
                // dropped entries by id. Example: 5 cached tests plus 4 new ones give 9, so
                // toDelete is 2 and the first two entries are removed from both the list and the
                // cache.
                cache.saveTests(newTests);
                //удаляем самые старые тесты сверх лимита
                if (tests.size() > MAX_TESTS) {
                    List<String> testsForRemoval = new LinkedList<>();
                    int toDelete = tests.size() - MAX_TESTS;
                    for (int i = 0; i < toDelete; ++i) testsForRemoval.add(tests.remove(0).getId().toString());
                    cache.removeTests(testsForRemoval);
                }
                //последняя дата
                cache.saveLastTestDate(tests.get(tests.size() - 1).getDate());
            }
            // Only a cold start with nothing new restores the previously saved choice; any new
            // batch overrides it below.
            if (firstLoad && newTests.isEmpty()) {
                int recent = cache.getDateChoice();
                if (recent != -1)
                    selectedIndex = recent;
            }

            // The default choice is index 3 when there are at least four tests, otherwise the last
            // test. For example, 7 tests give 3 and 2 tests give 1, while an empty cache on a cold
            // start gives -1, which leads to the no-tests message.
            if (selectedIndex == -1 || !newTests.isEmpty()) {
                selectedIndex = tests.size() >= 4
                        ? 3 : tests.size() - 1;
                cache.saveDateChoice(selectedIndex);
            }

            storeTests(tests);
        }
        if (firstLoad) firstLoad = false;
        // Titles kept from an earlier load are shown again when the current load brought nothing.
        if (!titles.isEmpty())
            showTitles(titles);
        else
            showMessage(application.getString(R.string.main_fragment_date_tv_no_tests));
    }

    /**
     * Uploads scores strictly one after another by recursing from each callback, starting at i.
     * Each score is removed from the cache only after the server accepts it, and once i passes the
     * end the tests are loaded.
     */
    private void sendScoresFrom(final List<CachedScore> scores, final int i) {
        if (i < scores.size()) {
            final CachedScore score = scores.get(i);
            api.submitTest(cache.getToken(),
                    score.getTestId(),
                    ResultSenderPresenter.difficultyName(score.getDifficulty()),
                    new ResultRequest(score.getScore()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onComplete() {
                            cache.removeScore(score);
                            sendScoresFrom(scores, i + 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException) {
                                int httpError = ((HttpException) e).response().code();
                                // Responses of 400 and 409 also remove the score and move on, so
                                // such a score is not sent again. Any other failure stops the
                                // chain, leaves the remaining scores cached for the next resume,
                                // and shows the current list without fetching tests.
                                if (httpError == 409 || httpError == 400) {
                                    cache.removeScore(score);
                                    sendScoresFrom(scores, i + 1);
                                    return;
                                } else if (httpError == 401) {
                                    logout();
                                    return;
                                }
                            }
                            c().showSnackBar(application.getString(R.string.main_fragment_snack_error_results));
                            onTestsLoaded(new LinkedList<>());
                        }
                    });
        } else
            loadTests();
    }

    /**
     * Shows a loading label, then requests tests with the stored token and last test date. Success
     * and ordinary failures both end in onTestsLoaded, a failure with an empty list so that cached
     * tests can still appear.
     */
    private void loadTests() {
        c().setDatesTVText(application.getString(R.string.main_fragment_date_tv_loading));
        c().setDatesTVArrowVisible(false);
        api.getTasks(cache.getToken(), cache.getLastTestDate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<QuizTest>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<QuizTest> tasks) {
                        onTestsLoaded(tasks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {
                            if (((HttpException) e).response().code() == 401) {
                                logout();
                                return;
                            }
                        }
                        c().showSnackBar(application.getString(R.string.main_fragment_snack_error_tests));
                        onTestsLoaded(new LinkedList<>());
                    }
                });
    }

    /**
     * Reads the cached tests and sorts them in QuizTest's natural order, so the trimming in
     * onTestsLoaded drops entries from the front of that order.
     */
    private List<QuizTest> getCachedTests() {
        List<QuizTest> tests = cache.getTests();
        if (!tests.isEmpty()) Collections.sort(tests);
        return tests;
    }

    /**
     * The token and all other stored data are cleared before forceLogout is called.
     */
    private void logout() {
        cache.clearToken();
        cache.clearAll();
        c().forceLogout();
    }

    /**
     * Puts the label in an error state: it stays clickable, but the arrow is hidden and the
     * buttons stay disabled.
     */
    private void showMessage(String msg) {
        c().setDatesError();
        c().setDatesTVText(msg);
        c().setDatesTVArrowVisible(false);
        c().setDatesTVClickable(true);
        c().setButtonsEnabled(false);
    }

    /**
     * Registers the stored push id with NotificationService. The id is cleared only on success, so
     * a failed attempt is repeated silently on a later resume.
     */
    private void sendFirebaseRequest(String firebaseId) {
        firebaseApi.registerDevice(cache.getToken(), new FirebaseRequest(firebaseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        cache.clearFirebaseId();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * id is a position in titles, not a test id, and ArrayList.get throws if it falls outside the
     * current list.
     */
    public String getTestId(int id) {
        return testIds.get(id);
    }

    /**
     * Records the choice both in memory and in storage, so that a later cold start can restore it.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        cache.saveDateChoice(index);
        c().setDialogCurrentChoice(index);
    }

    public void setTitle(String title) {
        c().setDatesTVText(title);
    }

    /**
     * Disables the label and buttons, then either uploads pending scores or loads tests directly.
     * The controls come back through showTitles or showMessage on every path except logout.
     */
    public void resume() {
        // A pending skip is consumed by exactly one resume.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        String firebaseId = cache.getFirebaseId();
        if (!firebaseId.isEmpty())
            sendFirebaseRequest(firebaseId);
        List<CachedScore> scores = cache.getScores();
        c().setDatesTVClickable(false);
        c().setButtonsEnabled(false);
        if (!scores.isEmpty()) {
            c().setDatesTVText(application.getString(R.string.test_finished_sending));
            sendScoresFrom(scores, 0);
        } else
            loadTests();
    }

    /**
     * Makes only the next call to resume return immediately.
     */
    public void skipNextResume() {
        skipNextResume = true;
    }
}
