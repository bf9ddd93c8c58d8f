/*
 * Implements QuizView with the same record-and-forward sequence as the other dispatchers in this
 * package: each of its eight methods wraps its arguments in a nested b_2 command, passes it to
 * a.a, returns if b is null or empty, calls the same method on every QuizView in b, and finally
 * passes the command to a.b. Each command's a(QuizView) override replays the stored arguments on
 * the view it is given. The commands differ mainly in the class given as the second constructor
 * argument.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.b.a_2;
import com.a.a.b.b_2;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;
import com.brivatix.pragueuniversity.util.TestState;

public class QuizViewDispatcher extends a_2<QuizView> implements QuizView {


    @Override
    public void finishTest(final int questionNumber, final Difficulty difficulty, final int topScore, final int rightAnswers, final TestMode testMode) {

        // All five arguments are stored in the command in the order finishTest received them;
        // difficulty and testMode are kept as references with no null check.
        FinishTestCommand command = new FinishTestCommand(questionNumber, difficulty, topScore, rightAnswers, testMode);
        a.a(command);

        // With no views in b, the command has still gone through a.a, but a.b is not reached.
        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.finishTest(questionNumber, difficulty, topScore, rightAnswers, testMode);
        }
        // Reached only when b held at least one view and none of their finishTest calls threw.
        a.b(command);
    }

    @Override
    public void showQuestion(final String question, final String answer) {

        // question and answer are kept as separate fields, so replaying passes them back in the
        // same positions.
        ShowQuestionCommand command = new ShowQuestionCommand(question, answer);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.showQuestion(question, answer);
        }
        a.b(command);
    }

    @Override
    public void setButtonEnabled(final boolean enabled) {

        SetButtonEnabledCommand command = new SetButtonEnabledCommand(enabled);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.setButtonEnabled(enabled);
        }
        a.b(command);
    }

    @Override
    public void showRight() {


        // The command has no state, so repeated showRight calls produce interchangeable commands.
        ShowRightCommand command = new ShowRightCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.showRight();
        }
        a.b(command);
    }

    @Override
    public void showWrong(final String correct) {

        // correct is stored unchecked; ShowNoAnswerCommand stores its argument in a field of the
        // same name in the same way.
        ShowWrongCommand command = new ShowWrongCommand(correct);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.showWrong(correct);
        }
        a.b(command);
    }

    @Override
    public void resetBeforeQuestion() {

        ResetBeforeQuestionCommand command = new ResetBeforeQuestionCommand();
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.resetBeforeQuestion();
        }
        a.b(command);
    }

    @Override
    public void showNoAnswer(final String correct) {

        ShowNoAnswerCommand command = new ShowNoAnswerCommand(correct);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.showNoAnswer(correct);
        }
        a.b(command);
    }

    @Override
    public void setTimerText(final int timer) {

        // timer is passed on as an int with no range check, so zero or negative values reach the
        // views unchanged.
        SetTimerTextCommand command = new SetTimerTextCommand(timer);
        a.a(command);

        if (b == null || b.isEmpty())
        {
            return;
        }

        for (QuizView view : b)
        {
            view.setTimerText(timer);
        }
        a.b(command);
    }

    /**
     * A non-static inner class: each instance holds a reference to its enclosing
     * QuizViewDispatcher, and the package-private constructor keeps creation within this package.
     */
    public class FinishTestCommand extends b_2<QuizView> {

        public final int questionNumber;
        public final Difficulty difficulty;
        public final int topScore;
        public final int rightAnswers;
        public final TestMode testMode;
        FinishTestCommand(int questionNumber, Difficulty difficulty, int topScore, int rightAnswers, TestMode testMode) {
            // finishTest is the only QuizView command built with AddToEndStrategy; most others use
            // AddToEndSingleStrategy.
            super("finishTest", AddToEndStrategy.class);
            this.questionNumber = questionNumber;
            this.difficulty = difficulty;
            this.topScore = topScore;
            this.rightAnswers = rightAnswers;
            this.testMode = testMode;
        }

        /**
         * Replays finishTest with the five stored fields in constructor order, reading no
         * dispatcher state.
         */
        @Override
        public void a(QuizView mViewState) {
            mViewState.finishTest(questionNumber, difficulty, topScore, rightAnswers, testMode);
        }


    }

    public class ShowQuestionCommand extends b_2<QuizView> {

        public final String question;
        public final String answer;
        ShowQuestionCommand(String question, String answer) {
            // The tag string equals the view method name, as in every command constructor of this
            // class.
            super("showQuestion", AddToEndSingleStrategy.class);
            this.question = question;
            this.answer = answer;
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.showQuestion(question, answer);
        }


    }

    public class SetButtonEnabledCommand extends b_2<QuizView> {

        public final boolean enabled;
        SetButtonEnabledCommand(boolean enabled) {
            super("setButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.setButtonEnabled(enabled);
        }


    }

    public class ShowRightCommand extends b_2<QuizView> {


        /**
         * Takes no arguments because showRight takes none; only the tag and strategy class are
         * set.
         */
        ShowRightCommand() {
            super("showRight", AddToEndSingleStrategy.class);
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.showRight();
        }


    }

    public class ShowWrongCommand extends b_2<QuizView> {

        public final String correct;
        ShowWrongCommand(String correct) {
            super("showWrong", AddToEndSingleStrategy.class);
            this.correct = correct;
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.showWrong(correct);
        }


    }

    public class ResetBeforeQuestionCommand extends b_2<QuizView> {


        ResetBeforeQuestionCommand() {
            // This is the only command here that passes the app's TestState class instead of a
            // of Moxy's strategy classes.
            super("resetBeforeQuestion", TestState.class);
        }

        /**
         * Nothing is stored, so the call it replays is the same every time.
         */
        @Override
        public void a(QuizView mViewState) {
            mViewState.resetBeforeQuestion();
        }


    }

    public class ShowNoAnswerCommand extends b_2<QuizView> {

        public final String correct;
        ShowNoAnswerCommand(String correct) {
            super("showNoAnswer", AddToEndSingleStrategy.class);
            this.correct = correct;
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.showNoAnswer(correct);
        }


    }

    public class SetTimerTextCommand extends b_2<QuizView> {

        public final int timer;
        /**
         * Holds the timer value exactly as it was given to setTimerText.
         */
        SetTimerTextCommand(int timer) {
            super("setTimerText", AddToEndSingleStrategy.class);
            this.timer = timer;
        }

        @Override
        public void a(QuizView mViewState) {
            mViewState.setTimerText(timer);
        }


    }
}
