/*
 * Implements SingleChoiceTestView by turning each call into an inner event and forwarding it. Each
 * method builds its event from the arguments, passes it to a.a, calls the same method on the views
 * in b, and then passes the event to a.b. Each event gives the b_2 constructor the interface
 * method name plus a strategy class, and its a(view) calls that one method with the stored
 * arguments. The strategy class differs from event to event, so each constructor must be read on
 * its own.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;
import com.brivatix.pragueuniversity.util.TestState;

import java.util.List;

/**
 * Relays each SingleChoiceTestView call to every view in b. It also wraps the arguments in an
 * event whose a(view) repeats the same call on one view.
 */
public class SingleChoiceTestViewBroadcaster extends com.a.a.b.a_2<SingleChoiceTestView> implements SingleChoiceTestView {

    /**
     * Every method here runs the same steps in order. a.a(_v) comes first, even when no view
     * exists. The loop follows, then a.b(_v). A null or empty b returns early and skips a.b(_v),
     * so a.a(_v) is the only step that always runs.
     */
    @Override
    public void finishTest(int correctAnswers, Difficulty level, int questionsCount,
                           int finalSeconds, TestMode type) {
        // All five arguments are captured before any view is called, so the views in b and the
        // event receive the same values.
        FinishTestEvent _v = new FinishTestEvent(correctAnswers, level, questionsCount,
                finalSeconds, type);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            // If one view throws, the remaining views are skipped and a.b(_v) is not called.
            _viewInstance.finishTest(correctAnswers, level, questionsCount, finalSeconds, type);
        }
        a.b(_v);
    }

    /**
     * This is an inner, non-static class, so each event holds a reference to this broadcaster. Its
     * fields are final, so a(view) always repeats the arguments exactly as they were at creation.
     */
    public class FinishTestEvent extends b_2<SingleChoiceTestView> {
        public final int correctAnswers;
        /**
         * level and type are object references and may be null; they are stored and replayed
         * without any check.
         */
        public final Difficulty level;
        public final int questionsCount;
        public final int finalSeconds;
        public final TestMode type;

        FinishTestEvent(int correctAnswers, Difficulty level, int questionsCount,
                        int finalSeconds, TestMode type)
        {
            // This passes AddToEndStrategy, while most events in this class pass
            // AddToEndSingleStrategy. Copying a neighbour's constructor would silently change it.
            super("finishTest", AddToEndStrategy.class);
            this.correctAnswers = correctAnswers;
            this.level = level;
            this.questionsCount = questionsCount;
            this.finalSeconds = finalSeconds;
            this.type = type;
        }

        /**
         * Example: finishTest(7, level, 10, 95, type) stores 7, 10 and 95 in the event, and
         * a(view) later calls finishTest(7, level, 10, 95, type) on the view it is given.
         */
        @Override
        public void a(SingleChoiceTestView _view) {
            _view.finishTest(correctAnswers, level, questionsCount, finalSeconds, type);
        }
    }

    @Override
    public void showQuestion(String questionText, List<String> answers, String color) {
        // questionText, answers and color are not checked, so null values are stored and forwarded
        // as they are.
        ShowQuestionEvent _v = new ShowQuestionEvent(questionText, answers, color);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.showQuestion(questionText, answers, color);
        }
        a.b(_v);
    }

    /**
     * This is an inner, non-static event, and its three public final fields keep the values from
     * the call that built it.
     */
    public class ShowQuestionEvent extends b_2<SingleChoiceTestView> {
        public final String questionText;
        public final List<String> answers;
        public final String color;

        ShowQuestionEvent(String questionText, List<String> answers, String color) {
            // answers is kept by reference, not copied. Later changes to the caller's list are
            // seen when a(view) runs.
            super("showQuestion", AddToEndSingleStrategy.class);
            this.questionText = questionText;
            this.answers = answers;
            this.color = color;

        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.showQuestion(questionText, answers, color);
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        ButtonsEnabledEvent _v = new ButtonsEnabledEvent(enabled);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.setButtonEnabled(enabled);
        }
        a.b(_v);
    }

    public class ButtonsEnabledEvent extends b_2<SingleChoiceTestView> {
        public final boolean enabled;

        /**
         * The boolean is stored by value, so each call creates its own event with its own value.
         */
        ButtonsEnabledEvent(boolean enabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.setButtonEnabled(enabled);
        }
    }

    @Override
    public void resetBeforeQuestion() {
        // The event carries no arguments, so every ResetBeforeQuestionEvent replays exactly the
        // same call.
        ResetBeforeQuestionEvent _v = new ResetBeforeQuestionEvent();
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.resetBeforeQuestion();
        }
        a.b(_v);
    }

    public class ResetBeforeQuestionEvent extends b_2<SingleChoiceTestView> {

        ResetBeforeQuestionEvent() {
            // This is the only event here that passes a project class, TestState, instead of one
            // of Moxy's strategy classes.
            super("resetBeforeQuestion", TestState.class);}

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.resetBeforeQuestion();
        }
    }

    /**
     * index is forwarded unchecked, so its range is left to each view.
     */
    @Override
    public void setTimerText(int index) {
        // The event built here, HighlightWithGreenEvent, stores index and replays
        // setTimerText(index) on one view.
        HighlightWithGreenEvent _v = new HighlightWithGreenEvent(index);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.setTimerText(index);
        }
        a.b(_v);
    }

    /**
     * This event and the int-carrying events below each hold one public final field and pass
     * AddToEndSingleStrategy.class.
     */
    public class HighlightWithGreenEvent extends b_2<SingleChoiceTestView> {
        public final int index;

        HighlightWithGreenEvent(int index) {
            super("setTimerText", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.setTimerText(index);
        }
    }

    @Override
    public void setScore(int index) {
        // HighlightWithRedEvent stores index and replays setScore(index) on a single view.
        HighlightWithRedEvent _v = new HighlightWithRedEvent(index);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.setScore(index);
        }
        a.b(_v);
    }

    public class HighlightWithRedEvent extends b_2<SingleChoiceTestView> {
        public final int index;

        HighlightWithRedEvent(int index) {
            super("setScore", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.setScore(index);
        }
    }

    @Override
    public void setProgress(int index) {
        // BlinkWithGreenEvent stores index and replays setProgress(index).
        BlinkWithGreenEvent _v = new BlinkWithGreenEvent(index);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.setProgress(index);
        }
        a.b(_v);
    }

    public class BlinkWithGreenEvent extends b_2<SingleChoiceTestView> {
        public final int index;

        BlinkWithGreenEvent(int index) {
            super("setProgress", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.setProgress(index);
        }
    }

    /**
     * seconds is forwarded unchanged. No formatting or unit conversion happens here.
     */
    @Override
    public void setQuestionNumber(int seconds) {
        // TimerTextEvent keeps the value in its seconds field and replays setQuestionNumber with
        // it. Example: setQuestionNumber(4) builds a TimerTextEvent with seconds 4, and its
        // a(view) calls setQuestionNumber(4).
        TimerTextEvent _v = new TimerTextEvent(seconds);
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(SingleChoiceTestView _viewInstance : b) {
            _viewInstance.setQuestionNumber(seconds);
        }
        a.b(_v);
    }

    public class TimerTextEvent extends b_2<SingleChoiceTestView> {
        public final int seconds;

        TimerTextEvent(int seconds) {
            super("setQuestionNumber", AddToEndSingleStrategy.class);
            this.seconds = seconds;
        }

        @Override
        public void a(SingleChoiceTestView _view) {
            _view.setQuestionNumber(seconds);
        }
    }

}
