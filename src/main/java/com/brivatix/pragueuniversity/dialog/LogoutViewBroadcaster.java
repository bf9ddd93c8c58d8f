/*
 * Implements LogoutView by wrapping each call in an event and running it on every view in b, with
 * a.a(event) called before the loop and a.b(event) after it. Each event keeps its method name,
 * strategy class and arguments, so a(listener) can repeat the call.
 */
package com.brivatix.pragueuniversity.dialog;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class LogoutViewBroadcaster extends com.a.a.b.a_2<LogoutView> implements LogoutView {

    @Override
    public void onLogout() {
        LogoutEvent event = new LogoutEvent();
        a.a(event);
        // With b null or empty the method returns after a.a(event), so a.b(event) is reached only
        // once at least one view was called.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (LogoutView view : b) {
            view.onLogout();
        }
        a.b(event);
    }

    @Override
    public void showLoading(boolean show) {
        LoadingEvent event = new LoadingEvent(show);
        a.a(event);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (LogoutView view : b) {
            view.showLoading(show);
        }
        a.b(event);
    }

    public class LogoutEvent extends com.a.a.b.b_2<LogoutView> {
        LogoutEvent() {
            super("onLogout", OneExecutionStateStrategy.class);
        }

        @Override
        public void a(LogoutView listener) {
            listener.onLogout();
        }
    }

    public class LoadingEvent extends com.a.a.b.b_2<LogoutView> {
        public final boolean visible;

        LoadingEvent(boolean visible) {
            super("showLoading", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void a(LogoutView listener) {
            listener.showLoading(visible);
        }
    }
}
