/*
 * Fetches exam-prep questions and submits scores to the hourly quiz server. Both requests carry an
 * encrypted payload, run on an io thread, and report on the main thread to observers that wrap the
 * given listeners. It also keeps the last score as JSON in TemporaryCache, through
 * saveExamPrepScore and getExamPrepScore.
 */
package com.belmevik.library.ExamPrep.Helper;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.ExamPrep.Listener.ExamPrepQuestionDataListener;
import com.belmevik.library.ExamPrep.Listener.ExamPrepScoreSubmitListener;
import com.belmevik.library.ExamPrep.Model.ExamPrepScore;
import com.belmevik.library.ExamPrep.Observer.ExamPrepDataObserver;
import com.belmevik.library.ExamPrep.Observer.ExamPrepScoreSubmitObserver;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPrepHelper {

    private final String TAG = ExamPrepHelper.class.getSimpleName();

    public void getExamPrepDataFromServer(ExamPrepQuestionDataListener examPrepQuestionDataListener, String examCategoryId) {
        String userId = AndroidUtils.getUserId(Belmevik.getInstance().application);
        // The payload is "userId-categoryId" before encryption. User "42" and category "7" give
        // "42-7".
        String data = encrypt(userId + "-" + examCategoryId, "competitive_que_key");
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getExamPrepQuestions(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExamPrepDataObserver(examPrepQuestionDataListener));
    }

    public void submitExamPrepScore(ExamPrepScoreSubmitListener examPrepScoreSubmitListener, ExamPrepScore examPrepScore) {
        // The score is serialized to JSON with Gson and then encrypted. The observer also receives
        // the score object itself.
        String serialized = new Gson().toJson(examPrepScore);
        Logger.e(TAG, "submitExamPrepScore " + serialized);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .examPrepScoreSubmit(encrypt(serialized, "competitive_question_score_key"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExamPrepScoreSubmitObserver(examPrepScoreSubmitListener, examPrepScore));
    }

    public void saveExamPrepScore(ExamPrepScore examPrepScore) {
        // A null score clears the cached value; any other score is stored as its Gson JSON.
        TemporaryCache.getInstance().setExamPrepScore(examPrepScore == null ? null : new Gson().toJson(examPrepScore));
    }

    public ExamPrepScore getExamPrepScore() {
        // Reads the value back from the same cache that saveExamPrepScore writes.
        return TemporaryCache.getInstance().getExamPrepScore();
    }

    private String encrypt(String plainText, String dynamicKeyName) {
        try {
            // With AppConstant.IsTestingOn, the key is looked up by name through
            // KeyEncryptionHelper; otherwise a fixed key string is used. Any exception is logged
            // and null is returned, and the callers pass that null on as the request value.
            if (AppConstant.IsTestingOn) {
                return AESCrypto.encryptionUtil(new KeyEncryptionHelper().getDynamicKey(dynamicKeyName), plainText);
            }
            return AESCrypto.encryptPlainText(plainText, "<ENCRYPTION_KEY_PLACEHOLDER>");
        } catch (Exception e) {
            Logger.e(TAG, "encryption failed " + e.getMessage());
            return null;
        }
    }
}
