/*
 * Keeps one shared wrapper around a single private SharedPreferences file and stores app data
 * there under caller-chosen keys, either as primitives or as JSON strings made with Gson. Callers
 * get the wrapper through getSharedPreferencesController, which builds it once under a static lock
 * from the first context it receives. Writers turn objects and lists into JSON and save them with
 * apply (asynchronous) or commit (synchronous). Readers fetch the string and parse it back with a
 * TypeToken for the element type, and most of them print and swallow parse errors. Writing the
 * coin key also updates the user wallet through AndroidUtils, and the boolean read by
 * getIsAlternet flips on each read.
 */
package com.belmevik.library.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belmevik.library.Belmevik;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.model.CricketQuizQuestions;
import com.belmevik.library.currentAffairs.model.CurrentAffairQuestions;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.model.ExamPrepNewQuestions;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizQuestions;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.User;
import com.belmevik.library.model.UserWallet;
import com.belmevik.library.videoQuiz.model.VideoQuestionResponse;
import com.belmevik.library.vs_battle.model.BattleCategoryModel;
import com.belmevik.library.vs_battle.model.BattleContest;
import com.belmevik.library.vs_battle.model.BattleQuestion;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPrefController {

    /**
     * Of these key constants, only COIN_WALLET_KEY is used inside this class, where setLongValue
     * gives it special handling.
     */
    public final static String USER_KEY = "com.belmevik.library.User";

    public final static String MASTER_DATA_KEY = "com.belmevik.library.MasterDataHolder";

    public final static String COIN_WALLET_KEY = "com.belmevik.library.Coins";

    public final static String QUIZ_STARTED_LAST_NOTIFICATION_TIME = "QUIZ_STARTED_LAST_NOTIFICATION_TIME";

    public final static String QUIZ_USER_PLAYING = "com.belmevik.library.users_playing";

    public final static String QUIZ_USER_PLAYING_UPDATED_ON = "com.belmevik.library.user_playing_updatedON";

    public static final String LANGUAGE_KEY = "com.belmevik.library.langauge.Language";

    public static final String Game_Downloaded = "com.belmevik.library.Game_Downloaded";

    public static final String IS_ALTERNET = "is_alternet";


    /**
     * Tag passed to Logger by putLong and setLongValue.
     */
    private final String TAG = "SharedPrefController";
    /**
     * Every value this class stores goes into this one file, so keys from unrelated features share
     * a single namespace and must not collide.
     */
    private static final String PREF_FILE_NAME = "android.content.SharedPreferences";
    /**
     * Guards the lazy creation in getSharedPreferencesController, so concurrent first calls build
     * only one instance.
     */
    static final Object lock = new Object();
    /**
     * Read and written only inside the lock in getSharedPreferencesController; it stays null until
     * a construction succeeds.
     */
    static SharedPrefController sharedPreferencesController;
    /**
     * Fixed at construction, so every method of one instance works on the same preferences file.
     */
    private final SharedPreferences preferences;
    User user;


    /**
     * MODE_PRIVATE limits the file to this app. Only the SharedPreferences handle is kept, not the
     * context itself.
     */
    private SharedPrefController(Context context) {
        preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);

    }

    /**
     * Only the context from the first successful call is used; later contexts are ignored because
     * the cached instance is returned. If construction throws, the error is printed and the
     * current field value, null on a first call, is returned.
     */
    public static SharedPrefController getSharedPreferencesController(Context context) {
        try {
            synchronized (lock) {
                if (sharedPreferencesController == null) {
                    sharedPreferencesController = new SharedPrefController(context);
                }
                return sharedPreferencesController;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure; returns whatever instance already exists, possibly
        // null.
        return sharedPreferencesController;
    }

    /**
     * Saves an {@link Object} in a JSON string format in the shared preferences
     */

    public void putObject(String key, Object object) {

        // A new Gson is built on each call, so no serializer state is shared between calls.
        Gson gson = new Gson();

        // Gson writes a null object as the text "null", so the null check below does not reject
        // null objects; the key then holds "null", and getObject reads it back as null.
        Object objectToPut = gson.toJson(object);

        // key.getClass() throws NullPointerException for a null key before any write starts, so a
        // bad key leaves the file unchanged.
        checkForNullKey(key);
        checkForNullValue((String) objectToPut);

        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this call already sees the new value.
        preferences.edit().putString(key, (String) objectToPut)
                .apply();
    }

    public void putLong(String key, long value) {

        // A null key fails here with NullPointerException before anything is stored.
        checkForNullKey(key);

        preferences.edit().putLong(key, value)
                .apply();
        try {
            // Only this one literal key is logged; writes under any other key are silent.
            if(key.equals("quiz_list_last_refreshed_key")) {
                Logger.e(TAG, "time save +" + value);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Return the {@link Object} based on the JSON held in the sharedpreferences by that key
     */

    public Object getObject(String key, Class<?> c) {
        // Null when the key is absent; Gson returns null for a null string, so a missing key gives
        // null here.
        String jsonString = getStringValue(key);
        Object object = null;

        Gson gson = new Gson();

        if (c != null) {
            // Malformed JSON throws JsonSyntaxException to the caller, because this method has no
            // catch, unlike getDataByKey.
            object = gson.fromJson(jsonString, c);
        }

        return object;

    }

    /**
     * Returns a typed object or null. A missing key, an empty string or any parse exception all
     * give null; for example, a stored "{bad" is caught and yields null.
     */
    public <T> T getDataByKey(String key, Class<T> type) {
        String jsonData = getStringValue(key);
        try {
            if (jsonData != null && jsonData.length() != 0) {
                Gson gson = new Gson();
                return gson.fromJson(jsonData, type);
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public long getLongValue(String key) {
        // A missing key reads as 0; a value stored under this key with another type makes getLong
        // throw ClassCastException.
        return this.preferences.getLong(key, 0);
    }

    public long getLongValueOne(String key) {
        // Same as getLongValue, except a missing key reads as 1.
        return this.preferences.getLong(key, 1);
    }

    public void setLongValue(String key, long value) {
        // The application is fetched for every key, not only the coin key, so Belmevik.getInstance()
        // must be set up before any call.
        Application application = Belmevik.getInstance().application;
        // The comparison ignores case. The wallet is updated and saved first, then the long is
        // stored in this file as well, so the two copies carry the same balance.
        if(key.equalsIgnoreCase(COIN_WALLET_KEY)) {
            UserWallet wallet = AndroidUtils.getUserWallet(application);
            // With no wallet saved, only the preference below is written and no balance change is
            // logged.
            if (wallet != null) {
                wallet.setCoinBalance(value);
                AndroidUtils.saveUserWallet(wallet, application);
                Logger.e(TAG,"user coin "+wallet.getCoinBalance());

            }
        }

        // Runs for every key, the coin key included, and is written with apply.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(key,value);
        editor.apply();
    }

    /**
     * Saves a {@link String} in the shared preferences
     */

    public void setString(String key, String value) {
        // commit writes to disk on the calling thread, and its boolean result is ignored. Putting
        // a null value removes the key.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Auto-unboxing throws NullPointerException if value is null.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBooleanValue(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    /**
     * The list is stored as a JSON array string; a null list is stored as "null". The list savers
     * below follow this same pattern with different element types.
     */
    public void saveList(String key, List<Match> matchList) {
        SharedPreferences prefs = this.preferences;
        Gson gson = new Gson();
        String userJson = gson.toJson(matchList);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJson);
        // commit is synchronous, so the JSON is on disk before this method returns.
        editor.commit();

    }

    /**
     * The strings are stored as a JSON array under the key, for getDeshboardList to read.
     */
    public void saveDeshboardList(String key, List<String> stringList) {
        SharedPreferences prefs = this.preferences;
        Gson gson = new Gson();
        String userJson = gson.toJson(stringList);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJson);
        editor.commit();
    }

    /**
     * Pairs with getContestList, which reads the array back with a List<BattleContest> token.
     */
    public void saveContestList(String key, List<BattleContest> battleContests) {
        SharedPreferences prefs = this.preferences;
        Gson gson = new Gson();
        String userJson = gson.toJson(battleContests);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJson);
        editor.commit();
    }

    /**
     * Pairs with getBattelQuestionList.
     */
    public void saveBattelQuestionList(String key, List<BattleQuestion> questions) {
        SharedPreferences prefs = this.preferences;
        Gson gson = new Gson();
        String userJson = gson.toJson(questions);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJson);
        editor.commit();
    }

    /**
     * Pairs with getBattelList, which reads it back as an ArrayList.
     */
    public void saveBattelList(String key, ArrayList<BattleCategoryModel> list) {
        SharedPreferences prefs = this.preferences;
        Gson gson = new Gson();
        String userJson = gson.toJson(list);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, userJson);
        editor.commit();
    }

    public List<Match> getList(String key) {
        Gson gson;
        String json;
        // This empty list is returned only if parsing throws. Gson returns null for an empty
        // string, so a missing key (read as "") makes the method return null.
        ArrayList<Match> matchList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");

            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds Match
            // objects and not plain maps.
            Type type = new TypeToken<ArrayList<Match>>() {
            }.getType();

            if ((type != null)) {
                matchList = gson.fromJson(json, type);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Every call then blocks the calling thread for about two seconds, including after a
            // parse error; if the sleep is interrupted, the interruption is printed and the list
            // is still returned.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return matchList;
    }

    public List<String> getDeshboardList(String key) {
        Gson gson;
        String json;
        // Kept only when an exception is caught; a missing key makes fromJson return null, which
        // replaces this list.
        List<String> stringList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");

            Type type = new TypeToken<List<String>>() {
            }.getType();

            // StackOverflowError is caught below along with exceptions, so deeply nested or bad
            // data prints a trace and returns the empty list.
            stringList = gson.fromJson(json, type);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringList;
    }

    public List<BattleContest> getContestList(String key) {
        Gson gson;
        String json;
        // As in getDeshboardList, the result is empty on a parse failure and null for a missing
        // key.
        List<BattleContest> battleContests = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");

            Type type = new TypeToken<List<BattleContest>>() {
            }.getType();

            battleContests = gson.fromJson(json, type);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return battleContests;
    }

    public List<BattleQuestion> getBattelQuestionList(String key) {
        Gson gson;
        String json;
        // Same fallback rules: empty list on a caught failure, null when the key is absent.
        List<BattleQuestion> battleQuestions = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");

            Type type = new TypeToken<List<BattleQuestion>>() {
            }.getType();

            battleQuestions = gson.fromJson(json, type);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return battleQuestions;
    }

    public ArrayList<BattleCategoryModel> getBattelList(String key) {
        Gson gson;
        String json;
        // Same fallback rules; the ArrayList token makes Gson return an ArrayList, matching this
        // method's return type.
        ArrayList<BattleCategoryModel> categoryModels = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<BattleCategoryModel>>() {
            }.getType();
            categoryModels = gson.fromJson(json, type);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryModels;
    }

    public void setExamPrepNew(String key, ArrayList<ExamPrepNewQuestions> stringList) {
        // An empty list is not written, so an earlier cached value under the key survives; a null
        // list throws NullPointerException at size().
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }


    public ArrayList<ExamPrepNew> getExamPrepNewData(String key) {
        Gson gson;
        String json;
        // Reads the key as ExamPrepNew items; like the other list readers, it returns null for a
        // missing key and an empty list after a caught parse failure.
        ArrayList<ExamPrepNew> list = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<ExamPrepNew>>() {
            }.getType();
            list = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public ArrayList<ExamPrepNewQuestions> getExamPrepNewList(String key) {
        Gson gson;
        String json;
        // Reads back the ExamPrepNewQuestions array written by setExamPrepNew; same null and empty
        // rules as the other list readers.
        ArrayList<ExamPrepNewQuestions> ExamList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<ExamPrepNewQuestions>>() {
            }.getType();
            ExamList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ExamList;
    }

    /**
     * Reads the array stored by setRecentWinnerData. A missing key gives null, a caught failure
     * gives an empty list, and this method does not sleep, unlike getList.
     */
    public ArrayList<Match> getRecentWinnerData(String key) {
        Gson gson;
        String json;
        ArrayList<Match> matches = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<Match>>() {
            }.getType();
            matches = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return matches;
    }

    public void setRecentWinnerData(String key, List<Match> data) {
        // A write happens only for a non-empty list, so an empty response never erases the last
        // winners stored.
        if (data.size() > 0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(data);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public void setHourlyQuiz(String key, ArrayList<HourlyQuizQuestions> stringList) {
        // Skips empty lists, as setExamPrepNew does; null throws at size().
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public ArrayList<HourlyQuizQuestions> getHourlQuizList(String key) {
        Gson gson;
        String json;
        // Parses the array written by setHourlyQuiz; null for a missing key, empty after a caught
        // failure.
        ArrayList<HourlyQuizQuestions> ExamList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<HourlyQuizQuestions>>() {
            }.getType();
            ExamList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ExamList;
    }

    public void setCurrentAffair(String key, ArrayList<CurrentAffairQuestions> stringList) {
        // Stores only non-empty lists, so an empty update leaves the previous questions in place.
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public ArrayList<CurrentAffairQuestions> getCurrentAffairQuestionList(String key) {
        Gson gson;
        String json;
        // Parses the array written by setCurrentAffair, with the usual null and empty fallbacks.
        ArrayList<CurrentAffairQuestions> ExamList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<CurrentAffairQuestions>>() {
            }.getType();
            ExamList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ExamList;
    }

    public ArrayList<CricketQuiz> getCricketQuizData(String key) {
        Gson gson;
        String json;
        // Reads CricketQuiz items; a missing key gives null, and a caught parse failure gives an
        // empty list.
        ArrayList<CricketQuiz> list = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<CricketQuiz>>() {
            }.getType();
            list = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public void setCricketQuiz(String key, ArrayList<CricketQuizQuestions> stringList) {
        // An empty list leaves the stored questions unchanged.
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public ArrayList<CricketQuizQuestions> getCricketQuizList(String key) {
        Gson gson;
        String json;
        // Parses the array written by setCricketQuiz, with the usual null and empty fallbacks.
        ArrayList<CricketQuizQuestions> ExamList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<CricketQuizQuestions>>() {
            }.getType();
            ExamList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ExamList;
    }

    public void setCricketQuizCeleb(String key,
                                    ArrayList<com.belmevik.library.cricketQuiz.model.CricketQuizQuestions> stringList) {
        // Same element type as setCricketQuiz, spelled out with its full name; the caller's key
        // alone keeps the two sets apart.
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public ArrayList<com.belmevik.library.cricketQuiz.model.CricketQuizQuestions>
    getCricketQuizListCleb(String key) {
        Gson gson;
        String json;
        // Reads what setCricketQuizCeleb wrote; null for a missing key, empty after a caught
        // failure.
        ArrayList<com.belmevik.library.cricketQuiz.model.CricketQuizQuestions> CelebList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type =
                    new TypeToken<ArrayList<com.belmevik.library.cricketQuiz.model.CricketQuizQuestions>>() {
                    }.getType();
            CelebList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CelebList;
    }

    public void setImageQuiz(String key,
                             ArrayList<com.belmevik.library.imagequiz.model.CricketQuizQuestions> stringList) {
        // Unlike the other list setters, a null list is accepted here and simply skipped, as is an
        // empty one.
        if(stringList!=null) {
            if (stringList.size() > 0) {
                Gson gson = new Gson();
                String userJson = gson.toJson(stringList);
                // The full JSON payload is written to the debug log on each save.
                Log.d("finalResponse", userJson);
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putString(key, userJson);
                editor.commit();
            }
        }
    }

    public ArrayList<com.belmevik.library.imagequiz.model.CricketQuizQuestions>
    getImageQuizList(String key) {
        Gson gson;
        String json;
        // Uses the imagequiz CricketQuizQuestions type, not the cricketQuiz one, so it must be
        // read with the same key its setter used.
        ArrayList<com.belmevik.library.imagequiz.model.CricketQuizQuestions> CelebList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type =
                    new TypeToken<ArrayList<com.belmevik.library.imagequiz.model.CricketQuizQuestions>>() {
                    }.getType();
            CelebList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CelebList;
    }

    public void setCricketQuizVideo(String key, ArrayList<VideoQuestionResponse.QuestionPojo> stringList) {
        // Empty lists are skipped; the nested QuestionPojo type is serialized through its
        // enclosing class.
        if (stringList.size()>0) {
            Gson gson = new Gson();
            String userJson = gson.toJson(stringList);
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString(key, userJson);
            editor.commit();
        }
    }

    public ArrayList<VideoQuestionResponse.QuestionPojo> getCricketQuizListVideo(String key) {
        Gson gson;
        String json;
        // Parses the array written by setCricketQuizVideo; null for a missing key, empty after a
        // caught failure.
        ArrayList<VideoQuestionResponse.QuestionPojo> ExamList = new ArrayList<>();
        try {
            gson = new Gson();
            json = preferences.getString(key, "");
            Type type = new TypeToken<ArrayList<VideoQuestionResponse.QuestionPojo>>() {
            }.getType();
            ExamList = gson.fromJson(json, type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ExamList;
    }


    /**
     * Return the {@link String} for the key
     */

    public String getStringValue(String key) {

        // Returns null when the key is absent, which getObject and getDataByKey rely on; a
        // non-string value under the key makes getString throw ClassCastException.
        return preferences.getString(key, null);
    }

    /**
     * Removes the value stored under the key, if a context is given
     */
    public void removeFromSharedPreferences(Context context, String key) {
        // The context is only tested for null and not otherwise used; removal is committed at
        // once.
        if (context != null && preferences != null) {
            preferences.edit().remove(key).commit();
        }
    }

    public void checkForNullValue(String value) {

        // Calling getClass() only to throw NullPointerException when value is null; it has no
        // other effect.
        value.getClass();
    }

    public void checkForNullKey(String key) {
        // Same trick for keys: a null key throws NullPointerException here.
        key.getClass();

    }

    /**
     * Called only from getIsAlternet, with a synchronous commit.
     */
    private void setIsAlternet(String key, Boolean fale) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, fale);
        editor.commit();
    }

    /**
     * Returns the stored flag and saves its negation for the next call
     */
    public boolean getIsAlternet(String key) {
        // A missing key reads as false. For example, with a fresh key the first call returns false
        // and stores true, and the second returns true and stores false.
        boolean status = this.preferences.getBoolean(key, false);
        // The flipped value is committed before the method returns, so the next call sees it even
        // after a restart.
        setIsAlternet(key, !status);
        return status;
    }

    public void setInt(String key, int type) {
        // commit is synchronous and its result is ignored.
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(key, type);
        editor.commit();
    }

    public int getInt(String key) {

        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    public int getScrollInt(String key) {
        int frequency = 0;
        try {
            // A missing key gives 20. If getInt throws, for example because a different type is
            // stored under the key, the method returns 0, not 20.
            frequency = preferences.getInt(key, 20);
        }catch (Exception e){
            e.printStackTrace();
        }
        return frequency;
    }
    public int getFrequencyCountInt(String key) {
        int frequency = 0;
        try {
            // A missing key gives 2; a thrown exception leaves the result at 0.
            frequency = preferences.getInt(key, 2);
        }catch (Exception e){
            e.printStackTrace();
        }
        return frequency;
    }

    public int getDefaultInt(String key, int defValue) {

        // The caller picks the default; with no catch, a wrong stored type throws to the caller.
        return preferences.getInt(key, defValue);
    }
}
