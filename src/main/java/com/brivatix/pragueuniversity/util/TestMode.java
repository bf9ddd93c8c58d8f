/*
 * A two-constant enum with no fields or behaviour.
 */
package com.brivatix.pragueuniversity.util;

/** ONLINE tests come from the server and send their result; OFFLINE ones are the bundled guest tests. */
public enum TestMode {
    ONLINE, OFFLINE
}
