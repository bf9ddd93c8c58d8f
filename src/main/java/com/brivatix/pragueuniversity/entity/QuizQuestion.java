/*
 * One vocabulary item that is read from and written to JSON. It pairs a Czech word with a Russian
 * word under cz and ru, and holds two lists of choice words under cz_choices and ru_choices.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Null words or lists are omitted when the object is written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizQuestion {

    private String primaryCzechWord;
    private String primaryRussianWord;
    /**
     * The setters store the caller's list and the getters return that same list, so a change made
     * through either reference shows in both.
     */
    private List<String> otherCzechWords;
    private List<String> otherRussianWords;

    @JsonProperty("cz_choices")
    public List<String> getOtherCzechWords() {
        return otherCzechWords;
    }

    @JsonProperty("ru_choices")
    public List<String> getOtherRussianWords() {
        return otherRussianWords;
    }

    @JsonProperty("cz")
    public String getPrimaryCzechWord() {
        return primaryCzechWord;
    }

    @JsonProperty("ru")
    public String getPrimaryRussianWord() {
        return primaryRussianWord;
    }

    @JsonProperty("cz_choices")
    public void setOtherCzechWords(List<String> otherCzechWords) {
        this.otherCzechWords = otherCzechWords;
    }

    @JsonProperty("ru_choices")
    public void setOtherRussianWords(List<String> otherRussianWords) {
        this.otherRussianWords = otherRussianWords;
    }

    @JsonProperty("cz")
    public void setPrimaryCzechWord(String primaryCzechWord) {
        this.primaryCzechWord = primaryCzechWord;
    }

    @JsonProperty("ru")
    public void setPrimaryRussianWord(String primaryRussianWord) {
        this.primaryRussianWord = primaryRussianWord;
    }

}
