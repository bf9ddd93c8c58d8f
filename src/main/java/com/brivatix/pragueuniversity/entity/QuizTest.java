/*
 * A dated test with a title, an id and its questions under the JSON key words. Setting the date
 * string also parses it into a LocalDate. Ordering, equality and hashing use only that parsed
 * date, so two tests on the same day compare as equal whatever their ids or titles.
 */
package com.brivatix.pragueuniversity.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class QuizTest implements Comparable<QuizTest> {

    /**
     * Stays null until setDate runs. compareTo and equals dereference this object's own parsed
     * date, so calling either before a date is set throws NullPointerException.
     */
    private LocalDate parsedDate;
    private String title;
    private String date;
    private Integer id;
    private List<QuizQuestion> questions;

    @Override
    public int compareTo(QuizTest o) {
        return parsedDate.compareTo(o.parsedDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof QuizTest) {
            return this.parsedDate.equals(((QuizTest) obj).parsedDate);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 when no date is set, and otherwise hashes the date alone, in line with equals.
        return parsedDate == null ? 0 : parsedDate.hashCode();
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("words")
    public List<QuizQuestion> getQuestions() {
        return questions;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
        // Expects exactly yyyy-MM-dd. A string in another format makes parse throw after date has
        // already been assigned, which leaves the raw and parsed dates out of step.
        parsedDate = LocalDate.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"));
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("words")
    public void setQuestions(List<QuizQuestion> questions) {
        this.questions = questions;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }
}
