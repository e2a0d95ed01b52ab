package com.belmevik.library.launchQuizGame;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.List;

/**
 * Announces the start of the next live quiz to the open screens with the START_GAME broadcast.
 * It waits only for a quiz starting within the next 30 minutes (BeforeQuizAlarm starts it again
 * closer to a later quiz); a quiz that started less than 2 minutes ago is announced at once. Each
 * start replaces the pending announcement, and the service stops after announcing or when there is
 * nothing to wait for.
 */
public class GameLaunchService extends Service {

    private static final String TAG = GameLaunchService.class.getSimpleName();
    private static final long MAX_WAIT = 30 * 60 * 1000L;
    private static final long START_GRACE = 2 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable startGameRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.e(TAG, "quiz starts now");
            Intent startGame = new Intent(GameStartReciever.START_GAME);
            startGame.setPackage(getPackageName());
            sendBroadcast(startGame);
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        handler.removeCallbacks(startGameRunnable);
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                scheduleStart(quiz);
            }

            @Override
            public void noQuiz() {
                Logger.e(TAG, "no live quiz");
                stopSelf();
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {
            }

            @Override
            public void onTotalPrizeMoney(Long totalPrizeAmount) {
            }

            @Override
            public void onQuizInsertOrUpdate() {
            }
        });
        return START_NOT_STICKY;
    }

    private void scheduleStart(Quiz quiz) {
        if (quiz == null || quiz.getStartTime() == null) {
            stopSelf();
            return;
        }
        long delay = quiz.getStartTime().getTime() - AndroidUtils.getMobileTimeInMillis();
        Logger.e(TAG, "quiz " + quiz.getId() + " starts in " + delay);
        if (delay > MAX_WAIT || delay < -START_GRACE) {
            stopSelf();
        } else if (delay <= 0) {
            startGameRunnable.run();
        } else {
            handler.postDelayed(startGameRunnable, delay);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(startGameRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
