/*
 * Assigns MainActivity's six view fields from required views found by id under the given root; a
 * lookup fails with the field's name if the view is missing or of another type. unbind sets all
 * six back to null.
 */
package com.brivatix.pragueuniversity;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Every id here must exist in the activity's layout, because each lookup is required and fails
   * with the quoted field name otherwise.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.zadnik = Utils.findRequiredViewAsType(source, R.id.main_activity_zadnik, "field 'zadnik'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationViewRoot = Utils.findRequiredViewAsType(source, R.id.nav_view_root, "field 'navigationViewRoot'", NavigationView.class);
    target.navigationViewTop = Utils.findRequiredViewAsType(source, R.id.nav_view_top, "field 'navigationViewTop'", NavigationView.class);
    target.navigationViewBottom = Utils.findRequiredViewAsType(source, R.id.nav_view_bottom, "field 'navigationViewBottom'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a second unbind hit the exception
    // above instead of repeating the work.
    this.target = null;

    target.toolbar = null;
    target.zadnik = null;
    target.drawer = null;
    target.navigationViewRoot = null;
    target.navigationViewTop = null;
    target.navigationViewBottom = null;
  }
}
