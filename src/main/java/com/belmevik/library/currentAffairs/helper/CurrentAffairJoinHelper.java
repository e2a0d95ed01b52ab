/*
 * Sends a join request for one current-affair quiz on behalf of the device user. joinCurrentAffair
 * builds the request and runs it on the io scheduler. CurrentAffairJoinHelperObserver then handles
 * the reply on the main thread, using the same quiz, context and listener held here.
 */
package com.belmevik.library.currentAffairs.helper;

import android.content.Context;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.KeyEncryptionHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.currentAffairs.listener.CurrentAffairJoinListener;
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CurrentAffairJoinHelper {

    private final Context context;
    private final CurrentAffairs currentAffairs;
    private final CurrentAffairJoinListener currentAffairJoinListener;

    public CurrentAffairJoinHelper(CurrentAffairs currentAffairs, Context appContext, CurrentAffairJoinListener currentAffairJoinListener) {
        this.context = appContext;
        this.currentAffairs = currentAffairs;
        this.currentAffairJoinListener = currentAffairJoinListener;
    }

    public void joinCurrentAffair() {

        CurrentAffairJoinHelperObserver currentAffairJoinHelperObserver = new CurrentAffairJoinHelperObserver(currentAffairs, context, currentAffairJoinListener);

        // The user id goes first in the payload and the quiz id second, so "u1" and quiz 7 give
        // "u1-7".
        String qudid = AndroidUtils.getUserId(context);

        // Stays null unless IsTestingOn is set and encryption succeeds; the join request is sent
        // with this value either way.
        String currentAffairDetails = null;
        try {
            if (AppConstant.IsTestingOn) {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper();
                String dynamicKey = keyEncryptionHelper.getDynamicKey("current_affairs_joining_key");
                currentAffairDetails = AESCrypto.encryptionUtil(dynamicKey, qudid + "-" + currentAffairs.getId());
                Logger.d("CurrentAffairJoinHelper", currentAffairDetails);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class).currentAffairJoin(currentAffairDetails)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(currentAffairJoinHelperObserver);
    }
}
