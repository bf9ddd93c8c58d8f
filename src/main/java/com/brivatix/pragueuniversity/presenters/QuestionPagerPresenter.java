/*
 * Pages through the questions of one stored test. loadTest reads the list from AppStorage and
 * starts at the first page; goToPosition, next and previous then move within the list and toggle
 * the previous and next buttons. loadTest must run first, because the other methods read
 * questions.
 */
package com.brivatix.pragueuniversity.presenters;

import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.entity.QuizQuestion;
import com.brivatix.pragueuniversity.fragments.QuestionPagerView;
import com.brivatix.pragueuniversity.storage.AppStorage;

import java.util.List;

public class QuestionPagerPresenter extends com.a.a.f<QuestionPagerView> {

    AppStorage repository;

    private List<QuizQuestion> questions;
    private int position;

    public QuestionPagerPresenter() {
        MyApp.getInstance().inject(this);
    }

    /**
     * Targets outside 0 to size minus 1 are ignored. Buttons change only when a move leaves or
     * reaches an end; e.g. with 3 questions, a jump from 0 to 2 enables previous and disables
     * next.
     */
    public void goToPosition(int newPosition) {
        if (newPosition < 0) {
            return;
        }

        if (newPosition >= questions.size()) {
            return;
        }

        if (newPosition > position) {
            if (position == 0) {
                c().setPreviousButtonEnabled(true);
            }
            if (newPosition == questions.size() - 1) {
                c().setNextButtonEnabled(false);
            }
        } else if (newPosition < position) {
            if (position == questions.size() - 1) {
                c().setNextButtonEnabled(true);
            }
            if (newPosition == 0) {
                c().setPreviousButtonEnabled(false);
            }
        }

        position = newPosition;
        c().showQuestion(position);
    }

    public void loadTest(String testId, int pos) {
        questions = repository.getTest(testId).getQuestions();
        // Starting at 0 lets goToPosition(pos) below apply the button changes for a jump from the
        // first page.
        position = 0;
        c().setData(questions);
        c().setPreviousButtonEnabled(false);
        // With a single question, next is disabled here, because goToPosition(0) changes no
        // buttons.
        if (questions.size() == 1) {
            c().setNextButtonEnabled(false);
        }
        goToPosition(pos);
    }

    public boolean hasQuestions() {
        return questions != null && !questions.isEmpty();
    }

    public void next() {
        goToPosition(position + 1);
    }

    public void previous() {
        goToPosition(position - 1);
    }

    public int getPosition() {
        return  position;
    }
}
