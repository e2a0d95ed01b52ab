/*
 * Builds Retrofit instances over OkHttp and declares, in one Retrofit interface, the HTTP
 * endpoints for login, wallets, coins, campaigns and several quiz and game modes. Each of the four
 * static factories builds a new OkHttpClient with the ServerSetting interceptor and fixed
 * timeouts, so instances share no client state, and returns a Retrofit on which ApiInterface can
 * be created. Only the factories that register the RxJava2 call adapter can serve endpoints
 * returning Observable or Single; the other two serve only Call endpoints. A nested interceptor,
 * with a helper that reads a request body as text, rewrites POST bodies into their URL-decoded
 * form.
 */
package com.belmevik.library.client;

import android.util.Log;

import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.ExamPrep.leaderboard.WinnerCategoryLeaderBoard;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignClick;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.cricketQuiz.model.CricketQuizResult;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData;
import com.belmevik.library.cricketprediction.winner.RankModel;
import com.belmevik.library.currentAffairs.model.CurrentAffairFacts;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;
import com.belmevik.library.currentAffairs.model.CurrentAffairWinnerData;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.model.CurrentAffairsUserCount;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.examPrepNew.model.ExamPrepNewResult;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
import com.belmevik.library.examPrepNew.model.ExamPrepNewWinnersData;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizResult;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizWinnersData;
import com.belmevik.library.model.AnswerBody;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.AnswerStat;
import com.belmevik.library.model.AppVersion;
import com.belmevik.library.model.BrainGameUserCount;
import com.belmevik.library.model.CoinHistory;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.Feedback;
import com.belmevik.library.model.GameData;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.model.GameRankData;
import com.belmevik.library.model.GameRankTodayData;
import com.belmevik.library.model.GameUserTodayData;
import com.belmevik.library.model.IntroQuestionResponse;
import com.belmevik.library.model.LollipopData;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.MyGamesModel;
import com.belmevik.library.model.OldUser;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.RewardedQuizModel;
import com.belmevik.library.model.TimeData;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.belmevik.library.wordPower.model.WordData;
import com.belmevik.library.wordPower.model.WordPowerQuestions;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Helper class that builds Retrofit instances and declares the API endpoints
 */
public class ApiClient {

    /**
     * Timeouts in seconds for connect, write and read, applied with TimeUnit.SECONDS by every
     * factory; the two factories that take a time argument replace only the connect timeout and
     * keep read and write at 20.
     */
    public static final int CONNECTION_TIME_OUT = 20;
    private static final int WRITE_TIME_OUT = 20;
    private static final int READ_TIME_OUT = 20;



    /**
     * Interceptor that turns each request body into its URL-decoded text before the request
     * continues down the chain; only POST requests actually carry the decoded text, every other
     * method is rebuilt with its original body.
     */
    static class MyInterceptor implements Interceptor {

        /**
         * Reads the whole body through bodyToString, decodes it, wraps the result in a new body
         * with the original content type, and proceeds with the rebuilt request; the response from
         * the chain is returned unchanged.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Runs even when there is no body, because bodyToString turns null into an empty
            // string. The one-argument URLDecoder.decode uses the platform default charset, turns
            // each plus into a space and throws IllegalArgumentException on an incomplete percent
            // escape, which then propagates out of intercept. Example: a form body data=a%26b
            // becomes data=a&b.
            String encodedMsg = URLDecoder.decode(bodyToString(request.body()));
            RequestBody requestBody = null;
            // A replacement body is built only when the original had one, so requestBody stays
            // null for a bodiless request such as a GET.
            if (request.body() != null) {
                requestBody = RequestBody.create(request.body().contentType(), encodedMsg);
            }
            String reqMethod = request.method();

            Request newRequest = request;
            // Non-POST requests, GET included, keep their original body object, and the decoded
            // text computed above is discarded.
            if (!reqMethod.equals("POST")) {
                newRequest = request.newBuilder()
                        .method(request.method(), request.body())
                        .build();
            } else {
                // post replaces the body set by the preceding method call, so the POST goes out
                // with the decoded text under the original content type, and the new body reports
                // the byte length of that decoded text, which can be shorter than the encoded one.
                newRequest = request.newBuilder()
                        .method(request.method(), request.body())
                        .post(requestBody)
                        .build();
            }
            // Hands the rebuilt request to the next interceptor or the network and returns
            // whatever response that yields.
            return chain.proceed(newRequest);
        }
    }

    /**
     * Serialises a request body into an okio Buffer and reads it back as text. Returns an empty
     * string for null, and a fixed fallback string when writing throws IOException; callers
     * receive that string in place of the body text.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            // Decodes the bytes as UTF-8 whatever charset the body's content type names.
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * API INTERFACE
     */
    public interface ApiInterface {

        /**
         * Among the library converters, scalars is registered before Gson in every factory, so it
         * is tried before Gson for this String body.
         */
        @POST("user/guest_login")
        Call<User> getGuestLogin(@Body String kc);

        /**
         * The fixed appname query stays in the path and Retrofit appends lang after it. For
         * example, lang "en" requests master_data?appname=Belmevik&lang=en.
         */
        @GET("master_data?appname=Belmevik")
        Call<MasterDataHolder> getMaster(@Query("lang") String lang);


        @Headers("Content-Type: application/json")
        @POST("user/social_login")
        Call<User> socialLogin(@Body String kc);

        /**
         * Same JSON labelling as socialLogin; the reply is taken as a String rather than parsed
         * into a model.
         */
        @Headers("Content-Type: application/json")
        @POST("user/request_otp")
        Call<String> signUpUser(@Body String body);

        @Headers("Content-Type: application/json")
        @POST("user/verify_otp")
        Call<User> verifyUser(@Body String body);

        @GET("quiz")
        Call<List<Quiz>> getQuizList();

        @GET("validatefunquiz/belmevik.live.game.show/{handshakekey}")
        Call<RewardedQuizModel> getRewardQuiz(@Path("handshakekey") String handshakeKey);

        /**
         * Feedback is a model object rather than a String or primitive, so the scalars converter
         * leaves it to Gson to serialise.
         */
        @POST("saveFeedback")
        Call<String> getFeedback(@Body Feedback feedback);

        /**
         * encoded = true makes Retrofit send the data value exactly as given, so it must be
         * percent-encoded beforehand; a raw & or = inside it would split the form into extra
         * fields.
         */
        @FormUrlEncoded
        @POST("oldquerkauser")
        Call<String> isOldUser(@Field(value = "data", encoded = true) String handshakeKey);

        /**
         * Same already-encoded data contract as isOldUser.
         */
        @FormUrlEncoded
        @POST("molduser")
        Call<String> isOLDUSERADD(@Field(value = "data", encoded = true) String handshakeKey);

        /**
         * The int amount is sent as its decimal text, so 50 goes out as amount=50 in the form
         * body.
         */
        @FormUrlEncoded
        @POST("user/redeemAmount")
        Call<String> rechargeRequest(@Field("userId") String userId, @Field("amount") int amount);

        /**
         * Same form shape as rechargeRequest; only the path differs.
         */
        @FormUrlEncoded
        @POST("user/redeemRefAmount")
        Call<String> rechargeRequestReferal(@Field("userId") String userId, @Field("amount") int amount);


        /**
         * Unlike the two encoded = true endpoints above, Retrofit percent-encodes the data value
         * here, so plain text is passed; for example a&b is sent as data=a%26b.
         */
        @FormUrlEncoded
        @POST("user/addVerifiedUser")
        Call<OldUser> oldUserSignUp(@Field(value = "data", encoded = false) String kc);


        @GET("quiz/{quizId}")
        Call<Quiz> getQuizStatus(@Path("quizId") String quizId);

        @GET
        @Streaming
        Observable<retrofit2.Response<ResponseBody>> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

        @Multipart
        @POST("user/updateProfile")
        Observable<retrofit2.Response<User>> getImageUpload(@Part MultipartBody.Part fileToUpload, @Part("userId") RequestBody filename);

        /**
         * Wrapping the result in retrofit2.Response makes the Observable emit for any HTTP status,
         * errors included, so subscribers check isSuccessful; endpoints whose type is not wrapped
         * fail with an HttpException for a non-2xx reply.
         */
        @FormUrlEncoded
        @POST("userScore")
        Observable<retrofit2.Response<ResponseBody>> scoreSubmit(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("userContestScore")
        Observable<retrofit2.Response<String>> contestScore(@Field(value = "data", encoded = false) String kc);

        /**
         * The long id becomes a query parameter, for example 7 gives gameRankMatrix?contestId=7.
         */
        @GET("gameRankMatrix")
        Observable<retrofit2.Response<List<ContestRankMatrix>>> getContestRank(@Query("contestId") long id);

        @FormUrlEncoded
        @POST("user/referral")
        Observable<retrofit2.Response<ResponseBody>> getInviteCode(@Field("userId") String userId, @Field("code") String code);

        @FormUrlEncoded
        @POST("user/emailVerification")
        Observable<retrofit2.Response<String>> emailVerification(@Field("userId") String userId, @Field("email") String email);

        @FormUrlEncoded
        @POST("user/isEmailVerified")
        Observable<retrofit2.Response<String>> isEmailVerified(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("user/wallets")
        Observable<retrofit2.Response<UserWallet>> getWallet(@Field("userId") String userId);

        /**
         * Shares its path with getCoinHistory; this variant hands back the unparsed ResponseBody,
         * while getCoinHistory has the same reply parsed into a list of CoinHistory.
         */
        @FormUrlEncoded
        @POST("user/coinWalletDetails")
        Observable<retrofit2.Response<ResponseBody>> getCoins(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("user/referralWalletDetails")
        Observable<retrofit2.Response<ArrayList<GameEarnning>>> getReferalHistory(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("user/walletDetails")
        Observable<retrofit2.Response<ArrayList<GameEarnning>>> getWalletHistory(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("user/coinWalletDetails")
        Observable<retrofit2.Response<ArrayList<CoinHistory>>> getCoinHistory(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("referral/winners")
        Observable<retrofit2.Response<WinnerData>> getReferal(@Field("quizId") String quizId);

        @GET("game")
        Observable<retrofit2.Response<List<GameData>>> getGameData();

        /**
         * Returns the list itself rather than a Response, so a non-2xx reply arrives as an
         * HttpException through onError and status and headers are not visible.
         */
        @GET("gameContest")
        Observable<List<GameDetailData>> getGameDetailData(@Query("gameId") long id);

        @FormUrlEncoded
        @POST("gameContest/joining")
        Observable<retrofit2.Response<ResponseBody>> gameJoin(@Field(value = "data", encoded = false) String kc);

        @GET("contest/winners/today")
        Observable<retrofit2.Response<List<GameRankTodayData>>> getTodayBrainWinnerData(@Query("gameId") long id);

        @GET("contest/winners/all")
        Observable<retrofit2.Response<List<GameRankTodayData>>> getAllBrainWinnerData(@Query("gameId") long id);

        @GET("answer/stats/{matchId}")
        Observable<retrofit2.Response<List<AnswerStat>>> getAnswerStats(@Path("matchId") long id);

        /**
         * The trailing slash in the relative path is kept, so the request goes to answer/ under
         * the base URL.
         */
        @POST("answer/")
        Observable<retrofit2.Response<ResponseBody>> recordAnswer(@Body AnswerBody body);


        /*Match*/
        @GET("rank/result")
        Observable<retrofit2.Response<List<RankModel>>> getMatchResult(@Query("matchId") long id, @Query("userId") String userId);

        @GET("matches")
        Observable<retrofit2.Response<List<Match>>> getMatchListModels(@Query("lang") String lang);

        @GET("prize_matrix")
        Observable<retrofit2.Response<List<RankMatrix>>> getPrizeMatrix(@Query("matchId") long id);

        /**
         * Form field names are sent exactly as written, here matchid and userid in lower case,
         * while getAnnouncedAnswers sends matchId; the server receives them as different keys.
         */
        @FormUrlEncoded
        @POST("answer/userAnswers")
        Observable<retrofit2.Response<List<AnswerModel>>> getMyAnswer(@Field("matchid") long id, @Field("userid") String userId);

        @FormUrlEncoded
        @POST("answer/correct/")
        Observable<retrofit2.Response<List<AnswerModel>>> getAnnouncedAnswers(@Field("matchId") long id);
        /*Match*/

        /*WORD POWER*/
        @FormUrlEncoded
        @POST("wordpower")
        Observable<retrofit2.Response<List<WordData>>> getWordPowerData(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("wordpower/question")
        Observable<retrofit2.Response<List<WordPowerQuestions>>> getWordPowerQuestions(@Field(value = "data", encoded = false) String kc);

        /*CURRENT AFFAIR*/
        @GET("currentAffairs/contest")
        Observable<retrofit2.Response<List<CurrentAffairs>>> getAllCurrentAffairs();

        @FormUrlEncoded
        @POST("currentAffairs/contest/joining")
        Observable<retrofit2.Response<ResponseBody>> currentAffairJoin(@Field(value = "data", encoded = false) String kc);

        @GET("currentAffairs/result")
        Observable<retrofit2.Response<CurrentAffairWinnerData>> getCurrentAffairRecentWinners();

        @FormUrlEncoded
        @POST("currentAffairs/question")
        Observable<retrofit2.Response<ArrayList<CurrentAffairQuestions>>> getCurrentAffairQuestion(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("currentAffairs/score")
        Observable<retrofit2.Response<ResponseBody>> currentAffairScoreSubmit(@Field(value = "data", encoded = false) String kc);

        /**
         * Parses the current-affairs prize matrix into the exam model ExamPrepNewRankMatrix, so a
         * change to that model affects both this endpoint and getExamPrepNewRankMatrix.
         */
        @GET("currentAffairs/prizeMatrix")
        Observable<retrofit2.Response<ExamPrepNewRankMatrix>> getCurrentAffairRankMatrix(@Query("contestId") long id);

        @GET("currentAffairs/result/{contestId}")
        Observable<retrofit2.Response<WinnerData>> getCurrentAffairWinners(@Path("contestId") long id);

        /**
         * Parsed into ExamPrepNewResult, the same model as getExamPrepNewUserScoreAndRank.
         */
        @FormUrlEncoded
        @POST("currentAffairs/score/getRank")
        Observable<retrofit2.Response<List<ExamPrepNewResult>>> getCurrentAffairUserScoreAndRank(@Field("userId") String userId, @Field("contestId") long id);

        @GET("currentAffairs/contest/userCount")
        Observable<retrofit2.Response<List<CurrentAffairsUserCount>>> getCurrentUserUserCount();

        @FormUrlEncoded
        @POST("currentAffairs/script")
        Observable<retrofit2.Response<List<CurrentAffairFacts>>> getCurrentAffairFacts(@Field(value = "data", encoded = false) String kc);

        /*CURRENT AFFAIR*/


        /*EXAM*/
        @GET("competitive/category")
        Observable<retrofit2.Response<List<ExamPrepData>>> getAllExamCategories();

        @FormUrlEncoded
        @POST("competitiveQuestion")
        Observable<retrofit2.Response<List<ExamPrepQuestions>>> getExamPrepQuestions(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("competitive/score")
        Observable<retrofit2.Response<ResponseBody>> examPrepScoreSubmit(@Field(value = "data", encoded = false) String kc);

        /**
         * The reply is left as a raw ResponseBody, so the subscriber parses it and must close it.
         */
        @GET("competitive/currentWeekLeaderBoard")
        Observable<retrofit2.Response<ResponseBody>> getTopCategoryWinner();

        @GET("competitive/leaderBoard")
        Observable<retrofit2.Response<List<WinnerCategoryLeaderBoard>>> getAllCategoryWinner();

        /*CRICKET QUIZ*/

        @GET("hourlycricket ")
        Observable<retrofit2.Response<List<CricketQuiz>>> getAllCricketQuiz();

        /**
         * The celebrityquiz, videoQuiz and imagequiz packages each declare their own CricketQuiz
         * class, hence the fully qualified names; the simple name CricketQuiz in this file means
         * the imported cricketQuiz model.
         */
        @GET("celeb")
        Observable<retrofit2.Response<List<com.belmevik.library.celebrityquiz.model.CricketQuiz>>> getAllCricketQuizCleb();

        @GET("videoquiz")
        Observable<retrofit2.Response<List<com.belmevik.library.videoQuiz.model.CricketQuiz>>> getAllCricketQuizVideo();

        @GET("image_quiz")
        Observable<retrofit2.Response<List<com.belmevik.library.imagequiz.model.CricketQuiz>>> getAllImageQuiz();

        /**
         * From here the hourlycricket, celeb, videoquiz and image_quiz families each get one
         * endpoint per operation, questions, score, joining, user count, rank, prize matrix and
         * results, listed in that family order.
         */
        @FormUrlEncoded
        @POST("hourlycricket/question")
        Observable<retrofit2.Response<ArrayList<CricketQuizQuestions>>> getCricketQuizQuestion(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("celeb/question")
        Observable<retrofit2.Response<ArrayList<com.belmevik.library.cricketQuiz.model.CricketQuizQuestions>>> getCricketQuizQuestionCeleb(@Field(value = "data", encoded = false) String kc);

        /**
         * The video family returns a single VideoQuestionResponse object rather than a list of
         * questions.
         */
        @FormUrlEncoded
        @POST("videoquiz/question")
        Observable<retrofit2.Response<VideoQuestionResponse>> getCricketQuizQuestionVideo(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("image_quiz/question")
        Observable<retrofit2.Response<ArrayList<com.belmevik.library.imagequiz.model.CricketQuizQuestions>>> getImageQuizQuestion(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("hourlycricket/score")
        Observable<retrofit2.Response<ResponseBody>> cricketScoreSubmit(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("celeb/score")
        Observable<retrofit2.Response<ResponseBody>> cricketScoreSubmitCeleb(@Field(value = "data", encoded = false) String kc);

        /**
         * The video family submits scores under videoquiz/userScore, while the other three use a
         * score segment.
         */
        @FormUrlEncoded
        @POST("videoquiz/userScore")
        Observable<retrofit2.Response<ResponseBody>> cricketScoreSubmitVideo(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("image_quiz/score")
        Observable<retrofit2.Response<ResponseBody>> imageScoreSubmit(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("hourlycricket/joinning")
        Observable<retrofit2.Response<ResponseBody>> cricketQuizJoin(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("celeb/joinning")
        Observable<retrofit2.Response<ResponseBody>> cricketQuizJoinCeleb(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("videoquiz/joinning")
        Observable<retrofit2.Response<ResponseBody>> cricketQuizJoinVideo(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("image_quiz/joinning")
        Observable<retrofit2.Response<ResponseBody>> imageQuizJoin(@Field(value = "data", encoded = false) String kc);

        @GET("hourlycricket/userCount")
        Observable<retrofit2.Response<List<CricketQuizUserCount>>> getCricketUserCount();

        /**
         * These fully qualified names point at the same cricketQuiz classes as the imports, so all
         * four families parse user counts, and below ranks and prize matrices, into one shared
         * model.
         */
        @GET("celeb/userCount")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>> getCricketUserCountCleb();

        @GET("videoquiz/userCount")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>> getCricketUserCountVideo();

        @GET("image_quiz/userCount")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>> getImageUserCount();

        /**
         * The quiz id is sent as cricketId for hourly and celeb, quizId for video and iqId for
         * image, the same names their prize-matrix endpoints use.
         */
        @FormUrlEncoded
        @POST("hourlycricket/score/getRank")
        Observable<retrofit2.Response<List<CricketQuizResult>>> getCricketUserScoreAndRank(@Field("userId") String userId, @Field("cricketId") long id);

        @FormUrlEncoded
        @POST("celeb/score/getRank")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizResult>>> getCricketUserScoreAndRankCeleb(@Field("userId") String userId, @Field("cricketId") long id);

        @FormUrlEncoded
        @POST("videoquiz/userScore/getRank")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizResult>>> getCricketUserScoreAndRankVideo(@Field("userId") String userId, @Field("quizId") long id);

        /**
         * Only the image family fetches rank by GET, so iqId and userId go in the URL query rather
         * than in a form body.
         */
        @GET("image_quiz/score/getRank")
        Observable<retrofit2.Response<List<com.belmevik.library.cricketQuiz.model.CricketQuizResult>>> getImageUserScoreAndRank(@Query("iqId") long id, @Query("userId") String userId);

        @GET("hourlycricket/prizematrix")
        Observable<retrofit2.Response<CricketQuizRankMatrix>> getCricketQuizRankMatrix(@Query("cricketId") long id);

        @GET("celeb/prizematrix")
        Observable<retrofit2.Response<com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix>> getCricketQuizRankMatrixCeleb(@Query("cricketId") long id);

        /**
         * The video family's segment is prizeMatrix with a capital M, while the other three use
         * prizematrix; URL paths are case-sensitive.
         */
        @GET("videoquiz/prizeMatrix")
        Observable<retrofit2.Response<com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix>> getCricketQuizRankMatrixVideo(@Query("quizId") long id);

        @GET("image_quiz/prizematrix")
        Observable<retrofit2.Response<com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix>> getImageQuizRankMatrix(@Query("iqId") long id);

        @GET("hourlycricket/result")
        Observable<retrofit2.Response<CricketQuizWinnersData>> getCricketQuizRecentWinners();

        @GET("celeb/result")
        Observable<retrofit2.Response<com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData>> getCricketQuizRecentWinnersCeleb();

        /**
         * Only the video family parses recent winners into its own videoQuiz
         * CricketQuizWinnersData; the other three share the cricketQuiz model.
         */
        @GET("videoquiz/result")
        Observable<retrofit2.Response<com.belmevik.library.videoQuiz.model.CricketQuizWinnersData>> getCricketQuizRecentWinnersVideo();

        @GET("image_quiz/result")
        Observable<retrofit2.Response<com.belmevik.library.cricketQuiz.model.CricketQuizWinnersData>> getImageQuizRecentWinners();

        /**
         * The id is substituted into the path, for example 12 gives hourlycricket/result/12; all
         * four families return the shared WinnerData here.
         */
        @GET("hourlycricket/result/{cricketId}")
        Observable<retrofit2.Response<WinnerData>> getCricketQuizWinners(@Path("cricketId") long id);

        @GET("celeb/result/{cricketId}")
        Observable<retrofit2.Response<WinnerData>> getCricketQuizWinnersCeleb(@Path("cricketId") long id);


        @GET("videoquiz/result/{id}")
        Observable<retrofit2.Response<WinnerData>> getCricketQuizWinnersVideo(@Path("id") long id);

        @GET("image_quiz/result/{iqId}")
        Observable<retrofit2.Response<WinnerData>> getImageQuizWinners(@Path("iqId") long id);

        /**
         * Same path as getCampaignForInstall; this Call form works on every factory's Retrofit,
         * the Observable form only on those with the RxJava2 adapter.
         */
        @GET("campaign")
        Call<ArrayList<Campaign>> getCampaign();

        @GET("getAppVersionList")
        Observable<retrofit2.Response<List<AppVersion>>> getSupportedVersionList();

        /**
         * All four values go as form fields, and coins is sent as the String given rather than as
         * a number.
         */
        @FormUrlEncoded
        @POST("user/addCoins")
        Observable<retrofit2.Response<ResponseBody>> UpdateCoinOnServer(@Field("userId") String userId,
                                                                        @Field("coins") String coins,
                                                                        @Field("reason") String reason,
                                                                        @Field("appName") String appName);

        /**
         * Same fields as UpdateCoinOnServer plus gameType, sent as the decimal text of the int.
         */
        @FormUrlEncoded
        @POST("user/minusCoins")
        Observable<retrofit2.Response<ResponseBody>> decrementCoinOnServer(@Field("userId") String userId,
                                                                           @Field("coins") String coins,
                                                                           @Field("reason") String reason,
                                                                           @Field("gameType") int gameType,
                                                                           @Field("appName") String appName);

        @GET("campaign")
        Observable<retrofit2.Response<ArrayList<Campaign>>> getCampaignForInstall();

        @GET("campaign/getCampaigns/{userId}")
        Call<ArrayList<Campaign>> getUserCampaign(@Path("userId") String userId);

        @FormUrlEncoded
        @POST("campaign/save")
        Call<String> saveUserCampaign(@Field("userId") String userId, @Field("campaignId") long campaignId, @Field("mappedBy") String mappedBy);

        /**
         * An absolute URL in the annotation overrides the base URL, so this request goes to that
         * host whatever base the Retrofit was built with.
         */
        @GET("https://api2.quiz-service.example/api/v2/timezone")
        Observable<retrofit2.Response<TimeData>> getCurrentTime(@Query("key") String key);

        /**
         * CampaignClick is a model object, so Gson serialises it as the request body.
         */
        @POST("appEvent")
        Observable<retrofit2.Response<ResponseBody>> installAppTracker(@Body CampaignClick kc);

        @FormUrlEncoded
        @POST("install")
        Call<String> installTracker(@Field("gaId") String gaId);

        @FormUrlEncoded
        @POST("dynamicApikey")
        Observable<retrofit2.Response<ResponseBody>> getDynamicKey(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("userCountLaunches")
        Observable<retrofit2.Response<ResponseBody>> getUserCountLaunches(@Field("userId") String userId);


        /**
         * Single emits exactly one value or an error; through the RxJava2 adapter a non-2xx reply
         * becomes an HttpException error.
         */
        @FormUrlEncoded
        @POST("user_quiz/count")
        Single<Integer> getTotalUser(@Field("quizId") String quizid
        );

        /**
         * Mixes a form field and a query: userId goes in the form body while appName is appended
         * to the URL.
         */
        @FormUrlEncoded
        @POST("launch")
        Call<String> launchTracker(@Field("userId") String userId, @Query("appName") String appName);

        /**
         * The fixed query text in the path is kept and latlng is appended after it; the relative
         * path resolves against the base URL of the Retrofit in use.
         */
        @GET("maps/api/geocode/json?ka&sensor=false")
        Call<String> getUserAddress(@Query("latlng") String latlng);

        @GET("lollipop")
        Observable<retrofit2.Response<LollipopData>> getLollipop(@Query("quizId") long quizId, @Query("lang") String lang);

        @GET("redemption/master")
        Observable<retrofit2.Response<RechargeMasterData>> getRedemptionsMasterData();

        /**
         * hourlyQuizJoin and joinHourlyQuiz declare the same path, field and reply type, so either
         * sends an identical request.
         */
        @FormUrlEncoded
        @POST(" quiz/joinning")
        Observable<retrofit2.Response<ResponseBody>> hourlyQuizJoin(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST(" quiz/joinning")
        Observable<retrofit2.Response<ResponseBody>> joinHourlyQuiz(@Field(value = "data", encoded = false) String kc);

        /**
         * Both userId and quizId travel in the form body.
         */
        @FormUrlEncoded
        @POST(" userScore/getRank")
        Observable<retrofit2.Response<List<HourlyQuizResult>>> getUserScoreAndRank(@Field("userId") String userId, @Field("quizId") long id);

        @FormUrlEncoded
        @POST(" redemption/details")
        Observable<retrofit2.Response<String>> getUserRedeemptionStatus(@Field(value = "data", encoded = false) String kc);


        @GET(" result")
        Observable<retrofit2.Response<HourlyQuizWinnersData>> getHourlyQuizRecentWinners();

        @GET(" result/{quizId}")
        Observable<retrofit2.Response<WinnerData>> getHourlyQuizWinners(@Path("quizId") long id);

        @GET(" quiz")
        Observable<retrofit2.Response<List<HourlyQuiz>>> getAllHourlyQuiz();

        @GET("quiz/userCount")
        Observable<retrofit2.Response<List<HourlyQuizUserCount>>> getHourlyUserCount();

        @FormUrlEncoded
        @POST(" question")
        Observable<retrofit2.Response<ArrayList<HourlyQuizQuestions>>> getHourlyQuizQuestion(@Field(value = "data", encoded = false) String kc);


        @GET(" prizeMatrix")
        Observable<retrofit2.Response<HourlyQuizRankMatrix>> getHourlyQuizRankMatrix(@Query("quizId") long id);

        /**
         * The game id is sent as the gameId query parameter.
         */
        @GET("game/userCount")
        Observable<retrofit2.Response<List<BrainGameUserCount>>> getUserCount(@Query("gameId") long id);

        /**
         * The three per-user game lists below share one shape, a userId form field with a list of
         * MyGamesModel back, and differ only by path.
         */
        @FormUrlEncoded
        @POST("userContestScore/myRecentGame")
        Observable<retrofit2.Response<List<MyGamesModel>>> getMyGameLiveScore(@Field("userId") String id);

        @FormUrlEncoded
        @POST("userContestScore/mygame")
        Observable<retrofit2.Response<List<MyGamesModel>>> getMyGameScore(@Field("userId") String id);

        @FormUrlEncoded
        @POST("userContestScore/myCompletedGame")
        Observable<retrofit2.Response<List<MyGamesModel>>> getMyGameCompletedScore(@Field("userId") String id);

        /**
         * contestId and userId are both form fields, here with the contest id first.
         */
        @FormUrlEncoded
        @POST("userContestScore/getRank")
        Observable<retrofit2.Response<List<GameRankData>>> getRank(@Field("contestId") long id, @Field("userId") String userId);

        @FormUrlEncoded
        @POST("game/user_game_winning")
        Observable<retrofit2.Response<ResponseBody>> getUserBlocked(@Field("userId") String userId);

        @FormUrlEncoded
        @POST("game/user_winning")
        Observable<retrofit2.Response<GameUserTodayData>> getUserWinning(@Field("gameId") Long gameId, @Field("userId") String userId);

        /**
         * quizId is a String here, unlike the long ids of most other endpoints.
         */
        @GET("quiz_final_data")
        Observable<retrofit2.Response<WinnerData>> getWinner(@Query("quizId") String id, @Query("userId") String userId);

        @GET("stripdata")
        Call<StripDataResponse> getStripData(@Query("lang") String lang);

        /**
         * updateUserProfile and updateUserDetail are declared identically against
         * user/updateUserDetail, so both send the same request.
         */
        @FormUrlEncoded
        @POST("user/updateUserDetail")
        Observable<retrofit2.Response<ResponseBody>> updateUserProfile(@Field(value = "data", encoded = false) String kc);

        @GET("web/question")
        Call<List<IntroQuestionResponse>> getIntroQuestion(@Query("lang") String lang);

        @FormUrlEncoded
        @POST("user/updateUserDetail")
        Observable<retrofit2.Response<ResponseBody>> updateUserDetail(@Field(value = "data", encoded = false) String kc);


        /*NEW EXAM TEST*/
        @FormUrlEncoded
        @POST("exam/joinning")
        Observable<retrofit2.Response<ResponseBody>> examPrepNewJoin(@Field(value = "data", encoded = false) String kc);

        @GET("exam/userCount")
        Observable<retrofit2.Response<List<ExamPrepNewUserCount>>> getExamPrepNewUserCount();

        @FormUrlEncoded
        @POST("exam/question")
        Observable<retrofit2.Response<ArrayList<ExamPrepNewQuestions>>> getExamPrepNewQuestion(@Field(value = "data", encoded = false) String kc);

        @FormUrlEncoded
        @POST("exam/userscore")
        Observable<retrofit2.Response<ResponseBody>> examPrepNewScoreSubmit(@Field(value = "data", encoded = false) String kc);

        @GET("exam/result")
        Observable<retrofit2.Response<ExamPrepNewWinnersData>> getExamPrepNewRecentWinners();

        @GET("exam/prizematrix")
        Observable<retrofit2.Response<ExamPrepNewRankMatrix>> getExamPrepNewRankMatrix(@Query("examId") long id);

        /**
         * The exam id is substituted into the path, for example 3 gives exam/result/3.
         */
        @GET("exam/result/{examId}")
        Observable<retrofit2.Response<WinnerData>> getExamPrepNewWinners(@Path("examId") long id);

        @GET("exam")
        Observable<retrofit2.Response<List<ExamPrepNew>>> getAllExamPrepNew();

        /**
         * Parsed into ExamPrepNewResult, the same model as the current-affairs rank endpoint.
         */
        @FormUrlEncoded
        @POST("exam/userscore/getRank")
        Observable<retrofit2.Response<List<ExamPrepNewResult>>> getExamPrepNewUserScoreAndRank(@Field("userId") String userId, @Field("examId") long id);
        /*NEW EXAM TEST*/
    }


    /**
     * Builds a Retrofit with 20-second timeouts, the ServerSetting interceptor and the RxJava2
     * adapter, so it serves Call, Observable and Single endpoints. Retrofit throws
     * IllegalArgumentException if the base URL does not end with a slash, and each call creates a
     * new OkHttpClient with its own connection pool and dispatcher.
     */
    public static Retrofit get(String BASE_URL) {

        // Logs the base URL at error level under a fixed tag on every call.
        Log.e("****", BASE_URL);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it runs once per call, before OkHttp's own
        // retries and redirects.
        builder.addInterceptor(new ServerSetting());
        builder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // Retrofit asks converter factories in registration order and uses the first that accepts
        // a type, so NullOnEmptyConverterFactory is consulted first, scalars next, and Gson, which
        // accepts any type, must stay last. Call adapters form a separate list, so placing
        // addCallAdapterFactory between converters leaves the converter order unchanged.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Same client setup as get(String) but without the RxJava2 adapter, so only Call endpoints
     * work; invoking an Observable or Single method on a service from this Retrofit throws
     * IllegalArgumentException because no call adapter can be created.
     */
    public static Retrofit getClient(String BASE_URL) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ServerSetting());
        builder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * time sets only the connect timeout, in seconds; read and write stay at 20. Example: time 5
     * fails a connect after 5 seconds, yet a slow reply can still take up to 20 seconds to read.
     * With no RxJava2 adapter, only Call endpoints are usable.
     */
    public static Retrofit getTimeoutAdapter(String BASE_URL, long time) {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ServerSetting());
        // OkHttp treats a zero timeout as no connect limit and throws IllegalArgumentException for
        // a negative one.
        builder.connectTimeout(time, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Overload of get with a custom connect timeout, keeping the RxJava2 adapter, the same
     * converters and the ServerSetting interceptor, but without the base-URL log line.
     */
    public static Retrofit get(String BASE_URL, long time) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ServerSetting());
        builder.connectTimeout(time, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())

                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
