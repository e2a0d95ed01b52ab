/*
 * Makes sure a quiz's intro cards are stored locally, then starts image caching for them.
 * enqueueWork packs the quiz's intro card id, its quiz id and a force flag into a bundle, and
 * onHandleWork reads them back. When cards for that parent and language are already stored and
 * force is false, it only broadcasts ACTION_QUIZ_INTRO_CARD_ID. Otherwise it requests the cards
 * from the API, stores them with their parent id set and records a per-quiz download flag in
 * preferences. Then, on the main thread, it passes the response id to startCaching and sends the
 * same broadcast.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.model.QuizIntroCard;
import com.belmevik.library.client.MDisposableSingleObserver;
import com.belmevik.library.client.QuizApiService;
import com.belmevik.library.client.RxApiClient;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QuizIntroJobService extends MyJobIntentService {

    public static final String ARG_QUIZ_INTRO_CARD_ID = "arg_quiz_intro_card_id";
    public static final String ARG_QUIZ_ID = "arg_quiz_id";
    public static final String QUIZ_INTRO_DATA ="action.Quiz_Intro_DATA";
    public static final String ACTION_QUIZ_INTRO_CARD_ID = "action_quiz_intro_card_id";
    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    /**
     * The one job id used for all work of this class, as JobIntentService expects a single id per
     * service class.
     */
    static int DOWNLOAD_INTRO_JOB_ID = 19323;
    private static final String TAG = QuizIntroJobService.class.getName();
    /**
     * A static copy of the last force value enqueued; onHandleWork reads force from the bundle
     * instead.
     */
    static boolean     force;

    /**
     * A null quiz throws inside the try block; the exception is only printed, and no work is
     * enqueued.
     */
    public static void  enqueueWork(Context context, boolean force, Quiz quiz) {
        QuizIntroJobService.force = force;
        try {
            Intent serviceIntent = new Intent(Belmevik.getInstance().application, QuizIntroJobService.class);
            serviceIntent .setAction(QUIZ_INTRO_DATA);
            Bundle bundle    = new Bundle();
            bundle.putLong(ARG_QUIZ_INTRO_CARD_ID,quiz.getIntroCardId());
            bundle.putLong(ARG_QUIZ_ID,quiz.getId());
            bundle.putBoolean("force",force);
            serviceIntent.putExtra("bundle",bundle);
            Logger.e(TAG,"bundle");
            Logger.e(TAG,"force"+QuizIntroJobService.force);
            JobIntentService.enqueueWork(context, QuizIntroJobService.class,DOWNLOAD_INTRO_JOB_ID, serviceIntent);
        }catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent without extras, so receivers learn that intro cards are ready but not for which quiz.
     */
    public void broadcastSuccess() {
        Intent intent = new Intent();
        intent.setAction(ACTION_QUIZ_INTRO_CARD_ID);
        sendBroadcast(intent);

    }
    @Override
    protected void onHandleWork(Intent intent) {

        try {
            Logger.e(TAG, "on Handle intent");
            Bundle bundle    = null;
            try {
                bundle = intent.getBundleExtra("bundle");
            }catch (Exception e){}
            if (bundle == null) {
                return;
            }

            long quizId       = 0;
            // force comes back as isComeFromGame; when it is true, the stored cards are ignored
            // and the API is queried.
            boolean isComeFromGame = bundle.getBoolean("force");
            final long parentId = bundle.getLong(ARG_QUIZ_INTRO_CARD_ID, 0);
            quizId   = bundle.getLong(ARG_QUIZ_ID,0);
            Logger.e(TAG,"ARG_QUIZ_INTRO_CARD_ID"+parentId);
            Logger.e(TAG,"force"+isComeFromGame);
            // Zero means the quiz has no intro card id, so nothing is fetched or broadcast.
            if (parentId == 0) {
                return;
            }

            List<IntroCard> introCards = LocalCacheManager.getInstance().getAppDatabase().getIntroCardDao().getIntroCards(parentId,Belmevik.getInstance().getBelmevikLanguage().codeStr);
            // The stored-cards path: with force false and at least one stored card, the broadcast
            // is sent with no network call and no image caching.
            if(!isComeFromGame && introCards != null && introCards.size() != 0){
                Logger.e(TAG,"introCardList  not null"+introCards);
                broadcastSuccess();
                return;
            }
            Logger.e(TAG,"introCardList null");
            // quizId is assigned twice, so it is copied to a final local that the anonymous mapper
            // can capture.
            final long finalQuizId = quizId;
            // The network call runs on io, the storage in map runs on computation and the observer
            // runs on the main thread; onHandleWork returns before any of this finishes.
            RxApiClient.getClient(this).create(QuizApiService.class).getQuizIntroById(parentId, Belmevik.getInstance().getBelmevikLanguage().codeStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(new Function<QuizIntroCard, QuizIntroCard>() {
                        @Override
                        public QuizIntroCard apply(QuizIntroCard quizIntroCard) {
                            // The flag is written before the response is checked, so it is set for
                            // every response that reaches map.
                            AppPreferenceManager.getManager().putBoolean("introQuizDownload"+finalQuizId,true);
                            // Each card is tagged with the response id as its parent, the same id
                            // that success later passes to startCaching.
                            if (quizIntroCard != null && quizIntroCard.getIntroCards().size() > 0) {
                                for (IntroCard introCard : quizIntroCard.getIntroCards()) {
                                    introCard.setParentId(quizIntroCard.getId());
                                }
                                Logger.e(TAG, "quizIntroCards list " + quizIntroCard.getIntroCards().toString());

                            }
                            Logger.e(TAG, "quizIntroCard  id" + quizIntroCard.getId());
                            // Runs even when no cards came back, storing whatever list the
                            // response holds.
                            LocalCacheManager.getInstance().insertAllIntroCards(quizIntroCard.getIntroCards());
                            return quizIntroCard;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MDisposableSingleObserver<QuizIntroCard>() {
                        @Override
                        public void success(QuizIntroCard model) {
                            // Caching is keyed by the response id, which startCaching hands on to
                            // whichever cache service is started.
                            startCaching(model.getId());
                            Logger.e(TAG,"Start Caching");
                            broadcastSuccess();

                        }

                        @Override
                        public void failure(String message, int errorCode) {
                            Logger.d("Intro_card",message);
                        }

                        @Override
                        public void onNetworkFail(String errorCode) {
                            Logger.d("Intro_card",errorCode);
                        }
                    });
        }catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Android O and later go through IntroCardCacheJobService with force false. Older versions
     * start IntroCardCacheService directly, with only the parent id in the bundle.
     */
    public void startCaching(long parentId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntroCardCacheJobService.enqueueWork(Belmevik.getInstance().application,false,parentId);
        } else {
            Intent serviceIntent = new Intent(Belmevik.getInstance().application, IntroCardCacheService.class);
            Bundle bundle = new Bundle();
            bundle.putLong(IntroCardCacheService.ARG_QUIZ_INTRO_CARD_ID, parentId);
            serviceIntent.putExtra("bundle", bundle);
            startService(serviceIntent);
        }
    }

}
