/*
 * Fetches word sets from the hourly-quiz server and builds single questions from a word.
 * wordPowerData encrypts the user id and runs the request on the io scheduler, with results on the
 * main thread. It picks one set by the play count in TemporaryCache and hands that set's words to
 * the WordDataListener. getRandomQuestion then turns one word into a WordPowerData, choosing at
 * random among the options for the user's level. With the no-argument constructor, context and
 * listener stay null and fetched responses are dropped.
 */
package com.belmevik.library.wordPower.model;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.wordPower.LevelCalculatorHelper;
import com.belmevik.library.wordPower.listener.WordDataListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Response;

public class QuestionHelper {

    private final String TAG = QuestionHelper.class.getSimpleName();
    private final Random random = new Random();
    private Context context;
    private WordDataListener wordDataListener;

    public QuestionHelper() {
    }

    public QuestionHelper(Context context, WordDataListener wordDataListener) {
        this.context = context;
        this.wordDataListener = wordDataListener;
    }

    public void wordPowerData() {
        String encryptedData = null;
        // If either encryption step throws, the error is logged and encryptedData stays null. The
        // request below is still sent.
        try {
            String userId = AndroidUtils.getUserId(context);
            // AppConstant.IsTestingOn chooses which AESCrypto method and key encrypt the user id.
            if (AppConstant.IsTestingOn) {
                String apiKey = new KeyEncryptionHelper().getDynamicKey("word-power_key");
                encryptedData = AESCrypto.encryptionUtil(apiKey, userId);
            } else {
                encryptedData = AESCrypto.encryptPlainText(userId, "<ENCRYPTION_KEY_PLACEHOLDER>");
            }
        } catch (Exception e) {
            Logger.e(TAG, "encryption failed " + e.getMessage());
        }

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getWordPowerData(encryptedData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<WordData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.d(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(Response<List<WordData>> response) {
                        // With no listener there is nowhere to deliver the result, so the response
                        // is ignored.
                        if (wordDataListener == null) {
                            return;
                        }
                        List<WordData> wordSets = response.body();
                        // Any non-200 code, null body or empty list goes to onError with the HTTP
                        // code. Checking size() > 0 first also keeps the modulo below from
                        // dividing by zero.
                        if (response.code() == 200 && wordSets != null && wordSets.size() > 0) {
                            // The set index is play count modulo set count. For example, with 3
                            // sets a play count of 4 gives index 1, and a count of 0, as set after
                            // a rewarded video, gives the first set.
                            int setIndex = TemporaryCache.getInstance().getUserWordPowerPlayCount() % wordSets.size();
                            wordDataListener.onSuccessResult(wordSets.get(setIndex).getWords());
                        } else {
                            wordDataListener.onError(response.code());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG, "onError " + e.getLocalizedMessage());
                        if (wordDataListener != null) {
                            wordDataListener.onApiError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * Keeps the options whose level equals the user's level, and falls back to all options when
     * none match. Example: options at levels 1, 2, 2 and an INTERMEDIATE user give a random pick
     * between the two level-2 options. If the word has no options at all, nextInt(0) throws
     * IllegalArgumentException.
     */
    public WordPowerData getRandomQuestion(WordPower word, LevelCalculatorHelper.UserLevel userLevel, int count) {
        List<WordPower.Option> levelOptions = new ArrayList<>();
        for (WordPower.Option option : word.getOptions()) {
            if (option.getLevel() == userLevel.getLevel()) {
                levelOptions.add(option);
            }
        }
        if (levelOptions.isEmpty()) {
            levelOptions.addAll(word.getOptions());
        }
        WordPower.Option option = levelOptions.get(random.nextInt(levelOptions.size()));
        WordPowerData wordPowerData = new WordPowerData();
        wordPowerData.setId(word.getId());
        // The number is prefixed to the word, so count 3 and the word "brisk" give "3. brisk".
        // Position fields are left at 0.
        wordPowerData.setQuestion(count + ". " + word.getWord());
        wordPowerData.setCorrect(option.getCorrect());
        wordPowerData.setIncorrect(option.getIncorrect());
        return wordPowerData;
    }
}
