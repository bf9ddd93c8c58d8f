/*
 * Shows a leaderboard in a RecyclerView, turning each RatingUser into one row with place, name,
 * score, a highlight for the current user and a trophy for the first three positions. Colors are
 * resolved once in the constructor. onCreateViewHolder and onBindViewHolder delegate to
 * createUserViewHolder and bindUserViewHolder, and setRatings swaps the backing list.
 */
package com.brivatix.pragueuniversity.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.entity.RatingUser;

import java.util.ArrayList;
import java.util.List;

public class RatingUserAdapter extends RecyclerView.Adapter {
    private List<RatingUser> ratings = new ArrayList<>();

    public RatingUserAdapter(Context context) {
        // Resolving colors once here means binding a row only applies stored ints instead of
        // looking resources up.
        dateColor = ContextCompat.getColor(context, R.color.colorDateTV);
        accentColor = ContextCompat.getColor(context, R.color.nice_blue);
        goldColor = ContextCompat.getColor(context, R.color.trophy_gold);
        silverColor = ContextCompat.getColor(context, R.color.trophy_silver);
        bronzeColor = ContextCompat.getColor(context, R.color.trophy_bronze);
        youBackgroundColor = ContextCompat.getColor(context, R.color.rating_you_bg);
        whiteColor = ContextCompat.getColor(context, R.color.white);
    }

    private int dateColor;
    private int accentColor;
    private int goldColor;
    private int silverColor;
    private int bronzeColor;
    private int youBackgroundColor;
    private int whiteColor;

    public class RatingUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rating_user_row_bg)
        RelativeLayout background;
        @BindView(R.id.rating_user_row_place)
        TextView userPlace;
        @BindView(R.id.rating_user_row_name)
        TextView userName;
        @BindView(R.id.rating_user_row_score)
        TextView userScore;
        @BindView(R.id.rating_user_row_trophy)
        ImageView trophy;

        public RatingUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    public RatingUserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_user_row, parent, false);
        return new RatingUserViewHolder(view);
    }

    public void bindUserViewHolder(RatingUserViewHolder holder, int position) {
        RatingUser rating = ratings.get(position);
        // Position 0 gets a separate top background, and the resource is set on every bind, so a
        // recycled holder never keeps another position's background.
        if (position == 0) {
            holder.background.setBackgroundResource(R.drawable.rating_row_top_bg);
        } else {
            holder.background.setBackgroundResource(R.drawable.rating_row_other_bg);
        }

        // A place of 0 means the entry has no rank, so the row number is shown instead; position 4
        // displays 5.
        if (rating.getPlace() != 0) { // if place is defined
            holder.userPlace.setText(rating.getPlace().toString());
        } else {
            holder.userPlace.setText(String.valueOf(position + 1));
        }
        holder.userName.setText(rating.getName());
        holder.userScore.setText(rating.getScore().toString());

        // Both branches set text color and tint, because a recycled holder would otherwise keep
        // the previous user's highlight.
        if (rating.isYou()) {
            holder.userPlace.setTextColor(accentColor);
            holder.background.getBackground().setColorFilter(youBackgroundColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.userPlace.setTextColor(dateColor);
            holder.background.getBackground().setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Trophies follow list position, not getPlace(), so positions 0, 1 and 2 are tinted gold,
        // silver and bronze. The place text is INVISIBLE rather than GONE, so it keeps its layout
        // space.
        if (position < 3) {
            holder.trophy.setVisibility(View.VISIBLE);
            holder.userPlace.setVisibility(View.INVISIBLE);
            switch (position) {
                case 0:
                    holder.trophy.setColorFilter(goldColor);
                    break;
                case 1:
                    holder.trophy.setColorFilter(silverColor);
                    break;
                case 2:
                    holder.trophy.setColorFilter(bronzeColor);
                    break;
            }
        } else {
            // This undoes what an earlier top-three bind left on a recycled holder.
            holder.trophy.setVisibility(View.GONE);
            holder.userPlace.setVisibility(View.VISIBLE);
        }
    }

    public void setRatings(List<RatingUser> ratings) {
        // Keeps the given list itself, not a copy, and sends no change notification, so callers
        // must refresh the adapter afterwards.
        this.ratings = ratings;
    }

    /**
     * These overrides cast to RatingUserViewHolder. Holders passed to onBindViewHolder must come from onCreateViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed on but not used, and every row uses the same layout.
        return createUserViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserViewHolder((RatingUserViewHolder) holder, position);
    }
}
