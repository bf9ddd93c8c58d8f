/*
 * Shows a rating list of users in a pull-to-refresh RecyclerView and reports load failures with an
 * indefinite error snackbar. onCreateView binds the views, tints the image, builds the adapter and
 * list, and hooks swipe-to-refresh to presenter.loadRatings. Through the RatingView methods, the
 * presenter side pushes new data, the loading state and errors. errorDismissed is set when the
 * error snackbar is dismissed with event code 0, and then blocks setError until
 * clearDismissedByUserFlag resets it. The flag is saved in onSaveInstanceState and restored in
 * onCreate.
 */
package com.brivatix.pragueuniversity.fragments;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.adapter.DividerItemDecoration;
import com.brivatix.pragueuniversity.adapter.RatingUserAdapter;
import com.brivatix.pragueuniversity.presenters.RatingPresenter;
import com.brivatix.pragueuniversity.entity.RatingUser;
import com.brivatix.pragueuniversity.util.ImageTinter;

import java.util.List;

public class RatingFragment extends MvpAppCompatFragment implements RatingView {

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

    /**
     * Created in onCreateView so the isShown checks never see null; setError replaces it with a
     * new instance each time it shows an error.
     */
    private Snackbar errorSnackbar;
    private boolean errorDismissed = false;

    private Snackbar createErrorSnackbar() {
        return Snackbar
                .make(rootLayout, getString(R.string.error_loading_rating), Snackbar.LENGTH_INDEFINITE)
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        // Only event code 0 sets the flag; every other dismissal, including the
                        // dismiss() calls in this class, leaves setError free to show the error
                        // again.
                        if (event == 0) {
                            errorDismissed = true;
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container, false);


        unbinder = ButterKnife.bind(this, view);
        // Applies the tint to the image once per view creation.
        ImageTinter.tint(zadnik, getContext());
        errorSnackbar = createErrorSnackbar();
        adapter = new RatingUserAdapter(getContext());
        // The layout manager uses the application context rather than the activity.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity().getApplicationContext());
        ratingRecyclerView.setLayoutManager(lm);

        ratingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ratingRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        ratingRecyclerView.setAdapter(adapter);

        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // A pull on the list asks the presenter to reload the ratings.
        swipeRefresh.setOnRefreshListener(() -> presenter.loadRatings());
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag written in onSaveInstanceState(Bundle), and defaults to not dismissed.
            errorDismissed = savedInstanceState.getBoolean("error_dismissed", false);
        }
    }

    @Override
    public void setRatingData(List<RatingUser> rating) {
        // New data hides any error that is still showing.
        if (errorSnackbar.isShown()) {
            errorSnackbar.dismiss();
        }
        adapter.setRatings(rating);
        // Rebinds every row, since the whole list is replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(boolean show) {
        // Only changes the spinner when its state differs.
        if (swipeRefresh.isRefreshing() != show) {
            swipeRefresh.setRefreshing(show);
        }
        // Starting a load hides the error, but stopping one leaves it in place.
        if (show && errorSnackbar.isShown()) {
            errorSnackbar.dismiss();
        }
    }

    @Override
    public void clearDismissedByUserFlag() {
        errorDismissed = false;
    }

    @Override
    public void setError() {
        // For example, after a dismissal with event code 0, later failures show nothing until
        // clearDismissedByUserFlag runs.
        if (!errorDismissed) {
            errorSnackbar = createErrorSnackbar();
            errorSnackbar.show();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
        // The cast requires the host to be an AppCompatActivity, and the call needs a support
        // action bar to set the title on.
        actionBar.setTitle(getString(R.string.drawer_rating));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putBoolean("error_dismissed", errorDismissed);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views until the next onCreateView.
        unbinder.unbind();
    }
}
