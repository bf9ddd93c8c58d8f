// Thin stand-in: scrambled Moxy strategy com.a.a.b.a.c_2 mapped to real Moxy 1.5.5 AddToEndStrategy.
package com.a.a.b.a;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Lists and results: every command is kept and all come back on re-attach.
 */
public class c_2 extends AddToEndStrategy {
}
