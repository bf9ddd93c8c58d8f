/*
 * Holds one test's running score and its difficulty so they can be stored and read back as JSON
 * under the short keys id, diff and score. addPoint raises the count one correct answer at a time.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.brivatix.pragueuniversity.util.Difficulty;

/**
 * Fields that are null are left out of the written JSON instead of being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CachedScore {

    private Difficulty difficulty;
    /**
     * Starts at 0, so an instance made by the no-argument constructor can count points at once.
     */
    private Integer score = 0;
    private Integer testId;

    public CachedScore() {
    }

    public CachedScore(Integer testId, Difficulty difficulty) {
        this(testId, difficulty, 0);
    }

    public CachedScore(Integer testId, Difficulty difficulty, Integer score) {
        this.testId = testId;
        this.difficulty = difficulty;
        this.score = score;
    }

    /**
     * The Integer is unboxed before adding one, so a score set to null makes this throw
     * NullPointerException.
     */
    public void addPoint() {
        score++;
    }

    @JsonProperty("diff")
    public Difficulty getDifficulty() {
        return difficulty;
    }

    @JsonProperty("score")
    public Integer getScore() {
        return score;
    }

    @JsonProperty("id")
    public Integer getTestId() {
        return testId;
    }

    @JsonProperty("diff")
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @JsonProperty("score")
    public void setScore(Integer score) {
        this.score = score;
    }

    @JsonProperty("id")
    public void setTestId(Integer testId) {
        this.testId = testId;
    }

}
