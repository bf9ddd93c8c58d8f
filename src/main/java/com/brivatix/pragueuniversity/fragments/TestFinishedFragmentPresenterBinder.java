/*
 * Builds and assigns the presenter of TestFinishedFragment for the MVP library. getPresenterFields
 * hands out a single PresenterBinding. Its providePresenter builds a ResultSenderPresenter, and
 * its bind stores a presenter in the fragment's presenter field. Both overrides take a plain
 * Object and cast it to TestFinishedFragment before handing off to the typed createPresenter and
 * injectPresenter.
 */
package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a ResultSenderPresenter and writes it into
 * TestFinishedFragment.presenter.
 */
public class TestFinishedFragmentPresenterBinder extends PresenterBinder<TestFinishedFragment> {
	public TestFinishedFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<PresenterField<TestFinishedFragment>> getPresenterFields() {
		// The capacity is 1 because exactly one binding is added, and each call makes a new list
		// holding a new binding.
		List<PresenterField<TestFinishedFragment>> _presenters = new ArrayList<PresenterField<TestFinishedFragment>>(1);
		_presenters.add(new PresenterBinding());
		return _presenters;
	}

	public class PresenterBinding extends PresenterField {
		public PresenterBinding() {
			// "presenter" matches the fragment field written in injectPresenter, so rename both
			// together.
			super(
				"presenter",
				PresenterType.LOCAL, 
				null, 
				ResultSenderPresenter.class
			);
		}

		/**
		 * The fragment argument is ignored, and every call returns a new instance.
		 */
		public f<?> createPresenter(
			TestFinishedFragment _delegateTestFinishedFragment 
		) {
			return new ResultSenderPresenter();
		}

		public void injectPresenter(
			TestFinishedFragment _delegateTestFinishedFragment,
			MvpPresenter _presenter 
		) {
			// The cast throws ClassCastException when the supplied presenter is not a
			// ResultSenderPresenter.
			_delegateTestFinishedFragment.presenter = (ResultSenderPresenter)_presenter;
		}

		@Override
		public void bind(
			Object _delegateActivity, 
			MvpPresenter _presenter
		) {
			// The cast throws ClassCastException for anything that is not a TestFinishedFragment.
			injectPresenter(((TestFinishedFragment)_delegateActivity), _presenter);
		}

		@Override
		public MvpPresenter<?> providePresenter(
			Object _delegateActivity
		) {
			// This goes through createPresenter, so the result is always a new
			// ResultSenderPresenter, and the fragment argument matters only for the cast.
			return createPresenter(((TestFinishedFragment)_delegateActivity));
		}
	}
}
