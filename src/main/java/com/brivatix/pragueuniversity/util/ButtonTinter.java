/*
 * Applies the app's accent colour as the background tint of any given view, looking the colour up
 * through the given Context.
 */
package com.brivatix.pragueuniversity.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.brivatix.pragueuniversity.R;

/** Tints a button's background with the accent colour, for systems that ignore backgroundTint. */
public final class ButtonTinter {

    private ButtonTinter() {
    }

    public static void tint(View view, Context context) {
        // ColorStateList.valueOf gives the same colour for every state, so pressed, focused and
        // disabled backgrounds are all tinted alike.
        ViewCompat.setBackgroundTintList(view,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
    }
}
