/*
 * Plays a video file from the app's external Downloads folder in the given PlayerView using
 * ExoPlayer, and switches the quiz room's background sound around that playback. startVideo builds
 * a new player each time. Its listener shows the view and stops background sound once playback is
 * ready. When playback ends, it fades the view out, releases the player and resumes background
 * sound. A playback error opens a DialogNoHelper for the file, which the ready, ended, release and
 * stop paths dismiss again. onStop and removeForcefully let the host tear the player down from
 * outside the listener.
 */
package com.belmevik.library.activity.quizRoom.quizHelper;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.belmevik.library.activity.quizRoom.QuizRoomActivity;
import com.belmevik.library.activity.quizRoom.QuizRoomLifeCycleObserver;
import com.belmevik.library.dialog.DialogNoHelper;
import com.belmevik.library.utils.Logger;

import java.io.File;

public class VideoController {


    /**
     * Set true when the player reaches STATE_READY and false on STATE_ENDED; onStop and
     * removeForcefully leave it unchanged.
     */
    public boolean isRunning = false;
    public String TAG = VideoController.class.getSimpleName();
    Activity activity;
    /**
     * Null until startVideo runs, and set back to null by releasePlayer and removeForcefully,
     * which is why both check it before use.
     */
    private ExoPlayer player;
    private final PlayerView playerView;
    /**
     * Created only in onPlayerError; every other path dismisses it, and only when it exists and is
     * showing.
     */
    DialogNoHelper dialogNoHelper;

    public VideoController(Activity activity, PlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * Resolves fileName under getExternalFilesDir(DIRECTORY_DOWNLOADS), so "a.m4v" becomes
     * <external files>/Download/a.m4v. It then prepares a progressive source over that file and
     * seeks to position, in milliseconds. Any player already held in the field is replaced without
     * being released here.
     */
    private void initializePlayer(final String fileName, long position, String url) {

        player = new SimpleExoPlayer.Builder(activity).build();
        playerView.setPlayer(player);
        // Playback begins by itself as soon as the player becomes ready, with no separate play
        // call.
        player.setPlayWhenReady(true);

        //create File object for the downloaded video
        Log.e("akd ", fileName);
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Logger.d(TAG, "VIDEO_FILE =" + file.getPath());
        //Wrap your file Instance using DataSpec
        DataSpec dataSpec = new DataSpec(Uri.fromFile(file));
        //create FileDataSource
        final FileDataSource fileDataSource = new FileDataSource();
        //FileDataSourceException handler
        try {
            // Opening the source once records the file URI that getUri reads below; a failure here
            // is only logged and setup continues.
            fileDataSource.open(dataSpec);
        }
        catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
            Log.e("video ke liye ", "file data source exception " + e.getMessage());
        }
        //Create factory to pass as ProgressiveMediaMediaSource fileDataSource Instance
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };

        Uri uri = fileDataSource.getUri();
        try {
            // Closed before preparing so that the media source can open it again itself when
            // loading starts.
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        MediaItem mediaItem = MediaItem.fromUri(uri);


        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory)
                .createMediaSource(mediaItem);
        player.prepare(mediaSource);


        // The seek is issued after prepare, so it applies to the media item that was just set.
        player.seekTo(position);
        player.addListener(new Player.Listener() {
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                QuizRoomLifeCycleObserver quizRoomLifeCycle = new QuizRoomLifeCycleObserver();
                // On ready, the view is shown, background sound is stopped, isRunning is set and
                // any error dialog is dismissed.
                if (playbackState == Player.STATE_READY) {
                    playerView.setVisibility(View.VISIBLE);
                    Logger.e(TAG, "Player.STATE_READY");
                    try {
                        // Only a QuizRoomActivity host has its background sound switched, and any
                        // exception it throws is printed so the callback still finishes.
                        if (activity instanceof QuizRoomActivity)
                            ((QuizRoomActivity) activity).stopBackGround();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isRunning = true;
                    if (dialogNoHelper != null && dialogNoHelper.isShowing()) {
                        dialogNoHelper.dismiss();
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    isRunning = false;
                    // Passing false runs the 200 ms fade before the player is released and nulled;
                    // background sound is restarted only afterwards.
                    releasePlayer(false);
                    try {
                        if (activity instanceof QuizRoomActivity)
                            ((QuizRoomActivity) activity).playInBackGround();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.e(TAG, "Player.STATE_ENDED");
                    if (dialogNoHelper != null && dialogNoHelper.isShowing()) {
                        dialogNoHelper.dismiss();
                    }
                }


            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            // Builds a new dialog for this file only while the activity is present and not
            // finishing. Otherwise show acts on whatever dialogNoHelper already holds, and any
            // exception from that is caught and printed.
            public void onPlayerError(ExoPlaybackException error) {
                Logger.e(TAG, "error " + error.getClass().getSimpleName());
                Logger.e(TAG, "error " + error.getMessage());
                Logger.e(TAG, "error " + error.getMessage());
                try {
                    if (activity != null && !activity.isFinishing()) {
                        dialogNoHelper = new DialogNoHelper(activity, fileName);

                    }
                    dialogNoHelper.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
        });
    }

    /**
     * With finishing false, the view fades from alpha 1 to 0 over 200 ms and becomes INVISIBLE
     * when the animation ends. With true there is no fade, because onStop hides the view itself.
     * Either way the player is stopped if ready, released, nulled, and any showing dialog is
     * dismissed.
     */
    private void releasePlayer(boolean finishing) {
        if (!finishing) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(200);
            playerView.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    playerView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (player != null) {
            try {
                // stop is attempted only in STATE_READY and its exceptions are ignored, so release
                // on the next step always runs.
                if (player.getPlaybackState() == Player.STATE_READY) {
                    player.stop();
                }
            } catch (Exception e) {
            }
            player.release();


            player = null;
        }
        try {
            if (dialogNoHelper != null && dialogNoHelper.isShowing()) {
                dialogNoHelper.dismiss();
                Logger.e(TAG, "f");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog for any host. Only for a QuizRoomActivity does it also resume
     * background sound, hide the view at once and release the player without a fade. Any exception
     * is swallowed.
     */
    public void onStop() {
        try {
            if (dialogNoHelper != null && dialogNoHelper.isShowing()) {
                dialogNoHelper.dismiss();
            }
            Logger.e(TAG, "onstop is called ");
            if (activity instanceof QuizRoomActivity) {
                ((QuizRoomActivity) activity).playInBackGround();
                playerView.setVisibility(View.INVISIBLE);
                releasePlayer(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Performs the same stop-and-release as releasePlayer, but without the fade, dialog handling
     * or background sound change; the view is hidden immediately.
     */
    public void removeForcefully() {
        if (player != null) {
            try {
                if (player.getPlaybackState() == Player.STATE_READY) {
                    player.stop();
                }
            } catch (Exception e) {
            }
            player.release();
            player = null;
        }
        if (playerView != null) playerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call builds a fresh player, so a caller starting a second video first ends the current
     * one through onStop or removeForcefully.
     */
    public void startVideo(String fileName, long position, String videoUrl) {
        initializePlayer(fileName, position, videoUrl);
    }
}
