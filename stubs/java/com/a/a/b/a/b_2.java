// Thin stand-in: scrambled Moxy strategy com.a.a.b.a.b_2 mapped to real Moxy 1.5.5 OneExecutionStateStrategy.
package com.a.a.b.a;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * One-off events (errors, snackbars, login success, logout): delivered once, held until a view
 * is attached.
 */
public class b_2 extends OneExecutionStateStrategy {
}
