/*
 * Retrofit turns each method into an HTTP call relative to the base URL of the adapter it is
 * created from. @Query values go into the URL and @Field values into a form-encoded body, so every
 * @POST that has fields also carries @FormUrlEncoded. Replies are converted into the model types,
 * except battle/unjoining, whose ResponseBody is left unconverted.
 */
package com.belmevik.library.vs_battle.network;

import com.belmevik.library.vs_battle.model.BattleCategoryModel;
import com.belmevik.library.vs_battle.model.BattleQuestion;
import com.belmevik.library.vs_battle.model.JoinContestResponse;
import com.belmevik.library.vs_battle.model.MyBattelResponse;
import com.belmevik.library.vs_battle.model.SubmitScoreResponse;
import com.belmevik.library.vs_battle.model.WinnerListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The VS battle endpoints (BATTEL_BASE_URL_V1; coins on ENC_BATTEL_BASE_URL_V1). Built with
 * ApiClient.getTimeoutAdapter, which has no RxJava2 adapter, so every method returns a Call.
 */
public interface BattelApiService {

    @GET("battle")
    Call<ArrayList<BattleCategoryModel>> getBattelList();

    @GET("battle/questions")
    Call<List<BattleQuestion>> getBattleQuestions(@Query("battleId") int battleId);

    /**
     * The whole request travels as one form field named data; with encoded = false Retrofit
     * URL-encodes the string itself, so callers pass it unescaped.
     */
    @FormUrlEncoded
    @POST("battle/joining")
    Call<JoinContestResponse> callBattelJoin(@Field(value = "data", encoded = false) String data);

    @FormUrlEncoded
    @POST("battle/unjoining")
    Call<ResponseBody> callBattelUnJoin(@Field(value = "data", encoded = false) String data);

    @FormUrlEncoded
    @POST("battle/score")
    Call<SubmitScoreResponse> callsubmitScoreApi(@Field(value = "data", encoded = false) String data);

    @FormUrlEncoded
    @POST("battle/myBattles")
    Call<List<MyBattelResponse>> getMyBattlelList(@Field("userId") String userId);

    @GET("battle/winners")
    Call<List<WinnerListResponse>> getMyWinnerList(@Query("contestId") int contestId, @Query("groupId") String groupId);

    /**
     * The reply is converted to a single Long, so its body must be a bare number rather than an
     * object.
     */
    @FormUrlEncoded
    @POST("user/minusCoins")
    Call<Long> deductCoin(@Field("userId") String userId,
                          @Field("coins") long coins,
                          @Field("reason") String reason,
                          @Field("gameType") int gameType,
                          @Field("appName") String appName);
}
