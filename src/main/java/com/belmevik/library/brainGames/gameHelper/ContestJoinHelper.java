/*
 * Joins a contest for the current user: after a connectivity check it encrypts the text
 * userId-contestId, sends it to the gameJoin endpoint through Retrofit and RxJava, and lets
 * ContestJoinObserverHelper route the result back to this object. Success and already-joined both
 * record a contest_joined_<id> flag in shared preferences; errors are only logged. The contest id
 * waits in a field between request and callback, so a second joiningContest call before the first
 * answer makes the earlier response write under the newer id.
 */
package com.belmevik.library.brainGames.gameHelper;

import android.content.Context;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.quizHelper.AESCrypto;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;


import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.Observable;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class ContestJoinHelper implements ContestJoinApiListener {
    private static final String TAG = ContestJoinHelper.class.getSimpleName();
    private Context context;
    long ContestId;

    public ContestJoinHelper(Context context) {
        this.context = context;
    }

    public void joiningContest(long contestId) {
        ContestId = contestId;
        if (AndroidUtils.isInternetOn(context)) {
            getContestJoined(contestId);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    private void getContestJoined(long contestId) {
        final String userIds = AndroidUtils.getUserId(context);
        ContestJoinObserverHelper contestJoinObserverHelper
                = new ContestJoinObserverHelper(this, context);
        String encryptedMessagePlainText = null;
        try {
            // User 42 joining contest 7 encrypts the text 42-7; if encryption throws, the null
            // value is still passed to gameJoin.
            encryptedMessagePlainText = AESCrypto.encryptPlainText(userIds + "-" + contestId, "REPLACE_WITH_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL);
        // build the API service as a dynamic proxy backed by the rest adapter
        ApiClient.ApiInterface apiInterface = restAdapter.create(ApiClient.ApiInterface.class);
        Observable<Response<ResponseBody>> gameJoinCall = apiInterface.gameJoin(encryptedMessagePlainText);
        // Both subscribing and observing use the io scheduler, so the observer callbacks run off
        // the main thread.
        // The request starts on subscribe. The subscription is not kept, so the call cannot be
        // cancelled.
        gameJoinCall.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(contestJoinObserverHelper);

    }

    @Override
    public void join() {
        // Contest 15 stores true under contest_joined_15; this runs on an io thread because of
        // observeOn.
        SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + ContestId, true);
    }

    @Override
    public void alreadyJoin() {
        SharedPrefController.getSharedPreferencesController(context).setBoolean("contest_joined_" + ContestId, true);
    }

    @Override
    public void onError() {
        // No preference is written, so the joined flag keeps whatever value it had before.
        Logger.e(TAG, "onError");

    }
}
