/*
 * A started service that, on creation, builds an encrypted request string from "word-power-que"
 * and passes it with serviceEndListener to WordPowerHelper.getWordPowerQuestions. When
 * AppConstant.IsTestingOn is set it encrypts with a key from KeyEncryptionHelper, otherwise with a
 * fixed key string. If encryption throws or gives null, the service stops at once; otherwise it
 * stops when serviceEndListener.onEnd is called.
 */
package com.belmevik.library.wordPower;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.wordPower.helper.WordPowerHelper;

public class WordPowerQuestionService extends Service {

    public static String TAG = WordPowerQuestionService.class.getSimpleName();
    private WordPowerHelper wordPowerHelper;

    /**
     * Uses Context.startService, so onCreate, and with it the request, runs only when the service
     * is not already running.
     */
    public static void startWordPowerQuestionService(Context context) {
        Logger.d(TAG, "startWordPowerQuestionService");
        Intent intent = new Intent(context, WordPowerQuestionService.class);
        context.startService(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        wordPowerHelper = new WordPowerHelper();
        String apiKey;
        String EncryptedData = null;
        try {
            if (AppConstant.IsTestingOn) {
                String apikey = "word-power_que_key";
                apiKey = new KeyEncryptionHelper().getDynamicKey(apikey);
                EncryptedData = AESCrypto.encryptionUtil(apiKey, "word-power-que");
            } else {
                String key = "<WORD|POWER|NOITSEUQ|TNATSNOC|>";
                String str = "word-power-que";
                EncryptedData = AESCrypto.encryptPlainText(str, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result from either branch skips the request and ends the service.
        if (EncryptedData != null) {
            Logger.e(TAG, "encryptedJson ");
            wordPowerHelper.getWordPowerQuestions(EncryptedData, serviceEndListener);
        } else {
            Logger.d(TAG, "EncryptedData is Null!");
            stopSelf();
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    /**
     * Given to the helper as its completion callback; onEnd stops this service.
     */
    ServiceEndListener serviceEndListener = new ServiceEndListener() {
        @Override
        public void onEnd() {
            stopSelf();
        }
    };

    public interface ServiceEndListener {
        void onEnd();
    }
}
