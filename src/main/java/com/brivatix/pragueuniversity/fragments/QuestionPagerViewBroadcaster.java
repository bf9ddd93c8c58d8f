/*
 * Each QuestionPagerView method follows one pattern: build an inner event holding the arguments,
 * pass it to a.a, call the same method on the views in b, then pass the event to a.b. Every event
 * gives the b_2 constructor the method name and AddToEndSingleStrategy.class. Its a(view) then
 * replays the stored arguments on a single view.
 */
package com.brivatix.pragueuniversity.fragments;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.brivatix.pragueuniversity.entity.QuizQuestion;

import java.util.List;

/**
 * Relays each QuestionPagerView call to every view in b. It also builds an event whose a(view) repeats
 * that call on a single view.
 */
public class QuestionPagerViewBroadcaster extends com.a.a.b.a_2<QuestionPagerView> implements QuestionPagerView {

    /**
     * The order is the same in every method. a.a(_v) always runs first, and the loop follows.
     * a.b(_v) runs only when b is non-null and non-empty.
     */
    @Override
    public void setData(List<QuizQuestion> questions) {
        // A new event object is created on every call, even when the arguments repeat an earlier
        // call.
        SetDataEvent _v = new SetDataEvent(questions);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        // This iterates b directly, so if one view's setData throws, the remaining views are
        // skipped and a.b(_v) is not reached.
        for(QuestionPagerView _viewInstance : b) {
            _viewInstance.setData(questions);
        }
        a.b(_v);
    }

    public class SetDataEvent extends com.a.a.b.b_2<QuestionPagerView> {
        /**
         * The field is public and final: other code can read the list but cannot replace the
         * reference.
         */
        public final List<QuizQuestion> questions;

        /**
         * The list is kept by reference, so later edits by the caller are visible when a(view)
         * runs.
         */
        SetDataEvent(List<QuizQuestion> questions) {
            // The string must equal the interface method name, setData, and renaming the method
            // does not update it.
            super("setData", AddToEndSingleStrategy.class);
            this.questions = questions;
        }

        @Override
        public void a(QuestionPagerView _view) {
            _view.setData(questions);
        }
    }

    @Override
    public void setPreviousButtonEnabled(boolean enabled) {
        // The boolean is stored by value, so a later call with another value creates a separate
        // event and does not change this one.
        PreviousButtonEnabledEvent _v = new PreviousButtonEnabledEvent(enabled);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(QuestionPagerView _viewInstance : b) {
            _viewInstance.setPreviousButtonEnabled(enabled);
        }
        a.b(_v);
    }

    public class PreviousButtonEnabledEvent extends com.a.a.b.b_2<QuestionPagerView> {
        public final boolean enabled;

        PreviousButtonEnabledEvent(boolean enabled) {
            // All four events in this class pass AddToEndSingleStrategy.
            super("setPreviousButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void a(QuestionPagerView _view) {
            _view.setPreviousButtonEnabled(enabled);
        }
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        NextButtonEnabledEvent _v = new NextButtonEnabledEvent(enabled);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(QuestionPagerView _viewInstance : b) {
            _viewInstance.setNextButtonEnabled(enabled);
        }
        a.b(_v);
    }

    public class NextButtonEnabledEvent extends com.a.a.b.b_2<QuestionPagerView> {
        public final boolean enabled;

        NextButtonEnabledEvent(boolean enabled) {
            super("setNextButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void a(QuestionPagerView _view) {
            _view.setNextButtonEnabled(enabled);
        }
    }

    /**
     * position is not range-checked against the list given to setData, so bounds are left to the
     * views.
     */
    @Override
    public void showQuestion(int position) {
        // Example: showQuestion(3) creates a ShowQuestionEvent with position 3 and calls
        // showQuestion(3) on each view in b. That event's a(view) later calls showQuestion(3) on
        // whichever view it receives.
        ShowQuestionEvent _v = new ShowQuestionEvent(position);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(QuestionPagerView _viewInstance : b) {
            _viewInstance.showQuestion(position);
        }
        a.b(_v);
    }

    /**
     * This is separate from SingleChoiceTestViewBroadcaster.ShowQuestionEvent, which has the same simple name.
     * Import by outer class to avoid mixing them up.
     */
    public class ShowQuestionEvent extends com.a.a.b.b_2<QuestionPagerView> {
        public final int position;

        ShowQuestionEvent(int position) {
            super("showQuestion", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void a(QuestionPagerView _view) {
            _view.showQuestion(position);
        }
    }
}
