package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.TemporaryCache;

/**
 * The "Predict Now" action of the cricket alarm notification: it clears the notification and hands
 * the open matches to DummyCricketActivity, which opens the dashboard's cricket tab once the
 * device is unlocked.
 */
public class CricketAlarmNewActivity extends AppCompatActivity {

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Request code 1, so it does not replace the skip action's PendingIntent (request code 0).
     */
    public static PendingIntent getDismissIntent(int notifyId, Context context) {
        Intent intent = new Intent(context, CricketAlarmNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notifyId);
        return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));
        }
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Predict_Now");
        Intent intent = new Intent(this, DummyCricketActivity.class);
        intent.putParcelableArrayListExtra("not_yet_played", TemporaryCache.getInstance().getMatches());
        intent.putExtra("coming_activity", "FragmentCricketPredictions");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
