/*
 * Binds the header views and the five card views of a MainFragment's layout into its fields, and
 * nulls them all on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when the
 * id is missing or the view has the wrong type, so a layout lacking any of these views fails in
 * the constructor.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.zadnik = Utils.findRequiredViewAsType(source, R.id.main_fragment_zadnik, "field 'zadnik'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.dateTvHolder = Utils.findRequiredViewAsType(source, R.id.main_fragment_date_tv_holder, "field 'dateTvHolder'", RelativeLayout.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.main_fragment_date_tv, "field 'dateTV'", TextView.class);
    target.dateTvArrow = Utils.findRequiredViewAsType(source, R.id.main_fragment_date_tv_arrow, "field 'dateTvArrow'", ImageView.class);
    // Utils.arrayOf keeps argument order, so cell_1 lands at index 0 and cell_5 at index 4, the
    // indices MainFragment's click listeners rely on.
    target.mainButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.main_fragment_cell_1, "field 'mainButtons'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_fragment_cell_2, "field 'mainButtons'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_fragment_cell_3, "field 'mainButtons'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_fragment_cell_4, "field 'mainButtons'", CardView.class), 
        Utils.findRequiredViewAsType(source, R.id.main_fragment_cell_5, "field 'mainButtons'", CardView.class));
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zadnik = null;
    target.rootLayout = null;
    target.dateTvHolder = null;
    target.dateTV = null;
    target.dateTvArrow = null;
    // MainFragment's animator listener checks for this null array before touching the cards.
    target.mainButtons = null;
  }
}
