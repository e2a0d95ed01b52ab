package com.belmevik.library.currentAffairs.listener;

import com.belmevik.library.currentAffairs.model.CurrentAffairResult;

import java.util.List;

public interface CurrentAffairResultListener {
    public void onUserScoreAndRankLoaded(List<CurrentAffairResult> result);
    public void onUserScoreAndRankFailedToLoad();
}
