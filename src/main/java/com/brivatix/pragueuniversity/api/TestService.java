/*
 * Retrofit endpoints for quiz tests: one fetches the task list for a date sent as a query
 * parameter, the other submits a result for one test.
 */
package com.brivatix.pragueuniversity.api;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.entity.ResultRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface TestService {

    @GET("api/tests/task")
    Single<List<QuizTest>> getTasks(@Header("Authorization") String token, @Query("date") String date);

    /**
     * The id and type are filled into the URL path and the result is sent as the JSON body; the
     * Completable only signals success or an error.
     */
    @POST("api/tests/submit/{id}/{type}")
    Completable submitTest(@Header("Authorization") String token,
                       @Path("id") Integer id,
                       @Path("type") String type,
                       @Body ResultRequest resultRequest);
}
