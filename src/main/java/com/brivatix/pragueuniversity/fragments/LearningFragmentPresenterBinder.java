package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.a.a.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a QuestionPagerPresenter and writes it into
 * LearningFragment.presenter.
 */
public class LearningFragmentPresenterBinder extends i<LearningFragment> {
	public LearningFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<com.a.a.a.a_2<LearningFragment>> a() {
		List<com.a.a.a.a_2<LearningFragment>> _presenters = new ArrayList<com.a.a.a.a_2<LearningFragment>>(1);
		_presenters.add(new PresenterBinding());
		return _presenters;
	}

	public class PresenterBinding extends com.a.a.a.a_2 {
		public PresenterBinding() {
			// "presenter" matches the field written in injectPresenter, so rename both together.
			super(
				"presenter", 
				PresenterType.LOCAL, 
				null, 
				QuestionPagerPresenter.class
			);
		}

		/**
		 * Ignores the fragment and always returns a new QuestionPagerPresenter.
		 */
		public f<?> createPresenter(
				LearningFragment _delegateLearningFragment
		) {
			return new QuestionPagerPresenter();
		}

		public void injectPresenter(
				LearningFragment _delegateLearningFragment,
				f _presenter
		) {
			_delegateLearningFragment.presenter = (QuestionPagerPresenter)_presenter;
		}

		@Override
		public void a(
				Object _delegateActivity,
				f _presenter
		) {
			// Throws ClassCastException if the object is not a LearningFragment.
			injectPresenter(((LearningFragment)_delegateActivity), _presenter);
		}

		@Override
		public f b(
				Object _delegateActivity
		) {
			return createPresenter(((LearningFragment)_delegateActivity));
		}
	}
}
