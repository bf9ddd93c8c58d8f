/*
 * Connects GuestMainFragment's image and button fields to views found by id, and nulls them on
 * unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class GuestMainFragment_ViewBinding implements Unbinder {
    private GuestMainFragment target;

    public GuestMainFragment_ViewBinding(GuestMainFragment target, View source) {
        this.target = target;

        target.zadnik = Utils.findRequiredViewAsType(source, R.id.guest_fragment_zadnik, "field 'zadnik'", ImageView.class);
        target.startRandomTestButton = Utils.findRequiredViewAsType(source, R.id.guest_main_button, "field 'startRandomTestButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        GuestMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before the fields are nulled makes any later unbind fail the null
        // check above.
        this.target = null;

        target.zadnik = null;
        target.startRandomTestButton = null;
    }
}
