/*
 * Writes the given Application straight into the AboutFragment's non-private application field.
 */
package com.brivatix.pragueuniversity.fragments;

import android.app.Application;

public final class AboutFragmentInjector { 
	public static void setApplication(
			AboutFragment delegateAboutFragment,
			Application _application
	) {
		delegateAboutFragment.application = _application;
	}
}
