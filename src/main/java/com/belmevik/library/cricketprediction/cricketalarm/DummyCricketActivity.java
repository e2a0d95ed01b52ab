/*
 * Takes the match, the "not_yet_played" list and the origin tag from the launch intent and carries
 * them unchanged into BelmevikDashboard. While started it listens for ACTION_USER_PRESENT and a
 * custom unlock action. Each exit path runs redirectToGame, which first saves the cricket tab as
 * the dashboard stage and then finishes this screen.
 */
package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AppPreferenceManager;

import java.util.ArrayList;

/**
 * Translucent screen that forwards to the cricket tab of BelmevikDashboard. It does so on a touch,
 * on an unlock broadcast, or when a new intent arrives while the keyguard is not locked.
 */
public class DummyCricketActivity extends AppCompatActivity {

    private static final String TAG = "DummyCricketActivity";
    /**
     * These three stay null when the launch intent has no extras and are forwarded as they are.
     */
    String coming_activity;
    Match match;
    ArrayList<Match> matches;
    /**
     * Custom action accepted alongside the system ACTION_USER_PRESENT, so another component can
     * trigger the redirect.
     */
    public static final String SCREEN_UNLOCK_RECEIVER = "com.belmevik.screenUnlock";
    public BroadcastReceiver screenUnlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "------------------------screenUnlockReceiver");
            try {
                redirectToGame();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Returns true while the keyguard is locked, whichever inner branch runs, and also when no
     * KeyguardManager is available; false only when the keyguard is not locked.
     */
    private boolean isPhoneUnlock() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (keyguardManager != null) {
            Log.e(TAG, "device Secured with locked " + keyguardManager.isKeyguardSecure());
            if (keyguardManager.isKeyguardLocked()) {
                if (keyguardManager.isDeviceLocked()) {
                    Log.e(TAG, "is PHone locked isDeviceLocked");

                    return true;
                } else {
                    Log.e(TAG, "is PHone locked LOLLIPOP_MR1");
                    return true;
                }
            } else {
                Log.e(TAG, "is PHone locked it is not locked");
                return false;
            }
        }
        return true;
    }

    /**
     * Written before every redirect so the dashboard can read which stage it is in.
     */
    private void saveStageOnOfDashboard() {
        AppPreferenceManager preferenceManager = AppPreferenceManager.get(this);
        preferenceManager.putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_CRICKET);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate------------------------");
        setContentView(R.layout.activity_sdk_dummy);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing MATCHINFO extra leaves match null.
            match = (Match) bundle.get(MatchInfoActivity.MATCHINFO);
            matches = getIntent().getParcelableArrayListExtra("not_yet_played");
            if (getIntent().hasExtra("coming_activity")) {
                coming_activity = getIntent().getStringExtra("coming_activity");
            }
        }
        // Any touch on the body forwards to the dashboard; redirectToGame already finishes, so the
        // finish after it repeats that step.
        findViewById(R.id.content_body).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    Log.i(TAG, "content_body------------------------");
                    redirectToGame();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Value and mask are the same, so these three flags are switched on and no others are
        // cleared. The window dims what lies behind it and asks to dismiss a non-secure keyguard.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
        );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redirects only when the keyguard is not locked; otherwise the screen stays until an
        // unlock broadcast or a touch.
        if (!isPhoneUnlock()) {
            redirectToGame();
            Log.i(TAG, "onNewIntent------------------------");
            finish();
        }
        Log.i(TAG, "onNewIntent------------------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume------------------------");
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            Log.i(TAG, "onStart------------------------");
            // Registered in onStart and unregistered in onStop, so the receiver only acts while
            // the screen is started. Registration errors are printed, not thrown.
            final IntentFilter screenUnlockIntentFilter = new IntentFilter(SCREEN_UNLOCK_RECEIVER);
            screenUnlockIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenUnlockReceiver, screenUnlockIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            Log.i(TAG, "onStop------------------------");
            // A failed unregister, for example when registration had failed, is caught so
            // super.onStop still runs.
            unregisterReceiver(screenUnlockReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Synchronized on this activity. CLEAR_TOP with NEW_TASK reuses a BelmevikDashboard already in
     * the stack and drops the activities above it.
     */
    public synchronized void redirectToGame() {
        saveStageOnOfDashboard();
        Intent intent = new Intent(DummyCricketActivity.this, BelmevikDashboard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_CRICKET_TAB, BelmevikDashboardOpenHelper.TAG_CRICKET);
        intent.putParcelableArrayListExtra("not_yet_played", matches);
        intent.putExtra(MatchInfoActivity.MATCHINFO, match);
        intent.putExtra("coming_activity", "FragmentCricketPredictions");
        startActivity(intent);
        finish();
    }
}
