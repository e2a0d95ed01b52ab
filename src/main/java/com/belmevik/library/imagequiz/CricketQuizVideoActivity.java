/*
 * Plays a cricket quiz's intro or outro video and, when playback ends, moves on to the next
 * screen. onCreate reads the CricketQuiz and the stage number from the launching intent, starts
 * the matching video through VideoController and attaches a player listener. When the player
 * reports STATE_ENDED, onVideoEnd sends an intro to the quiz screen, saving a start time first
 * when none is stored, and any other stage to the quiz-over screen. Both routes read the quiz id,
 * so the quiz must already be read from the intent when playback ends.
 */
package com.belmevik.library.imagequiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.belmevik.library.imagequiz.helper.CricketQuizHelper;
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.utils.Logger;

public class CricketQuizVideoActivity extends AppCompatActivity {


    /**
     * Stays null when the intent has no extras or nothing is stored under the quiz extra key; both
     * hand-off routes call methods on it.
     */
    @Nullable
    private CricketQuiz cricketQuiz;
    private PlayerView player_view;
    private VideoController videoController;



    private final String TAG = CricketQuizVideoActivity.class.getSimpleName();
    /**
     * Stage values read from the intent extra named VideoStageTag: 1 plays the intro and then
     * opens the quiz, 2 plays the outro and then opens the quiz-over screen.
     */
    public interface HourlyQuizVideoState
    {
        String VideoStageTag = "VideoStage";

        int VideoIntroStage =1;

        int VideOutroStage =2;
    }
    
    
    private void  setHourlyQuizInfo()
    {

        //get hourly quiz
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra is cast straight to CricketQuiz, so any other type stored under this
                // key throws ClassCastException here.
                cricketQuiz = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
            }
        }

    }
    
    
    
    private void startHourlyQuiz()
    {
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
        long cricketQuizTime = cricketQuizHelper.getCricketQuizTime(cricketQuiz.getId());
        // A stored time of 0 counts as none recorded, so the time is saved only then and a nonzero
        // value already stored is left untouched.
        if(cricketQuizTime == 0)
        {
            cricketQuizHelper.saveCricketQuizTime(cricketQuiz.getId());
        }
        Intent ii = new Intent(CricketQuizVideoActivity.this, CricketQuizActivity.class);
        ii.putExtra(getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        startActivity(ii);
        // Finishing takes this video screen off the back stack, so going back from the quiz does
        // not return to the intro.
        finish();
    }

    /**
     * Starts at the intro stage and keeps it when the intent has no extras; each call to
     * getStageOfVideo may overwrite it.
     */
    int stageVideo = HourlyQuizVideoState.VideoIntroStage;

    public int getStageOfVideo()
    {
        final Intent itStage = getIntent();
        if (itStage != null)
        {
            final Bundle bundleStage = itStage.getExtras();
            if (bundleStage != null)
            {
                // Bundle.getInt returns 0 for a missing key, so extras without a stage give 0,
                // which starts no video in onCreate and goes to the quiz-over screen in
                // onVideoEnd.
                stageVideo = bundleStage.getInt(HourlyQuizVideoState.VideoStageTag);

            }
        }
        return stageVideo;
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playerview_video);

        setHourlyQuizInfo();
        player_view = findViewById(R.id.player_view);
        // get Video Ready To Play
        videoController = new VideoController(CricketQuizVideoActivity.this,player_view); // initialise video Controller

        // The stage is read from the intent again for each comparison; intro and outro differ only
        // in the video name passed, and the other arguments are the same.
        if(getStageOfVideo()== HourlyQuizVideoState.VideoIntroStage)
        {
            videoController.startVideo(VideoHelper.IntroName,0,".belmevik_vv");
        }
        else if(getStageOfVideo()==HourlyQuizVideoState.VideOutroStage)
        {
            videoController.startVideo(VideoHelper.OutroName,0,".belmevik_vv");
        }

        // The listener is attached only if VideoController has already given the view a player;
        // without it, nothing here calls onVideoEnd.
        if (player_view != null && player_view.getPlayer() != null) {
            player_view.getPlayer().addListener(new Player.Listener() {
                public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

                }

                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Logger.e(TAG, "" + playbackState);
                    // The view is hidden and the player removed before navigating, so playback
                    // does not outlive the hand-off.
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
            });
        }
    }

    public void onVideoEnd(int stage)
    {
        // Routing follows getStageOfVideo(), so only the intro stage reaches startHourlyQuiz and
        // every other value, including 0, opens the quiz-over screen.
        if(getStageOfVideo() == HourlyQuizVideoState.VideoIntroStage)
        {
            startHourlyQuiz();
        }
        else
        {
            Intent intent = new Intent(this, CricketQuizOverActivity.class);
            intent.putExtra("imageQuizId", cricketQuiz.getId());
            intent.putExtra("imageQuizStartTime_", cricketQuiz.getStartTime().getTime());
            startActivity(intent);
        }
        // Runs after either route, so this screen closes in both cases.
        finish();
    }
}
