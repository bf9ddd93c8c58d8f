/*
 * Connects AboutFragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up eleven views and throws if any is missing or of
 * the wrong class. unbind nulls the same eleven fields, so both lists must change together with
 * the fragment's @BindView fields.
 */
package com.brivatix.pragueuniversity.fragments;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.pragueuniversity.R;

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound. unbind uses null here to detect a second call.
     */
    private AboutFragment target;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message when the view is absent or not
        // of the expected class.
        target.zadnik = Utils.findRequiredViewAsType(source, R.id.about_zadnik, "field 'zadnik'", ImageView.class);
        target.phoneHolder = Utils.findRequiredViewAsType(source, R.id.about_phone_holder, "field 'phoneHolder'", FrameLayout.class);
        target.urlHolder = Utils.findRequiredViewAsType(source, R.id.about_url_holder, "field 'urlHolder'", FrameLayout.class);
        target.getDirectionsButton = Utils.findRequiredViewAsType(source, R.id.get_directions_button, "field 'getDirectionsButton'", AppCompatButton.class);
        target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.about_fragment_scroll_view, "field 'mainScrollView'", ScrollView.class);
        target.transparentImageView = Utils.findRequiredViewAsType(source, R.id.about_map_cover, "field 'transparentImageView'", ImageView.class);
        target.moreHeader = Utils.findRequiredViewAsType(source, R.id.about_more_header, "field 'moreHeader'", FrameLayout.class);
        target.moreBody = Utils.findRequiredViewAsType(source, R.id.about_more_body, "field 'moreBody'", LinearLayout.class);
        target.moreContainer = Utils.findRequiredViewAsType(source, R.id.about_more_container, "field 'moreContainer'", LinearLayout.class);
        target.moreHeaderArrow = Utils.findRequiredViewAsType(source, R.id.about_more_header_arrow, "field 'moreHeaderArrow'", ImageView.class);
        target.copyright = Utils.findRequiredViewAsType(source, R.id.about_copyright, "field 'copyright'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding stops holding the fragment and any
        // later unbind fails the check above.
        this.target = null;

        target.zadnik = null;
        target.phoneHolder = null;
        target.urlHolder = null;
        target.getDirectionsButton = null;
        target.mainScrollView = null;
        target.transparentImageView = null;
        target.moreHeader = null;
        target.moreBody = null;
        target.moreContainer = null;
        target.moreHeaderArrow = null;
        target.copyright = null;
    }
}
