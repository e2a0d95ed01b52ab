package com.belmevik.library.celebrityquiz.listener;

/**
 * Implemented by a screen that shows the banner for the next quiz.
 */
public interface CricketQuizBannerNotificationListener {
    public void showNextQuizBanner();
}
