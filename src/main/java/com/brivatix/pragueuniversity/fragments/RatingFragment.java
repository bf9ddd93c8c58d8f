package com.brivatix.pragueuniversity.fragments;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.e_2;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.al;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a.a.c_2;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.adapter.DividerDecoration;
import com.brivatix.pragueuniversity.adapter.RatingUserAdapter;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.entity.RatingUser;
import com.brivatix.pragueuniversity.util.ImageTinter;

import java.util.List;

/**
 * Shows the rating list with pull-to-refresh. A load error shows an indefinite snackbar unless the
 * user has dismissed one.
 */
public class RatingFragment extends c_2 implements RatingView {

    RatingPresenter presenter;

    @BindView(R.id.rating_fragment_recycler_view)
    RecyclerView ratingRecyclerView;
    @BindView(R.id.rating_fragment_zadnik)
    ImageView zadnik;
    @BindView(R.id.rating_fragment_root_coord)
    CoordinatorLayout rootLayout;
    @BindView(R.id.rating_fragment_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private RatingUserAdapter adapter;
    private Unbinder unbinder;

    private Snackbar errorSnackbar;
    /**
     * This flag is saved under "error_dismissed", so a dismissed error stays hidden after the
     * state is restored.
     */
    private boolean errorDismissed = false;

    /**
     * Builds a new snackbar on each call. Only event value 0 sets errorDismissed, and other events
     * leave it unchanged.
     */
    private Snackbar createErrorSnackbar() {
        return Snackbar
                .a(rootLayout, a(R.string.error_loading_rating), Snackbar.LENGTH_INDEFINITE)
                .a(new Snackbar.a_2() {
                    @Override
                    public void a(Snackbar snackbar, int event) {
                        if (event == 0) {
                            errorDismissed = true;
                        }
                    }
                });
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);


        unbinder = ButterKnife.a(this, view);
        ImageTinter.tint(zadnik, l());
        // The snackbar is created up front so setRatingData and showLoading can query it before
        // any error occurs.
        errorSnackbar = createErrorSnackbar();
        adapter = new RatingUserAdapter(l());
        LinearLayoutManager lm = new LinearLayoutManager(n().getApplicationContext());
        ratingRecyclerView.setLayoutManager(lm);

        ratingRecyclerView.setItemAnimator(new al());
        ratingRecyclerView.a(new DividerDecoration(n(), LinearLayoutManager.VERTICAL));
        ratingRecyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads through the presenter.
        swipeRefresh.setOnRefreshListener(() -> presenter.loadRatings());
        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag written in e(Bundle), and defaults to not dismissed.
            errorDismissed = savedInstanceState.getBoolean("error_dismissed", false);
        }
    }

    @Override
    public void setRatingData(List<RatingUser> rating) {
        if (errorSnackbar.e()) {
            errorSnackbar.d();
        }
        adapter.setRatings(rating);
        adapter.e();
    }

    @Override
    public void showLoading(boolean show) {
        // The refreshing state is only written when it actually changes.
        if (swipeRefresh.b() != show) {
            swipeRefresh.setRefreshing(show);
        }
        if (show && errorSnackbar.e()) {
            errorSnackbar.d();
        }
    }

    @Override
    public void clearDismissedByUserFlag() {
        errorDismissed = false;
    }

    @Override
    public void setError() {
        // Once the error is dismissed, it stays hidden until clearDismissedByUserFlag resets the
        // flag.
        if (!errorDismissed) {
            // This replaces the field, so the earlier snackbar is no longer referenced here.
            errorSnackbar = createErrorSnackbar();
            errorSnackbar.c();
        }
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        e_2 activity = (e_2) n();
        android.support.v7.app.a_2 actionBar = activity.i();
        actionBar.a(a(R.string.drawer_rating));
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        outState.putBoolean("error_dismissed", errorDismissed);
    }

    @Override
    public void g() {
        super.g();
        unbinder.a();
    }
}
