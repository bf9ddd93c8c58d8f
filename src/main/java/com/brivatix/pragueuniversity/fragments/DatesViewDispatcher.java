/*
 * Implements DatesView by turning each of its nine calls into a command object, a nested b_2
 * subclass that stores the call's arguments and a tag equal to the method name. Every public
 * method follows one sequence: build the command, hand it to a.a, return early if b is null or
 * empty, otherwise call the same method on each DatesView in b, and then hand the command to a.b.
 * Each command's a(DatesView) override repeats the original call with the stored values, so one
 * command object can drive any DatesView passed to it.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.a_2;
import com.a.a.b.b_2;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.ArrayList;

public class DatesViewDispatcher extends a_2<DatesView> implements DatesView {

    @Override
    public void setDates(final ArrayList<String> list) {

        // The list reference is kept as passed, not copied, so any later change the caller makes
        // to that list is visible whenever the command's a method runs.
        SetDatesCommand command = new SetDatesCommand(list);
        // a.a receives the command before the check below, so this step is reached even when there
        // is no view to call.
        a.a(command);

        // Null and empty b are treated alike: the method returns here, after a.a but without
        // calling any view and without reaching a.b.
        if (b == null || b.isEmpty())
        {
            return;
        }

        // Views are called in b's iteration order, and each receives the same list instance.
        for (DatesView view : b)
        {
            view.setDates(list);
        }

        // a.b is reached only after every view in b has been called; if any view's setDates
        // throws, this line is skipped.
        a.b(command);
    }

    @Override
    public void setDatesTVArrowVisible(boolean visible) {

        SetDatesTVArrowVisibleCommand command = new SetDatesTVArrowVisibleCommand(visible);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setDatesTVArrowVisible(visible);
        }

        a.b(command);
    }

    @Override
    public void forceLogout() {

        // The command carries no arguments, so every ForceLogoutCommand replays an identical call.
        ForceLogoutCommand command = new ForceLogoutCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.forceLogout();
        }

        a.b(command);
    }

    @Override
    public void setDatesTVText(final String text) {

        SetDatesTVTextCommand command = new SetDatesTVTextCommand(text);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setDatesTVText(text);
        }

        a.b(command);
    }

    @Override
    public void setDatesTVClickable(final boolean clickable) {

        SetDatesTVClickableCommand command = new SetDatesTVClickableCommand(clickable);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setDatesTVClickable(clickable);
        }

        a.b(command);
    }

    @Override
    public void setDatesError() {

        SetDatesErrorCommand command = new SetDatesErrorCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setDatesError();
        }

        a.b(command);
    }

    @Override
    public void showSnackBar(final String text) {

        // text is passed through without a null check; a null text is stored in the command and
        // handed as is to each view.
        ShowSnackBarCommand command = new ShowSnackBarCommand(text);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.showSnackBar(text);
        }

        a.b(command);
    }

    @Override
    public void setDialogCurrentChoice(final int current) {


        // current gets no range check here, so any int, including zero or a negative value,
        // reaches the views and the command unchanged.
        SetDialogCurrentChoiceCommand command = new SetDialogCurrentChoiceCommand(current);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setDialogCurrentChoice(current);
        }

        a.b(command);
    }

    @Override
    public void setButtonsEnabled(final boolean enabled) {

        SetButtonsEnabledCommand command = new SetButtonsEnabledCommand(enabled);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (DatesView view : b)
        {
            view.setButtonsEnabled(enabled);
        }

        a.b(command);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the DatesViewDispatcher that
     * created it; the package-private constructor limits creation to this package.
     */
    public class SetDatesCommand extends b_2<DatesView> {

        /**
         * Public and final: set once in the constructor and readable by any code holding the
         * command.
         */
        public final ArrayList<String> dates;

        SetDatesCommand(ArrayList<String> dates) {
            // The class passed here varies: AddToEndStrategy for setDates and setDatesError,
            // OneExecutionStateStrategy for showSnackBar, AddToEndSingleStrategy for all others.
            super("setDates", AddToEndStrategy.class);
            this.dates = dates;
        }

        /**
         * Replays setDates on the given view with the stored list; it reads none of the
         * dispatcher's fields, so the call reaches only the view passed in.
         */
        @Override
        public void a(DatesView mViewState) {
            mViewState.setDates(dates);
        }
    }

    public class SetDatesTVArrowVisibleCommand extends b_2<DatesView> {

        public final boolean visible;

        SetDatesTVArrowVisibleCommand(boolean visible) {
            // The tag string matches the view method name, the pattern every command constructor
            // in this class follows.
            super("setDatesTVArrowVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.setDatesTVArrowVisible(visible);
        }
    }

    /**
     * Has no fields because forceLogout takes no arguments; instances differ only by identity.
     */
    public class ForceLogoutCommand extends b_2<DatesView> {

        ForceLogoutCommand() {
            super("forceLogout", AddToEndSingleStrategy.class);
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.forceLogout();
        }
    }

    public class SetDatesTVTextCommand extends b_2<DatesView> {

        public final String text;

        SetDatesTVTextCommand(String text) {
            super("setDatesTVText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.setDatesTVText(text);
        }
    }

    public class SetDatesTVClickableCommand extends b_2<DatesView> {

        public final boolean clickable;

        SetDatesTVClickableCommand(boolean clickable) {
            super("setDatesTVClickable", AddToEndSingleStrategy.class);
            this.clickable = clickable;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.setDatesTVClickable(clickable);
        }
    }

    public class SetDatesErrorCommand extends b_2<DatesView> {

        SetDatesErrorCommand() {
            super("setDatesError", AddToEndStrategy.class);
        }

        /**
         * Nothing is stored, so every application of this command makes the identical
         * setDatesError call.
         */
        @Override
        public void a(DatesView mViewState) {
            mViewState.setDatesError();
        }
    }

    public class ShowSnackBarCommand extends b_2<DatesView> {

        /**
         * May hold null, since the constructor stores its argument unchecked.
         */
        public final String text;

        ShowSnackBarCommand(String text) {
            // showSnackBar is the only DatesView command built with OneExecutionStateStrategy.
            super("showSnackBar", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.showSnackBar(text);
        }
    }

    public class SetDialogCurrentChoiceCommand extends b_2<DatesView> {

        public final int current;

        SetDialogCurrentChoiceCommand(int current) {
            super("setDialogCurrentChoice", AddToEndSingleStrategy.class);
            this.current = current;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.setDialogCurrentChoice(current);
        }
    }

    public class SetButtonsEnabledCommand extends b_2<DatesView> {

        public final boolean enabled;

        SetButtonsEnabledCommand(boolean enabled) {
            super("setButtonsEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void a(DatesView mViewState) {
            mViewState.setButtonsEnabled(enabled);
        }
    }
}
