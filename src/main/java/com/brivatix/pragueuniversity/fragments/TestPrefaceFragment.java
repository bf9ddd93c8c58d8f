/*
 * Introduces a test before it starts. It shows an icon, a title, a difficulty label and a
 * description with the question count, and starts the test through the host when the button is
 * pressed. onCreate injects AppStorage and reads the arguments; it must run before onCreateView
 * looks up the test by id. The host must implement TestScreen: it gets a preface header, a hidden
 * timer and the resetTest call. Unlike the other two fragments, this one is a plain Fragment with
 * no presenter.
 */
package com.brivatix.pragueuniversity.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.dagger.MyApp;
import com.brivatix.pragueuniversity.storage.AppStorage;
import com.brivatix.pragueuniversity.util.ButtonTinter;
import com.brivatix.pragueuniversity.util.Difficulty;

public class TestPrefaceFragment extends Fragment {

    @BindView(R.id.test_preface_icon)
    ImageView icon;
    @BindView(R.id.test_preface_title)
    TextView title;
    @BindView(R.id.test_preface_subtitle)
    TextView subTitle;
    @BindView(R.id.test_preface_description)
    TextView description;
    @BindView(R.id.test_preface_button)
    AppCompatButton startTest;

    private Unbinder unbinder;
    private String testId;
    private Difficulty difficulty;
    private TestScreen callback;

    /**
     * Filled by MyApp.getInstance().inject(this) in onCreate, before onCreateView reads the test
     * from it.
     */
    @Inject
    AppStorage testRepository;

    public TestPrefaceFragment() {
        // Required empty public constructor
    }

    public static TestPrefaceFragment newInstance(String testId, Difficulty difficulty) {
        TestPrefaceFragment fragment = new TestPrefaceFragment();
        Bundle args = new Bundle();
        args.putString("test_id", testId);
        args.putSerializable("difficulty", difficulty);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_test_preface, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            ButtonTinter.tint(startTest, getContext());
        }
        // Starting the test is left entirely to the host's resetTest.
        startTest.setOnClickListener(view -> {
            callback.resetTest();
        });


        // The size of the stored test's question list is the single argument to each description
        // format string below.
        int questionCount = testRepository.getTest(testId).getQuestions().size();

        // difficulty must not be null, or the switch throws. BASIC and SPEC get the medium label
        // in orange and MONSTER gets the hard label in red. The BASIC and MONSTER titles are
        // upper-cased and SPEC's is used as is. ONE_OF_FOUR keeps whatever the layout defines.
        switch (difficulty) {
            case BASIC:
                icon.setImageResource(R.drawable.ic_basic_test);
                title.setText(getString(R.string.test_preface_basic).toUpperCase());
                description.setText(String.format(getString(R.string.basic_test_description), questionCount));
                subTitle.setText(getString(R.string.main_fragment_medium));
                subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.nice_orange));
                break;
            case SPEC:
                icon.setImageResource(R.drawable.ic_spec_test);
                title.setText(getString(R.string.test_preface_spec));
                description.setText(String.format(getString(R.string.spec_test_description), questionCount));
                subTitle.setText(getString(R.string.main_fragment_medium));
                subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.nice_orange));
                break;
            case MONSTER:
                icon.setImageResource(R.drawable.ic_monster_test);
                title.setText(getString(R.string.test_preface_monster).toUpperCase());
                description.setText(String.format(getString(R.string.monster_test_description), questionCount));
                subTitle.setText(getString(R.string.main_fragment_hard));
                subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.nice_red));
                break;
            case ONE_OF_FOUR:
            default:
                break;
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
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before the arguments are read and before onCreateView needs
        // testRepository.
        MyApp.getInstance().inject(this);
        if (getArguments() != null) {
            testId = getArguments().getString("test_id");
            difficulty = (Difficulty) getArguments().get("difficulty");
        }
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

        // Hides the timer while the preface is shown; SingleChoiceTestFragment makes it visible
        // again.
        callback.getQuestionView().setText(getString(R.string.test_preface_fragment_header));
        callback.getTimerView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
