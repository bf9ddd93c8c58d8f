/*
 * Implements RatingView by recording and forwarding calls: each of its four methods builds a
 * command holding its arguments, passes it to a.a, returns early if b is null or empty, otherwise
 * calls the same method on every RatingView in b, then passes the command to a.b. The nested
 * commands replay the stored call through their a(RatingView) overrides.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.a_2;
import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.brivatix.pragueuniversity.entity.RatingUser;

import java.util.List;

public class RatingViewDispatcher extends a_2<RatingView> implements RatingView {


    @Override
    public void setRatingData(final List<RatingUser> users) {

        // The users list is stored by reference, not copied, so later changes to it are seen when
        // the command is applied.
        SetRatingDataCommand command = new SetRatingDataCommand(users);
        a.a(command);

        // Returning here skips both the view calls and a.b; a.a has already received the command.
        if (b == null || b.isEmpty())
        {
            return;
        }

        for (RatingView view : b)
        {
            view.setRatingData(users);
        }

        a.b(command);
    }

    @Override
    public void showLoading(final boolean hide) {

        // The hide flag is stored as given; true and false share one command class and tag.
        ShowLoadingCommand command = new ShowLoadingCommand(hide);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (RatingView view : b)
        {
            view.showLoading(hide);
        }

        a.b(command);
    }

    @Override
    public void clearDismissedByUserFlag() {


        ClearDismissedByUserFlagCommand command = new ClearDismissedByUserFlagCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (RatingView view : b)
        {
            view.clearDismissedByUserFlag();
        }

        // a.b runs only after every view in b has handled the call without throwing.
        a.b(command);
    }

    @Override
    public void setError() {

        SetErrorCommand command = new SetErrorCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (RatingView view : b)
        {
            view.setError();
        }

        a.b(command);
    }

    public class SetRatingDataCommand extends b_2<RatingView> {

        public final List<RatingUser> users;

        SetRatingDataCommand(List<RatingUser> users) {
            // setRatingData is the only RatingView command built with AddToEndStrategy.
            super("setRatingData", AddToEndStrategy.class);
            this.users = users;
        }

        @Override
        public void a(RatingView mViewState) {
            mViewState.setRatingData(users);
        }
    }

    public class ShowLoadingCommand extends b_2<RatingView> {

        public final boolean hide;

        ShowLoadingCommand(boolean hide) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.hide = hide;
        }

        @Override
        public void a(RatingView mViewState) {
            mViewState.showLoading(hide);
        }
    }

    public class ClearDismissedByUserFlagCommand extends b_2<RatingView> {

        ClearDismissedByUserFlagCommand() {
            // clearDismissedByUserFlag is the only RatingView command built with OneExecutionStateStrategy.
            super("clearDismissedByUserFlag", OneExecutionStateStrategy.class);
        }

        @Override
        public void a(RatingView mViewState) {
            mViewState.clearDismissedByUserFlag();
        }
    }

    /**
     * Carries no fields, because setError takes no arguments.
     */
    public class SetErrorCommand extends b_2<RatingView> {

        SetErrorCommand() {
            super("setError", AddToEndSingleStrategy.class);
        }

        @Override
        public void a(RatingView mViewState) {
            mViewState.setError();
        }
    }
}
