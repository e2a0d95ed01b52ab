/*
 * Fetches the user's saved answers for a match from the server once per match and phase (start or
 * result) and hands them to MatchDataController for storage. startService checks a per-match
 * preference flag under a lock and queues the intent only while that flag is unset. onHandleIntent
 * sends the request on an io thread, and the success path in storeOldAnswers sets the flag, so
 * later calls for the same match and phase return early. For the result phase it also clears the
 * stored per-question entries of the match's first question set before saving.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belmevik.library.Belmevik;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.MatchDataController;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.SharedPrefController;

import java.net.HttpURLConnection;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

public class SyncAnswerService extends IntentService {

    /**
     * Each prefix is joined with the match ID to form the flag key, so match 42 at start uses
     * "match_answer_sync_42".
     */
    public static final String FROM_MATCH_START = "match_answer_sync_";
    public static final String FROM_MATCH_RESULT = "match_answer_result_sync_";
    public static final String ARG_FROM_START = "arg_from_start";

    public SyncAnswerService() {
        super("SyncAnswerService");
    }

    /**
     * The flag is set only after a successful response, so calls made before it arrives each still
     * queue the service.
     */
    static final Object lock = new Object();

    public static void startService(Context context, Match match, boolean isFromStart) {
        synchronized (lock) {
            // A null match skips the flag check and still starts the service, where onHandleIntent
            // then does nothing with it.
            if (isFromStart) {// from match start
                if (match != null && SharedPrefController.getSharedPreferencesController(context).getBooleanValue(FROM_MATCH_START + match.getId()))
                    return;
            } else { // from match result
                if (match != null && SharedPrefController.getSharedPreferencesController(context).getBooleanValue(FROM_MATCH_RESULT + match.getId()))
                    return;
            }

            Intent intent = new Intent(context, SyncAnswerService.class);
            // Match is read back with getParcelableExtra, so it must remain Parcelable.
            intent.putExtra("match_parce", match);
            intent.putExtra(ARG_FROM_START, isFromStart);
            context.startService(intent);
        }
    }

    Context context;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            boolean isFromStart = intent.getBooleanExtra(ARG_FROM_START, false);
            Match match = intent.getParcelableExtra("match_parce");
            if (match != null) {
                String customerId = AndroidUtils.getUserId(context);
                Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);
                Observable apiSubscription = restAdapter.create(ApiClient.ApiInterface.class).getMyAnswer(match.getId(), customerId);
                // onHandleIntent returns right after subscribing; the response is handled later on
                // the main thread.
                apiSubscription.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<List<AnswerModel>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Response<List<AnswerModel>> response) {
                                try {
                                    // Only HTTP 200 stores answers and sets the flag; other codes,
                                    // errors and exceptions leave the flag unset, so a later call
                                    // tries again.
                                    if (response.code() == HttpURLConnection.HTTP_OK) {
                                        List<AnswerModel> answerData = response.body();
                                        storeOldAnswers(SyncAnswerService.this, answerData, match, isFromStart);
                                    }
                                } catch (Exception e) {
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }

                        });

            }
        }
    }

    private void storeOldAnswers(Context context, List<AnswerModel> answerData, Match match, boolean isFromStart) {
        // maintain match key to restrict multiple api calls to update old data only once.
        if (isFromStart) {
            SharedPrefController.getSharedPreferencesController(context).setBoolean(FROM_MATCH_START + match.getId(), true);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
            // Requires at least one question set; only the first set's questions are cleared.
            QuestionSet set = (QuestionSet) match.getQuestionSets().get(0);
            SharedPreferences.Editor editor = prefs.edit();
            for (Question q : set.getQuestions()) {
                // Question entries are keyed by the question ID as a string.
                editor.remove(q.getId() + "");
                editor.commit();
            }
            SharedPrefController.getSharedPreferencesController(context).setBoolean(FROM_MATCH_RESULT + match.getId(), true);
        }
        // Answers are saved in both phases, after the flag is set.
        MatchDataController.saveAllAnswers(answerData, context);
    }
}
