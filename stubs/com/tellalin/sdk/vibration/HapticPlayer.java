// Stand-in for the Tellalin ad SDK's vibration.HapticPlayer (the SDK core is not in the tree): plays the
// ad's haptic effect ("100,200,100;300,100": patterns split by ';', on/off millis split by ',') while
// the ad video plays, on a VibrationLoop thread.
package com.tellalin.sdk.vibration;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.tellalin.sdk.debugging.Logger;

import java.util.ArrayList;
import java.util.List;

public class HapticPlayer {

    static final String TAG = HapticPlayer.class.getSimpleName();

    final String name;
    final List<long[]> patterns = new ArrayList<>();
    final String effect;
    volatile boolean running;
    volatile boolean vibrating;
    volatile int patternIndex;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    private Thread thread;

    static class VibrationWorker {
        final HapticPlayer player;

        VibrationWorker(HapticPlayer player) {
            this.player = player;
        }
    }

    public HapticPlayer(String name, Context context, String effect) {
        this.name = name;
        this.effect = effect;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void prepare(Context context) {
        patterns.clear();
        if (effect == null) {
            return;
        }
        for (String pattern : effect.split(";")) {
            String[] parts = pattern.trim().split(",");
            long[] values = new long[parts.length + 1];
            try {
                for (int i = 0; i < parts.length; i++) {
                    values[i + 1] = Long.parseLong(parts[i].trim());
                }
                patterns.add(values);
            } catch (NumberFormatException e) {
                Logger.printStackTrace(TAG + " invalid pattern " + pattern, e);
            }
        }
    }

    boolean hasPattern() {
        return !patterns.isEmpty() && patternIndex >= 0 && patternIndex < patterns.size();
    }

    public void attachMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void start() {
        if (!running) {
            running = true;
            thread = new Thread(new VibrationLoop(new VibrationWorker(this)), name);
            thread.start();
        }
        vibrating = true;
    }

    public void stop() {
        vibrating = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void release() {
        stop();
        running = false;
        mediaPlayer = null;
        thread = null;
    }
}
