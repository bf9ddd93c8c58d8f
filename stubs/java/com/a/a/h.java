// Thin stand-in: scrambled Moxy name com.a.a.h mapped to real Moxy 1.5.5 (com.arellomobile.mvp.MvpView).
package com.a.a;

import com.arellomobile.mvp.MvpView;

/**
 * View marker: every view interface of the app extends it.
 */
public interface h extends MvpView {
}
