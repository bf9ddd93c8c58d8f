/*
 * Request body that sends a test result as the count of correct answers under the key correct, and
 * omits the key if the count is null.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResultRequest {

    private Integer score;

    public ResultRequest(Integer score) {
        this.score = score;
    }

    @JsonProperty("correct")
    public Integer getScore() {
        return score;
    }

}
