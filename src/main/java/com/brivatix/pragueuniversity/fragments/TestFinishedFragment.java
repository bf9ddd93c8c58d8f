/*
 * Shows the final score after a test and, for online tests, has ResultSenderPresenter send the
 * result, which reports back through showMessage. onCreate reads the arguments before onCreateView
 * formats them, and the send happens only on first creation, so recreating the fragment does not
 * send again. The host must implement TestScreen; its header gets the finished title and its timer
 * is hidden. The button closes the host activity.
 */
package com.brivatix.pragueuniversity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.TestMode;

public class TestFinishedFragment extends MvpAppCompatFragment implements MessageView {

    @BindView(R.id.test_finished_fragment_score)
    TextView scoreView;
    @BindView(R.id.test_finished_fragment_message)
    TextView messageTV;
    @BindView(R.id.test_finished_button)
    AppCompatButton button;

    private Unbinder unbinder;
    private int correctAnswers, totalQuestions;
    private TestMode testType;
    private TestScreen callback;

    ResultSenderPresenter presenter;

    public TestFinishedFragment() {
        // Required empty public constructor
    }

    /**
     * testId is stored as an int here; onCreate reads every value back from these arguments, so
     * they survive recreation.
     */
    public static TestFinishedFragment newInstance(int testId, Difficulty difficulty, int correctAnswers, int totalQuestions, TestMode type) {
        TestFinishedFragment fragment = new TestFinishedFragment();
        Bundle args = new Bundle();
        args.putInt("test_id", testId);
        args.putSerializable("difficulty", difficulty);
        args.putSerializable("type", type);
        args.putInt("correct_answers", correctAnswers);
        args.putInt("total_questions", totalQuestions);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_test_finished, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // For example, 7 correct out of 10 shows "7/10".
        scoreView.setText(correctAnswers + "/" + totalQuestions);
        // Offline results are never sent, so the message view is emptied instead of waiting for a
        // presenter message.
        if (testType == TestMode.OFFLINE) {
            messageTV.setText("");
        }
        // Finishes the whole host activity, not only this fragment.
        button.setOnClickListener(view -> getActivity().finish());

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(button, getContext());
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestScreen) {
            callback = (TestScreen) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement TestActivityCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int testId = getArguments().getInt("test_id");
            Difficulty difficulty = (Difficulty) getArguments().get("difficulty");
            testType = (TestMode) getArguments().get("type");
            correctAnswers = getArguments().getInt("correct_answers");
            totalQuestions = getArguments().getInt("total_questions");
            // savedInstanceState is null only on first creation, so a rotation does not send the
            // score again. CachedScore bundles the test id, difficulty and correct count for the
            // presenter.
            if (savedInstanceState == null && testType == TestMode.ONLINE) {
                CachedScore cachedScore = new CachedScore(testId, difficulty, correctAnswers);
                presenter.sendResult(cachedScore);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Called by the presenter with its outcome text; messageTV is null after onDestroyView
        // unbinds it.
        messageTV.setText(message);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Replaces the header with the finished title and hides the timer that
        // SingleChoiceTestFragment showed.
        callback.getQuestionView().setText(getString(R.string.test_finished_header));
        callback.getTimerView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
