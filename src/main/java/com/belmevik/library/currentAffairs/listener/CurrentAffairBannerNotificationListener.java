package com.belmevik.library.currentAffairs.listener;

public interface CurrentAffairBannerNotificationListener {
    public void showNextQuizBanner();
}
