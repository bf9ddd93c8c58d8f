/*
 * Persists session data and cached quiz content in six separate SharedPreferences files, storing
 * tests and scores as Jackson JSON strings. Tests are keyed by their id and scores by test id plus
 * difficulty, so saving under an existing key overwrites the old entry. Reads return empty strings
 * or -1 when nothing is stored, and entries that fail to parse are skipped or come back as null
 * instead of throwing. Writes use commit, which blocks until the data is written, except clearAll,
 * which uses apply.
 */
package com.brivatix.pragueuniversity.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brivatix.pragueuniversity.R;
import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizTest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedPrefsStorage implements AppStorage {

    private final String tokenKey = "token";
    private final String firebaseIdKey = "firebase_id";
    private final String firstNameKey = "first_name";
    private final String lastNameKey = "last_name";
    private final String lastTestDateKey = "last_test_date";
    private final String lastDateChoiceKey = "last_date_choice";

    private ObjectMapper mapper;

    /**
     * Separate files let getTests and getScores treat every entry in their file as JSON, and let
     * clearAll wipe the other files while the token file stays untouched.
     */
    private SharedPreferences tokenPrefs;
    private SharedPreferences firebasePrefs;
    private SharedPreferences namePrefs;
    private SharedPreferences testsPrefs;
    private SharedPreferences miscPrefs;
    private SharedPreferences answersPrefs;

    public SharedPrefsStorage(Application application) {
        mapper = new ObjectMapper();

        tokenPrefs = application.getSharedPreferences(application.getString(R.string.token_file), Context.MODE_PRIVATE);
        firebasePrefs = application.getSharedPreferences(application.getString(R.string.firebase_file), Context.MODE_PRIVATE);
        namePrefs = application.getSharedPreferences(application.getString(R.string.username_file), Context.MODE_PRIVATE);
        testsPrefs = application.getSharedPreferences(application.getString(R.string.tests_file), Context.MODE_PRIVATE);
        miscPrefs = application.getSharedPreferences(application.getString(R.string.misc_file), Context.MODE_PRIVATE);
        answersPrefs = application.getSharedPreferences(application.getString(R.string.answers_file), Context.MODE_PRIVATE);
    }

    @Override
    public String getToken() {
        // Returns the value with the prefix saveToken adds, or an empty string when no token is
        // stored.
        return tokenPrefs.getString(tokenKey, "");
    }

    @Override
    public void saveDateChoice(int position) {
        miscPrefs.edit()
                .putInt(lastDateChoiceKey, position)
                .commit();
    }

    @Override
    public void saveName(String first, String last) {
        namePrefs.edit()
                .putString(firstNameKey, first)
                .putString(lastNameKey, last)
                .commit();
    }

    @Override
    public void saveTests(List<QuizTest> tests) {
        // All puts share one editor and one commit; a test that fails to serialize is dropped
        // while the rest are saved, but a null id throws before the commit, so none of the batch
        // is written.
        SharedPreferences.Editor editor = testsPrefs.edit();
        for (QuizTest test : tests) {
            try {
                editor.putString(test.getId().toString(), mapper.writeValueAsString(test));
            } catch (JsonProcessingException e) {
                //do nothing
            }
        }
        editor.commit();
    }

    @Override
    public void clearToken() {
        tokenPrefs.edit()
                .remove(tokenKey)
                .commit();
    }

    @Override
    public void removeScore(CachedScore score) {
        // Builds the same key as saveScore: a score for test 3 maps to "3_" followed by the
        // difficulty's string form, so only that one entry is removed.
        String key = score.getTestId().toString() + "_" + score.getDifficulty().toString();
        answersPrefs.edit()
                .remove(key)
                .commit();
    }

    @Override
    public void saveToken(String token) {
        // The "Token " prefix is added here, so callers pass the bare token and getToken returns
        // the prefixed form.
        tokenPrefs.edit()
                .putString(tokenKey, "Token " + token)
                .commit();
    }

    @Override
    public void saveFirebaseId(String firebaseId) {
        firebasePrefs.edit()
                .putString(firebaseIdKey, firebaseId)
                .commit();
    }

    @Override
    public void removeTests(List<String> ids) {
        SharedPreferences.Editor editor = testsPrefs.edit();
        for (String id : ids) {
            // Ids with no entry in the file are ignored; all removals are written in one commit.
            editor.remove(id);
        }
        editor.commit();
    }

    @Override
    public QuizTest getTest(String id) {
        // A missing id yields an empty string, which Jackson cannot parse, so the method returns
        // null instead of throwing.
        String json = testsPrefs.getString(id, "");
        QuizTest result;
        try {
            result = mapper.readValue(json, QuizTest.class);
        } catch (IOException e) {
            result = null;
        }
        return result;
    }

    @Override
    public String getFirebaseId() {
        return firebasePrefs.getString(firebaseIdKey, "");
    }

    @Override
    public void clearFirebaseId() {
        firebasePrefs.edit()
                .remove(firebaseIdKey)
                .commit();
    }

    @Override
    public void saveLastTestDate(String lastTestDate) {
        miscPrefs.edit()
                .putString(lastTestDateKey, lastTestDate)
                .commit();
    }

    @Override
    public String getFirstName() {
        return namePrefs.getString(firstNameKey, "");
    }

    @Override
    public String getLastName() {
        return namePrefs.getString(lastNameKey, "");
    }

    @Override
    public List<QuizTest> getTests() {
        List<QuizTest> result = new ArrayList<>();
        // getAll returns every entry in the tests file; the cast expects each value to be a
        // String, which is all saveTests writes.
        Map<String, ?> testsList = testsPrefs.getAll();
        QuizTest test;
        String json;
        for (Map.Entry<String, ?> entry : testsList.entrySet()) {
            json = (String) entry.getValue();
            try {
                test = mapper.readValue(json, QuizTest.class);
            } catch (IOException e) {
                // An unparsable entry is skipped so one bad record does not lose the whole list;
                // the result follows the map's iteration order, not save order.
                continue;
            }
            result.add(test);
        }
        return result;
    }

    @Override
    public String getLastTestDate() {
        return miscPrefs.getString(lastTestDateKey, "");
    }

    @Override
    public List<CachedScore> getScores() {
        List<CachedScore> result = new ArrayList<>();
        // Same pattern as getTests: every entry in the answers file is parsed as a CachedScore and
        // bad ones are skipped.
        Map<String, ?> answersList = answersPrefs.getAll();
        CachedScore answers;
        String json;
        for (Map.Entry<String, ?> entry : answersList.entrySet()) {
            json = (String) entry.getValue();
            try {
                answers = mapper.readValue(json, CachedScore.class);
            } catch (IOException e) {
                continue;
            }
            result.add(answers);
        }
        return result;
    }

    @Override
    public int getDateChoice() {
        // -1 means no choice has been saved yet, which keeps it distinct from position 0.
        return miscPrefs.getInt(lastDateChoiceKey, -1);
    }

    @Override
    public void saveScore(CachedScore result) {
        try {
            // A null test id or difficulty throws NullPointerException, which escapes because only
            // JsonProcessingException is caught.
            String key = result.getTestId().toString() + "_" + result.getDifficulty().toString();
            answersPrefs.edit()
                    .putString(key, mapper.writeValueAsString(result))
                    .commit();
        } catch (JsonProcessingException e) {
            // Do nothing
        }
    }

    @Override
    public void clearAll() {
        // apply writes in the background, unlike the commit used elsewhere; the token file is not
        // cleared here, so the token remains until clearToken is called.
        firebasePrefs.edit().clear().apply();
        namePrefs.edit().clear().apply();
        testsPrefs.edit().clear().apply();
        miscPrefs.edit().clear().apply();
        answersPrefs.edit().clear().apply();
    }
}
