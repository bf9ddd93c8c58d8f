/*
 * Implements LoginView so that each of its nine calls becomes an event object. For each call, the
 * broadcaster builds the event and passes it to a.a. It then calls the same method with the same
 * arguments on each element of b, and finally passes the event to a.b. Each nested event class
 * holds the call's arguments in final fields, and its a(view) repeats the call on a single view.
 * Every event is tagged with its method name and a Moxy strategy class chosen per method, so a new
 * method needs both a forwarding method and a matching event class.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.ResolvableApiException;

public class LoginViewBroadcaster extends com.a.a.b.a_2<LoginView> implements LoginView {

  @Override
  public void fillInCredentials(Credential credential) {
    // The event is built before the checks on b, so a.a receives it even when b is null or empty.
    FillInCredentialsEvent _v = new FillInCredentialsEvent(credential);
    a.a(_v);
    // Returning here on a null or empty b skips a.b, and every method in this class opens with
    // these same two guards.
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.fillInCredentials(credential);
    }
    // a.b is reached only after the loop has delivered the call to every element of b.
    a.b(_v);
  }

  public class FillInCredentialsEvent extends b_2<LoginView> {
    public final Credential credential;

    /**
     * The Credential reference is kept as given, so a later a(view) passes the same object the
     * caller supplied.
     */
    FillInCredentialsEvent(Credential credential) {
      super("fillInCredentials", OneExecutionStateStrategy.class);
      this.credential = credential;
    }

    @Override
    public void a(LoginView _view) {
      _view.fillInCredentials(credential);
    }
  }

  @Override
  public void resolveResult(ResolvableApiException result, int type) {
    // Both arguments travel in one event, so a(view) replays the exception together with the type
    // from the same call.
    ResolveResultEvent _v = new ResolveResultEvent(result, type);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.resolveResult(result, type);
    }
    a.b(_v);
  }

  public class ResolveResultEvent extends b_2<LoginView> {
    public final ResolvableApiException result;
    public final int type;

    ResolveResultEvent(ResolvableApiException result, int type) {
      // Most events in this class pass OneExecutionStateStrategy. Only SetLoginButtonEnabledEvent
      // and ToggleProgressEvent pass AddToEndSingleStrategy, so check the class argument when
      // copying a constructor.
      super("resolveResult", OneExecutionStateStrategy.class);
      this.result = result;
      this.type = type;
    }

    @Override
    public void a(LoginView _view) {
      _view.resolveResult(result, type);
    }
  }

  @Override
  public void loginSuccess(String userName, String userMail) {
    // userName and userMail are both Strings, so swapping their order here or in LoginSuccessEvent
    // would still compile but would mix up the two values.
    LoginSuccessEvent _v = new LoginSuccessEvent(userName, userMail);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.loginSuccess(userName, userMail);
    }
    a.b(_v);
  }

  public class LoginSuccessEvent extends b_2<LoginView> {
    public final String userName;
    public final String userMail;

    LoginSuccessEvent(String userName, String userMail) {
      super("loginSuccess", OneExecutionStateStrategy.class);
      this.userName = userName;
      this.userMail = userMail;
    }

    @Override
    public void a(LoginView _view) {
      _view.loginSuccess(userName, userMail);
    }
  }

  @Override
  public void setLoginButtonEnabled(boolean enabled) {
    // enabled is a primitive, so the event holds the exact value passed at this call.
    SetLoginButtonEnabledEvent _v = new SetLoginButtonEnabledEvent(enabled);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.setLoginButtonEnabled(enabled);
    }
    a.b(_v);
  }

  public class SetLoginButtonEnabledEvent extends b_2<LoginView> {
    public final boolean enabled;

    SetLoginButtonEnabledEvent(boolean enabled) {
      // Uses AddToEndSingleStrategy, unlike the neighbouring error and result events, which use
      // OneExecutionStateStrategy.
      super("setLoginButtonEnabled", AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void a(LoginView _view) {
      _view.setLoginButtonEnabled(enabled);
    }
  }

  @Override
  public void toggleProgress(boolean inProgress, String message) {
    // Each event pairs the message with the progress flag from the same call, and message is not
    // checked for null.
    ToggleProgressEvent _v = new ToggleProgressEvent(inProgress, message);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.toggleProgress(inProgress, message);
    }
    a.b(_v);
  }

  public class ToggleProgressEvent extends b_2<LoginView> {
    public final boolean inProgress;
    public final String message;

    ToggleProgressEvent(boolean inProgress, String message) {
      // Uses AddToEndSingleStrategy, the same as SetLoginButtonEnabledEvent.
      super("toggleProgress", AddToEndSingleStrategy.class);
      this.inProgress = inProgress;
      this.message = message;
    }

    @Override
    public void a(LoginView _view) {
      _view.toggleProgress(inProgress, message);
    }
  }

  @Override
  public void credentialSystemFailure() {
    // Carries no arguments, so the event holds only its tag and strategy class.
    CredentialSystemFailureEvent _v = new CredentialSystemFailureEvent();
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.credentialSystemFailure();
    }
    a.b(_v);
  }

  public class CredentialSystemFailureEvent extends b_2<LoginView> {

    /**
     * This event has no fields, so a(view) needs nothing beyond the view itself.
     */
    CredentialSystemFailureEvent() {
      super("credentialSystemFailure", OneExecutionStateStrategy.class);
    }

    @Override
    public void a(LoginView _view) {
      _view.credentialSystemFailure();
    }
  }

  @Override
  public void showUsernameError(String error) {
    // Username and password errors use separate event classes with distinct tags, so each field's
    // error is tagged on its own.
    ShowUsernameErrorEvent _v = new ShowUsernameErrorEvent(error);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.showUsernameError(error);
    }
    a.b(_v);
  }

  public class ShowUsernameErrorEvent extends b_2<LoginView> {
    public final String error;

    ShowUsernameErrorEvent(String error) {
      super("showUsernameError", OneExecutionStateStrategy.class);
      this.error = error;
    }

    @Override
    public void a(LoginView _view) {
      _view.showUsernameError(error);
    }
  }

  @Override
  public void showPasswordError(String error) {
    // Mirrors showUsernameError but with its own event class and tag, so the two field errors are
    // never carried by the same event type.
    ShowPasswordErrorEvent _v = new ShowPasswordErrorEvent(error);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.showPasswordError(error);
    }
    a.b(_v);
  }

  public class ShowPasswordErrorEvent extends b_2<LoginView> {
    public final String error;

    ShowPasswordErrorEvent(String error) {
      super("showPasswordError", OneExecutionStateStrategy.class);
      this.error = error;
    }

    @Override
    public void a(LoginView _view) {
      _view.showPasswordError(error);
    }
  }

  @Override
  public void loginError(String message) {
    // The message is forwarded as is, with no filtering of null or empty strings here.
    LoginErrorEvent _v = new LoginErrorEvent(message);
    a.a(_v);
    if(b==null)return;
    if(b.isEmpty()) return;
    for(LoginView _viewInstance : b) {
      _viewInstance.loginError(message);
    }
    a.b(_v);
  }

  public class LoginErrorEvent extends b_2<LoginView> {
    public final String message;

    /**
     * Also uses OneExecutionStateStrategy, like the other error events here.
     */
    LoginErrorEvent(String message) {
      super("loginError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void a(LoginView _view) {
      _view.loginError(message);
    }
  }
}
