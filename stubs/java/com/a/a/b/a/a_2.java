// Thin stand-in: scrambled Moxy strategy com.a.a.b.a.a_2 mapped to real Moxy 1.5.5 AddToEndSingleStrategy.
package com.a.a.b.a;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * State setters (enabled flags, progress, texts): only the latest command of each kind is kept.
 */
public class a_2 extends AddToEndSingleStrategy {
}
