/*
 * Binds the question and answer text views of a LearningPageFragment's layout into its fields and
 * nulls them on unbind. A missing or wrongly typed view makes the constructor throw, and a second
 * unbind throws IllegalStateException because the target is already cleared.
 */
package com.brivatix.pragueuniversity.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class LearningPageFragment_ViewBinding implements Unbinder {
  private LearningPageFragment target;

  public LearningPageFragment_ViewBinding(LearningPageFragment target, View source) {
    this.target = target;

    target.questionTV = Utils.findRequiredViewAsType(source, R.id.learning_fragment_question, "field 'questionTV'", TextView.class);
    target.answerTV = Utils.findRequiredViewAsType(source, R.id.learning_fragment_answer, "field 'answerTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LearningPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTV = null;
    target.answerTV = null;
  }
}
