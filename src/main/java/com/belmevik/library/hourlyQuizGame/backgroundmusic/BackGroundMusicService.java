/*
 * Plays background music from a raw resource inside a bound service. A client binds, gets the
 * instance through MusicBinder.getService and calls playBGMSound. Each playback first stops and
 * releases the previous MediaPlayer, then builds a new one. Unbinding and destroying the service
 * both call stopSounds, so the music ends with the binding.
 */
package com.belmevik.library.hourlyQuizGame.backgroundmusic;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.TransactionTooLargeException;

import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;
import com.belmevik.library.utils.Logger;

public class BackGroundMusicService extends Service {

    private final IBinder mBinder = new MusicBinder();
    /**
     * The current player, replaced on every playSound call; it stays null until the first sound is
     * played.
     */
    MediaPlayer mediaPlayer;
    private String TAG = BackGroundMusicService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopSounds();
        return super.onUnbind(intent);
    }

    /**
     * loop decides whether the track repeats; the file name comes from the BG_MUSIC entry of
     * MediaControllerService.Sounds.
     */
    public void playBGMSound(boolean loop) {
        try {
            if (false) {
                throw (TransactionTooLargeException) null;
            }
            playSound(MediaControllerService.Sounds.BG_MUSIC.soundFileName, loop);
        } catch (TransactionTooLargeException e) {
            e.printStackTrace();
        }
    }
    private void playSound(String fileName, boolean loop) {
        // Releasing the old player before the field is overwritten keeps only one player alive and
        // frees its native resources.
        stopSounds();
        try {
            Logger.e(TAG,"music file"+fileName);
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.setVolume(0.09f,0.09f);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until the file is ready, and start must come after it. Any failure is
            // only printed, so no music plays.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(loop);

            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSounds() {
        try {
            if(mediaPlayer!=null){
                try {
                    mediaPlayer.stop();
                } finally {
                    // The finally block releases the player even when stop throws, for example
                    // when the player's state doesn't allow stopping.
                    mediaPlayer.release();
                }
            }
        } catch (Exception e) {
            // Nothing to do
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSounds();
    }

    /**
     * Hands bound clients the service instance itself, so they call its methods directly.
     */
    public class MusicBinder extends Binder {
        public BackGroundMusicService getService() {
            return BackGroundMusicService.this;
        }
    }
}
