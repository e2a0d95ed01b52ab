/*
 * A VideoView that reports playback events to an AdEventListener and keeps its own position and
 * state so that pause and resume can continue from where playback stopped. setListener must be
 * called first: it registers this view for the MediaPlayer callbacks, reads the stream volume and
 * builds a VolumeObserver. resume registers that observer on system settings, while pause and
 * completion unregister it. The MediaPlayer reference is captured in the prepare, info and
 * buffering callbacks and cleared by suspend. playerState changes only through pause and resume,
 * and isCompleted blocks both until restart or start clears it.
 */
package com.tellalin.sdk.userinterface.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.VideoPlayerState;
import com.tellalin.sdk.listeners.AdEventListener;
import com.tellalin.sdk.listeners.VolumeObserver;
import com.tellalin.sdk.userinterface.video.VideoAdPresenter2;

public class TellalinVideoView extends VideoView implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

	AudioManager audioManager;
	MediaPlayer mediaPlayer;
	int savedVolume;
	private int savedPosition;
	private boolean isCompleted = false;
	private VolumeObserver volumeObserver;
	private VideoPlayerState playerState = VideoPlayerState.VIDEO_PLAYER_NONE;
	private VideoAdPresenter2 presenter;
	public boolean hasError;
	AdEventListener playerListener;
	boolean isMuted = false;

	public TellalinVideoView(Context context) {
		super(context);
	}
	public void setListener(AdEventListener listener) {
		playerListener = listener;
		setOnPreparedListener(this);
		// VideoView gained setOnInfoListener in API 17. Below that level onPrepared attaches a
		// buffering listener to the MediaPlayer instead, so buffering progress is reported only on
		// older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setOnInfoListener(this);
		}
		setOnCompletionListener(this);
		setOnErrorListener(this);

		// The AudioManager is fetched once, and the starting STREAM_MUSIC level is saved and
		// reported to the listener.
		if (audioManager == null) {
			audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(savedVolume==0){
				isMuted=false;
				playerListener.onVolumeStateChanged(isMuted);
			}else{
				isMuted=true;
				playerListener.onVolumeStateChanged(isMuted);
			}
		}
		// Only builds the observer; resume registers it. On each settings change it rereads the
		// music level and sets the player to full volume above zero or to silence at zero.
		// Failures, such as no MediaPlayer captured yet, are logged and ignored.
		volumeObserver = new VolumeObserver(new Handler(), new VolumeObserver.VolumeChangeListener() {
			@Override
			public void onVolumeChanged() {
				try {
					if (audioManager != null) {
						savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						Logger.i("Audio Current value " + savedVolume);

						if(savedVolume>0){
							Logger.d("UnMute The Player");
							mediaPlayer.setVolume(1, 1);
							isMuted=true;
							playerListener.onVolumeStateChanged(isMuted);
						} else if (savedVolume == 0) {
							Logger.d("Mute The Player");
							mediaPlayer.setVolume(0, 0);
							isMuted=false;
							playerListener.onVolumeStateChanged(isMuted);
						}
					}
				} catch (Exception e) {
					Logger.printStackTrace("Setting observer failed",e);
				}
			}
		});
	}
	/**
	 * Any failure here, such as a missing MediaPlayer, is logged and swallowed.
	 */
	public void setMute(boolean mute) {
		try {
			if (mute) {
				isMuted = true;
				mediaPlayer.setVolume(1, 1);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			} else {
				isMuted = false;
				mediaPlayer.setVolume(0, 0);
			}
		} catch (Throwable e) {
			Logger.e("Mute Failed");
		}
	}
	public boolean isCompleted() {
		return isCompleted;
	}

	/**
	 * Clearing the completion flag and the position lets resume seek to 0 and play from the start.
	 */
	public void restart() {
		isCompleted = false;
		savedPosition = 0;
		resume();
	}

	public VideoPlayerState getVideoPlayerState() {
		return playerState;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		mediaPlayer = mp;
		playerListener.onBufferingProgress(percent);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		isCompleted = true;
		// The end position is kept, and volume changes stop being observed.
		savedPosition = getCurrentPosition();
		getContext().getContentResolver().unregisterContentObserver(volumeObserver);
		playerListener.onVideoCompleted();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		hasError = true;
		String errorText = "MediaPlayer = " + mp + "what = " + what + "extra = " + extra;
		playerListener.onVideoError(errorText);
		// Returning false leaves the error unhandled, so VideoView's default error handling still
		// runs.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		mediaPlayer = mp;
		playerListener.onVideoInfo(what);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer = mp;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mediaPlayer.setOnBufferingUpdateListener(this);
		}
		playerListener.onVideoPrepared(mp);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is forwarded, and the listener's answer is returned. Every other action
        // returns true so that this view keeps the gesture and later receives the UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return playerListener.onVideoTouched(this);
        }
        return true;
    }

	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		// presenter must be set before any window focus change, because it is used here without a
		// null check.
		presenter.setPlaying(hasFocus);
	}
	@Override
	public void pause() {
		// Does nothing after completion. onVideoPaused fires only on a PLAY-to-PAUSE change, so
		// repeated pauses report once.
		if (!isCompleted) {
			super.pause();
			getContext().getContentResolver().unregisterContentObserver(volumeObserver);
			savedPosition = getCurrentPosition();
			if (playerState == VideoPlayerState.VIDEO_PLAYER_PLAY) {
				playerListener.onVideoPaused();
			}
			playerState = VideoPlayerState.VIDEO_PLAYER_PAUSE;
		}
	}

	@Override
	public void resume() {
		if (!isCompleted) {
			// Seeks to the saved position before starting. The observer watches
			// Settings.System.CONTENT_URI and its descendants. onVideoResumed fires only when
			// leaving PAUSE, so a first resume from NONE reports only the start.
			seekTo(savedPosition);
			start();
			getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
			setMute(isMuted);
			if (playerState == VideoPlayerState.VIDEO_PLAYER_PAUSE) {
				playerListener.onVideoResumed();
			}
			playerState = VideoPlayerState.VIDEO_PLAYER_PLAY;
		}
	}

	public void setPresenter(VideoAdPresenter2 presenter2) {
		presenter = presenter2;
	}
	public void setVideoPlayerState(VideoPlayerState state) {
		// States other than PLAY and PAUSE are ignored.
		if (state == VideoPlayerState.VIDEO_PLAYER_PLAY) {
			resume();
		} else if (state == VideoPlayerState.VIDEO_PLAYER_PAUSE) {
			pause();
		}
	}

	@Override
	public void start() {
		super.start();
		isCompleted = false;
		// Fires on every start, including those made through resume and restart.
		playerListener.onVideoStarted();
	}

	@Override
	public void stopPlayback() {
		super.stopPlayback();
		playerListener.onVideoStopped();
	}

	@Override
	public void suspend() {
		// Restores the last saved music level before suspending. Clearing mediaPlayer makes later
		// volume calls fall into their catch blocks.
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					savedVolume, 0);
		}
		mediaPlayer = null;
		super.suspend();
	}
}
