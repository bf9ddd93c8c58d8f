/*
 * One row of a rating list read from JSON. first_name and last_name are joined into a display
 * name, rating fills the score, place gives the position and is_current_user marks the viewer's
 * own row. Any group key is ignored.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties("group")
public class RatingUser {

    private boolean you = false;
    private Integer score;
    /**
     * If the JSON lacks these keys, place stays 0 and you stays false, while score stays null.
     */
    private Integer place = 0;
    private String firstName;
    private String lastName;

    public RatingUser() {
    }

    public String getName() {
        // String concatenation renders a missing part as the word null, so a row with no last name
        // shows the first name followed by " null".
        return firstName + " " + lastName;
    }

    public Integer getPlace() {
        return place;
    }

    public Integer getScore() {
        return score;
    }

    public boolean isYou() {
        return you;
    }

    @JsonProperty("first_name")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("last_name")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("place")
    public void setPlace(Integer place) {
        this.place = place;
    }

    @JsonProperty("rating")
    public void setScore(Integer score) {
        this.score = score;
    }

    @JsonProperty("is_current_user")
    public void setYou(boolean you) {
        this.you = you;
    }

}
