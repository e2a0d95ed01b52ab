package com.belmevik.library.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.SplashActivity;
import com.belmevik.library.reciever.OeroInstallReciever;
import com.belmevik.library.utils.Logger;

/**
 * this StartForgroundInstallationsService use for start chek installations
 */
public class StartForgroundInstallationsService extends Service {

    OeroInstallReciever installApplicationReceiver;

    /**
     * an integer value as the desired mode of operation for the service if it's killed by the system.
     */
    int startMode = START_STICKY ;

    private CountDownTimer  countDownTimer;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();
        // The notification goes up first, so startForeground runs before the receiver and the
        // ten-minute timer are set up.
        onSetNotification();
        registerReciverGet();
        startCountDownTimer();
    }


    /**
     *
     * this method registers a receiver for package install events.
     */
    private void registerReciverGet() {
        installApplicationReceiver = new OeroInstallReciever();
        // The filter matches ACTION_INSTALL_PACKAGE and ACTION_PACKAGE_ADDED, but only for intents
        // whose data is a package: URI, as the scheme below requires.
        IntentFilter intentFilterInstallation = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        intentFilterInstallation.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilterInstallation.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilterInstallation.addDataScheme("package");
        // register the receiver
        registerReceiver(installApplicationReceiver, intentFilterInstallation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return startMode;
    }

    @Override
    public void onDestroy() {
       unregisterReceiver(installApplicationReceiver);
        super.onDestroy();
    }

    private String TAG = StartForgroundInstallationsService.class.getSimpleName();

    /**
     *
     * using this method create and set notification for forground service
     */
    private void onSetNotification() {
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        /**
         * create a pending intent to notification
         */
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        /**
         * using notification manager create a channel to notification
         */
        NotificationManager notificationManager = (NotificationManager) Belmevik.getInstance().application
                                                    .getSystemService(Context.NOTIFICATION_SERVICE);

        // Android O and later need the channel to exist before a notification can use its id.
        // Calling this again with the same id does not add a second channel.
        NotificationChannel channel = new NotificationChannel("SDKBelmevikInstall", "SDKBelmevikInstall",
                NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);

        /**
         * notification compact which will be show the notification in notification bar in device
         */
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, "SDKBelmevikInstall")
                                                        /**
                                                         * set the notiction text
                                                         */
                                                        .setContentText(getText(R.string
                                                        .sdk_coin_earning))
                                                        /**
                                                         * set the icon of ntification
                                                         */
                                                        .setSmallIcon(R.drawable.sdk_icon).setContentIntent(pendingIntent)
                                                        .setAutoCancel(false).setPriority(NotificationCompat.PRIORITY_LOW);

        /**
         * start the forground services with notification
         */
        startForeground(getNotificationID(), nBuilder.build());
    }


    /**
     * A fixed id means each new start replaces the same foreground notification instead of adding
     * one.
     */
    private static int getNotificationID() {
        return 2018;
    }


    /**
     * use this method to stop the forground service after ten minutes
     */
    private void startCountDownTimer() {
       // 10*60*1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms. For example, a
       // tick with 599000 ms left logs 599.
       countDownTimer = new CountDownTimer(10*60*1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                Logger.e(TAG,"installation time "+seconds);

            }

            public void onFinish() {
                // true removes the notification before the service stops itself. onDestroy then
                // unregisters the install receiver.
                stopForeground(true);
                stopSelf();
            }
        };
        countDownTimer.start();
    }
}
