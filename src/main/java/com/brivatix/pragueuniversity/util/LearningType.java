/*
 * A two-constant enum; LearningTest passes it as the learning_type extra of LearningActivity.
 */
package com.brivatix.pragueuniversity.util;

/** SIMPLE_LEARNING shows each answer at once; TEST_LEARNING shows it after a countdown. */
public enum LearningType {
    SIMPLE_LEARNING, TEST_LEARNING
}
