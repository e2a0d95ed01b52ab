package com.belmevik.library.database.callback;

import app.core.u27au4c0;

import com.belmevik.library.database.entity.UserProgress;

import java.util.List;

/**
 * Reports user progress reads and inserts, an error, or a u27au4c0.
 */
public interface UserProgressCallback {
    void onUserProgressList(List<UserProgress> userProgressList);
    void onUserProgress(UserProgress userProgress);
    void onUserProgressInserted();
    void onError();
    void onDisposable(u27au4c0 disposable);
}
