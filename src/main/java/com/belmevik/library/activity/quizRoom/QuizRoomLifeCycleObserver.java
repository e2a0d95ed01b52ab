package com.belmevik.library.activity.quizRoom;

import com.belmevik.library.utils.Logger;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Tracks whether the quiz room is in the foreground, so a video is only started while the room is
 * resumed. A new observer reads as not resumed until its first resume event.
 */
public class QuizRoomLifeCycleObserver implements LifecycleObserver {

    private static final String TAG = QuizRoomLifeCycleObserver.class.getSimpleName();
    private boolean isQuizRoomResume;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onQuizRoomResumed() {
        isQuizRoomResume = true;
        Logger.e(TAG, "onQuizRoomResumed");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void onQuizRoomPaused() {
        isQuizRoomResume = false;
        Logger.e(TAG, "onQuizRoomPaused");
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onQuizRoomDestroyed() {
        isQuizRoomResume = false;
        Logger.e(TAG, "onQuizRoomDestroyed");
    }

    public boolean isQuizRoomResume() {
        return isQuizRoomResume;
    }
}
