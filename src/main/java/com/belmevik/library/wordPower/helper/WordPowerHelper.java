/*
 * Keeps the user's word-power level in app preferences and fetches the word-power question list
 * from the hourly-quiz server. getUserLevel reads the stored number (default 1) and clamps it
 * through UserLevel.fromLevel, while setUserLevel writes a raw number back. getWordPowerQuestions
 * runs the request on the io scheduler and delivers results on the main thread. It stores a good
 * body in TemporaryCache together with a sync time, then calls the service's end listener when the
 * stream completes or fails.
 */
package com.belmevik.library.wordPower.helper;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.wordPower.LevelCalculatorHelper;
import com.belmevik.library.wordPower.WordPowerQuestionService;
import com.belmevik.library.wordPower.listener.WordPowerDataListener;
import com.belmevik.library.wordPower.model.WordPowerQuestions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

public class WordPowerHelper {

    /**
     * Preference key shared by getUserLevel and setUserLevel.
     */
    private static final String USER_LEVEL = "WORD_POWER_USER_LEVEL";
    private final String TAG = WordPowerHelper.class.getSimpleName();
    private WordPowerDataListener wordPowerDataListener;

    public WordPowerHelper() {
    }

    public WordPowerHelper(WordPowerDataListener wordPowerDataListener) {
        this.wordPowerDataListener = wordPowerDataListener;
    }

    public LevelCalculatorHelper.UserLevel getUserLevel() {
        // A stored value outside 1..4 still maps to a level: above 4 gives EXPERT, below 1 gives
        // BEGINNER.
        return LevelCalculatorHelper.UserLevel.fromLevel(AppPreferenceManager.getManager().getInt(USER_LEVEL, 1));
    }

    /**
     * Stores the number as given, without clamping. Clamping happens only when getUserLevel reads
     * it back.
     */
    public void setUserLevel(int level) {
        AppPreferenceManager.getManager().putInt(USER_LEVEL, level);
    }

    public void getWordPowerQuestions(String encryptedData, final WordPowerQuestionService.ServiceEndListener serviceEndListener) {
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getWordPowerQuestions(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<WordPowerQuestions>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(Response<List<WordPowerQuestions>> response) {
                        // Only a 200 response with a body replaces the cached questions and stamps
                        // the sync time. Other responses leave both as they were, and the end
                        // listener still fires from onComplete.
                        if (response.code() == 200 && response.body() != null) {
                            TemporaryCache.getInstance().setWordPowerQuestionData(response.body());
                            AppPreferenceManager.getManager().putLong("WORD_POWER_QUESTION_SYNC_TIME", System.currentTimeMillis());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG, "onError " + e.getLocalizedMessage());
                        // Both stream endings, error and completion, call onEnd. The caller is
                        // therefore told once per request whatever the result.
                        serviceEndListener.onEnd();
                    }

                    @Override
                    public void onComplete() {
                        serviceEndListener.onEnd();
                    }
                });
    }
}
