package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.a.a.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a TimerPresenter and writes it into
 * LearningPageFragment.presenter.
 */
public class LearningPageFragmentPresenterBinder extends i<LearningPageFragment> {
	public LearningPageFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<com.a.a.a.a_2<LearningPageFragment>> a() {
		List<com.a.a.a.a_2<LearningPageFragment>> _presenters = new ArrayList<com.a.a.a.a_2<LearningPageFragment>>(1);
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
				TimerPresenter.class
			);
		}

		/**
		 * The fragment argument is unused, and each call gives a new TimerPresenter.
		 */
		public f<?> createPresenter(
				LearningPageFragment _delegateLearningPageFragment
		) {
			return new TimerPresenter();
		}

		public void injectPresenter(
				LearningPageFragment _delegateLearningPageFragment,
				f _presenter
		) {
			_delegateLearningPageFragment.presenter = (TimerPresenter)_presenter;
		}

		@Override
		public void a(
				Object _delegateActivity,
				f _presenter
		) {
			// The cast throws ClassCastException for any object other than a LearningPageFragment.
			injectPresenter(((LearningPageFragment)_delegateActivity), _presenter);
		}

		@Override
		public f b(
				Object _delegateActivity
		) {
			return createPresenter(((LearningPageFragment)_delegateActivity));
		}
	}
}
