/*
 * Connects MonsterTestFragment's eight view fields to views in an inflated layout, and disconnects
 * them again; it is the Unbinder that ButterKnife.bind returns for that fragment. The constructor
 * looks up each id in source, requiring the view to exist and to have the stated type. It writes
 * each view straight into the matching package-visible field of the target. unbind clears those
 * fields and the stored target, so the fragment holds no views after onDestroyView.
 */
package com.brivatix.pragueuniversity.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class MonsterTestFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what the unbind guard
   * checks.
   */
  private MonsterTestFragment target;

  public MonsterTestFragment_ViewBinding(MonsterTestFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the view has
    // the wrong type.
    target.question = Utils.findRequiredViewAsType(source, R.id.monster_fragment_question, "field 'question'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.monster_fragment_answer, "field 'answer'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.monster_fragment_button, "field 'submit'", ImageButton.class);
    target.resultHolder = Utils.findRequiredViewAsType(source, R.id.monster_fragment_result_holder, "field 'resultHolder'", LinearLayout.class);
    target.resultIcon = Utils.findRequiredViewAsType(source, R.id.monster_fragment_result_icon, "field 'resultIcon'", ImageView.class);
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.monster_fragment_result_title, "field 'resultTitle'", TextView.class);
    target.resultMessage = Utils.findRequiredViewAsType(source, R.id.monster_fragment_result_message, "field 'resultMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.monster_fragment_progress, "field 'progressBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    MonsterTestFragment target = this.target;
    // A second unbind throws here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call sees the
    // cleared state.
    this.target = null;

    target.question = null;
    target.answer = null;
    target.submit = null;
    target.resultHolder = null;
    target.resultIcon = null;
    target.resultTitle = null;
    target.resultMessage = null;
    target.progressBar = null;
  }
}
