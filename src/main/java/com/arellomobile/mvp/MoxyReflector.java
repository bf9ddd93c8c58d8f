/*
 * Holds three fixed lookup tables and answers lookups from them by Class key. Presenter classes
 * map to view-state providers, fragment classes map to one-element lists of presenter binders, and
 * strategy classes map to one shared instance each. The getters only read the maps. A caller
 * therefore gets the same strategy object or binder list every time, while getViewState asks the
 * provider again on each call. A class that is not registered yields null from all three getters.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.brivatix.pragueuniversity.dialog.LogoutDialogFragment;
import com.brivatix.pragueuniversity.dialog.LogoutDialogFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.LearningFragment;
import com.brivatix.pragueuniversity.fragments.LearningFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.LearningPageFragment;
import com.brivatix.pragueuniversity.fragments.LearningPageFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.LoginFragment;
import com.brivatix.pragueuniversity.fragments.LoginFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.MainFragment;
import com.brivatix.pragueuniversity.fragments.MainFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.MonsterTestFragment;
import com.brivatix.pragueuniversity.fragments.MonsterTestFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.RatingFragment;
import com.brivatix.pragueuniversity.fragments.RatingFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestFragment;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestFragmentPresenterBinder;
import com.brivatix.pragueuniversity.fragments.TestFinishedFragment;
import com.brivatix.pragueuniversity.fragments.TestFinishedFragmentPresenterBinder;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;
import com.brivatix.pragueuniversity.presenters.LoginPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;
import com.brivatix.pragueuniversity.presenters.LogoutPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.MainPresenter;
import com.brivatix.pragueuniversity.presenters.MainPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;
import com.brivatix.pragueuniversity.presenters.QuizPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.presenters.RatingPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.TestPresenter;
import com.brivatix.pragueuniversity.presenters.TestPresenterViewStateProvider;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;
import com.brivatix.pragueuniversity.presenters.TimerPresenterViewStateProvider;
import com.brivatix.pragueuniversity.util.TestState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry Moxy's annotation processor would generate: presenter class to view-state provider,
 * view class to presenter binders, strategy class to its instance. Written by hand from the
 * project's providers and binders.
 */
public final class MoxyReflector {

    /**
     * Values are stored as Object and cast to ViewStateProvider only in getViewState, so a value
     * of another type would fail with ClassCastException at lookup time, not here.
     */
    private static Map<Class<?>, Object> sViewStateProviders;
    /**
     * Keyed by the exact view class; a subclass of a registered fragment finds no entry, because
     * HashMap.get matches the Class object itself.
     */
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    /**
     * Each instance is created once here and shared by every caller of getStrategy.
     */
    private static Map<Class<?>, Object> sStrategies;

    static {
        // The static block runs once, before any getter can be reached, so the maps are fully
        // filled before they are read; no code here adds or removes entries afterwards.
        sViewStateProviders = new HashMap<>();
        sViewStateProviders.put(LoginPresenter.class, new LoginPresenterViewStateProvider());
        sViewStateProviders.put(LogoutPresenter.class, new LogoutPresenterViewStateProvider());
        sViewStateProviders.put(MainPresenter.class, new MainPresenterViewStateProvider());
        sViewStateProviders.put(QuestionPagerPresenter.class, new QuestionPagerPresenterViewStateProvider());
        sViewStateProviders.put(QuizPresenter.class, new QuizPresenterViewStateProvider());
        sViewStateProviders.put(RatingPresenter.class, new RatingPresenterViewStateProvider());
        sViewStateProviders.put(ResultSenderPresenter.class, new ResultSenderPresenterViewStateProvider());
        sViewStateProviders.put(TestPresenter.class, new TestPresenterViewStateProvider());
        sViewStateProviders.put(TimerPresenter.class, new TimerPresenterViewStateProvider());

        sPresenterBinders = new HashMap<>();
        // Each list comes from Arrays.asList and is fixed-size: a caller of getPresenterBinders
        // can replace an element, but add or remove throws UnsupportedOperationException.
        sPresenterBinders.put(LoginFragment.class, Arrays.<Object>asList(new LoginFragmentPresenterBinder()));
        sPresenterBinders.put(MainFragment.class, Arrays.<Object>asList(new MainFragmentPresenterBinder()));
        sPresenterBinders.put(LearningFragment.class, Arrays.<Object>asList(new LearningFragmentPresenterBinder()));
        sPresenterBinders.put(LearningPageFragment.class, Arrays.<Object>asList(new LearningPageFragmentPresenterBinder()));
        sPresenterBinders.put(SingleChoiceTestFragment.class, Arrays.<Object>asList(new SingleChoiceTestFragmentPresenterBinder()));
        sPresenterBinders.put(MonsterTestFragment.class, Arrays.<Object>asList(new MonsterTestFragmentPresenterBinder()));
        sPresenterBinders.put(TestFinishedFragment.class, Arrays.<Object>asList(new TestFinishedFragmentPresenterBinder()));
        sPresenterBinders.put(RatingFragment.class, Arrays.<Object>asList(new RatingFragmentPresenterBinder()));
        sPresenterBinders.put(LogoutDialogFragment.class, Arrays.<Object>asList(new LogoutDialogFragmentPresenterBinder()));

        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        // Registering TestState under its own class lets getStrategy(TestState.class), the class
        // ResetBeforeQuestionEvent passes, return a shared instance like the Moxy strategies do.
        sStrategies.put(TestState.class, new TestState());
    }

    /**
     * Returns null, rather than throwing, when the presenter class has no provider; otherwise it
     * delegates to that provider. Example: getViewState(LoginPresenter.class) calls
     * LoginPresenterViewStateProvider.getViewState(), while getViewState(Object.class) returns
     * null.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }

        return viewStateProvider.getViewState();
    }

    /**
     * Returns the stored list itself, not a copy, so an element replaced through it is seen by
     * later callers; an unregistered view class gives null.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * Gives the same shared instance on every call for a registered class, and null for any other
     * class.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
