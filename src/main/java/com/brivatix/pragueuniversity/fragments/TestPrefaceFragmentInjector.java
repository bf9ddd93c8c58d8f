/*
 * Writes the given AppStorage straight into the TestPrefaceFragment's non-private testRepository
 * field, with no null check.
 */
package com.brivatix.pragueuniversity.fragments;

import com.brivatix.pragueuniversity.storage.AppStorage;

public final class TestPrefaceFragmentInjector { 
	public static void setPresenter(
		TestPrefaceFragment delegateTestPrefaceFragment,
		AppStorage _presenter
	) {
		delegateTestPrefaceFragment.testRepository = _presenter;
	}
}
