/*
 * Declares the quiz backend's HTTP endpoints for Retrofit, covering quiz lists and data, joining,
 * answer submission, coin balance changes, winners, stats, server time and localized intro cards
 * and rules. Methods returning Call are executed or enqueued by the caller, while Single methods
 * need the RxJava2 call adapter that RxApiClient registers; @Body objects are serialized by the
 * client's converter, @Field values are form-encoded and @Query values are appended to the URL.
 */
package com.belmevik.library.client;

import com.belmevik.library.activity.quizRoom.model.QuizIntroCard;
import com.belmevik.library.activity.quizRoom.model.QuizJoin;
import com.belmevik.library.activity.winner.models.FinishedQuiz;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.model.QuizRule;
import com.belmevik.library.model.TimeData;
import com.belmevik.library.quizService.FinalQuizData;
import com.belmevik.library.quizService.SingleQuizData;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuizApiService {

    @GET("quiz_final_data/all_winners")
    Call<List<Winner>> getAllWinner();

    @GET("quiz/winners")
    Call<List<FinishedQuiz>> getFinishedQuiz();

    @POST("user_quiz/join")
    Call<String> join(@Body QuizJoin quizJoin);

    @POST("user_quiz/un_join")
    Call<String> unJoin(@Body QuizJoin quizJoin);

    /**
     * Sends one form field named data with an Accept header for JSON; the same path answers GET
     * with the quiz list below.
     */
    @FormUrlEncoded
    @Headers({"Accept: application/json"})
    @POST("quiz")
    Single<String> getQuizData(@Field("data") String requestData);

    @POST("quiz_answer")
    Call<String> singleSubmit(@Body SingleQuizData quizData);

    @GET("quiz")
    Single<List<Quiz>> getQuizList();

    @POST("quiz_final_data")
    Call<String> finalSubmit(@Body FinalQuizData finalQuizData);

    /**
     * addCoins and deductCoin post the user, amount and reason as form fields and return a Long
     * from the server; deductCoin also sends a game type.
     */
    @FormUrlEncoded
    @POST("user/addCoins")
    Call<Long> addCoins(@Field("userId") String userId, @Field("coins") long amount, @Field("reason") String reason,
                        @Field("appName") String appName);

    @FormUrlEncoded
    @POST("user/minusCoins")
    Call<Long> deductCoin(@Field("userId") String userId, @Field("coins") long amount, @Field("reason") String reason,
                          @Field("gameType") long gameType, @Field("appName") String appName);

    @FormUrlEncoded
    @POST("user_quiz/count")
    Call<Long> getLiveUserCount(@Field("quizId") long quizId);

    @GET("quiz_final_data")
    Call<WinnerData> getWinner(@Query("quizId") String quizId, @Query("userId") String userId,
                               @Query("appName") String appName);

    /**
     * Takes the same query parameters as getWinner but calls a different path.
     */
    @GET("quiz_final_data/getWinners")
    Call<WinnerData> getWinnerEarly(@Query("quizId") String quizId, @Query("userId") String userId,
                               @Query("appName") String appName);

    @GET("quiz_answer/stats")
    Single<QuizAnswerStat> getQuizStats(@Query("quizId") long quizId,
                                        @Query("questionId") long questionId);

    /**
     * The now path is parsed into TimeData, while the time path returns a bare Long.
     */
    @GET("now")
    Call<TimeData> getCurrentTime();

    @GET("time")
    Call<Long> getCurrentTimeFromServer();

    @GET("introCards")
    Single<QuizIntroCard> getQuizIntroById(@Query("id") long id, @Query("lang") String lang);

    @GET("rules")
    Single<QuizRule> getQuizRulesById(@Query("id") long id, @Query("lang") String lang);


}
