/*
 * Connects LearningPageFragment to a TimerPresenter. The framework takes the single
 * PresenterBinding from getPresenterFields, then calls providePresenter for a new presenter and
 * bind to place a presenter in the fragment's presenter field. Both overrides cast their Object
 * argument and forward to createPresenter or injectPresenter.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.TimerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a TimerPresenter and writes it into
 * LearningPageFragment.presenter.
 */
public class LearningPageFragmentPresenterBinder extends PresenterBinder<LearningPageFragment> {
	public LearningPageFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<PresenterField<LearningPageFragment>> getPresenterFields() {
		// Each call makes a new list holding one new binding; the capacity 1 matches that single
		// entry.
		List<PresenterField<LearningPageFragment>> _presenters = new ArrayList<PresenterField<LearningPageFragment>>(1);
		_presenters.add(new PresenterBinding());
		return _presenters;
	}

	/**
	 * As a non-static inner class, it can only be created through an instance of the enclosing
	 * binder.
	 */
	public class PresenterBinding extends PresenterField {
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
				MvpPresenter _presenter
		) {
			// This writes the package-private field directly. A presenter that is not a
			// TimerPresenter throws ClassCastException, while null is accepted and stored.
			_delegateLearningPageFragment.presenter = (TimerPresenter)_presenter;
		}

		@Override
		public void bind(
				Object _delegateActivity,
				MvpPresenter _presenter
		) {
			// The cast throws ClassCastException for any object other than a LearningPageFragment.
			injectPresenter(((LearningPageFragment)_delegateActivity), _presenter);
		}

		@Override
		public MvpPresenter<?> providePresenter(
				Object _delegateActivity
		) {
			// Throws ClassCastException for a wrong view type, even though createPresenter ignores
			// the argument.
			return createPresenter(((LearningPageFragment)_delegateActivity));
		}
	}
}
