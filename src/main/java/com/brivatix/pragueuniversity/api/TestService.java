package com.brivatix.pragueuniversity.api;

import b.a.k;

import com.brivatix.pragueuniversity.entity.QuizTest;
import com.brivatix.pragueuniversity.entity.ResultRequest;

import e.c.f;
import e.c.i;
import e.c.o;
import e.c.s;
import e.c.t;

import java.util.List;

public interface TestService {

    /**
     * date is sent as the "date" query value. The token is sent as the Authorization value.
     */
    @f(a = "api/tests/task")
    k<List<QuizTest>> getTasks(@i(a = "Authorization") String token, @t(a = "date") String date);

    /**
     * id and type fill the path placeholders: 5 and "quiz" give "api/tests/submit/5/quiz".
     */
    @o(a = "api/tests/submit/{id}/{type}")
    b.a.b_2 submitTest(@i(a = "Authorization") String token,
                       @s(a = "id") Integer id,
                       @s(a = "type") String type,
                       @e.c.a_2 ResultRequest resultRequest);
}
