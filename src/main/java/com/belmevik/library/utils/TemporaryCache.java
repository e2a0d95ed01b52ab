/*
 * A process-wide singleton that holds app data in two ways: some values live only in fields
 * (winner data, OTP, current quiz, redemption state, paging flags), while many lists are turned
 * into JSON with Gson and written to the app preference store under string keys, then parsed back
 * on each get. Many list setters write only when the list is non-null and non-empty, so an empty
 * update leaves the earlier stored list in place; several also stamp a sync time in milliseconds.
 * Getters come in two styles: some catch parse failures and fall back to an empty list, others
 * return whatever Gson yields, null included. Lists written through config() store dates as epoch
 * milliseconds and are read back through config() as well.
 */
package com.belmevik.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belmevik.library.ExamPrep.Model.ExamPrepData;
import com.belmevik.library.ExamPrep.Model.ExamPrepQuestions;
import com.belmevik.library.ExamPrep.Model.ExamPrepScore;
import com.belmevik.library.ExamPrep.leaderboard.winner.LeaderBoardAllCategoryWinner;
import com.belmevik.library.activity.wallet.recharge.model.RechargeMasterData;
import com.belmevik.library.activity.wallet.recharge.model.UserRedeemptionState;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.activity.winner.winnerAd.AdMobNativeAdHelper;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.cricketQuiz.model.CricketQuizUserCount;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.currentAffairs.model.CurrentAffairScore;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.model.CurrentAffairsData;
import com.belmevik.library.currentAffairs.model.CurrentAffairsUserCount;
import com.belmevik.library.database.entity.Games;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewUserCount;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizUserCount;
import com.belmevik.library.model.CoinHistory;
import com.belmevik.library.model.GameData;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.model.GameRankTodayData;
import com.belmevik.library.model.Match;
import com.belmevik.library.wordPower.model.WordPowerData;
import com.belmevik.library.wordPower.model.WordPowerQuestions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TemporaryCache {

    /**
     * Kept only in memory through setQuiz and getQuiz; it is not written to preferences, so it is
     * null again in a new process.
     */
    private Quiz quiz;
    public boolean comingFragment =false;
    public HashMap<String, Integer> gamesStartCount = new HashMap<>();

    public boolean isIncorrectTime = false;
    /**
     * Mirrors the stored match list, but getMatches overwrites it from preferences on every call,
     * so the stored JSON decides what callers see.
     */
    private ArrayList<Match> matches;

    private ArrayList<GameEarnning> gameEarnnings;

    private ArrayList<GameEarnning> referalEarning;



    /**
     * Held only in memory, so it starts at 0 in each new process.
     */
    private long lastCampaignUpdateTime;
    private String OTP = "";
    private WinnerData winnerData;

    /**
     * Starts as an empty list from the constructor, so getCoinHistories returns non-null before
     * any setter runs.
     */
    private ArrayList<CoinHistory> coinHistories;

    public static boolean watchedVideo = false;
    private ArrayList<Campaign> campaigns;
    private List<GameData> brainGame;
    private List<GameData> gameDataList;
    private List<GameRankTodayData> gameRankTodayData;
    private List<GameDetailData> gameContest;
    public boolean showGameDownload;
    public boolean switchAllGameFragment;

    public String gameName;
    public static boolean extractZip = false;

    /**
     * Works as a memo for getCurrentAffairData: once it holds a non-empty list, that method
     * returns it without reading preferences.
     */
    private List<CurrentAffairsData>currentAffairDataList;
    /**
     * Memo for getExamPrepData, following the same rule as currentAffairDataList.
     */
    private List<ExamPrepData> examPrepDataList;
    private ExamPrepNew examPrepNew;

    /**
     * Final, in-memory map from a Long id to its winner list; entries are added by
     * setWinnerTempHashList and are never removed by this class.
     */
    private final HashMap<Long, ArrayList<Winner>> winnerTempHashList;

    /**
     * Preference key used only inside this class, unlike the AppConstant keys used for the other
     * count lists.
     */
    private static final String CURRENT_AFFAIR_LIST_COUNT="CURRENT_AFFAIR_LIST_COUNT";

    /**
     * Created eagerly when the class is initialized, so every getInstance call returns this same
     * object.
     */
    private  final static TemporaryCache ourInstance = new TemporaryCache();

    /**
     * In-memory copies of the quiz lists; the matching getters refresh them from preferences when
     * parsing succeeds.
     */
    private List<CricketQuiz>cricketQuizList;
    private List<com.belmevik.library.videoQuiz.model.CricketQuiz>cricketQuizListVideo;
    private List<com.belmevik.library.celebrityquiz.model.CricketQuiz>cricketQuizListCeleb;
    private List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>cricketQuizUserCounts;
    private List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>videoQuizUserCounts;
    private List<HourlyQuiz>hourlyQuizList;
    private List<HourlyQuizUserCount>hourlyQuizUserCounts;
    private List<CricketQuizUserCount>celebQuizUserCounts;
    private List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>imageQuizUserCounts;
    private List<com.belmevik.library.imagequiz.model.CricketQuiz>imagetQuizList;
    private List<Games> bgames;
    public static boolean showInterstitial = false;
    /**
     * Class-private preference key for the exam-prep-new user counts.
     */
    private static final String EXAM_PREP_NEW_LIST_COUNT = "EXAM_PREP_NEW_LIST_COUNT";

    /**
     * Held in memory so one helper object can be handed between screens through saveNativeAdHelper
     * and getAdMobNativeAdHelper.
     */
    private AdMobNativeAdHelper adMobNativeAdHelper;
    /**
     * Paging flags are memory-only and start false in the constructor.
     */
    private boolean isLoading;
    private boolean isLastPage;

    /**
     * Recharge master data and the user redemption state are held only in memory and are not
     * persisted.
     */
    private RechargeMasterData masterDataRedemptions;
    private UserRedeemptionState userRedeemptionState;

    private ArrayList<LeaderBoardAllCategoryWinner>leaderBoardAllCategoryWinners;

    /**
     * The constructor is private, so this is the only way to reach the cache.
     */
    public static TemporaryCache getInstance() {

        return ourInstance;
    }

    /**
     * Lists set here start empty rather than null, so their plain getters return non-null, and the
     * clear() calls in setCoinHistories, setGameEarnnings and setReferalEarning have a list to act
     * on. Fields not set here, such as cricketQuizList, hourlyQuizList, gameDataList and
     * currentAffairDataList, start as null.
     */
    private TemporaryCache() {
        coinHistories = new ArrayList<>();
        matches = new ArrayList<>();
        this.gameEarnnings = new ArrayList<>();
        this.referalEarning = new ArrayList<>();
        campaigns = new ArrayList<>();
        gameContest = new ArrayList<>();
        brainGame = new ArrayList<>();
        gameRankTodayData = new ArrayList<>();
        winnerTempHashList = new HashMap<>();
        celebQuizUserCounts = new ArrayList<>();
        imageQuizUserCounts = new ArrayList<>();
        bgames = new ArrayList<>();
        hourlyQuizUserCounts = new ArrayList<>();
        cricketQuizUserCounts = new ArrayList<>();
        isLoading = false;
        isLastPage = false;
        leaderBoardAllCategoryWinners = new ArrayList<>();
        videoQuizUserCounts = new ArrayList<>();
    }


    /**
     * Reads from preferences rather than from celebQuizUserCounts. The empty list made first is
     * replaced by Gson's result, so the method returns null when the stored text is null or empty,
     * and malformed JSON reaches the caller as a Gson exception because nothing here catches it.
     */
    public List<CricketQuizUserCount> getCelebQuizUserCount() {
        List<CricketQuizUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<CricketQuizUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.CELEB_QUIZ_LIST_COUNT), type);
        return arrayList;
    }
    /**
     * A null or empty list is ignored completely: neither preferences nor the field change, so the
     * last non-empty counts stay stored.
     */
    public void setCelebQuizCountData(List<CricketQuizUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(AppConstant.CELEB_QUIZ_LIST_COUNT, data);
            this.celebQuizUserCounts = arrayList;
        }
    }

    /**
     * Same rule as the celeb counts: only a non-empty list replaces both the stored JSON and the
     * field.
     */
    public void setImageQuizCountData(List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(AppConstant.IMAGE_QUIZ_LIST_COUNT, data);
            this.imageQuizUserCounts = arrayList;
        }
    }

    /**
     * Uses config() so any Date fields are written as epoch milliseconds, and records
     * imageQuizSyncTime. Only null is skipped here, so an empty list is stored as an empty JSON
     * array.
     */
    public void setImageQuizData(List<com.belmevik.library.imagequiz.model.CricketQuiz>CelebQuizList) {
        if (CelebQuizList != null) {
           Gson gson = config();
            String data = gson.toJson(CelebQuizList);
            AppPreferenceManager.getManager().putString(AppConstant.IMAGE_QUIZ_LIST, data);
            AppPreferenceManager.getManager().putLong("imageQuizSyncTime", System.currentTimeMillis());
            this.imagetQuizList = imagetQuizList;
        }
    }

    /**
     * Parses with config() to match the setter. If parsing throws, the catch leaves the initial
     * empty list as the result; if the stored text is null or empty, Gson returns null and so does
     * this method.
     */
    public List<com.belmevik.library.imagequiz.model.CricketQuiz> getImageQuizData() {
       List<com.belmevik.library.imagequiz.model.CricketQuiz>CelebQuizList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<com.belmevik.library.imagequiz.model.CricketQuiz>>() {
        }.getType();
        String celebQuizListData = AppPreferenceManager.getManager().getString(AppConstant.IMAGE_QUIZ_LIST);
        try {
            CelebQuizList = gson.fromJson(celebQuizListData, type);
            // Reached only when parsing does not throw, so the field is updated only with a
            // successful parse, which may be null.
            imagetQuizList = CelebQuizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CelebQuizList;
    }

    /**
     * Reads the image quiz counts straight from preferences; it returns null when nothing is
     * stored and does not catch parse errors.
     */
    public List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> getImageQuizUserCount() {
        List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.IMAGE_QUIZ_LIST_COUNT), type);
        return arrayList;
    }

    /**
     * Follows the image quiz pattern: null is skipped, an empty list is stored, and
     * celebQuizSyncTime records the write time.
     */
    public void setCricketQuizDataCeleb(List<com.belmevik.library.celebrityquiz.model.CricketQuiz>CelebQuizList) {
        if (CelebQuizList != null) {
           Gson gson = config();
            String data = gson.toJson(CelebQuizList);
            AppPreferenceManager.getManager().putString(AppConstant.CELEB_QUIZ_LIST, data);
            AppPreferenceManager.getManager().putLong("celebQuizSyncTime", System.currentTimeMillis());
            this.cricketQuizListCeleb = cricketQuizListCeleb;
        }
    }

    /**
     * Returns the initial empty list when parsing throws and null when no text is stored; a
     * successful parse also refreshes cricketQuizListCeleb.
     */
    public List<com.belmevik.library.celebrityquiz.model.CricketQuiz> getCricketQuizDataCeleb() {
       List<com.belmevik.library.celebrityquiz.model.CricketQuiz>CelebQuizList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<com.belmevik.library.celebrityquiz.model.CricketQuiz>>() {
        }.getType();
        String celebQuizListData = AppPreferenceManager.getManager().getString(AppConstant.CELEB_QUIZ_LIST);
        try {
            CelebQuizList = gson.fromJson(celebQuizListData, type);
            cricketQuizListCeleb = CelebQuizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CelebQuizList;
    }

    /**
     * Writes the JSON and a timestamp under Constants.VIDEO_QUIZ_TIMESTAMP, but does not touch
     * cricketQuizListVideo; that field changes only when getCricketQuizDataVideo parses the stored
     * text.
     */
    public void setCricketQuizDataVideo(List<com.belmevik.library.videoQuiz.model.CricketQuiz>cricketQuizList) {
        if (cricketQuizList != null) {
           Gson gson = config();
            String data = gson.toJson(cricketQuizList);
            AppPreferenceManager.getManager().putString(AppConstant.VIDEO_QUIZ_LIST, data);
            AppPreferenceManager.getManager().putLong(Constants.VIDEO_QUIZ_TIMESTAMP, System.currentTimeMillis());
        }
    }

    /**
     * Uses the same fallback as the other quiz getters: an empty list on a parse exception, and
     * null when no text is stored.
     */
    public List<com.belmevik.library.videoQuiz.model.CricketQuiz> getCricketQuizDataVideo() {
       List<com.belmevik.library.videoQuiz.model.CricketQuiz>cricketQuizList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<com.belmevik.library.videoQuiz.model.CricketQuiz>>() {
        }.getType();
        String cricketQuiz = AppPreferenceManager.getManager().getString(AppConstant.VIDEO_QUIZ_LIST);
        try {
            cricketQuizList = gson.fromJson(cricketQuiz, type);
            cricketQuizListVideo = cricketQuizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cricketQuizList;
    }

    /**
     * Stores the list with Date fields as milliseconds, stamps cricketQuizSyncTime and keeps the
     * same list object in the field. Only null is rejected.
     */
    public void setCricketQuizData(List<CricketQuiz>cricketQuizList) {
        if (cricketQuizList != null) {
           Gson gson = config();
            String data = gson.toJson(cricketQuizList);
            AppPreferenceManager.getManager().putString(AppConstant.CRICKET_QUIZ_LIST, data);
            AppPreferenceManager.getManager().putLong("cricketQuizSyncTime", System.currentTimeMillis());
            this.cricketQuizList = cricketQuizList;
        }
    }

    /**
     * The local list shadows the field, so this.cricketQuizList is needed to update the cached
     * copy after a successful parse.
     */
    public List<CricketQuiz> getCricketQuizData() {
       List<CricketQuiz>cricketQuizList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<CricketQuiz>>() {
        }.getType();
        String cricketQuiz = AppPreferenceManager.getManager().getString(AppConstant.CRICKET_QUIZ_LIST);
        try {
            cricketQuizList = gson.fromJson(cricketQuiz, type);
            this.cricketQuizList = cricketQuizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cricketQuizList;
    }

    /**
     * A non-empty list replaces both the stored JSON and the in-memory counts; a null or empty
     * list changes nothing.
     */
    public void setCricketQuizCountData(List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(AppConstant.CRICKET_QUIZ_LIST_COUNT, data);
            this.cricketQuizUserCounts = arrayList;
        }
    }

    /**
     * Returns the stored counts as parsed. When no text is stored it returns null, and malformed
     * JSON throws to the caller.
     */
    public List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> getCricketQuizUserCount() {
        List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        String cricketQuizUserCounts =AppPreferenceManager.getManager().getString(AppConstant.CRICKET_QUIZ_LIST_COUNT);
        Type type = new TypeToken<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(cricketQuizUserCounts, type);
        return arrayList;
    }


    /**
     * Video quiz counts reuse the cricket quiz count type but have their own preference key.
     */
    public void setVideoQuizCountData(List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(AppConstant.VIDEO_QUIZ_LIST_COUNT, data);
            this.videoQuizUserCounts = arrayList;
        }
    }

    /**
     * Works like getCricketQuizUserCount but reads the video count key.
     */
    public List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> getVideoQuizUserCount() {
        List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        String cricketQuizUserCounts =AppPreferenceManager.getManager().getString(AppConstant.VIDEO_QUIZ_LIST_COUNT);
        Type type = new TypeToken<List<com.belmevik.library.cricketQuiz.model.CricketQuizUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(cricketQuizUserCounts, type);
        return arrayList;
    }

  /**
   * A non-empty list replaces both the stored JSON and hourlyQuizUserCounts; null or empty input
   * is ignored.
   */
  public void setHourlyQuizCountData(List<HourlyQuizUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(AppConstant.HOURLY_QUIZ_LIST_COUNT, data);
            this.hourlyQuizUserCounts = arrayList;
        }
    }



    /**
     * Unlike the other count getters, this one assigns the parsed result straight to
     * hourlyQuizUserCounts. When no text is stored, that null replaces whatever
     * setHourlyQuizCountData put in memory.
     */
    public List<HourlyQuizUserCount> getHourlyQuizUserCount() {
        List<HourlyQuizUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<HourlyQuizUserCount>>() {
        }.getType();
        String cricketQuizUserCounts =AppPreferenceManager.getManager().getString(AppConstant.HOURLY_QUIZ_LIST_COUNT);
        hourlyQuizUserCounts =gson.fromJson(cricketQuizUserCounts, type);
        return hourlyQuizUserCounts;
    }


    /**
     * Needs a non-empty list, while the other quiz-list setters accept an empty one. A refresh
     * that returns no hourly quizzes therefore keeps the previous stored list and sync time.
     */
    public void setHourlyQuizData(List<HourlyQuiz>hourlyQuizList) {
        if (hourlyQuizList != null && hourlyQuizList.size()>0) {
           Gson gson = config();
            String data = gson.toJson(hourlyQuizList);
            AppPreferenceManager.getManager().putString(AppConstant.HOURLY_QUIZ_LIST, data);
            AppPreferenceManager.getManager().putLong("hourlyQuizSyncTime", System.currentTimeMillis());
            this.hourlyQuizList = hourlyQuizList;
        }
    }

    /**
     * Uses the same config() parsing and fallback as the other quiz getters: an empty list on an
     * exception, and null when nothing is stored.
     */
    public List<HourlyQuiz> getHourlyQuizData() {
        List<HourlyQuiz>hourlyQuizList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<HourlyQuiz>>() {
        }.getType();
        String hourlyQuiz = AppPreferenceManager.getManager().getString(AppConstant.HOURLY_QUIZ_LIST);
        try {
            hourlyQuizList = gson.fromJson(hourlyQuiz, type);
            this.hourlyQuizList = hourlyQuizList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hourlyQuizList;
    }

    /**
     * The key is built as GAMERANKLIST + "_" + gameID, so a gameID of 42 reads
     * "<GAMERANKLIST>_42", and a null gameID reads a key ending in "_null". This method never
     * returns null: a null parse and every caught exception both end in a fresh empty list.
     */
    public List<GameRankTodayData> getRankContestsList(Long gameID) {

        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GameRankTodayData>>() {
            }.getType();
            gameRankTodayData = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.GAMERANKLIST+"_"+gameID), type);

            if (gameRankTodayData != null) {
                return gameRankTodayData;
            } else {
                gameRankTodayData = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        // Reached after the null branch or after any caught exception, and also resets the field
        // to an empty list.
        gameRankTodayData = new ArrayList<>();
        return gameRankTodayData;
    }

    public WinnerData getWinnerData() {
        return winnerData;
    }

    public void setWinnerData(WinnerData winnerData) {
        this.winnerData = winnerData;
    }

    /**
     * Returns the cached list itself, so changes made by the caller change the cache.
     */
    public ArrayList<CoinHistory> getCoinHistories() {
        return coinHistories;
    }

    /**
     * The old list is emptied in place before the reference is swapped, so a list a caller got
     * earlier from getCoinHistories becomes empty at that point.
     */
    public void setCoinHistories(ArrayList<CoinHistory> coinHistories) {
        this.coinHistories.clear();
        this.coinHistories = coinHistories;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }


    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    /**
     * Calls matches.size() before any check, so a null argument throws NullPointerException. Only
     * a non-empty list is written to preferences, but the field is always replaced; because
     * getMatches re-reads preferences, an empty update is not seen there, and getMatches keeps
     * returning the last non-empty stored list.
     */
    public void setMatches(ArrayList<Match> matches) {
        Logger.e("MatchSize","setMatches Before size---->"+matches.size());
        if(matches.size()>0) {

            Gson gson = new Gson();
            String json = gson.toJson(matches);
            AppPreferenceManager.getManager().putString(AppConstant.MATCHESLIST, json);
        }
        this.matches= matches;
    }


    /**
     * Re-parses the stored JSON on every call and never returns null: a missing value or any
     * exception gives a fresh empty list, which also replaces the field.
     */
    public ArrayList<Match> getMatches() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Match>>() {}.getType();

            matches = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.MATCHESLIST), type);
            if (matches != null) {

                return matches;
            } else {

                matches = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        matches = new ArrayList<>();
        return matches;
    }



    public ArrayList<GameEarnning> getGameEarnnings() {
        return gameEarnnings;
    }

    /**
     * As with coin histories, the previous list is cleared in place before the new reference is
     * stored.
     */
    public void setGameEarnnings(ArrayList<GameEarnning> gameEarnnings) {
        this.gameEarnnings.clear();
        this.gameEarnnings = gameEarnnings;
    }


    public ArrayList<GameEarnning> getReferalEarning() {
        return referalEarning;
    }

    /**
     * Referral earnings follow the same clear-then-replace rule as game earnings.
     */
    public void setReferalEarning(ArrayList<GameEarnning> referalEarning) {
        this.referalEarning.clear();
        this.referalEarning = referalEarning;
    }


    public long getLastCampaignUpdateTime() {
        return lastCampaignUpdateTime;
    }

    public void setLastCampaignUpdateTime(long lastCampaignUpdateTime) {
        this.lastCampaignUpdateTime = lastCampaignUpdateTime;
    }

    /**
     * Works like setMatches: null throws on size(), and only a non-empty list reaches preferences,
     * while the field is always replaced.
     */
    public void setCampaigns(ArrayList<Campaign> campaigns) {

        if(campaigns.size()>0) {

            Gson gson = new Gson();
            String json = gson.toJson(campaigns);
            AppPreferenceManager.getManager().putString(AppConstant.CAMPAIGNLISTID, json);
        }
        this.campaigns= campaigns;
    }
    /**
     * Reads campaigns from preferences each time and falls back to a new empty list on null or on
     * any exception.
     */
    public ArrayList<Campaign> getCampaigns() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Campaign>>() {}.getType();

            campaigns = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.CAMPAIGNLISTID), type);
            if (campaigns != null) {

                return campaigns;
            } else {

                campaigns = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        campaigns = new ArrayList<>();
        return campaigns;
    }

    /**
     * The key includes the game id, as "<GAMECONTESTSLIST>_" + gameID, and must match what
     * setGameContest writes. The result is never null.
     */
    public List<GameDetailData> getGameContests(Long gameID) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GameDetailData>>() {
            }.getType();
            gameContest = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.GAMECONTESTSLIST+"_"+gameID), type);

            if (gameContest != null) {
                return gameContest;
            } else {
                gameContest = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        gameContest = new ArrayList<>();
        return gameContest;
    }

    /**
     * Writes under the same GAMERANKLIST_gameID key that getRankContestsList reads. A null or
     * empty list leaves the stored data unchanged, although the field is still replaced.
     */
    public void setRankDataList(List<GameRankTodayData> rankDataList,Long gameID) {
        if (rankDataList != null && rankDataList.size()>0) {
            Gson gson = new Gson();
            String data = gson.toJson(rankDataList);
            AppPreferenceManager.getManager().putString(AppConstant.GAMERANKLIST+"_"+gameID, data);
        }
        this.gameRankTodayData = rankDataList;
    }

    /**
     * Follows setRankDataList's rules but uses the GAMECONTESTSLIST_gameID key.
     */
    public void setGameContest(List<GameDetailData> rankDataList,Long gameID) {
        if (rankDataList != null && rankDataList.size()>0) {
            Gson gson = new Gson();
            String data = gson.toJson(rankDataList);
            AppPreferenceManager.getManager().putString(AppConstant.GAMECONTESTSLIST+"_"+gameID, data);
        }
        this.gameContest = rankDataList;
    }

    /**
     * The key is BRAINGAMELIST plus a bare "_" with no id, and getBrainGame reads that exact key.
     * A null list throws on size().
     */
    public void setBrainGames(List<GameData> rankDataList) {
        if (rankDataList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(rankDataList);
            AppPreferenceManager.getManager().putString(AppConstant.BRAINGAMELIST+"_",data);
        }
        this.brainGame=rankDataList;

    }
    /**
     * Uses the same never-null fallback as getMatches, reading the fixed brain-game key.
     */
    public List<GameData> getBrainGame() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GameData>>() {
            }.getType();
            brainGame = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.BRAINGAMELIST+"_"), type);

            if (brainGame != null) {
                return brainGame;
            } else {
                brainGame = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        brainGame = new ArrayList<>();
        return brainGame;
    }

    /**
     * Held only in memory, with no JSON storage, so it is null until setGameDataList is called.
     */
    public List<GameData> getGameDataList() {
        return gameDataList;
    }

    public void setGameDataList(List<GameData> gameDataList) {
        this.gameDataList = gameDataList;
    }

    public void saveNativeAdHelper(final AdMobNativeAdHelper adMobNativeAdHelper) {

        this.adMobNativeAdHelper = adMobNativeAdHelper;
    }

    public AdMobNativeAdHelper getAdMobNativeAdHelper() {
        return adMobNativeAdHelper;
    }

    /**
     * While the memo holds data, each call rewrites currentAffairSyncTime with the current time
     * and returns the memo. Otherwise it parses CURRENT_AFFAIR_LIST with config(), and the result
     * can be null when nothing is stored or parsing fails. The same key is also written by
     * setCurrentAffairNewData with a different element type, so whichever setter ran last decides
     * what is stored there.
     */
    public List<CurrentAffairsData> getCurrentAffairData() {
        try {
            if (currentAffairDataList != null && currentAffairDataList.size() > 0)
            {
                AppPreferenceManager.getManager().putLong("currentAffairSyncTime", System.currentTimeMillis());
                return currentAffairDataList;
            }

            Gson gson = config();
            Type type = new TypeToken<List<CurrentAffairsData>>() {
            }.getType();
            String currentAffairData = AppPreferenceManager.getManager().getString(AppConstant.CURRENT_AFFAIR_LIST);
            try {
                currentAffairDataList = gson.fromJson(currentAffairData, type);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return currentAffairDataList;
    }

    /**
     * Parses the shared CURRENT_AFFAIR_LIST text as CurrentAffairs elements without touching the
     * memo field. It returns the initial empty list if parsing throws, or null if no text is
     * stored.
     */
    public List<CurrentAffairs> getCurrentAffairNewData() {
        List<CurrentAffairs>currentAffairDataList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<CurrentAffairs>>() {
        }.getType();
        String currentAffairData = AppPreferenceManager.getManager().getString(AppConstant.CURRENT_AFFAIR_LIST);
        try {
            currentAffairDataList = gson.fromJson(currentAffairData, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return currentAffairDataList;
    }

    /**
     * Needs a non-empty list, writes JSON with Date fields as milliseconds, stamps
     * currentAffairSyncTime and fills the memo that getCurrentAffairData returns from then on.
     */
    public void setCurrentAffairData(List<CurrentAffairsData>currentAffairDataList) {
        if (currentAffairDataList != null && currentAffairDataList.size() > 0) {
            Gson gson = config();
            String data = gson.toJson(currentAffairDataList);
            AppPreferenceManager.getManager().putString(AppConstant.CURRENT_AFFAIR_LIST, data);
            AppPreferenceManager.getManager().putLong("currentAffairSyncTime", System.currentTimeMillis());
            this.currentAffairDataList = currentAffairDataList;
        }
    }

    /**
     * Accepts an empty list and stamps the separate CURRRENT_AFFAIR_SYNC_TIME key, not
     * currentAffairSyncTime. It does not update currentAffairDataList, so an existing memo keeps
     * shadowing the new stored data in getCurrentAffairData.
     */
    public void setCurrentAffairNewData(List<CurrentAffairs>currentAffairDataList) {
        if (currentAffairDataList != null) {
            Gson gson = config();
            String data = gson.toJson(currentAffairDataList);
            AppPreferenceManager.getManager().putString(AppConstant.CURRENT_AFFAIR_LIST, data);
            AppPreferenceManager.getManager().putLong("CURRRENT_AFFAIR_SYNC_TIME", System.currentTimeMillis());
        }
    }

    /**
     * A non-empty list replaces the stored JSON, stamps examPrepSyncTime and becomes the memo that
     * getExamPrepData returns.
     */
    public void setExamPrepData(List<ExamPrepData>examPrepDataList) {
        if (examPrepDataList != null && examPrepDataList.size() > 0) {
            Gson gson = config();
            String data = gson.toJson(examPrepDataList);
            AppPreferenceManager.getManager().putString(AppConstant.EXAM_PREP_LIST, data);
            AppPreferenceManager.getManager().putLong("examPrepSyncTime", System.currentTimeMillis());
            this.examPrepDataList = examPrepDataList;
        }
    }

    /**
     * Stored under the literal EXAM_PREP_NEW_LIST key that getExamPrepNewData reads, with the time
     * read back by getExamPrepNewSyncTime.
     */
    public void setExamPrepNewData(List<ExamPrepNew>examPrepDataList) {
        if (examPrepDataList != null && examPrepDataList.size() > 0) {
            Gson gson = config();
            String data = gson.toJson(examPrepDataList);
            AppPreferenceManager.getManager().putString("EXAM_PREP_NEW_LIST", data);
            AppPreferenceManager.getManager().putLong("EXAM_PREP_NEW_SYNC_TIME", System.currentTimeMillis());
        }
    }

    /**
     * Returns 0 when setExamPrepNewData has never stored a non-empty list.
     */
    public long getExamPrepNewSyncTime() {
        return AppPreferenceManager.getManager().getLong("EXAM_PREP_NEW_SYNC_TIME", 0L);
    }


    /**
     * Uses plain Gson, not config(), so any Date fields use Gson's default encoding and must be
     * read back with plain Gson, as getWordPowerData does.
     */
    public void setWordPowerData( List<WordPowerData>  wordPowerData) {
        if (wordPowerData != null && wordPowerData.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(wordPowerData);
            AppPreferenceManager.getManager().putString("word_power_data", json);
        }
    }

    /**
     * There is no try/catch here, so malformed JSON throws to the caller, and a missing value
     * gives null.
     */
    public List<WordPowerData>  getWordPowerData() {
        List<WordPowerData>  wordPowerData = new ArrayList<>();
        String wordPowerPracticeListData = AppPreferenceManager.getManager().getString("word_power_data");
        Gson gson = new Gson();
        Type type = new TypeToken<List<WordPowerData>>() {
        }.getType();
        wordPowerData = gson.fromJson(wordPowerPracticeListData, type);
        return wordPowerData;
    }

    /**
     * Same rule as setWordPowerData: only a non-empty list is stored, under its own key.
     */
    public void setWordPowerQuestionData( List<WordPowerQuestions>  wordPowerData) {
        if (wordPowerData != null && wordPowerData.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(wordPowerData);
            AppPreferenceManager.getManager().putString("word_power_question_data", json);
        }
    }

    /**
     * Parses the stored questions with plain Gson; it returns null when nothing is stored, and
     * parse errors propagate.
     */
    public List<WordPowerQuestions>  getWordPowerQuestionData() {
        List<WordPowerQuestions>  wordPowerData = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<WordPowerQuestions>>() {
        }.getType();
        String wordPowerQuestionData = AppPreferenceManager.getManager().getString("word_power_question_data");
        wordPowerData = gson.fromJson(wordPowerQuestionData, type);
        return wordPowerData;
    }

    /**
     * Same memo rule as getCurrentAffairData: a non-empty in-memory list is returned and refreshes
     * examPrepSyncTime; otherwise EXAM_PREP_LIST is parsed, and the result may be null.
     */
    public List<ExamPrepData> getExamPrepData() {
        try {
            if (examPrepDataList != null && examPrepDataList.size() > 0) {
                AppPreferenceManager.getManager().putLong("examPrepSyncTime", System.currentTimeMillis());
                return examPrepDataList;
            }

            Gson gson = config();
            Type type = new TypeToken<List<ExamPrepData>>() {
            }.getType();
            String eaxamPrepData = AppPreferenceManager.getManager().getString(AppConstant.EXAM_PREP_LIST);
            try {
                examPrepDataList = gson.fromJson(eaxamPrepData, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return examPrepDataList;
    }

    /**
     * Each get/set pair below stores one int under a fixed key and reads it back with a default of
     * 0. The setters overwrite the value rather than add to it, so callers must read, change and
     * write the count themselves.
     */
    public int getCurrentAffairPlayCount(){
        return AppPreferenceManager.getManager().getInt("CURRENT_AFFAIR_PLAY_COUNT",0);
    }

    public void setCurrentAffairPlayCount(int count){
        AppPreferenceManager.getManager().putInt("CURRENT_AFFAIR_PLAY_COUNT",count);

    }

    public int getExamPrepPlayCount(){
        return AppPreferenceManager.getManager().getInt("EXAM_PREP_NEW_PLAY_COUNT",0);
    }

    public void setExamPrepPlayCount(int count){
        AppPreferenceManager.getManager().putInt("EXAM_PREP_NEW_PLAY_COUNT",count);
    }

    public int getCelebQuizPlayCount(){
        return AppPreferenceManager.getManager().getInt("CELEB_QUIZ_PLAY_COUNT",0);
    }

    public void setCelebQuizPlayCount(int count){
        AppPreferenceManager.getManager().putInt("CELEB_QUIZ_PLAY_COUNT",count);

    }

    public int getImageQuizPlayCount(){
        return AppPreferenceManager.getManager().getInt("IMAGE_QUIZ_PLAY_COUNT",0);
    }

    public void setImageQuizPlayCount(int count){
        AppPreferenceManager.getManager().putInt("IMAGE_QUIZ_PLAY_COUNT",count);
    }
    public int getHourlyQuizPlayCount(){
        return AppPreferenceManager.getManager().getInt("HOURLY_QUIZ_PLAY_COUNT",0);
    }

    public void setHourlyQuizPlayCount(int count){
        AppPreferenceManager.getManager().putInt("HOURLY_QUIZ_PLAY_COUNT",count);

    }

    public int getCricketQuizPlayCount(){
        return AppPreferenceManager.getManager().getInt("CRICKET_QUIZ_PLAY_COUNT",0);
    }

    public void setCricketQuizPlayCount(int count){
        AppPreferenceManager.getManager().putInt("CRICKET_QUIZ_PLAY_COUNT",count);
    }

    /**
     * Rating counts follow the same overwrite-only int pattern, each with its own key.
     */
    public int getImageQuizRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("IMAGE_QUIZ_RATING_COUNT",0);
    }

    public void setImageQuizRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("IMAGE_QUIZ_RATING_COUNT",count);

    }

    public int getHourlyQuizRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("HOURLY_QUIZ_RATING_COUNT",0);
    }

    public void setHourlyQuizRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("HOURLY_QUIZ_RATING_COUNT",count);

    }

    public int getCelebQuizRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("CELEB_QUIZ_RATING_COUNT",0);
    }

    public void setCelebQuizRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("CELEB_QUIZ_RATING_COUNT",count);

    }

    public int getCricketQuizRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("CRICKET_QUIZ_RATING_COUNT",0);
    }

    public void setCricketQuizRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("CRICKET_QUIZ_RATING_COUNT",count);

    }

    public int getExamPrepRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("EXAM_PREP_RATING_COUNT",0);
    }

    public void setExamPrepRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("EXAM_PREP_RATING_COUNT",count);

    }

    public int getBrainGameRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("BRAIN_GAME_RATING_COUNT",0);
    }

    public void setBrainGameRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("BRAIN_GAME_RATING_COUNT",count);

    }

    public int getBrainGamePlayCount(){
        return AppPreferenceManager.getManager().getInt("BRAIN_GAME_PLAY_COUNT",0);
    }

    public void setBrainGamePlayCount(int count){
        AppPreferenceManager.getManager().putInt("BRAIN_GAME_PLAY_COUNT",count);

    }

    /**
     * Only null is skipped, so an empty list overwrites earlier questions with an empty JSON
     * array.
     */
    public void setExamPrepQuestions(ArrayList<ExamPrepQuestions> questions) {
        if (questions != null) {
            Gson gson = new Gson();
            String data = gson.toJson(questions);
            AppPreferenceManager.getManager().putString("EXAM_PREP_QUESTIONS", data);
        }
    }

    /**
     * Gson builds an ArrayList for a List type token, which lets the result be returned as
     * ArrayList. It is null when nothing is stored, and parse errors propagate.
     */
    public ArrayList<ExamPrepQuestions> getExamPrepQuestions() {
        ArrayList<ExamPrepQuestions> questions = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ExamPrepQuestions>>() {
        }.getType();
        String questionData = AppPreferenceManager.getManager().getString("EXAM_PREP_QUESTIONS");
        questions = gson.fromJson(questionData, type);
        return questions;
    }

    /**
     * The caller passes an already-encoded JSON string, which is stored as is. The key ends with a
     * space, and getExamPrepScore must use the same text to find it.
     */
    public void setExamPrepScore(String score){
        AppPreferenceManager.getManager().putString("EXAM_PREP_SCORE ", score);
    }

    /**
     * Parses the raw string saved by setExamPrepScore into an ExamPrepScore; the object built
     * first is replaced, so the method returns null when nothing is stored.
     */
    public ExamPrepScore getExamPrepScore() {
        ExamPrepScore questions=new ExamPrepScore();
        Gson gson = new Gson();
        Type type = new TypeToken<ExamPrepScore>() {
        }.getType();
        String scoreinfo=AppPreferenceManager.getManager().getString("EXAM_PREP_SCORE ");
        questions=gson.fromJson(scoreinfo, type);
        return questions;
    }

    /**
     * Calls bGames.size() first, so a null argument throws; only a non-empty list is persisted,
     * while the field is always replaced.
     */
    public void setGames(List<Games> bGames) {
        if (bGames.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(bGames);
            AppPreferenceManager.getManager().putString(AppConstant.BGAMELIST, json);
        }
        this.bgames = bGames;
    }

    /**
     * Uses the same never-null fallback as getMatches, reading the BGAMELIST key.
     */
    public List<Games> getbGames() {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Games>>() {
            }.getType();
            bgames = gson.fromJson(AppPreferenceManager.getManager().getString(AppConstant.BGAMELIST), type);

            if (bgames != null) {
                return bgames;
            } else {
                bgames = new ArrayList<>();
            }
        } catch (NumberFormatException exp) {
            exp.printStackTrace();
        } catch (final JsonSyntaxException exp) {
            exp.printStackTrace();
        } catch (final RuntimeException exp) {
            exp.printStackTrace();
        } catch (final Exception exp) {
            exp.printStackTrace();
        }
        bgames = new ArrayList<>();
        return bgames;
    }


    /**
     * Reads the class-private count key; it returns null when nothing is stored and does not catch
     * parse errors.
     */
    public List<ExamPrepNewUserCount> getExamPrepNewUserCount() {
        List<ExamPrepNewUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<ExamPrepNewUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(AppPreferenceManager.getManager().getString(EXAM_PREP_NEW_LIST_COUNT), type);
        return arrayList;
    }

    /**
     * A null or empty list leaves the stored counts unchanged.
     */
    public void setExamPrepNewCountData(List<ExamPrepNewUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            if(data!=null) {
                AppPreferenceManager.getManager().putString(EXAM_PREP_NEW_LIST_COUNT, data);
            }
        }
    }


    /**
     * Parses EXAM_PREP_NEW_LIST with config() to match setExamPrepNewData. It returns the initial
     * empty list if parsing throws, or null if no text is stored.
     */
    public List<ExamPrepNew> getExamPrepNewData() {
        List<ExamPrepNew> examPrepDataList = new ArrayList<>();
        Gson gson = config();
        Type type = new TypeToken<List<ExamPrepNew>>() {
        }.getType();
        String examPrepData = AppPreferenceManager.getManager().getString("EXAM_PREP_NEW_LIST");
        try {
            examPrepDataList = gson.fromJson(examPrepData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return examPrepDataList;
    }


    public int getWordPowerRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("WORD_POWER_RATING_COUNT",0);
    }

    public void setWordPowerRatingTakenCount(int count) {
        AppPreferenceManager.getManager().putInt("WORD_POWER_RATING_COUNT",count);

    }


    public void setUserWordPowerPlayCount(int count) {
        AppPreferenceManager.getManager().putInt("WORD_POWER_PLAY_COUNT",count);
    }


    /**
     * Calls the one-argument getInt, so the value for a missing key is whatever that overload
     * returns, while the other counters here pass 0 explicitly.
     */
    public int getUserWordPowerPlayCount()
    {
        return AppPreferenceManager.getManager().getInt("WORD_POWER_PLAY_COUNT");
    }


    public ExamPrepNew getExamPrepNewQuiz()
    {
        return examPrepNew;
    }


    /**
     * Returns the stored score string, or the given empty-string default when none has been saved.
     */
    public String getBrainGameScore(){
        return AppPreferenceManager.getManager().getString("BRAIN_GAME_SCORE","");
    }

    public void setBrainGameScore(String score){
        AppPreferenceManager.getManager().putString("BRAIN_GAME_SCORE",score);

    }

    /**
     * The total score is kept as an int under its own key, apart from the string score above.
     */
    public void setBrainGameTotalScore(int score){
        AppPreferenceManager.getManager().putInt("BRAIN_GAME_TOTAL_SCORE",score);

    }
    public int getBrainGameTotalScore(){
        return AppPreferenceManager.getManager().getInt("BRAIN_GAME_TOTAL_SCORE",0);
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }


    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Persists only a non-empty list, under the class-private CURRENT_AFFAIR_LIST_COUNT key.
     */
    public void setCurrentAffairCountData(List<CurrentAffairsUserCount> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            Gson gson = new Gson();
            String data = gson.toJson(arrayList);
            AppPreferenceManager.getManager().putString(CURRENT_AFFAIR_LIST_COUNT, data);
        }
    }

    /**
     * Returns null when no counts are stored; malformed JSON is not caught here.
     */
    public List<CurrentAffairsUserCount> getCurrentAffairUserCount() {
        List<CurrentAffairsUserCount> arrayList = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<CurrentAffairsUserCount>>() {
        }.getType();
        arrayList = gson.fromJson(AppPreferenceManager.getManager().getString(CURRENT_AFFAIR_LIST_COUNT), type);
        return arrayList;
    }

    /**
     * Works like setExamPrepScore: a ready JSON string is stored under a key that ends with a
     * space.
     */
    public void setCurrentAffairScore(String score){
        AppPreferenceManager.getManager().putString("CURRENT_AFFAIR_SCORE ", score);
    }


    /**
     * Reads the trailing-space key written by setCurrentAffairScore; the method returns null when
     * nothing is stored.
     */
    public CurrentAffairScore getCurrentAffairScore() {
        CurrentAffairScore currentAffairScore = new CurrentAffairScore();
        Gson gson = new Gson();
        Type type = new TypeToken<CurrentAffairScore>() {
        }.getType();
        String scoreinfo=AppPreferenceManager.getManager().getString("CURRENT_AFFAIR_SCORE ");
        currentAffairScore=gson.fromJson(scoreinfo, type);
        return currentAffairScore;
    }


    public int getRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt(AppConstant.RATING_TAKEN_COUNT,0);
    }

    /**
     * Besides storing the count, this records the current time under RATING_TAKEN_TIME, so every
     * call moves that time forward even if the count is unchanged.
     */
    public void setRatingTakenCount(int count){
        long time = System.currentTimeMillis();
        AppPreferenceManager.getManager().putLong("RATING_TAKEN_TIME",time);
        AppPreferenceManager.getManager().putInt(AppConstant.RATING_TAKEN_COUNT,count);

    }

    // Gson that stores dates as epoch milliseconds
    public Gson config() {

        // Writes a Date as its getTime() value, so JSON written through config() holds a plain
        // number of milliseconds.
        JsonSerializer serializer = new JsonSerializer<Date>() {


            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return src == null ? null : new JsonPrimitive(src.getTime());
            }
        };
        // Reads the number back with getAsLong; for example, 0 becomes new Date(0). A non-numeric
        // date value makes this throw, and only the getters with a try/catch handle that.
        JsonDeserializer deserializer = new JsonDeserializer<Date>() {


            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                return json == null ? null : new Date(json.getAsLong());
            }
        };
        // A new Gson with both Date adapters is built on each call; readers and writers of the
        // same key must both use config() for dates to round-trip.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(Date.class, serializer)
                .registerTypeAdapter(Date.class, deserializer);

        return gsonBuilder.create();
    }

    public void setMasterDataRedemptions(RechargeMasterData masterDataRedemptions) {
        this.masterDataRedemptions = masterDataRedemptions;
    }

    public RechargeMasterData getMasterDataRedemptions() {
        return masterDataRedemptions;
    }

    public UserRedeemptionState getUserRedeemptionState() {
        return userRedeemptionState;
    }

    public void setUserRedeemptionState(UserRedeemptionState userRedeemptionState) {
        this.userRedeemptionState = userRedeemptionState;
    }

    /**
     * A null or empty list is ignored, and a second list for the same id replaces the first.
     */
    public void setWinnerTempHashList(Long id,ArrayList<Winner> winnerList) {
        if (winnerList != null && winnerList.size() > 0) {
           winnerTempHashList.put(id,winnerList);
        }
    }
    /**
     * Returns the live map, so changes the caller makes are seen by every later user of the cache.
     */
    public HashMap<Long,ArrayList<Winner>> getWinnerTempHashList(){
        return winnerTempHashList;
    }

    /**
     * The battle rating count is stored under the battlePlayCunt key, which
     * getBattleRatingTakenCount reads back with a default of 0.
     */
    public void setBattleRatingTakenCount(int count){
        AppPreferenceManager.getManager().putInt("battlePlayCunt",count);

    }

    public int getBattleRatingTakenCount(){
        return AppPreferenceManager.getManager().getInt("battlePlayCunt",0);
    }

    public ArrayList<LeaderBoardAllCategoryWinner> getLeaderBoardAllCategoryWinners() {
        return leaderBoardAllCategoryWinners;
    }

    /**
     * Replaces the reference, so getLeaderBoardAllCategoryWinners returns null if null is passed.
     */
    public void setLeaderBoardAllCategoryWinners(ArrayList<LeaderBoardAllCategoryWinner> leaderBoardAllCategoryWinners) {
        this.leaderBoardAllCategoryWinners = leaderBoardAllCategoryWinners;
    }

    /**
     * Stores the current time per category; for example, category 7 writes
     * "currentAffairProgress_7".
     */
    public void saveCurrentAffairProgress(long categoryId){
        AppPreferenceManager.getManager().putLong("currentAffairProgress_"+categoryId,System.currentTimeMillis());
    }

    /**
     * Returns the time saved for that category, or 0 when saveCurrentAffairProgress has never run
     * for it.
     */
    public long getCurrentAffairQuizProgress(long categoryId){
        return AppPreferenceManager.getManager().getLong("currentAffairProgress_"+categoryId,0);
    }
}
