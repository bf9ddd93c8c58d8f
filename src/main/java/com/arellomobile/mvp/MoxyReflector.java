package com.arellomobile.mvp;

import com.a.a.b.a.a_2;
import com.a.a.b.a.b_2;
import com.a.a.b.a.c_2;
import com.brivatix.pragueuniversity.dialog.LogoutDialogFragment;
import com.brivatix.pragueuniversity.dialog.LogoutPresenterFactory;
import com.brivatix.pragueuniversity.fragments.LearningFragment;
import com.brivatix.pragueuniversity.fragments.LearningPageFragment;
import com.brivatix.pragueuniversity.fragments.LearningPagePresenterProvider;
import com.brivatix.pragueuniversity.fragments.LearningPresenterProvider;
import com.brivatix.pragueuniversity.fragments.LoginFragment;
import com.brivatix.pragueuniversity.fragments.LoginPresenterProvider;
import com.brivatix.pragueuniversity.fragments.MainFragment;
import com.brivatix.pragueuniversity.fragments.MonsterTestFragment;
import com.brivatix.pragueuniversity.fragments.MonsterTestPresenterProvider;
import com.brivatix.pragueuniversity.fragments.RatingFragment;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestFragment;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestPresenterProvider;
import com.brivatix.pragueuniversity.fragments.TestFinishedFragment;
import com.brivatix.pragueuniversity.fragments.TestFinishedPresenterProvider;
import com.brivatix.pragueuniversity.presenters.FifthScreenFactory;
import com.brivatix.pragueuniversity.presenters.FirstScreenFactory;
import com.brivatix.pragueuniversity.presenters.FourthScreenFactory;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;
import com.brivatix.pragueuniversity.presenters.MainPresenter;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;
import com.brivatix.pragueuniversity.presenters.SecondScreenFactory;
import com.brivatix.pragueuniversity.presenters.SixthScreenFactory;
import com.brivatix.pragueuniversity.presenters.TestPresenter;
import com.brivatix.pragueuniversity.presenters.TestPresenterProvider;
import com.brivatix.pragueuniversity.presenters.ThirdScreenFactory;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;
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

    private static Map<Class<?>, Object> sViewStateProviders;
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    private static Map<Class<?>, Object> sStrategies;

    static {
        sViewStateProviders = new HashMap<>();
        sViewStateProviders.put(LoginPresenter.class, new FifthScreenFactory());
        sViewStateProviders.put(LogoutPresenter.class, new SixthScreenFactory());
        sViewStateProviders.put(MainPresenter.class, new com.brivatix.pragueuniversity.presenters.MainPresenterProvider());
        sViewStateProviders.put(QuestionPagerPresenter.class, new FourthScreenFactory());
        sViewStateProviders.put(QuizPresenter.class, new FirstScreenFactory());
        sViewStateProviders.put(RatingPresenter.class, new com.brivatix.pragueuniversity.presenters.RatingPresenterProvider());
        sViewStateProviders.put(ResultSenderPresenter.class, new SecondScreenFactory());
        sViewStateProviders.put(TestPresenter.class, new TestPresenterProvider());
        sViewStateProviders.put(TimerPresenter.class, new ThirdScreenFactory());

        sPresenterBinders = new HashMap<>();
        sPresenterBinders.put(LoginFragment.class, Arrays.<Object>asList(new LoginPresenterProvider()));
        sPresenterBinders.put(MainFragment.class, Arrays.<Object>asList(new com.brivatix.pragueuniversity.fragments.MainPresenterProvider()));
        sPresenterBinders.put(LearningFragment.class, Arrays.<Object>asList(new LearningPresenterProvider()));
        sPresenterBinders.put(LearningPageFragment.class, Arrays.<Object>asList(new LearningPagePresenterProvider()));
        sPresenterBinders.put(SingleChoiceTestFragment.class, Arrays.<Object>asList(new SingleChoiceTestPresenterProvider()));
        sPresenterBinders.put(MonsterTestFragment.class, Arrays.<Object>asList(new MonsterTestPresenterProvider()));
        sPresenterBinders.put(TestFinishedFragment.class, Arrays.<Object>asList(new TestFinishedPresenterProvider()));
        sPresenterBinders.put(RatingFragment.class, Arrays.<Object>asList(new com.brivatix.pragueuniversity.fragments.RatingPresenterProvider()));
        sPresenterBinders.put(LogoutDialogFragment.class, Arrays.<Object>asList(new LogoutPresenterFactory()));

        sStrategies = new HashMap<>();
        sStrategies.put(a_2.class, new a_2());
        sStrategies.put(b_2.class, new b_2());
        sStrategies.put(c_2.class, new c_2());
        sStrategies.put(TestState.class, new TestState());
    }

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }

        return viewStateProvider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
