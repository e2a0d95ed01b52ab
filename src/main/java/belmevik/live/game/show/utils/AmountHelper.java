package belmevik.live.game.show.utils;

import android.os.Handler;
import android.os.Looper;

import com.belmevik.library.utils.AppPreferenceManager;

/**
 * Keeps the prize amounts of the welcome reply ("MEGA_GAME_AMOUNT", "DAILY_GAME_AMOUNT",
 * "QUESTIONS_COUNT") in the app preferences: clear drops the stored ones, load lets a listener store
 * the new ones on a worker thread and then calls onFinished on the main thread.
 */
public class AmountHelper {
    private static final String[] AMOUNT_KEYS = {"MEGA_GAME_AMOUNT", "DAILY_GAME_AMOUNT", "QUESTIONS_COUNT"};

    public static void clear() {
        for (String key : AMOUNT_KEYS) {
            AppPreferenceManager.removeFromSharedPreferences(key);
        }
    }

    public static void load(final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished();
                    }
                });
            }
        }).start();
    }

    public abstract static class Listener {

        public abstract void onLoaded();

        public void onFinished() {
        }
    }
}
