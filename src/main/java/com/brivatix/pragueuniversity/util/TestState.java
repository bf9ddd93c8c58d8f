/*
 * A StateStrategy from the MVP library whose beforeApply replaces the whole stored command list
 * with the incoming command and whose afterApply does nothing.
 */
package com.brivatix.pragueuniversity.util;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.List;

/**
 * View-state strategy of the command sent at the start of every question: it drops the queued
 * commands of the previous question and keeps the incoming one, so a re-attached view replays only
 * the current question.
 */
public class TestState implements StateStrategy {

    public TestState() {
    }

    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState,
                                                   ViewCommand<View> incomingCommand) {
        // For example, a stored list of three commands becomes a list of one. Since afterApply
        // leaves it alone, that command stays stored for replay.
        currentState.clear();
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState,
                                                  ViewCommand<View> incomingCommand) {
    }
}
