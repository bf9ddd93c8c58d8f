/*
 * Checks how RatingUserAdapter binds rating rows and how DividerItemDecoration treats orientation.
 * Rows are created and bound directly on a detached FrameLayout, so no RecyclerView layout is
 * needed. The first three positions get gold, silver and bronze trophies. Later rows show a place,
 * and the caller's rows are highlighted. One reused holder is then rebound across positions to
 * show that each bind resets what the previous one set.
 */
package com.brivatix.pragueuniversity.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.entity.RatingUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** Rating rules: the rating rows' trophies, places and highlight; the divider's orientation. */
@RunWith(RobolectricTestRunner.class)
public class RatingRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static RatingUser user(int place, String first, String last, int score, boolean you) {
        RatingUser user = new RatingUser();
        user.setPlace(place);
        user.setFirstName(first);
        user.setLastName(last);
        user.setScore(score);
        user.setYou(you);
        return user;
    }

    private int color(int id) {
        return ContextCompat.getColor(context, id);
    }

    private static PorterDuffColorFilter filter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void rowsShowTrophiesThenPlacesAndHighlightTheCaller() {
        List<RatingUser> users = new ArrayList<>();
        users.add(user(1, "Eva", "Svobodová", 40, false));
        users.add(user(2, "Jan", "Novák", 30, true));
        users.add(user(3, "Petr", "Dvořák", 20, false));
        users.add(user(7, "Anna", "Malá", 10, true));
        // A place of 0 is shown as position + 1, as the fifth row's "5" confirms.
        users.add(user(0, "Karel", "Bílý", 5, false));
        RatingUserAdapter adapter = new RatingUserAdapter(context);
        adapter.setRatings(users);
        FrameLayout parent = new FrameLayout(context);

        // Gold, silver and bronze for positions 0, 1 and 2.
        int[] trophies = {color(R.color.trophy_gold), color(R.color.trophy_silver), color(R.color.trophy_bronze)};
        for (int position = 0; position < 3; position++) {
            RatingUserAdapter.RatingUserViewHolder row =
                    (RatingUserAdapter.RatingUserViewHolder) adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(row, position);
            assertEquals(View.VISIBLE, row.trophy.getVisibility());
            assertEquals(filter(trophies[position]), row.trophy.getColorFilter());
            // Trophy rows hide the place with INVISIBLE, while later rows hide the trophy with
            // GONE.
            assertEquals(View.INVISIBLE, row.userPlace.getVisibility());
            assertEquals(users.get(position).getName(), row.userName.getText().toString());
            assertEquals(String.valueOf(users.get(position).getScore()), row.userScore.getText().toString());
        }

        // One reused row: a highlighted trophy row, then the caller's 4th row, then the 5th row without a place.
        RatingUserAdapter.RatingUserViewHolder row =
                (RatingUserAdapter.RatingUserViewHolder) adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(row, 1);
        GradientDrawable background = (GradientDrawable) row.background.getBackground();
        // Null corner radii mean this non-first row has square corners.
        assertNull(background.getCornerRadii());
        assertEquals(color(R.color.nice_blue), row.userPlace.getCurrentTextColor());
        // The caller's row gets a blue place text and a tinted background, even in a trophy row.
        assertEquals(filter(color(R.color.rating_you_bg)), background.getColorFilter());

        adapter.bindViewHolder(row, 3);
        assertEquals(View.GONE, row.trophy.getVisibility());
        assertEquals(View.VISIBLE, row.userPlace.getVisibility());
        assertEquals("7", row.userPlace.getText().toString());
        assertEquals(color(R.color.nice_blue), row.userPlace.getCurrentTextColor());

        adapter.bindViewHolder(row, 4);
        assertEquals("5", row.userPlace.getText().toString());
        assertEquals("Karel Bílý", row.userName.getText().toString());
        // Other rows get the date colour for the place and a white background.
        assertEquals(color(R.color.colorDateTV), row.userPlace.getCurrentTextColor());
        assertEquals(filter(color(R.color.white)), row.background.getBackground().getColorFilter());

        // Only the first row has the rounded top.
        adapter.bindViewHolder(row, 0);
        // Converts 8 dp to pixels. The first four values are the x and y radii of the top-left and
        // top-right corners; the bottom corners stay 0.
        float r = 8 * context.getResources().getDisplayMetrics().density;
        assertArrayEquals(new float[]{r, r, r, r, 0, 0, 0, 0},
                ((GradientDrawable) row.background.getBackground()).getCornerRadii(), 0.01f);
    }

    @Test
    public void dividerAcceptsOnlyTheTwoOrientations() {
        // 2 is neither HORIZONTAL (0) nor VERTICAL (1), so it is rejected.
        assertThrows(IllegalArgumentException.class, () -> new DividerItemDecoration(context, 2));
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        assertThrows(IllegalArgumentException.class, () -> divider.setOrientation(-1));

        RecyclerView parent = new RecyclerView(context);
        View child = new View(context);
        Rect offsets = new Rect();
        // The expected offset is the intrinsic height of the theme's listDivider drawable.
        int height = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider})
                .getDrawable(0).getIntrinsicHeight();
        divider.getItemOffsets(offsets, child, parent, new RecyclerView.State());
        // In vertical mode only the bottom edge is offset, by the divider's height.
        assertEquals(new Rect(0, 0, 0, height), offsets);
        divider.setOrientation(LinearLayoutManager.HORIZONTAL);
        divider.getItemOffsets(offsets, child, parent, new RecyclerView.State());
        // The same Rect is reused, so a bottom of 0 shows that horizontal mode no longer offsets
        // the bottom edge.
        assertEquals(0, offsets.bottom);
    }
}
