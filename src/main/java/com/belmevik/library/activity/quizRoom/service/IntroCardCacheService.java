/*
 * The IntentService version of the intro card image cache, which QuizIntroJobService starts on
 * versions below Android O. It reads a parent id from the intent's bundle and loads that parent's
 * cards for the current language. It then downloads their images one at a time through Glide,
 * marking each card cached in the database before it moves to the next.
 */
package com.belmevik.library.activity.quizRoom.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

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

public class IntroCardCacheService extends IntentService {
    public static String TAG = IntroCardCacheService.class.getSimpleName();
    public static final String ARG_QUIZ_INTRO_CARD_ID = "arg_quiz_intro_card_id";
    public static final String ACTION_QUIZ_INTRO_CARD_IMAGE = "action_quiz_intro_card_id";

    /**
     * Cards for the current intent; the cached flag on each entry tells startCaching which ones
     * are already done.
     */
    List<IntroCard> introCardList = new ArrayList<>();

    public IntroCardCacheService() {
        super("IntroCardCacheService");
    }

    /**
     * Blocks the handler thread while the image downloads, then continues the chain through
     * startCaching.
     */
    void loadImage(final IntroCard introCard) {

        Future futureTarget =
                Glide.with(Belmevik.getInstance().application)
                        .load(introCard.getCardImage())
                        .downloadOnly(500, 500);
        try {

            // Waits up to ten seconds for the file. On failure the card stays uncached, and no
            // further cards are tried in this run.
            futureTarget.get(10, TimeUnit.SECONDS);
            introCard.setCached(true);
            LocalCacheManager.getInstance().getAppDatabase()
                    .getIntroCardDao().updateIntroCard(introCard);
            // Recursing through startCaching picks the next uncached card, so cards are downloaded
            // strictly in list order.
            startCaching();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        } finally {
            futureTarget.cancel(true);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.e(TAG, "on Handle intent");
        // An intent with no extras ends the work before the bundle is read.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        // Zero is the default for a missing id and means there is nothing to cache.
        long parentId = bundle.getLong(ARG_QUIZ_INTRO_CARD_ID, 0);
        if (parentId == 0)
            return;
        Logger.e(TAG, "on Handle intent parent id is " + parentId);
        List<IntroCard> introCards = LocalCacheManager.getInstance().getAppDatabase().
                getIntroCardDao().getIntroCards(parentId, Belmevik.getInstance().getBelmevikLanguage().codeStr);
        if (introCards == null || introCards.size() == 0) {
            return;
        }
        Logger.e(TAG, "on Handle intent parent id is " + introCards);
        introCardList.addAll(introCards);
        startCaching();

    }

    /**
     * Starts a download only for the first card whose cached flag is false, then returns;
     * loadImage carries the chain on from there.
     */
    void startCaching() {
        // checking for card to cache
        for (IntroCard introCard : introCardList) {
            if (!introCard.isCached()) {
                //Start caching
                loadImage(introCard);
                break;
            }
        }
    }
}
