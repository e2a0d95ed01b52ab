/*
 * Bound service that plays the quiz's sound effects and background music from raw resources, one
 * sound at a time. Clients get the instance through LocalBinder, and every play method stops and
 * releases the current player before starting a new one. Only the background music loops, and
 * onDestroy stops whatever is playing.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.belmevik.library.utils.Logger;

public class MediaControllerService extends Service {
    private final String TAG = "MediaControllerService";

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void playBGMSound(boolean isLongTask) {
        playSound(Sounds.BG_MUSIC.soundFileName, true);
    }

    public void playTimeTicSound() {
        playSound(Sounds.TIC_TIC.soundFileName, false);
    }

    /**
     * Builds an android.resource URI from the package name and the raw resource name, prepares
     * synchronously on the calling thread, then starts. Any failure is printed and the sound is
     * not played.
     */
    private void playSound(String soundFileName, boolean isLooping) {
        stopSounds();
        try {
            Logger.e(TAG, "music file" + soundFileName);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundFileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(isLooping);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playTimeUpSound() {
        playSound(Sounds.ON_TIME_UP.soundFileName, false);
    }

    public void playAnswerClick() {
        playSound(Sounds.ANSWER_CLICK.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    public void playIncorrectAnswerSound() {
        playSound(Sounds.WRONG_ANSWER.soundFileName, false);
    }

    public void playLifeUsed() {
        playSound(Sounds.LIFE_USED.soundFileName, false);
    }


    /**
     * Release runs even when stop throws, and any exception from either call is swallowed.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } finally {
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSounds();
    }

    /**
     * Each value names a raw resource by its file name without extension, as playSound resolves
     * it.
     */
    public enum Sounds {
        BG_MUSIC("quiz_bgm"),
        ANSWER_CLICK("tap"),
        ON_TIME_UP("timeout"),
        TIC_TIC("tictic"),
        CORRECT_ANSWER("correct"),
        WRONG_ANSWER("wrong"),
        LIFE_USED("life_used"),
        ELIMINATED("eliminated");


        public final String soundFileName;

        Sounds(String soundFileName) {
            this.soundFileName = soundFileName;
        }
    }

    /**
     * Gives a client bound in the same process the service instance, so it can call the play
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public MediaControllerService getService() {
            return MediaControllerService.this;
        }
    }
}
