/*
 * Plays an intro or outro clip before or after a cricket quiz and then hands off to the next
 * screen. onCreate reads the quiz object and a stage number from the launching intent, starts the
 * matching clip through VideoController, and listens for the player to reach its ended state. When
 * playback ends, the view is hidden, the controller is removed, and onVideoEnd opens either the
 * quiz screen (intro stage) or the quiz-over screen (any other stage), then finishes this
 * activity.
 */
package com.belmevik.library.videoQuiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoController;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoHelper;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.videoQuiz.model.CricketQuiz;

public class CricketQuizVideoActivity extends AppCompatActivity {
    private CricketQuiz cricketQuiz;
    private PlayerView player_view;
    private final String TAG = "CricketQuizVideoActivity";
    private VideoController videoController;

    /**
     * Stage values expected in the launching intent under VideoStageTag: 1 plays the intro clip
     * and 2 plays the outro clip.
     */
    public interface HourlyQuizVideoState {
        int VideOutroStage = 2;
        int VideoIntroStage = 1;
        String VideoStageTag = "VideoStage";
    }

    /**
     * get the cricket quiz info passed by caller activity
     */
    @SuppressLint("DefaultLocale")
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // cricketQuiz keeps its value, null at creation, when the extras have no entry
                // under this key; later steps read its id and start time.
                cricketQuiz = (CricketQuiz) bundle.get(CricketQuizVideoActivity.this.getString(R.string.ARG_CRIC_QUIZ_EXTRA));
            }
        }
    }

    /**
     * saves the video quiz start time if not saved yet, then starts the quiz activity
     */
    private void startHourlyQuiz() {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
        // A stored time of zero means no start time has been recorded for this quiz id, so the
        // first pass records it and later passes leave an existing value untouched.
        if (cricketQuizHelper.getVideoQuizTime(cricketQuiz.getId()) == 0) {
            cricketQuizHelper.saveVideoQuizTime(cricketQuiz.getId());
        }
        Intent intent = new Intent(CricketQuizVideoActivity.this, CricketQuizActivity.class);
        intent.putExtra(CricketQuizVideoActivity.this.getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(intent);
        // Finishing drops the video screen from the back stack, so Back from the quiz does not
        // return to it.
        finish();
    }

    /**
     * determine the stage of video played either intro or outro
     * found by bundle passed by calling activity
     */
    int stageVideo = HourlyQuizVideoState.VideoIntroStage;//default

    public int getStageOfVideo() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle)
                stageVideo = bundle.getInt(HourlyQuizVideoState.VideoStageTag);
        }
        return stageVideo;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerview_video);

        setHourlyQuizInfo();

        player_view = findViewById(R.id.player_view);
        videoController = new VideoController(this,player_view);

        // getStageOfVideo rereads the extras on each call; a stage other than 1 or 2 starts no
        // clip.
        if (getStageOfVideo() == HourlyQuizVideoState.VideoIntroStage) videoController.startVideo(VideoHelper.IntroName, 0, ".belmevik_vv");
        else if (getStageOfVideo() == HourlyQuizVideoState.VideOutroStage) videoController.startVideo(VideoHelper.OutroName, 0, ".belmevik_vv");
        // The listener is attached only if the view already has a player at this point; without
        // it, the ended state is never observed and no hand-off happens.
        if (null != player_view && player_view.getPlayer() != null)
            player_view.getPlayer().addListener(new Player.Listener() {

                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                public void onPlayerError(ExoPlaybackException error) {
                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerStateChanged(boolean b, int playbackState) {
                    Logger.e(TAG, "" + playbackState);
                    // Only the ended state triggers the hand-off; every other state is just
                    // logged.
                    if (playbackState == Player.STATE_ENDED) {
                        player_view.setVisibility(View.GONE);
                        videoController.removeForcefully();
                        onVideoEnd(stageVideo);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }
            });
    }

    public void onVideoEnd(int stage) {
        // The stage argument is not consulted, because the stage is read again from the intent;
        // startHourlyQuiz also calls finish() itself.
        if (getStageOfVideo() == HourlyQuizVideoState.VideoIntroStage) startHourlyQuiz();
        else {
            Intent intent = new Intent(CricketQuizVideoActivity.this, CricketQuizOverActivity.class);
            intent.putExtra("videoQuizId", cricketQuiz.getId());
            // The start time is sent as a long from getTime(), under the same two keys that
            // CricketQuizWinnersActivity uses for the history screen.
            intent.putExtra("videoQuizStartTime_", cricketQuiz.getStartTime().getTime());
            startActivity(intent);
        }
        finish();
    }
}
