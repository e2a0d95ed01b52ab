/*
 * Loops while the owning player is running and vibrating, playing the current pattern once and
 * then sleeping for its total length plus 10 ms before the next pass.
 */
package com.tellalin.sdk.vibration;

import android.annotation.SuppressLint;

import com.tellalin.sdk.debugging.Logger;

class VibrationLoop implements Runnable
{
    private HapticPlayer.VibrationWorker owner;


    VibrationLoop(HapticPlayer.VibrationWorker worker)
    {
        owner = worker;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run()
    {
        while(owner.player.running)
        {
            while(owner.player.vibrating)
            {
                try
                {
                    long[] pattern;
                    // Starts at 10 ms so the loop still pauses when no pattern plays; pattern {0,
                    // 200, 100} gives a 310 ms sleep.
                    int patternLength = 10;
                    if(owner.player.vibrator != null && owner.player.hasPattern())
                    {
                        pattern = owner.player.patterns.get(owner.player.patternIndex);
                        // -1 plays the pattern once; this loop does the repeating.
                        owner.player.vibrator.vibrate(pattern, -1);
                        for(int i = 0; i < pattern.length; ++i)
                        {
                            patternLength += pattern[i];
                        }
                    }

                    try
                    {
                        Thread.sleep(patternLength);
                    }
                    catch (Throwable throwable)
                    {

                    }
                }
                catch (Throwable throwable)
                {
                   // Errors are logged, and the loop continues with its next pass.
                   Logger.printStackTrace(HapticPlayer.TAG + " thread crash ", throwable);
                }

            }
        }

    }
}
