/*
 * Shows a single-choice dialog of date strings and reports the chosen index to the target
 * fragment. newInstance puts the list into the arguments, and onCreate reads it along with the
 * listener and any saved choice. onCreateDialog builds the list with currentChoice preselected,
 * and selections only update currentChoice until the positive button hands it to the listener.
 */
package com.brivatix.pragueuniversity.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.brivatix.pragueuniversity.R;

import java.util.ArrayList;

public class DatePickerFragment extends android.support.v4.app.DialogFragment {
    public interface DatePickerListener {
        void onDateChosen(int currentChoice);
    }

    private String[] dates;
    /**
     * Index preselected when nothing else sets it, which is the fourth date.
     */
    private int currentChoice = 3;
    private DatePickerListener listener;

    /**
     * The list goes into the arguments Bundle under "dates_array" and is read back in onCreate(Bundle). A
     * null list leaves dates unset.
     */
    public static DatePickerFragment newInstance(ArrayList<String> dates) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("dates_array", dates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> datesArray = getArguments().getStringArrayList("dates_array");
            if (datesArray != null) {
                dates = datesArray.toArray(new String[datesArray.size()]);
            }
        }
        // getTargetFragment() must return a DatePickerListener, or this cast throws ClassCastException.
        listener = (DatePickerListener) getTargetFragment();

        if (savedInstanceState != null) {
            // The fallback 2 applies only when the bundle lacks the key, but onSaveInstanceState
            // always writes it.
            currentChoice = savedInstanceState.getInt("current_choice", 2);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_date_picker_title);
        // Tapping an item only records its index, and closing the dialog any way other than the
        // positive button reports nothing.
        builder.setSingleChoiceItems(dates, currentChoice, (dialogInterface, i) -> currentChoice = i)
                .setPositiveButton(R.string.dialog_date_picker_button, (dialog, which) -> listener.onDateChosen(currentChoice));

        return builder.create();
    }

    /**
     * Takes effect only if called before onCreateDialog; on recreation, the saved value read in
     * onCreate replaces it.
     */
    public void setCurrentChoice(int currentChoice) {
        this.currentChoice = currentChoice;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate(Bundle).
        outState.putInt("current_choice", currentChoice);
    }
}
