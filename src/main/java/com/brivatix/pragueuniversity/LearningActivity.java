/*
 * Hosts one learning screen. On a fresh start it reads the learning type and test id from the
 * launching intent and adds a single learning fragment built from them. After recreation it
 * restores both values from the saved bundle instead, and the fragment manager restores the
 * fragment. The stored type then picks the toolbar title, and onSaveInstanceState writes both
 * values under the same keys the restore branch reads.
 */
package com.brivatix.pragueuniversity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivatix.pragueuniversity.fragments.LearningFragment;
import com.brivatix.pragueuniversity.util.ImageTinter;
import com.brivatix.pragueuniversity.util.LearningType;

public class LearningActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.learning_activity_zadnik)
    ImageView zadnik;

    private LearningType learningType;
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ImageTinter.tint(zadnik, this);

        // The fragment is added only when there is no saved state, so a second copy is never
        // stacked over the one the fragment manager brings back.
        if (savedInstanceState == null) {
            learningType = (LearningType) getIntent().getSerializableExtra("learning_type");
            testId = getIntent().getStringExtra("test_id");
            getSupportFragmentManager().beginTransaction().add(R.id.learning_activity_main_fragment_layout, LearningFragment.newInstance(learningType, testId), "f_learning_gragment").commit();
        } else {
            learningType = (LearningType) savedInstanceState.get("learning_type");
            testId = savedInstanceState.getString("test_id");
        }

        // Any other type, null included, gets the test-learning title.
        if (learningType == LearningType.SIMPLE_LEARNING) {
            getSupportActionBar().setTitle(getString(R.string.main_fragment_learning));
        } else {
            getSupportActionBar().setTitle(getString(R.string.main_fragment_test_learning));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("learning_type", learningType);
        outState.putString("test_id", testId);
    }
}
