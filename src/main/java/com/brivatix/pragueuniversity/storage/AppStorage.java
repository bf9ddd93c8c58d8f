/*
 * Contract for local persistence of the auth token, user name, Firebase id, cached tests looked up
 * by id, saved scores, and the last test date and date choice. The component hands one shared
 * implementation to the presenters, the activity and the messaging service, so data written by one
 * is visible to the others.
 */
package com.brivatix.pragueuniversity.storage;

import com.brivatix.pragueuniversity.entity.CachedScore;
import com.brivatix.pragueuniversity.entity.QuizTest;

import java.util.List;

public interface AppStorage {

    void saveDateChoice(int position);

    String getToken();

    String getFirstName();

    String getLastName();

    List<QuizTest> getTests();

    QuizTest getTest(String testId);

    List<CachedScore> getScores();

    int getDateChoice();

    String getFirebaseId();

    String getLastTestDate();

    void saveScore(CachedScore result);

    void saveToken(String token);

    void saveName(String firstName, String lastName);

    void saveTests(List<QuizTest> tests);

    void clearToken();

    void clearFirebaseId();

    void saveLastTestDate(String lastTestDate);

    void removeScore(CachedScore result);

    void removeTests(List<String> ids);

    void saveFirebaseId(String firebaseId);

    void clearAll();
}
