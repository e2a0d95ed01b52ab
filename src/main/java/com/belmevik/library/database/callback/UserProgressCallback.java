package com.belmevik.library.database.callback;

import io.reactivex.disposables.Disposable;

import com.belmevik.library.database.entity.UserProgress;

import java.util.List;

/**
 * Reports user progress reads and inserts, an error, or a Disposable.
 */
public interface UserProgressCallback {
    void onUserProgressList(List<UserProgress> userProgressList);
    void onUserProgress(UserProgress userProgress);
    void onUserProgressInserted();
    void onError();
    void onDisposable(Disposable disposable);
}
