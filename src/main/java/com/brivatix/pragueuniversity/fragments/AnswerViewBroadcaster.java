/*
 * Implements AnswerView by turning each call into an event object. The event is passed to a.a,
 * then the same call goes to each element of b, and then the event is passed to a.b. Each event
 * keeps the call's arguments, and its a(view) repeats that call on a single view. Each event also
 * carries the method name as a tag and a Moxy strategy class.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class AnswerViewBroadcaster extends com.a.a.b.a_2<AnswerView> implements AnswerView {

    @Override
    public void setAnswerText(String answer) {
        SetAnswerTextEvent _v = new SetAnswerTextEvent(answer);
        a.a(_v);
        // A null or empty b ends the call after a.a, so a.b is skipped for that event.
        if(b==null)return;
        if(b.isEmpty()) return;
        for(AnswerView _viewInstance : b) {
            _viewInstance.setAnswerText(answer);
        }
        a.b(_v);
    }

    public class SetAnswerTextEvent extends b_2<AnswerView> {
        public final String answer;

        SetAnswerTextEvent(String answer) {
            // Uses AddToEndSingleStrategy as its class argument.
            super("setAnswerText", AddToEndSingleStrategy.class);
            this.answer = answer;
        }

        @Override
        public void a(AnswerView _view) {
            _view.setAnswerText(answer);
        }
    }

    @Override
    public void showRealAnswer() {
        ShowRealAnswerEvent _v = new ShowRealAnswerEvent();
        a.a(_v);
        if(b==null)return;
        if(b.isEmpty()) return;
        for(AnswerView _viewInstance : b) {
            _viewInstance.showRealAnswer();
        }
        a.b(_v);
    }

    public class ShowRealAnswerEvent extends b_2<AnswerView> {

        ShowRealAnswerEvent() {
            // Uses AddToEndStrategy, unlike SetAnswerTextEvent above, which uses
            // AddToEndSingleStrategy.
            super("showRealAnswer", AddToEndStrategy.class);
        }

        @Override
        public void a(AnswerView _view) {
            _view.showRealAnswer();
        }
    }
}
