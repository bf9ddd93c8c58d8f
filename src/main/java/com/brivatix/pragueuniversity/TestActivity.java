/*
 * Hosts a test run in one fragment frame. On a fresh start it reads difficulty, mode and test id
 * from the intent; an OFFLINE run picks BASIC or ONE_OF_FOUR at random and starts at once, and any
 * other mode first shows a preface fragment. After recreation the three values come from the saved
 * bundle. As the TestScreen, it lets fragments swap in the results screen or restart the test, and
 * it hands them the toolbar's title and counter text views.
 */
package com.brivatix.pragueuniversity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatix.pragueuniversity.fragments.MonsterTestFragment;
import com.brivatix.pragueuniversity.fragments.SingleChoiceTestFragment;
import com.brivatix.pragueuniversity.fragments.TestFinishedFragment;
import com.brivatix.pragueuniversity.fragments.TestPrefaceFragment;
import com.brivatix.pragueuniversity.fragments.TestScreen;
import com.brivatix.pragueuniversity.util.Difficulty;
import com.brivatix.pragueuniversity.util.ImageTinter;
import com.brivatix.pragueuniversity.util.TestMode;

import java.util.Random;

public class TestActivity extends AppCompatActivity
        implements TestScreen {

    @BindView(R.id.test_activity_zadnik) ImageView zadnik;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.activity_test_titleTV) TextView titleTV;
    @BindView(R.id.activity_test_counterTV) TextView counterTV;

    private Difficulty difficulty;
    private TestMode type;
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The default action bar title is hidden; fragments write to titleTV and counterTV
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);

        ImageTinter.tint(zadnik, this);

        if (savedInstanceState == null) {
            difficulty = (Difficulty) getIntent().getSerializableExtra("difficulty");
            type = (TestMode) getIntent().getSerializableExtra("type");
            testId = getIntent().getStringExtra("test_id");
            if (type == TestMode.OFFLINE) {
                // nextInt(2) yields 0 or 1 with equal chance, so the intent's difficulty is always
                // overwritten for offline runs.
                switch (new Random().nextInt(2)) {
                    case 0:
                        difficulty = Difficulty.BASIC;
                        break;
                    case 1:
                        difficulty = Difficulty.ONE_OF_FOUR;
                        break;
                }
                // resetTest reads the fields set above, so it must come after them.
                resetTest();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.test_activity_main_fragment_layout, TestPrefaceFragment.newInstance(testId, difficulty), "f_test_preface")
                        .commit();
            }
        } else {
            // Nothing is added here; the fragment manager restores the fragment that was in the
            // frame.
            difficulty = (Difficulty) savedInstanceState.get("difficulty");
            type = (TestMode) savedInstanceState.get("type");
            testId = savedInstanceState.getString("test_id");
        }

        getSupportActionBar().setTitle(getString(R.string.title_activity_test));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("difficulty", difficulty);
        outState.putSerializable("type", type);
        outState.putString("test_id", testId);
    }

    @Override
    public void finishTest(int correctAnswers, Difficulty difficulty, int score, int testSize, TestMode type) {
        // The results screen replaces the test without a back-stack entry, so Back does not return
        // to the questions.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.test_activity_main_fragment_layout, TestFinishedFragment.newInstance(correctAnswers, difficulty, score, testSize, type), "f_test_finished")
                .commit();
    }

    @Override
    public void resetTest() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        String tag;
        // Every difficulty except MONSTER, null included, uses the single-choice fragment. MONSTER
        // uses its own fragment, which receives no difficulty. Each call builds a new fragment and
        // replaces whatever is in the frame, so the test starts over.
        if (difficulty != Difficulty.MONSTER) {
            fragment = SingleChoiceTestFragment.newInstance(difficulty, type, testId);
            tag = "f_actual_test_single_choice";
        } else {
            fragment = MonsterTestFragment.newInstance(type, testId);
            tag = "f_actual_test_monster";
        }
        fragmentTransaction.replace(R.id.test_activity_main_fragment_layout, fragment, tag).commit();
    }

    @Override
    public TextView getTimerView() {
        return counterTV;
    }

    @Override
    public TextView getQuestionView() {
        return titleTV;
    }
}
