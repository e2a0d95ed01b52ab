/*
 * Single callback that ExamPrepNewBannerNotificationReceiver invokes whenever its broadcast
 * arrives.
 */
package com.belmevik.library.examPrepNew.listener;

public interface ExamPrepNewBannerNotificationListener {
    public void showNextQuizBanner();
}
