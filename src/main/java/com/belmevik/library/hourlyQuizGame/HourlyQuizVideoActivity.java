/*
 * Plays the intro or outro video of an hourly quiz and moves on when playback ends. onCreate reads
 * the quiz and the stage from the launching intent, starts the matching video through
 * VideoController and registers a player listener. When the player reaches STATE_ENDED, the view
 * is hidden, the controller is removed and onVideoEnd opens HourlyQuizActivity after the intro or
 * HourlyQuizOverActivity otherwise. In both cases this activity then finishes.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizHelper;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.utils.Logger;

public class HourlyQuizVideoActivity extends AppCompatActivity {
    private final String TAG = "HourlyQuizVideoActivity";
    private HourlyQuiz hourlyQuiz;
    private VideoController videoController;
    private PlayerView player_view;
    /**
     * Defaults to the intro stage, a value that stays in effect only when the intent carries no
     * extras at all.
     */
    int stageVideo = HourlyQuizVideoState.VideoIntroStage;

    /**
     * Stage values read from the intent under the VideoStage extra key.
     */
    public interface HourlyQuizVideoState {
        String VideoStageTag = "VideoStage";
        int VideoIntroStage = 1;
        int VideOutroStage = 2;
    }

    /**
     * hourlyQuiz must be set here before startHourlyQuiz or onVideoEnd run, since both read its
     * id.
     */
    private void setHourlyQuizInfo() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                hourlyQuiz = (HourlyQuiz) bundle.get(getString(R.string.ARG_HOURLY_QUIZ_EXTRA));
            }
        }
    }

    private void startHourlyQuiz() {
        HourlyQuizHelper hourlyQuizHelper = new HourlyQuizHelper(hourlyQuiz);
        // hourly Qiuz Settings
        long hourlyQuizTime = hourlyQuizHelper.geHourlyQuizTime(hourlyQuiz.getId());

        // The time is saved only when the helper returns 0 for this id, so a nonzero stored value
        // is not overwritten here.
        if (hourlyQuizTime == 0) {
            hourlyQuizHelper.saveHourlyQuizTime(hourlyQuiz.getId());
        }

        final Intent intent = new Intent(HourlyQuizVideoActivity.this, HourlyQuizActivity.class);
        intent.putExtra(getString(R.string.ARG_HOURLY_QUIZ_EXTRA), hourlyQuiz);
        startActivity(intent);
        // Finishing takes the video screen off the back stack, so going back from the quiz does
        // not return to the intro.
        finish();
    }

    public int getStageOfVideo() {
        Intent hourlyQuizIntent = getIntent();
        if (hourlyQuizIntent != null) {
            Bundle bundle = hourlyQuizIntent.getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when the key is absent. Extras without a VideoStage
                // entry therefore give stage 0, which matches neither constant. No video starts in
                // onCreate, and onVideoEnd would take the outro branch.
                stageVideo = bundle.getInt(HourlyQuizVideoState.VideoStageTag);
            }
        }
        return stageVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerview_video);

        setHourlyQuizInfo();

        player_view = findViewById(R.id.player_view);
        videoController = new VideoController(this, player_view);

        // Each call to getStageOfVideo re-reads the intent and also updates stageVideo, which the
        // listener later passes to onVideoEnd.
        if (getStageOfVideo() == HourlyQuizVideoState.VideoIntroStage) {
            videoController.startVideo(VideoHelper.IntroName, 0, ".belmevik_vv");
        } else if (getStageOfVideo() == HourlyQuizVideoState.VideOutroStage) {
            videoController.startVideo(VideoHelper.OutroName, 0, ".belmevik_vv");
        }

        // Without a player no listener is attached, so the end-of-video navigation never runs and
        // the activity stays open.
        if (player_view == null || player_view.getPlayer() == null) {
            return;
        }
        player_view.getPlayer().addListener(new Player.Listener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            public void onPlayerError(ExoPlaybackException error) {

            }

            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            // Only the STATE_ENDED transition acts; every other state is just logged. Hiding the
            // view and removing the controller come before onVideoEnd navigates away.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Logger.e(TAG, playbackState+"");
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

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    public void onVideoEnd(int mStageOfVideo) {
        // The next screen is chosen from the intent's stage through getStageOfVideo, not from the
        // mStageOfVideo argument.
        if (getStageOfVideo() == HourlyQuizVideoState.VideoIntroStage) {
            startHourlyQuiz();
        } else {
            final Intent intent = new Intent(HourlyQuizVideoActivity.this, HourlyQuizOverActivity.class);
            // The outro path passes the quiz id and the start time's getTime() value as separate
            // extras rather than the whole quiz object.
            intent.putExtra("hourlyQuizId", hourlyQuiz.getId());
            intent.putExtra("hourlyQuizStartTime_", hourlyQuiz.getStartTime().getTime());
            startActivity(intent);
        }
        finish();
    }
}
