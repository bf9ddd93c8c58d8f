/*
 * Connects RatingFragment's four view fields to views in an inflated layout and disconnects them
 * again. The constructor requires each id to exist in source with the stated type, and stores the
 * view in the matching field. unbind nulls the fields and the stored target, and a second call
 * throws IllegalStateException.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class RatingFragment_ViewBinding implements Unbinder {
  private RatingFragment target;

  public RatingFragment_ViewBinding(RatingFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when a lookup fails.
    target.zadnik = Utils.findRequiredViewAsType(source, R.id.rating_fragment_zadnik, "field 'zadnik'", ImageView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.rating_fragment_swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rating_fragment_root_coord, "field 'rootLayout'", CoordinatorLayout.class);
    target.ratingRecyclerView = Utils.findRequiredViewAsType(source, R.id.rating_fragment_recycler_view, "field 'ratingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the guard above.
    this.target = null;

    target.zadnik = null;
    target.swipeRefresh = null;
    target.rootLayout = null;
    target.ratingRecyclerView = null;
  }
}
