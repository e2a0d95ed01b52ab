/*
 * Turns a scheduled cricket-match alarm broadcast into a full-screen alarm, or into a heads-up
 * notification with a looping ringtone. onReceive accepts only ACTION_FOR_CRICKET_ALARM with a
 * "bundle" extra, stores the receiving context in a field, and starts CricketAlarmActivity with
 * the match and start time. openAlarmActivity uses the same context. On Android O and later it
 * posts a Predict/Skip notification, choosing the lock-screen variant while the keyguard restricts
 * input; below O it launches the activity directly. The ringtone player and notification manager
 * are static, so stopBackGround can stop the sound without a receiver instance.
 */
package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

import java.util.Objects;
import java.util.Random;

public class CricketAlarmReciver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 111111;
    /**
     * Reassigned each time either notification method runs, so it refers to the manager from the
     * latest post.
     */
    public static NotificationManager notifyMgr;
    public final static String ACTION_FOR_CRICKET_ALARM = "ACTION_FOR_CRICKET_ALARM";
    /**
     * Set at the start of onReceive; openAlarmActivity and playInBackGround read it, so they need
     * onReceive to have run first on this instance.
     */
    Context context;
    /**
     * Recomputed from the keyguard on every openAlarmActivity call; true selects the lock-screen
     * notification and skips the ringtone.
     */
    public boolean isPhoneLoacked = false;
    /**
     * Shared by every receiver instance; playInBackGround replaces it, and stopBackGround stops
     * and releases whatever it holds.
     */
    public static MediaPlayer backGroundMediaPlayer;
    public static final String TAG_NOTIFICATION = "NOTIFICATION_MESSAGE";
    public static final String CHANNEL_ID = "channel_1111";
    /**
     * Random id of the most recently posted notification, also handed to the Predict and Skip
     * intents.
     */
    public static int notificationId = 0;

    private void openAlarmActivity(Match match, long startTime) {
        try {
            // A muted music stream is raised to level 6 with the volume UI shown, so the ringtone
            // is audible; any failure here is printed and ignored, and the alarm continues.
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume == 0) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        isPhoneLoacked = keyguard.inKeyguardRestrictedInputMode();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Prize money wins over coins. Coins are checked for null before comparing, so a
                // match with price 0 and coins 50 gets "Win " plus the formatted 50 plus " Now".
                // With both empty, nothing is shown on O and later.
                if (match.getPriceMoney() != 0) {
                    if (isPhoneLoacked) {
                        // The amount passes through String.valueOf and Double.parseDouble so
                        // formatDoubleData receives a double, and the result fills the sdk_price
                        // string.
                        newwithlockNotification(context, NOTIFICATION_ID, context.getResources().getString(R.string.alarm_predict_to_win), context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getPriceMoney())))));
                    } else {
                        // Only the unlocked prize-money path records this per-match flag, keyed by
                        // the match id followed by "createCricketNotification".
                        SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application).setBoolean(match.getId() + "createCricketNotification", true);
                        newNotification(context, NOTIFICATION_ID, context.getResources().getString(R.string.alarm_predict_to_win), context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getPriceMoney())))));
                        playInBackGround();
                    }
                } else if (match.getCoins() != null && match.getCoins() != 0) {
                    if (isPhoneLoacked) {
                        newwithlockNotification(context, NOTIFICATION_ID, context.getResources().getString(R.string.alarm_predict_to_win), AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getCoins()))));
                    } else {
                        newNotification(context, NOTIFICATION_ID, context.getResources().getString(R.string.alarm_predict_to_win), AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getCoins()))));
                        playInBackGround();
                    }
                }
            } else {
                // Below O no notification is built; the alarm screen opens at once. NEW_TASK is
                // required because the receiver's context is not an Activity.
                Intent intent = new Intent(context, CricketAlarmActivity.class);
                intent.putExtra(MatchInfoActivity.MATCHINFO, match);
                intent.putExtra("match_start_time", startTime);
                intent.putExtra("coming_activity", "FragmentCricketPredictions");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops only a player that is playing, but releases any existing one; exceptions are printed
     * and swallowed.
     */
    public static void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call draws a fresh random id, so a new alarm does not replace an earlier one. The id
     * argument is not used; the notification is posted under notificationId.
     */
    public void newNotification(Context ctx, final int id, String title, String msg) {
        NotificationCompat.Builder builder;
        Random rand = new Random();
        notificationId = rand.nextInt();
        PendingIntent pSkip = CricketAlarmNewActivitySkip.getDismissIntent(notificationId, ctx);
        PendingIntent pPredict = CricketAlarmNewActivity.getDismissIntent(notificationId, ctx);
        Intent resultIntent = new Intent(ctx, CricketAlarmActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and no extras: tapping the body opens CricketAlarmActivity in a cleared
        // task without match data.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        builder = new NotificationCompat.Builder(ctx);
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.sdk_icon)
                .setContentTitle(title)
                .setContentText("Win " + msg + " Now")
                .setAutoCancel(true)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.sdk_ic_alarm_act, "Predict Now", pPredict)
                .addAction(R.drawable.sdk_ic_alarm_act, ctx.getResources().getString(R.string.sdk_SKIP), pSkip);
        notifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // From O on, a notification needs a channel. Creating a channel whose id already exists
        // does not fail, so repeating this on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Activity Opening Notification",NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Activity opening notification");
            builder.setChannelId(CHANNEL_ID);
            Objects.requireNonNull(notifyMgr).createNotificationChannel(notificationChannel);
        }
        notifyMgr.notify(notificationId, builder.build());
    }

    /**
     * Identical to newNotification except that the channel also asks for public lock-screen
     * visibility; both share CHANNEL_ID.
     */
    public void newwithlockNotification(Context ctx, final int id, String title, String msg) {
        NotificationCompat.Builder builder_new;
        Random rand = new Random();
        notificationId = rand.nextInt();
        PendingIntent pSkip = CricketAlarmNewActivitySkip.getDismissIntent(notificationId, ctx);
        PendingIntent pPredict = CricketAlarmNewActivity.getDismissIntent(notificationId, ctx);
        Intent resultIntent = new Intent(ctx, CricketAlarmActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, 0, resultIntent,PendingIntent.FLAG_IMMUTABLE);
        builder_new = new NotificationCompat.Builder(ctx);
        builder_new.setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.sdk_icon)
                .setContentTitle(title)
                .setContentText("Win " + msg + " Now")
                .setAutoCancel(true)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .addAction(R.drawable.sdk_ic_alarm_act, "Predict Now", pPredict)
                .addAction(R.drawable.sdk_ic_alarm_act, ctx.getResources().getString(R.string.sdk_SKIP), pSkip);
        notifyMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Activity Opening Notification",NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Activity opening notification");
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder_new.setChannelId(CHANNEL_ID);
            Objects.requireNonNull(notifyMgr).createNotificationChannel(notificationChannel);
        }
        notifyMgr.notify(notificationId, builder_new.build());
    }

    @Override
    public void onReceive(Context mContext, final Intent intent) {
        context = mContext;
        Logger.d("CricketAlarmReciver--->", "onReceive");
        Bundle bundle = intent.getBundleExtra("bundle");
        // The action match ignores case. Without the bundle extra the broadcast is dropped.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(ACTION_FOR_CRICKET_ALARM)) {
            if (bundle != null) {
                // Defaults to 0 when never saved. The activity opens when the value is 0 or above
                // 3600000 (one hour in milliseconds), so 1800000 suppresses it and 0 lets it
                // through.
                long lastCricketLogin = AppPreferenceManager.getManager().getLong("timeOfCricket", 0);
                Match match = bundle.getParcelable("cricketAlarmPreference");
                long startTime = bundle.getLong("match_start_time");
                // Falls back to the application context so startActivity below has a context.
                if (context == null) {
                    context = Belmevik.getInstance().application;
                }
                if (lastCricketLogin == 0 || lastCricketLogin > 3600000L) {
                    Intent intent1 = new Intent(context, CricketAlarmActivity.class);
                    intent1.putExtra(MatchInfoActivity.MATCHINFO, match);
                    intent1.putExtra("match_start_time", startTime);
                    intent1.putExtra("coming_activity", "FragmentCricketPredictions");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }
            }
        }
    }

    /**
     * Plays the default ringtone on a loop until stopBackGround is called. Any earlier player is
     * released first so only one plays.
     */
    public void playInBackGround() {
        try {
            Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            stopBackGround();
            // MediaPlayer.create returns an already prepared player, or null on failure; a null
            // leads to an exception that the catch prints.
            backGroundMediaPlayer = MediaPlayer.create(context, alarmUri);
            backGroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    backGroundMediaPlayer.setLooping(true);
                    backGroundMediaPlayer.start();
                }
            });
            // Started right away because create has already prepared it; the listener above
            // repeats looping and start if a prepared callback arrives.
            backGroundMediaPlayer.setLooping(true);
            backGroundMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
