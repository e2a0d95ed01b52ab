/*
 * A job-based worker that downloads intro card images for one parent id ahead of time, so they are
 * on disk before the cards are shown. enqueueWork packs the id into a bundle, and onHandleWork
 * loads that parent's cards for the current language from the local database and starts caching.
 * startCaching and loadImage call each other: each pass downloads the first card not yet marked
 * cached, marks it and saves it, then looks for the next. Cards are handled one at a time in list
 * order until none remain or a download fails.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import com.bumptech.glide.Glide;
import com.belmevik.library.Belmevik;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.entity.IntroCard;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class IntroCardCacheJobService  extends MyJobIntentService {
    public static final String ARG_QUIZ_INTRO_CARD_ID = "arg_quiz_intro_card_id";
    public static final String QUIZ_INTRO_CARD_CACHE_DATA ="action.Quiz_Intro_Cache_DATA";
    public static final String ACTION_QUIZ_INTRO_CARD_IMAGE = "action_quiz_intro_card_id";
    private static final int DOWNLOAD_INTRO_JOB_ID = 53423;
    private static final String TAG = IntroCardCacheJobService.class.getName();
    /**
     * Cards queued in this service instance; each entry is flagged cached in place, which is how
     * startCaching moves past it.
     */
    List<IntroCard> introCardList = new ArrayList<>();
    /**
     * Set by enqueueWork and also copied into the bundle; onHandleWork reads neither.
     */
    static boolean force;
    public static void enqueueWork(Context context, boolean force,long quizRuleId) {
        IntroCardCacheJobService.force = force;
        try {
            Intent serviceIntent = new Intent(Belmevik.getInstance().application, IntroCardCacheJobService.class);
            serviceIntent.setAction(QUIZ_INTRO_CARD_CACHE_DATA);
            Bundle bundle = new Bundle();
            bundle.putLong(ARG_QUIZ_INTRO_CARD_ID, quizRuleId);
            bundle.putBoolean("force",force);
            serviceIntent.putExtra("bundle",bundle);
            // Every job for this class uses DOWNLOAD_INTRO_JOB_ID, since JobIntentService expects
            // one id per service class.
            JobIntentService.enqueueWork(context, IntroCardCacheJobService.class, DOWNLOAD_INTRO_JOB_ID, serviceIntent);
        }  catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread and blocks it; on success it recurses back into startCaching.
     */
    void loadImage(final IntroCard introCard) {

        // downloadOnly fetches the image into Glide's disk cache at 500x500 without decoding it
        // for display, and returns a Future that completes once the file is stored.
        Future futureTarget =
                Glide.with(Belmevik.getInstance().application)
                        .load(introCard.getCardImage())
                        .downloadOnly(500, 500);
        try {

            // Blocks for at most ten seconds. A timeout or error skips the remaining steps, so the
            // card stays uncached and the chain of downloads ends here.
            futureTarget.get(10, TimeUnit.SECONDS);
            introCard.setCached(true);
            LocalCacheManager.getInstance().getAppDatabase()
                    .getIntroCardDao().updateIntroCard(introCard);
            // This call continues the chain: with three uncached cards, loadImage runs three
            // times, nested, and each run marks one card before looking for the next.
            startCaching();
        } catch (SecurityException e) {
            e.printStackTrace();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so a download that timed out is cancelled rather than left
            // running.
            futureTarget.cancel(true);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            Logger.e(TAG, "on Handle intent");
            // Work enqueued without the bundle extra ends here with nothing cached.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle == null) {
                return;
            }
            // Zero, the default when the id is absent, is treated as no parent and ends the job.
            long parentId = bundle.getLong(ARG_QUIZ_INTRO_CARD_ID, 0);
            if (parentId == 0)
                return;
            Logger.e(TAG, "on Handle intent parent id is " + parentId);
            // Only cards that match the current language code are loaded.
            List<IntroCard> introCards = LocalCacheManager.getInstance().getAppDatabase().
                    getIntroCardDao().getIntroCards(parentId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
            if (introCards == null || introCards.size() == 0) {
                return;
            }
            Logger.e(TAG, "on Handle intent parent id is " + introCards);
            introCardList.addAll(introCards);
            startCaching();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the download of the first uncached card; it does nothing when every card is cached or
     * the list is empty.
     */
    void startCaching() {
        // checking for card to cache
        for (IntroCard introCard : introCardList) {
            if (!introCard.isCached()) {
                //Start caching
                loadImage(introCard);
                // Stops after one download has been started; loadImage resumes the scan once that
                // card is saved.
                break;
            }
        }
    }
}
