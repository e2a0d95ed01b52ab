/*
 * Shows a translucent, dimmed screen over the lock screen and sends the user to the dashboard's
 * quiz tab. Three kinds of event lead to redirectToQuiz: touching the content body, a
 * SCREEN_UNLOCK_RECEIVER or ACTION_USER_PRESENT broadcast while the activity is started, and a new
 * intent delivered while the keyguard is not locked. Each redirect records the quiz tab in the
 * "userPresentInDashboard" preference, starts BelmevikDashboard and finishes this activity.
 */
package com.belmevik.library.activity.alarm;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.utils.AppPreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {

    /**
     * Custom action the unlock receiver listens for alongside ACTION_USER_PRESENT.
     */
    public static final String SCREEN_UNLOCK_RECEIVER = "com.belmevik.screenUnlock";
    private static final String TAG = DummyActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate------------------------");
        setContentView(R.layout.activity_sdk_dummy);
        findViewById(R.id.content_body).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Log.i(TAG, "content_body------------------------");
                    redirectToQuiz();

                    // finish dummy activity
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the touch unconsumed; the redirect and finish have
                // already run by then.
                return false;
            }
        });

        // Mask and value are the same, so all three flags are set; FLAG_DISMISS_KEYGUARD lets the
        // window show over a keyguard that is not secure.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Synchronized on the activity, so overlapping callers run one at a time; the preference is
     * written before the dashboard is started.
     */
    synchronized public void redirectToQuiz() {
        saveStageOnOfDashboard();


        Intent intent1 = new Intent(this, BelmevikDashboard.class);
        // CLEAR_TOP with NEW_TASK brings an existing dashboard forward and removes the activities
        // above it, or starts it in a new task.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_TAB, BelmevikDashboardOpenHelper.TAG_QUIZ);
        startActivity(intent1);
        finish();
    }

    private void saveStageOnOfDashboard() {
        AppPreferenceManager.get(this).putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_QUIZ);
    }


    @Override
    public void onResume() {
        super.onResume();


        Log.i(TAG, "onResume------------------------");


    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // isPhoneUnlock returns true when locked, so this redirects only when the keyguard is not
        // locked; otherwise the activity waits for the unlock broadcast.
        if (!isPhoneUnlock()) {
            redirectToQuiz();
            Log.i(TAG, "onNewIntent------------------------");
            finish();
        }
        Log.i(TAG, "onNewIntent------------------------");


    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            Log.i(TAG, "onStart------------------------");
            IntentFilter intentFilter = new IntentFilter(SCREEN_UNLOCK_RECEIVER);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            // Registered in onStart and removed in onStop, so unlock broadcasts are heard only
            // while the activity is started.
            registerReceiver(screenUnlockReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public BroadcastReceiver screenUnlockReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "------------------------screenUnlockReceiver");

            try {
                redirectToQuiz();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onStop() {
        try {
            Log.i(TAG, "onStop------------------------");

            // Kept in try because unregistering a receiver that never registered throws
            // IllegalArgumentException.
            unregisterReceiver(screenUnlockReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Returns true for a locked keyguard, a missing KeyguardManager, or API below 16; it returns
     * false only when isKeyguardLocked reports the keyguard unlocked.
     */
    private boolean isPhoneUnlock() {

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            Log.e(TAG, "device Secured with locked " + keyguardManager.isKeyguardSecure());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                // check this is locked or unlocked
                if (keyguardManager.isKeyguardLocked()) {
                    // isDeviceLocked is only available from LOLLIPOP_MR1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // Both branches return true, so isDeviceLocked only changes the log line.
                        if (keyguardManager.isDeviceLocked()) {
                            Log.e(TAG, "is PHone locked isDeviceLocked");
                            return true;
                        } else {
                            Log.e(TAG, "is PHone locked LOLLIPOP_MR1");
                            return true;
                        }
                    } else {
                        Log.e(TAG, "is PHone locked isKeyguardLocked");
                        return true;
                    }
                } else {
                    Log.e(TAG, "is PHone locked it is not locked");
                    return false;
                }
            }
        }

        return true;
    }

}
