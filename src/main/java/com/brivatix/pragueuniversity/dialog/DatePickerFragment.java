package com.brivatix.pragueuniversity.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.brivatix.pragueuniversity.R;

import java.util.ArrayList;

/**
 * Single-choice date dialog. currentChoice changes on every selection, and listener.onDateChosen
 * receives it only from the button handler.
 */
public class DatePickerFragment extends android.support.v4.app.h {
    public interface DatePickerListener {
        void onDateChosen(int currentChoice);
    }

    private String[] dates;
    private int currentChoice = 3;
    private DatePickerListener listener;

    /**
     * The list goes into the arguments Bundle under "dates_array" and is read back in a(Bundle). A
     * null list leaves dates unset.
     */
    public static DatePickerFragment newInstance(ArrayList<String> dates) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("dates_array", dates);
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (i() != null) {
            ArrayList<String> datesArray = i().getStringArrayList("dates_array");
            if (datesArray != null) {
                dates = datesArray.toArray(new String[datesArray.size()]);
            }
        }
        // k() must return a DatePickerListener, or this cast throws ClassCastException.
        listener = (DatePickerListener) k();

        // A saved choice overrides both the field default and any value passed to
        // setCurrentChoice.
        if (savedInstanceState != null) {
            currentChoice = savedInstanceState.getInt("current_choice", 2);
        }
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        android.support.v7.app.d_2.a_2 builder = new android.support.v7.app.d_2.a_2(n());
        builder.a(R.string.dialog_date_picker_title);
        builder.a(dates, currentChoice, (dialogInterface, i) -> currentChoice = i)
                .a(R.string.dialog_date_picker_button, (dialog, which) -> listener.onDateChosen(currentChoice));

        return builder.b();
    }

    public void setCurrentChoice(int currentChoice) {
        this.currentChoice = currentChoice;
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // This key must match the one read back in a(Bundle).
        outState.putInt("current_choice", currentChoice);
    }
}
