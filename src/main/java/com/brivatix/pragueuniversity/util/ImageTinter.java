/*
 * Tints an ImageView with R.color.colorPrimary by setting a colour filter, looking the colour up
 * through the given Context.
 */
package com.brivatix.pragueuniversity.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.brivatix.pragueuniversity.R;

/** Tints a screen's background image with the primary colour. */
public final class ImageTinter {

    private ImageTinter() {
    }

    public static void tint(ImageView image, Context context) {
        // MULTIPLY scales each pixel by the colour, so white areas take the full primary colour
        // and black areas stay black.
        image.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }
}
