/*
 * Shows a leaving screen that closes itself with a fade about one second after each resume.
 * Pausing cancels the pending close, so coming back restarts the full delay.
 */
package com.belmevik.library.activity;

import android.os.Bundle;
import android.os.Handler;

import com.belmevik.library.R;

import androidx.appcompat.app.AppCompatActivity;

public class LeavingBelmevikActivity extends AppCompatActivity {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * close runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_leaving_belmevik);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null)
            handler.postDelayed(activityFinishRunnable, 1000);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            if(handler != null) {
                handler.removeCallbacks(activityFinishRunnable);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    Runnable activityFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
            // Called right after finish so the fade replaces the default exit transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    };
}
