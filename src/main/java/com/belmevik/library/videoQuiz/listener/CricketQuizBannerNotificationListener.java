package com.belmevik.library.videoQuiz.listener;

/**
 * Implemented by a screen that shows the banner for the next quiz.
 */
public interface CricketQuizBannerNotificationListener {
    public void showNextQuizBanner();
}
