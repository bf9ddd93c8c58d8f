/*
 * Connects LearningFragment to a QuestionPagerPresenter. getPresenterFields hands out one
 * PresenterBinding, and the framework calls its providePresenter to get a presenter and its bind
 * to store it. The typed helpers createPresenter and injectPresenter do the work, and the
 * Object-typed overrides only cast and forward.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.QuestionPagerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a QuestionPagerPresenter and writes it into
 * LearningFragment.presenter.
 */
public class LearningFragmentPresenterBinder extends PresenterBinder<LearningFragment> {
	public LearningFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<PresenterField<LearningFragment>> getPresenterFields() {
		// The list is built fresh on each call, so no two callers share one list.
		List<PresenterField<LearningFragment>> _presenters = new ArrayList<PresenterField<LearningFragment>>(1);
		_presenters.add(new PresenterBinding());
		return _presenters;
	}

	/**
	 * This is a non-static inner class, and each instance keeps a reference to the enclosing
	 * binder.
	 */
	public class PresenterBinding extends PresenterField {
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
				MvpPresenter _presenter
		) {
			// Throws ClassCastException if the presenter is not a QuestionPagerPresenter; a null
			// presenter passes the cast and clears the field.
			_delegateLearningFragment.presenter = (QuestionPagerPresenter)_presenter;
		}

		@Override
		public void bind(
				Object _delegateActivity,
				MvpPresenter _presenter
		) {
			// Throws ClassCastException if the object is not a LearningFragment.
			injectPresenter(((LearningFragment)_delegateActivity), _presenter);
		}

		@Override
		public MvpPresenter<?> providePresenter(
				Object _delegateActivity
		) {
			// The fragment is cast only so that a wrong type fails early; createPresenter does not
			// read it.
			return createPresenter(((LearningFragment)_delegateActivity));
		}
	}
}
