/*
 * Builds a "userId-examId" token, encrypts it with AESCrypto and sends the exam join request. The
 * HTTP response goes to an ExamPrepNewJoinHelperObserver built from the same exam, context and
 * listener. The constructor stores all three, and joinExamPrepNew reads the user id through the
 * context and the id from the exam, so neither may be null when it runs. The request runs on the
 * io scheduler, and the observer's callbacks run on the Android main thread.
 */
package com.belmevik.library.examPrepNew.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPrepNewJoinHelper {

    private final String TAG = ExamPrepNewJoinHelper.class.getSimpleName();
    private ExamPrepNewJoinListener examPrepNewJoinListener;
    private Context context;
    private ExamPrepNew examPrepNew;

    public ExamPrepNewJoinHelper(ExamPrepNew examPrepNew, Context context, ExamPrepNewJoinListener examPrepNewJoinListener) {
        this.context = context;
        this.examPrepNew = examPrepNew;
        this.examPrepNewJoinListener = examPrepNewJoinListener;
    }

    public void joinExamPrepNew() {
        ExamPrepNewJoinHelperObserver joinHelperObserver = new ExamPrepNewJoinHelperObserver(examPrepNew, context, examPrepNewJoinListener);

        String userAppId = AndroidUtils.getUserId(context);
        // Example: user "abc" and exam id 42 give "abc-42" before encryption.
        String examIdAndUserId = userAppId + "-" + examPrepNew.getId();
        String encryptExamIdAndUserId = null;
        try {
            encryptExamIdAndUserId = AESCrypto.encryptPlainText(examIdAndUserId, "<ENCRYPTION_KEY_PLACEHOLDER>");
        } catch (Exception e) {
            // On failure encryptExamIdAndUserId stays null, the error is only logged, and the
            // request below is still sent with that null value.
            Logger.e(TAG, "encryption failed " + e.getMessage());
        }

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .examPrepNewJoin(encryptExamIdAndUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(joinHelperObserver);
    }
}
