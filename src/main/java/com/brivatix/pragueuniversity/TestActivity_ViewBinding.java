/*
 * Assigns TestActivity's four view fields from required views found by id under the given root,
 * failing with the field's name if one is missing or of another type, and nulls them all on
 * unbind.
 */
package com.brivatix.pragueuniversity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * The counter and title views that TestActivity returns to its fragments are the ones assigned
   * here.
   */
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.zadnik = Utils.findRequiredViewAsType(source, R.id.test_activity_zadnik, "field 'zadnik'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.activity_test_titleTV, "field 'titleTV'", TextView.class);
    target.counterTV = Utils.findRequiredViewAsType(source, R.id.activity_test_counterTV, "field 'counterTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so unbinding twice throws rather than silently doing
    // nothing.
    this.target = null;

    target.zadnik = null;
    target.toolbar = null;
    target.titleTV = null;
    target.counterTV = null;
  }
}
