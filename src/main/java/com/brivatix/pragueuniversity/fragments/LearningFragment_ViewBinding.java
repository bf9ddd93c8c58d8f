/*
 * Looks up four views in a LearningFragment's inflated layout and stores them in that fragment's
 * fields, then sets those fields back to null when unbind is called. Each lookup uses
 * Utils.findRequiredViewAsType, which throws if the id is missing or the view is not of the
 * requested type, so the constructor fails rather than leaving a field null.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class LearningFragment_ViewBinding implements Unbinder {
  private LearningFragment target;

  public LearningFragment_ViewBinding(LearningFragment target, View source) {
    this.target = target;

    target.nextButton = Utils.findRequiredViewAsType(source, R.id.learning_fragment_next, "field 'nextButton'", ImageButton.class);
    target.previousButton = Utils.findRequiredViewAsType(source, R.id.learning_fragment_previous, "field 'previousButton'", ImageButton.class);
    target.counterTV = Utils.findRequiredViewAsType(source, R.id.learning_fragment_counter, "field 'counterTV'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.learning_fragment_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LearningFragment target = this.target;
    // Unbinding works once: the target is nulled just below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.previousButton = null;
    target.counterTV = null;
    target.viewPager = null;
  }
}
