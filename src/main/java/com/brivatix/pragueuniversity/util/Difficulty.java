/*
 * A plain enum of four constants with no fields or methods.
 */
package com.brivatix.pragueuniversity.util;

/** Kind of test; stored by name in cached scores and passed in Intents and Bundles. */
public enum Difficulty {
    BASIC, SPEC, MONSTER, ONE_OF_FOUR
}
