/*
 * Holds one looping background music player for quiz screens: playInBackGround builds and starts
 * it only while the field is null, and stopBackGround stops and releases it, then clears the field
 * so a later play builds a new one.
 */
package com.belmevik.library.activity.quizRoom.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.belmevik.library.activity.quizRoom.quizHelper.MediaControllerService;

public class MediaSupportFragment extends Fragment {

    private MediaPlayer backGroundMediaPlayer;


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void playInBackGround() {
        try {
            // Built before the null check, so a null host activity throws here and the catch below
            // discards it.
            Uri user_uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/" + MediaControllerService.Sounds.BG_MUSIC.soundFileName);
            if (backGroundMediaPlayer != null) return;
            this.backGroundMediaPlayer = new MediaPlayer();
            backGroundMediaPlayer.setDataSource(getActivity(), user_uri);
            backGroundMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            backGroundMediaPlayer.setVolume(0.09f, 0.09f);
            // prepare is synchronous, so calling start right after it is valid.
            backGroundMediaPlayer.prepare();
            backGroundMediaPlayer.setLooping(true);
            backGroundMediaPlayer.start();
        } catch (Exception e) {
        }
    }

    public void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying())
                backGroundMediaPlayer.stop();
                backGroundMediaPlayer.release();
                // Clearing the field re-enables playInBackGround, whose null check would otherwise
                // return early.
                backGroundMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

}
