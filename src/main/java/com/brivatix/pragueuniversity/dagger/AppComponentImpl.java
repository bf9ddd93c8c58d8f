/*
 * Wires the object graph by hand: initialize builds a chain of providers from the two builder
 * inputs, and each inject method pulls instances from them and passes them to per-class injector
 * helpers. The storage, the Retrofit client and each API service are wrapped in DoubleCheck, so
 * each is created on first request and the same instance is reused by every later injection.
 * Retrofit is only built when a service is first requested, and all four services come from that
 * one client. The builder rejects null and missing inputs, so the providers never start from a
 * null application or URL.
 */
package com.brivatix.pragueuniversity.dagger;

import android.app.Application;

import com.brivatix.pragueuniversity.MainActivity;
import com.brivatix.pragueuniversity.MainActivityInjector;
import com.brivatix.pragueuniversity.api.AuthService;
import com.brivatix.pragueuniversity.api.NotificationService;
import com.brivatix.pragueuniversity.api.RatingService;
import com.brivatix.pragueuniversity.api.TestService;
import com.brivatix.pragueuniversity.presenters.RatingPresenterInjector;
import com.brivatix.pragueuniversity.presenters.QuizPresenter;
import com.brivatix.pragueuniversity.presenters.QuizPresenterInjector;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;
import com.brivatix.pragueuniversity.presenters.ResultSenderInjector;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;
import com.brivatix.pragueuniversity.presenters.QuestionPagerInjector;
import com.brivatix.pragueuniversity.presenters.LoginPresenter;
import com.brivatix.pragueuniversity.presenters.LoginPresenterInjector;
import com.brivatix.pragueuniversity.presenters.LogoutPresenter;
import com.brivatix.pragueuniversity.presenters.LogoutPresenterInjector;
import com.brivatix.pragueuniversity.presenters.MainPresenter;
import com.brivatix.pragueuniversity.presenters.MainPresenterMembersInjector;
import com.brivatix.pragueuniversity.presenters.TestPresenter;
import com.brivatix.pragueuniversity.presenters.TestPresenterMembersInjector;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.fragments.AboutFragment;
import com.brivatix.pragueuniversity.fragments.AboutFragmentInjector;
import com.brivatix.pragueuniversity.fragments.TestPrefaceFragment;
import com.brivatix.pragueuniversity.fragments.TestPrefaceFragmentInjector;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.storage.SharedPrefsStorageFactory;
import com.brivatix.pragueuniversity.util.MyFirebaseMessagingService;
import com.brivatix.pragueuniversity.util.MyFirebaseMessagingServiceInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * Wraps the builder's Application in a provider so the storage factory can take it as a
   * dependency.
   */
  private Provider<Application> applicationProvider;

  /**
   * The raw factory behind storageProvider; calling its get directly would build a new storage
   * instance on every call.
   */
  private SharedPrefsStorageFactory storageFactory;

  /**
   * Memoized storage; every inject method reads the same SharedPrefsStorage from here.
   */
  private Provider<AppStorage> storageProvider;

  private Provider<String> baseUrlProvider;

  /**
   * Shared by all four service providers, so a single Retrofit client backs every API.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<AuthService> authServiceProvider;

  private Provider<NotificationService> notificationServiceProvider;

  /**
   * The raw Application, handed straight to targets that need a context instead of going through a
   * provider.
   */
  private Application appContext;

  private Provider<TestService> testServiceProvider;

  private Provider<RatingService> ratingServiceProvider;

  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.AppComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from ones assigned above it, so moving a line above its
   * dependency passes a null provider into a factory and fails on its first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.applicationProvider = InstanceFactory.create(builder.appContext);
    this.storageFactory = SharedPrefsStorageFactory.create(applicationProvider);
    // DoubleCheck caches the first result, so all targets share one storage object.
    this.storageProvider = DoubleCheck.provider(storageFactory);
    this.baseUrlProvider = InstanceFactory.create(builder.baseUrl);
    // Creating this provider does not build Retrofit yet; that happens the first time any service
    // provider's get is called.
    this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(baseUrlProvider));
    this.authServiceProvider = DoubleCheck.provider(ProvideAuthServiceFactory.create(retrofitProvider));
    this.notificationServiceProvider = DoubleCheck.provider(ProvideNotificationServiceFactory.create(retrofitProvider));
    this.appContext = builder.appContext;
    this.testServiceProvider = DoubleCheck.provider(ProvideTestServiceFactory.create(retrofitProvider));
    this.ratingServiceProvider = DoubleCheck.provider(ProvideRatingServiceFactory.create(retrofitProvider));
  }

  /**
   * Each injectX helper returns its argument only for chaining; the public inject methods ignore
   * the return value.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityInjector.inject(instance, storageProvider.get());
    return instance;
  }

  private QuizPresenter injectQuizPresenter(QuizPresenter instance) {
    QuizPresenterInjector.injectRepository(instance, storageProvider.get());
    return instance;
  }

  /**
   * The storage and test service passed here are the same instances other targets receive, because
   * both come from memoized providers.
   */
  private ResultSenderPresenter injectResultSenderPresenter(ResultSenderPresenter instance) {
    ResultSenderInjector.injectApplication(instance, appContext);
    ResultSenderInjector.injectRepository(instance, storageProvider.get());
    ResultSenderInjector.injectResultApi(instance, testServiceProvider.get());
    return instance;
  }

  private QuestionPagerPresenter injectQuestionPagerPresenter(QuestionPagerPresenter instance) {
    QuestionPagerInjector.injectRepository(instance, storageProvider.get());
    return instance;
  }

  /**
   * Login receives both the auth and notification services; whichever is requested first triggers
   * creation of the shared Retrofit client.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    LoginPresenterInjector.injectRepository(instance, storageProvider.get());
    LoginPresenterInjector.injectAuthApi(instance, authServiceProvider.get());
    LoginPresenterInjector.injectSessionApi(instance, notificationServiceProvider.get());
    LoginPresenterInjector.injectApplication(instance, appContext);
    return instance;
  }

  private LogoutPresenter injectLogoutPresenter(LogoutPresenter instance) {
    LogoutPresenterInjector.injectRepository(instance, storageProvider.get());
    LogoutPresenterInjector.injectAuthApi(instance, authServiceProvider.get());
    return instance;
  }

  /**
   * The test and notification services given here are the same single instances used by
   * ResultSenderPresenter, LoginPresenter and the messaging service.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenterMembersInjector.injectApplication(instance, appContext);
    MainPresenterMembersInjector.injectCache(instance, storageProvider.get());
    MainPresenterMembersInjector.injectApi(instance, testServiceProvider.get());
    MainPresenterMembersInjector.injectFirebaseApi(instance, notificationServiceProvider.get());
    return instance;
  }

  private TestPresenter injectTestPresenter(TestPresenter instance) {
    TestPresenterMembersInjector.injectCache(instance, storageProvider.get());
    return instance;
  }

  private RatingPresenter injectRatingPresenter(RatingPresenter instance) {
    RatingPresenterInjector.injectCache(instance, storageProvider.get());
    RatingPresenterInjector.injectRatingApi(instance, ratingServiceProvider.get());
    return instance;
  }

  private AboutFragment injectAboutFragment(AboutFragment instance) {
    AboutFragmentInjector.setApplication(instance, appContext);
    return instance;
  }

  private TestPrefaceFragment injectTestPrefaceFragment(TestPrefaceFragment instance) {
    TestPrefaceFragmentInjector.setPresenter(instance, storageProvider.get());
    return instance;
  }

  /**
   * Gets the same storage, notification service and Application as the presenters, so tokens it
   * reads match those they save.
   */
  private MyFirebaseMessagingService injectMessagingService(MyFirebaseMessagingService instance) {
    MyFirebaseMessagingServiceInjector.injectCache(instance, storageProvider.get());
    MyFirebaseMessagingServiceInjector.injectFirebaseApi(instance, notificationServiceProvider.get());
    MyFirebaseMessagingServiceInjector.injectApplication(instance, appContext);
    return instance;
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(QuizPresenter presenter) {
    injectQuizPresenter(presenter);
  }

  @Override
  public void inject(ResultSenderPresenter presenter) {
    injectResultSenderPresenter(presenter);
  }

  @Override
  public void inject(QuestionPagerPresenter presenter) {
    injectQuestionPagerPresenter(presenter);
  }

  @Override
  public void inject(LoginPresenter presenter) {
    injectLoginPresenter(presenter);
  }

  @Override
  public void inject(LogoutPresenter presenter) {
    injectLogoutPresenter(presenter);
  }

  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(TestPresenter presenter) {
    injectTestPresenter(presenter);
  }

  @Override
  public void inject(RatingPresenter presenter) {
    injectRatingPresenter(presenter);
  }

  @Override
  public void inject(AboutFragment fragment) {
    injectAboutFragment(fragment);
  }

  @Override
  public void inject(TestPrefaceFragment fragment) {
    injectTestPrefaceFragment(fragment);
  }

  @Override
  public void inject(MyFirebaseMessagingService messagingService) {
    injectMessagingService(messagingService);
  }

  /**
   * Collects the two required inputs; setters reject null at once and build rejects any input left
   * unset.
   */
  private static final class Builder implements AppComponent.AppComponentBuilder {
    private Application appContext;

    private String baseUrl;

    @Override
    public Builder appContext(Application app) {
      // checkNotNull throws NullPointerException here, so a null application fails at the setter
      // call rather than later at build.
      this.appContext = Preconditions.checkNotNull(app);
      return this;
    }

    @Override
    public Builder baseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    @Override
    public AppComponent build() {
      // These checks catch setters never called; the Application check runs first, so when both
      // inputs are missing only that error is reported.
      if (appContext == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      if (baseUrl == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      // initialize reads the builder's fields once here, so changing the builder afterwards does
      // not affect the built component.
      return new AppComponentImpl(this);
    }
  }
}
