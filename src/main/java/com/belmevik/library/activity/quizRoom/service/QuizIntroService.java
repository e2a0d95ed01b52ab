/*
 * Loads the intro cards of a quiz in the background and tells listeners when they are ready. The
 * card id and the quiz id arrive in a "bundle" extra. The database is queried for cards in the
 * current language. If cards are found and no refresh is forced, the service broadcasts at once.
 * Otherwise it fetches the intro from the API on the io scheduler, then stores a downloaded flag
 * and the cards on the computation scheduler. On the main thread it then starts card caching and
 * sends the broadcast.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.model.QuizIntroCard;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class QuizIntroService extends IntentService {
    /**
     * Key for the intro card id in the bundle; a missing value reads as 0.
     */
    public static final String ARG_QUIZ_INTRO_CARD_ID = "arg_quiz_intro_card_id";
    public static final String ARG_QUIZ_ID = "arg_quiz_id";
    /**
     * Action of the broadcast sent on success, whether the cards came from the database or the
     * network.
     */
    public static final String ACTION_QUIZ_INTRO_CARD_ID = "action_quiz_intro_card_id";
    public static String TAG = QuizIntroService.class.getSimpleName();

    public QuizIntroService() {
        super("QuizIntroService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.e(TAG, "on Handle intent");
        // An unreadable extra, or a null intent, throws inside the try and leaves bundle null, so
        // the intent is ignored.
        Bundle bundle = null;
        try {
            bundle = intent.getBundleExtra("bundle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bundle != null) {
            long quizIntroId = bundle.getLong(ARG_QUIZ_INTRO_CARD_ID, 0L);
            final long quizId = bundle.getLong(ARG_QUIZ_ID, 0L);
            // When the caller does not set "force", it reads as false, so cached cards are used.
            boolean force = bundle.getBoolean("force");
            Logger.e(TAG, "ARG_QUIZ_INTRO_CARD_ID" + quizIntroId);
            Logger.e(TAG, "force" + force);
            // 0 is the default of getLong, so an absent id ends the work without any broadcast.
            if (quizIntroId == 0) return;

            // The same language code is sent to the API below, so the fetched cards match the
            // language of this lookup.
            List<IntroCard> introCardList = LocalCacheManager.getInstance().getAppDatabase()
                    .getIntroCardDao().getIntroCards(quizIntroId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
            if (force || introCardList == null || introCardList.size() == 0) {
                Logger.e(TAG, "introCardList null");
                Retrofit client = RxApiClient.getClient(QuizIntroService.this);
                QuizApiService service = client.create(QuizApiService.class);
                Single<QuizIntroCard> quizIntroSingle = service.getQuizIntroById(quizIntroId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
                // Reassigning keeps the map step in the chain, so storing finishes before the
                // main-thread callbacks run.
                quizIntroSingle = quizIntroSingle
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(new Function<QuizIntroCard, QuizIntroCard>() {
                            // Marks the quiz intro as downloaded and stores its cards off the main thread
                            @Override
                            public QuizIntroCard apply(QuizIntroCard s) {
                                boolean isIntroQuizDownload = true;
                                // The flag is keyed by the quiz id, not the intro id. It is set
                                // for any response, even one with no cards.
                                AppPreferenceManager.getManager().putBoolean("introQuizDownload" + quizId, isIntroQuizDownload);
                                if (s != null && s.getIntroCards().size() > 0) {
                                    for (IntroCard introCard : s.getIntroCards()) {
                                        // Each stored row carries the id of the intro it came
                                        // with.
                                        introCard.setParentId(s.getId());
                                    }
                                    Logger.e(TAG, "quizIntroCards list " + s.getIntroCards().toString());
                                }
                                Logger.e(TAG, "quizIntroCard  id" + s.getId());
                                // Runs even when the list is empty, which inserts nothing.
                                LocalCacheManager.getInstance().insertAllIntroCards(s.getIntroCards());
                                return s;
                            }
                        });
                quizIntroSingle.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MDisposableSingleObserver<QuizIntroCard>() {
                            @Override
                            public void success(QuizIntroCard s) {
                                // Uses the id returned by the server rather than the requested
                                // quizIntroId.
                                startCaching(s.getId());
                                Logger.e(TAG, "Start Caching");
                                broadcastSuccess();
                            }

                            @Override
                            public void failure(String reason, int errorCode) {
                                Logger.d("Intro_card", String.valueOf(reason));
                            }

                            @Override
                            public void onNetworkFail(String message) {
                                Logger.d("Intro_card", String.valueOf(message));
                            }
                        });
            }else{
                Logger.e(TAG, "introCardList  not null"+introCardList.toString());
                broadcastSuccess();
            }
        }
    }

    /**
     * From Android O onward, background service starts are restricted, so the work is queued as a
     * job. Older versions start IntroCardCacheService with the id packed the same way as this
     * service's own input.
     */
    public void startCaching(long quizRuleId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntroCardCacheJobService.enqueueWork(Belmevik.getInstance().application, false, quizRuleId);
        } else {
            Intent intent = new Intent(Belmevik.getInstance().application, IntroCardCacheService.class);
            Bundle bundle = new Bundle();
            bundle.putLong(IntroCardCacheService.ARG_QUIZ_INTRO_CARD_ID, quizRuleId);
            intent.putExtra("bundle", bundle);
            startService(intent);
        }
    }

    /**
     * The broadcast carries no extras, so receivers cannot tell which quiz it is for.
     */
    public void broadcastSuccess() {
        Intent newIntent = new Intent();
        newIntent.setAction(QuizIntroService.ACTION_QUIZ_INTRO_CARD_ID);
        sendBroadcast(newIntent);
    }
}
