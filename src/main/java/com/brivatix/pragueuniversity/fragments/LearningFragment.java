/*
 * Pages through a test's questions one per page, with next and previous buttons and a position
 * counter. The presenter holds the questions and the current position. The fragment asks it to
 * load in onCreate and forwards button taps and swipes to it. The presenter answers through the
 * QuestionPagerView calls setData, showQuestion and the button-enable methods. The inner adapter
 * builds one LearningPageFragment per question and records live pages by position, so showQuestion
 * can start the timer on the page it moves to.
 */
package com.brivatix.pragueuniversity.fragments;

import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.entity.QuizQuestion;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.LearningType;

import java.util.ArrayList;
import java.util.List;

public class LearningFragment extends MvpAppCompatFragment implements QuestionPagerView {

    @BindView(R.id.learning_fragment_view_pager)
    ViewPager viewPager;
    @BindView(R.id.learning_fragment_next)
    ImageButton nextButton;
    @BindView(R.id.learning_fragment_previous)
    ImageButton previousButton;
    @BindView(R.id.learning_fragment_counter)
    TextView counterTV;

    /**
     * Used from onCreate onward, so it must already be set by the time onCreate runs.
     */
    QuestionPagerPresenter presenter;
    private LearningType learningMode;
    private LearningPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Starts empty, so the adapter reports zero pages until setData supplies the list.
     */
    private List<QuizQuestion> questions = new ArrayList<>();
    private Unbinder unbinder;
    private String testId;

    /**
     * The mode and test id travel in the arguments Bundle, so they are available again when the
     * framework recreates the fragment.
     */
    public static LearningFragment newInstance(LearningType type, String testId) {
        LearningFragment f = new LearningFragment();
        Bundle args = new Bundle();
        args.putSerializable("learning_type", type);
        args.putString("test_id", testId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            learningMode = (LearningType) getArguments().get("learning_type");
            testId = getArguments().getString("test_id");
        }

        // If the presenter already holds questions, nothing is reloaded. Otherwise loading starts
        // at the saved current_item, or at 0 on a fresh start.
        if (!presenter.hasQuestions()) {
            int startPosition = 0;

            if (savedInstanceState != null) {
                startPosition = savedInstanceState.getInt("current_item", 0);
            }

            presenter.loadTest(testId, startPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learning, container, false);
        unbinder = ButterKnife.bind(this, v);

        nextButton.setOnClickListener((b) -> presenter.next());
        previousButton.setOnClickListener((b) -> presenter.previous());

        pagerAdapter = new LearningPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 30 neighbouring pages alive until setData sets the limit to the question
        // count.
        viewPager.setOffscreenPageLimit(30);

        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes go to the same presenter method path as the buttons, so the position is
                // tracked in one place.
                presenter.goToPosition(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // makeRound uses outline APIs that exist only from Lollipop on, so older versions get a
        // tint instead of a round clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(nextButton, getContext());
            ButtonTinter.tint(previousButton, getContext());
        } else {
            makeRound(nextButton);
            makeRound(previousButton);
        }

        return v;
    }

    // Clips the button to an oval outline matching its current size
    private void makeRound(final ImageButton button) {
        button.measure(View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        button.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is built, not when the provider
                // is installed.
                outline.setOval(0, 0, button.getWidth(), button.getHeight());
            }
        });
    }

    @Override
    public void setData(List<QuizQuestion> data) {
        // Replaces the list that getCount and getItem read, sets the offscreen limit to its size
        // so every page stays alive (12 questions give a limit of 12), and then tells the adapter
        // to rebuild its pages.
        questions = data;
        viewPager.setOffscreenPageLimit(questions.size());
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPreviousButtonEnabled(boolean b) {
        previousButton.setEnabled(b);
    }

    @Override
    public void setNextButtonEnabled(boolean b) {
        nextButton.setEnabled(b);
    }

    @Override
    public void showQuestion(int position) {
        // Moves to the page with animation. Starting the timer is posted so it runs after the
        // pager has processed the move and registered the page at that position.
        viewPager.setCurrentItem(position, true);
        viewPager.post(() -> ((LearningPagerAdapter) viewPager.getAdapter()).getPageAt(position).startTimer());
        // The counter is one-based, so position 0 of 10 questions shows 1/10.
        counterTV.setText((position + 1) + "/" + questions.size());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onCreate passes this saved position to loadTest when the presenter has to load again.
        outState.putInt("current_item", presenter.getPosition());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    public class LearningPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Live pages keyed by position. A page is added when it is instantiated and removed when
         * it is destroyed, so getPageAt returns null for any page the pager has dropped.
         */
        private SparseArrayCompat<LearningPageFragment> registeredFragments = new SparseArrayCompat<>();

        public LearningPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives only the primary Czech and Russian words and the learning mode,
            // and not the choice lists.
            return LearningPageFragment.newInstance(questions.get(position).getPrimaryCzechWord(),
                    questions.get(position).getPrimaryRussianWord(), learningMode);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state instead of a new one from
            // getItem, so registering here covers both cases.
            LearningPageFragment fragment = (LearningPageFragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The page count follows the current list directly, which is why setData must call
            // notifyDataSetChanged after swapping it.
            return questions.size();
        }

        public LearningPageFragment getPageAt(int position) {
            return registeredFragments.get(position);
        }

    }

}
