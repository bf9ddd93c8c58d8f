/*
 * Binds five views of a LoginFragment's layout into the fragment's fields when constructed and
 * sets each back to null in unbind. Lookups go through Utils.findRequiredViewAsType, so a missing
 * id or a view of another type throws during construction rather than leaving a field null.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.login_root_coord, "field 'rootLayout'", CoordinatorLayout.class);
    target.zadnik = Utils.findRequiredViewAsType(source, R.id.login_zadnik, "field 'zadnik'", ImageView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", AppCompatButton.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'usernameEditText'", TextInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordEditText'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is cleared before the fields, so unbind works once; a second call throws instead
    // of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.zadnik = null;
    target.loginButton = null;
    target.usernameEditText = null;
    target.passwordEditText = null;
  }
}
