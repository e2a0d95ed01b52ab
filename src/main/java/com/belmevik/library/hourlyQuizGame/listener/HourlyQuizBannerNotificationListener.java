/*
 * Callback with one method asking the implementer to show the next-quiz banner.
 */
package com.belmevik.library.hourlyQuizGame.listener;

public interface HourlyQuizBannerNotificationListener {
    public void showNextQuizBanner();
}
