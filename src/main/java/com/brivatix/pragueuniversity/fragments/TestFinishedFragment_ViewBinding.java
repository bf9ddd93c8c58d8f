/*
 * Assigns TestFinishedFragment's scoreView, messageTV and button fields from views found by id in
 * the inflated layout, and nulls them again in unbind. Each lookup throws if the view is missing
 * or of another type, so the layout must contain all three ids. A second unbind throws
 * IllegalStateException.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class TestFinishedFragment_ViewBinding implements Unbinder {
  private TestFinishedFragment target;

  public TestFinishedFragment_ViewBinding(TestFinishedFragment target, View source) {
    this.target = target;

    target.scoreView = Utils.findRequiredViewAsType(source, R.id.test_finished_fragment_score, "field 'scoreView'", TextView.class);
    target.messageTV = Utils.findRequiredViewAsType(source, R.id.test_finished_fragment_message, "field 'messageTV'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.test_finished_button, "field 'button'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TestFinishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields means the fragment keeps no references to the destroyed view hierarchy
    // after onDestroyView.
    target.scoreView = null;
    target.messageTV = null;
    target.button = null;
  }
}
