/*
 * Implements MessageView with one event, ShowMessageEvent. The event is passed to a.a, the message
 * is delivered to each element of b, and the event is then passed to a.b. Its a(view) replays the
 * stored message on one view.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.a_2;
import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class MessageViewBroadcaster extends a_2<MessageView> implements MessageView {

  @Override
  public void showMessage(String message) {
    ShowMessageEvent _v = new ShowMessageEvent(message);
    a.a(_v);
    // A null or empty b returns here, before a.b.
    if(b==null)return;
    if(b.isEmpty()) return;
    for(MessageView _viewInstance : b) {
      _viewInstance.showMessage(message);
    }
    a.b(_v);
  }

  public class ShowMessageEvent extends b_2<MessageView> {
    public final String message;

    ShowMessageEvent(String message) {
      // This uses AddToEndStrategy as its class argument.
      super("showMessage", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void a(MessageView _view) {
      _view.showMessage(message);
    }
  }
}
