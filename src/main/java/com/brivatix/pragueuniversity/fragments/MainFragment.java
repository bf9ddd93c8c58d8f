/*
 * Serves as the start screen. A MainPresenter supplies a list of dates, the user picks one in a
 * DatePickerFragment, and the test id for that choice is kept in testId. Five cards then launch
 * learning or online-test activities for that id, and the presenter enables or disables the cards
 * while data loads. Load errors appear as an indefinite snackbar whose action calls
 * presenter.resume again. Each onResume reloads through the presenter, and the host must implement
 * LogoutListener so a forced logout can be passed on.
 */
package com.brivatix.pragueuniversity.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivatix.pragueuniversity.LearningActivity;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.TestActivity;
import com.brivatix.pragueuniversity.dialog.DatePickerFragment;
import com.brivatix.pragueuniversity.dialog.LogoutDialogFragment.LogoutListener;
import com.brivatix.pragueuniversity.presenters.MainPresenter;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.ImageTinter;
import com.brivatix.pragueuniversity.util.LearningType;
import com.brivatix.pragueuniversity.util.TestMode;
import com.arellomobile.mvp.MvpAppCompatFragment;

import java.util.ArrayList;

public class MainFragment extends MvpAppCompatFragment implements DatePickerFragment.DatePickerListener, DatesView {

    @BindView(R.id.main_fragment_zadnik)
    ImageView zadnik;
    @BindView(R.id.main_fragment_root_layout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.main_fragment_date_tv_holder)
    RelativeLayout dateTvHolder;
    @BindView(R.id.main_fragment_date_tv)
    TextView dateTV;
    @BindView(R.id.main_fragment_date_tv_arrow)
    ImageView dateTvArrow;

    /**
     * Order matters: setupButtons gives each index its own action, from cell_1 at index 0 to
     * cell_5 at index 4.
     */
    @BindViews({R.id.main_fragment_cell_1, R.id.main_fragment_cell_2, R.id.main_fragment_cell_3, R.id.main_fragment_cell_4, R.id.main_fragment_cell_5})
    CardView[] mainButtons;

    private Unbinder unbinder;
    private DatePickerFragment datePicker;
    private Snackbar snackbar;
    private String testId;

    private ArrayList<String> dates; // for setting the title of the chosen date
    private int selectedDateIndex = 3; // index preselected in the date picker
    private ValueAnimator animator;

    private LogoutListener logoutCallback;

    MainPresenter presenter;

    /**
     * Dismisses the error snackbar if it is showing; onResume calls this before reloading so an
     * old error does not stay up.
     */
    private void dismissDatePicker() {
        if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
    }

    /**
     * Flattens all five cards; called only below API 21.
     */
    private void resetCardElevation() {
        for (CardView card : mainButtons) card.setCardElevation(0f);
    }

    /**
     * Cards 0 and 1 open LearningActivity in simple and test learning. Cards 2, 3 and 4 open
     * TestActivity online at BASIC, SPEC and MONSTER difficulty. Each listener reads testId when
     * clicked, so it sends the id chosen at that moment, which is still null before any choice.
     */
    private void setupButtons(View view) {
        mainButtons[4].setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("difficulty", Difficulty.MONSTER);
            intent.putExtra("type", TestMode.ONLINE);
            intent.putExtra("test_id", testId);
            startActivity(intent);
        });

        mainButtons[2].setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("difficulty", Difficulty.BASIC);
            intent.putExtra("type", TestMode.ONLINE);
            intent.putExtra("test_id", testId);
            startActivity(intent);
        });

        mainButtons[3].setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("difficulty", Difficulty.SPEC);
            intent.putExtra("type", TestMode.ONLINE);
            intent.putExtra("test_id", testId);
            startActivity(intent);
        });

        mainButtons[0].setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), LearningActivity.class);
            intent.putExtra("learning_type", LearningType.SIMPLE_LEARNING);
            intent.putExtra("test_id", testId);
            startActivity(intent);
        });

        mainButtons[1].setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), LearningActivity.class);
            intent.putExtra("learning_type", LearningType.TEST_LEARNING);
            intent.putExtra("test_id", testId);
            startActivity(intent);
        });

        // One shared animator fades all cards from half to full opacity over 300 ms;
        // setButtonsEnabled starts it when the cards are enabled again.
        animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            // unbind nulls the array, so an update that arrives after the view is destroyed must
            // skip it.
            if (mainButtons != null) {
                for (CardView card : mainButtons) card.setAlpha(value);
            }
        });
        animator.setDuration(300).setRepeatCount(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        ImageTinter.tint(zadnik, getContext());
        dateTvArrow.setVisibility(View.GONE);

        setupButtons(view);

        if (Build.VERSION.SDK_INT < 21) {
            ButtonTinter.tint(dateTvHolder, getContext());
            resetCardElevation();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LogoutListener) {
            logoutCallback = (LogoutListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement LogoutDialogCallback");
        }
    }

    @Override
    public void setDates(ArrayList<String> dates) {
        // A new picker is built for every dates list and targets this fragment, which implements
        // its DatePickerListener.
        datePicker = DatePickerFragment.newInstance(dates);
        this.dates = dates;
        datePicker.setTargetFragment(this, 0);
        dateTvHolder.setOnClickListener((View v) -> {
            datePicker.setCurrentChoice(selectedDateIndex);
            // The current index is pushed into the picker before it opens, and isAdded guards
            // against showing the same dialog twice.
            if (!datePicker.isAdded()) datePicker.show(getActivity().getSupportFragmentManager(), "f_date_picker_dialog");

        });
    }

    @Override
    public void setDatesTVArrowVisible(boolean show) {
        // Visibility changes only between GONE and VISIBLE; an INVISIBLE arrow is left as it is.
        if (show && dateTvArrow.getVisibility() == View.GONE) dateTvArrow.setVisibility(View.VISIBLE);
        else if (!show && dateTvArrow.getVisibility() == View.VISIBLE) dateTvArrow.setVisibility(View.GONE);
    }

    @Override
    public void onDateChosen(int which) {
        // The presenter gets the index and the title, and testId is read back for that index:
        // choosing 2 sets the title to dates.get(2).
        presenter.selectIndex(which);
        presenter.setTitle(dates.get(which));
        testId = presenter.getTestId(which);
    }

    public void reloadData() {
        // Only asks the presenter to skip its next resume, and does nothing while the presenter is
        // null.
        if (presenter != null) presenter.skipNextResume();
    }

    @Override
    public void forceLogout() {
        logoutCallback.onLogoutConfirmed();
    }

    @Override
    public void setDatesTVText(String text) {
        dateTV.setText(text);
    }

    @Override
    public void setDatesTVClickable(boolean on) {
        dateTvHolder.setClickable(on);
    }

    @Override
    public void setDatesError() {
        // After a dates error, tapping the label retries the load instead of opening the picker.
        dateTvHolder.setOnClickListener((View v) -> presenter.resume());
    }

    @Override
    public void showSnackBar(String error) {
        snackbar = Snackbar.make(rootLayout, error, Snackbar.LENGTH_INDEFINITE);
        TextView snackTV = snackbar.getView().findViewById(R.id.snackbar_text);
        if (snackTV != null) {
            // Long error texts get up to ten lines.
            snackTV.setMaxLines(10);
        }
        snackbar.setAction(R.string.main_fragment_snack_button, (View v) -> presenter.resume());
        snackbar.show();
    }

    @Override
    public void setButtonsEnabled(boolean enabled) {
        for (CardView card : mainButtons) {
            // Cards already in the requested state are skipped, so repeated calls do not restart
            // the fade. Disabling drops opacity to 0.5 at once; enabling starts the shared
            // animator, which brings every card back to 1.
            if (card.isEnabled() == enabled) continue;
            if (!enabled) card.setAlpha(0.5f);
            else animator.start();
            card.setEnabled(enabled);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logoutCallback = null;
    }

    @Override
    public void setDialogCurrentChoice(int which) {
        // Records the index to preselect the next time the picker opens and updates testId to
        // match, without changing the title.
        selectedDateIndex = which;
        testId = presenter.getTestId(which);
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissDatePicker();
        presenter.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
