/*
 * Points the activity's toolbar and zadnik fields at views found by id under the given root, and
 * clears them on unbind; the target is nulled first, so a second unbind throws.
 */
package com.brivatix.pragueuniversity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LearningActivity_ViewBinding implements Unbinder {
  private LearningActivity target;

  public LearningActivity_ViewBinding(LearningActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zadnik = Utils.findRequiredViewAsType(source, R.id.learning_activity_zadnik, "field 'zadnik'", ImageView.class);
  }

  @Override
  public void unbind() {
    LearningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.zadnik = null;
  }
}
