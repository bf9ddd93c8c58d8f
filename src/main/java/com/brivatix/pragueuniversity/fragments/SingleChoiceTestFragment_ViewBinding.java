/*
 * Connects SingleChoiceTestFragment's progressBar and header fields to views in an inflated layout
 * and clears them again. The constructor looks up each id and throws if a view is missing or of
 * another type. unbind nulls the fields and may run only once per binding.
 */
package com.brivatix.pragueuniversity.fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class SingleChoiceTestFragment_ViewBinding implements Unbinder {
  private SingleChoiceTestFragment target;

  public SingleChoiceTestFragment_ViewBinding(SingleChoiceTestFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.single_choice_fragment_progress, "field 'progressBar'", SeekBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.single_choice_fragment_header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceTestFragment target = this.target;
    // target is nulled on the first unbind, so a second call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.header = null;
  }
}
