package com.belmevik.library.currentAffairs.listener;

public interface CurrentAffairSubmitScoreListener {
    public void onCancel();
    public void onScoreSubmit();
}
