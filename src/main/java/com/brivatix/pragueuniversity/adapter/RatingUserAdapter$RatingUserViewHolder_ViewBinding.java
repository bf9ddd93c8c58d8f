/*
 * Binds the five row views of a rating holder by id and type, and clears them again on unbind; it
 * is created when the holder calls ButterKnife.bind.
 */
package com.brivatix.pragueuniversity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivatix.pragueuniversity.R;

public class RatingUserAdapter$RatingUserViewHolder_ViewBinding implements Unbinder {
    private RatingUserAdapter.RatingUserViewHolder target;

    public RatingUserAdapter$RatingUserViewHolder_ViewBinding(RatingUserAdapter.RatingUserViewHolder target, View source) {
        this.target = target;
        // Butter Knife's findRequiredViewAsType throws if the id is missing from the row or the
        // view has another class, naming the quoted field in the error.
        target.background = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rating_user_row_bg, "field 'background'", RelativeLayout.class);
        target.userPlace = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rating_user_row_place, "field 'userPlace'", TextView.class);
        target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rating_user_row_name, "field 'userName'", TextView.class);
        target.userScore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rating_user_row_score, "field 'userScore'", TextView.class);
        target.trophy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rating_user_row_trophy, "field 'trophy'", ImageView.class);
    }

    @Override
    public void unbind() {
        RatingUserAdapter.RatingUserViewHolder target = this.target;
        // A second unbind fails here, because the first call nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.background = null;
        target.userPlace = null;
        target.userName = null;
        target.userScore = null;
        target.trophy = null;
    }
}
