package com.brivatix.pragueuniversity.fragments;

import com.a.a.f;
import com.a.a.i;
import com.arellomobile.mvp.presenter.PresenterType;
import com.brivatix.pragueuniversity.presenters.ResultSenderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies exactly one binding, which creates a ResultSenderPresenter and writes it into
 * TestFinishedFragment.presenter.
 */
public class TestFinishedFragmentPresenterBinder extends i<TestFinishedFragment> {
	public TestFinishedFragmentPresenterBinder() {
		super();
	}

	@Override
	public List<com.a.a.a.a_2<TestFinishedFragment>> a() {
		List<com.a.a.a.a_2<TestFinishedFragment>> _presenters = new ArrayList<com.a.a.a.a_2<TestFinishedFragment>>(1);
		_presenters.add(new PresenterBinding());
		return _presenters;
	}

	public class PresenterBinding extends com.a.a.a.a_2 {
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
			f _presenter 
		) {
			_delegateTestFinishedFragment.presenter = (ResultSenderPresenter)_presenter;
		}

		@Override
		public void a(
			Object _delegateActivity, 
			f _presenter
		) {
			// The cast throws ClassCastException for anything that is not a TestFinishedFragment.
			injectPresenter(((TestFinishedFragment)_delegateActivity), _presenter);
		}

		@Override
		public f b(
			Object _delegateActivity
		) {
			return createPresenter(((TestFinishedFragment)_delegateActivity));
		}
	}
}
