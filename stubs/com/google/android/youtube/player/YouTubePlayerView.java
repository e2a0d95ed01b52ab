// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, a jar download that no
// registry serves): it plays nothing but reports loading, start and end to the listeners on the main looper.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The developer key is ignored and success is always posted, while the real API can report
     * failure, such as an invalid key or a missing YouTube service.
     */
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    /**
     * The position runs on the clock from the start time while playing, as if the video played.
     */
    private final class Player implements YouTubePlayer {

        private YouTubePlayer.PlayerStateChangeListener stateListener;
        private YouTubePlayer.PlaybackEventListener playbackListener;
        private int positionMillis;
        private long playingSince = -1;

        @Override
        public void loadVideo(final String videoId, int timeMillis) {
            positionMillis = timeMillis;
            playingSince = SystemClock.uptimeMillis();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(videoId);
                        stateListener.onVideoStarted();
                    }
                    if (playbackListener != null) {
                        playbackListener.onPlaying();
                    }
                    // The end is posted on the next main-looper pass after the start, whatever the
                    // video's length, where a real player reports it when playback reaches the
                    // end.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (stateListener != null) {
                                stateListener.onVideoEnded();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void pause() {
            positionMillis = getCurrentTimeMillis();
            playingSince = -1;
            if (playbackListener != null) {
                playbackListener.onPaused();
            }
        }

        @Override
        public void release() {
            handler.removeCallbacksAndMessages(null);
            playingSince = -1;
            stateListener = null;
            playbackListener = null;
        }

        @Override
        public int getCurrentTimeMillis() {
            if (playingSince < 0) {
                return positionMillis;
            }
            return positionMillis + (int) (SystemClock.uptimeMillis() - playingSince);
        }

        @Override
        public void setPlayerStyle(YouTubePlayer.PlayerStyle style) {
        }

        @Override
        public void setPlayerStateChangeListener(YouTubePlayer.PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(YouTubePlayer.PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
