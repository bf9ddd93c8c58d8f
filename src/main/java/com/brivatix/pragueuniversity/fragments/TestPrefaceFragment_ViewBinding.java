/*
 * Wires TestPrefaceFragment's five view fields (icon, title, subtitle, description and start
 * button) to views in the inflated layout by id, and clears them on unbind. A lookup throws if a
 * view is missing or of another type, so the preface layout must contain every id. unbind nulls
 * target first, so a second call throws IllegalStateException. It then releases each field, so the
 * fragment keeps no views after onDestroyView.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class TestPrefaceFragment_ViewBinding implements Unbinder {
  private TestPrefaceFragment target;

  public TestPrefaceFragment_ViewBinding(TestPrefaceFragment target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.test_preface_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.test_preface_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.test_preface_subtitle, "field 'subTitle'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.test_preface_description, "field 'description'", TextView.class);
    // The start button is looked up as an AppCompatButton, so the layout's view with this id must
    // be of that type.
    target.startTest = Utils.findRequiredViewAsType(source, R.id.test_preface_button, "field 'startTest'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    TestPrefaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound.
    target.icon = null;
    target.title = null;
    target.subTitle = null;
    target.description = null;
    target.startTest = null;
  }
}
