/*
 * Schedules AlarmManager broadcasts for an upcoming quiz, and for winner and deduction
 * notifications. Building the helper with a quiz starts that quiz's data download when the quiz is
 * active. setAlarm then loads or creates the quiz's stored launch record off the main thread,
 * fixes its alarm time at the quiz start plus a random delay, and saves it. Back on the main
 * thread it schedules a main alarm to QuizAlarmReceiver and a second alarm two minutes earlier to
 * BeforeQuizAlarm. Preference flags and the quiz's own flags decide whether the main alarm carries
 * the ACTION_FOR_ALARM action, which is the form cancelAlarm matches; every PendingIntent here is
 * immutable.
 */
package com.belmevik.library.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.quizRoom.model.QuizType;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizLaunchDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizLaunch;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.belmevik.library.quizService.QuizDataDownloadService;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.Callable;

/**
 * There are two constructors and two uses: built with a quiz, the helper drives quiz alarms
 * through setAlarm; built with only a context, it suits cancelAlarm and the two notification
 * alarms.
 */
public class QuizAlarmHelper {
    /**
     * The TAG
     */
    private final String TAG = "QuizAlarmHelper";

    /**
     * The Context
     */
    private final Context context;

    /**
     * The nextQuiz
     */
    private Quiz nextQuiz;
    /**
     * Preference store read by the flag checks below; only the two-argument constructor assigns
     * it.
     */
    AppPreferenceManager appPreferenceManager;

    /**
     * nextQuiz must be non-null because isActive is called on it at once. An active quiz starts
     * its download here, through the job-based service from Android O (API 26) and the plain
     * service below it. No alarm is set until setAlarm is called.
     */
    public QuizAlarmHelper(Context context, Quiz nextQuiz) {
        this.context = context;
        this.nextQuiz = nextQuiz;
        appPreferenceManager = AppPreferenceManager.getManager();
        if (this.nextQuiz.isActive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                QuizDataDownloadJobService.startDownload(this.nextQuiz);
            } else {
                QuizDataDownloadService.startDownload(this.nextQuiz);
            }
        }
    }

    /**
     * Returns milliseconds between 1000 and 12999: nextInt(3000)+1000 gives 1000..3999, plus 0..9
     * whole seconds. For example, 500 and 4 give 1500 + 4000 = 5500 ms. Any exception falls back
     * to 1000 ms.
     */
    private long getRandomDelay() {
        try {

            Random random = new Random();

            long minutes = random.nextInt(3000) + 1000;
            long seconds = random.nextInt(10);

            return (minutes + seconds * 1000L);
        } catch (Exception e) {
            return 1 * 1000L; //1 second
        }

    }


    /**
     * Global switch; when true, isNeedToSetAlarm approves a quiz of any type.
     */
    private boolean isAllGameON() {
        return appPreferenceManager.getBoolean("allGameOn");
    }

    private boolean isCoinPotGame() {
        return appPreferenceManager.getBoolean("CoinPot");
    }

    private boolean isMINIGAMEON() {
        return appPreferenceManager.getBoolean("MiniQuiz");
    }

    private boolean isMoneyGame() {
        return appPreferenceManager.getBoolean("dailyGame");
    }

    /**
     * To check if alarm needs to be set
     */
    private boolean isNeedToSetAlarm() {
        // A forced alarm skips every preference check.
        if (nextQuiz.isForceAlarm())
            return true;
        else {
            boolean isGameON = isAllGameON();
            Logger.d(TAG, "" + isGameON);
            // After the global switch, the decision follows the quiz type, compared
            // case-insensitively. MEGA always qualifies, MINI, REGULAR and COIN_POT each depend on
            // their own preference, and any other type gives false. Example: a REGULAR quiz with
            // allGameOn false and dailyGame true returns true.
            if (isGameON) return true;
            else if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.MEGA.toString())) return true;
            else if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.MINI.toString())) return isMINIGAMEON();
            else if (nextQuiz.getQuizType().equalsIgnoreCase(QuizType.REGULAR.toString())) return isMoneyGame();
                else if (nextQuiz.getQuizType().equalsIgnoreCase("COIN_POT")) return isCoinPotGame();
            else return false;
        }
    }

    /**
     * Schedules the quiz alarm at the given time.
     */
    private void setAlarmWithTime(long timeMillis, String IntentAction) {
        System.out.println("=====setAlarmWithTime===" + IntentAction);
        Logger.d(TAG, "SETTING---" + timeMillis);
        {
            try {
                // AlarmManager is fetched through the application context, while the intent and
                // PendingIntent are built with the held context.
                AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, QuizAlarmReceiver.class);
                // Any non-null argument sets the fixed action ACTION_FOR_ALARM; the argument's own
                // text is only printed. Only an intent with this action matches the one
                // cancelAlarm rebuilds.
                if (IntentAction != null) {
                    intent.setAction("ACTION_FOR_ALARM");
                    Logger.d(TAG, "SETTING---ACTION_FOR_ALARMACTION_FOR_ALARM");
                }
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request code 2203, the receiver class and the action identify this
                    // PendingIntent. A later call with the same action therefore reuses it and
                    // reschedules that alarm.
                    pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
                }

                Logger.d("Setting-----", "setAlarm---  M chk ");
                // The same PendingIntent serves as both the alarm-clock show intent and the
                // alarm's target.
                AlarmManager.AlarmClockInfo i = new AlarmManager.AlarmClockInfo(timeMillis,
                        pendingIntent);
                if (alarmManager != null) {
                    // Both calls use the same time and PendingIntent. Failures, including a
                    // SecurityException from exact-alarm scheduling, are logged and swallowed, so
                    // the caller gets no signal.
                    alarmManager.setAlarmClock(i, pendingIntent);
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
                }

            } catch (SecurityException e) {
                Logger.d("Setting-----", "setAlarm---  final 01--- " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Logger.d("Setting-----", "setAlarm---  final 02--- " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules the pre-quiz alarm at the given time.
     */
    private void setAlarmWithTime2Minutes(long timeMillis, String IntentAction) {
        System.out.println("=====setAlarmWithTime2Minutes===" + IntentAction);
        Logger.d(TAG, "SETTING---" + timeMillis);
        {
            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // The target is BeforeQuizAlarm, a different component from the main alarm, so sharing
            // request code 2203 does not make the two PendingIntents match.
            Intent intent = new Intent(context, BeforeQuizAlarm.class);
            // setAlarm always passes null here, so pre-alarms carry no action.
            if (IntentAction != null) {
                intent.setAction("ACTION_FOR_ALARM");
                Logger.d(TAG, "SETTING---ACTION_FOR_ALARMACTION_FOR_ALARM");
            }

            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
            }

            Logger.d("Setting-----", "setAlarmWithTime2Minutes---  M chk");
            AlarmManager.AlarmClockInfo i = new AlarmManager.AlarmClockInfo(timeMillis,
                    pendingIntent);
            if (alarmManager != null) {
                // Only the scheduling calls sit inside the try, so an exception from
                // getSystemService or getBroadcast reaches the caller.
                try {
                    alarmManager.setAlarmClock(i, pendingIntent);
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
                } catch (SecurityException e) {
                    Logger.d("Setting-----", "setAlarmWithTime2Minutes---  M chk 01-- " + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    Logger.d("Setting-----", "setAlarmWithTime2Minutes---  M chk 02-- " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uses the application from Belmevik instead of this.context, so it also works on a helper built
     * with the single-argument constructor.
     */
    public void cancelAlarm(int requestCode) {
        {
            try {
                AlarmManager alarmManager = (AlarmManager) Belmevik.getInstance().application.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(Belmevik.getInstance().application, QuizAlarmReceiver.class);
                // Rebuilds the intent of an actioned main alarm (QuizAlarmReceiver plus
                // ACTION_FOR_ALARM); pass 2203 to match what setAlarm schedules. Pre-alarms to
                // BeforeQuizAlarm and main alarms set without the action do not match.
                intent.setAction("ACTION_FOR_ALARM");
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getBroadcast(Belmevik.getInstance().application, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(Belmevik.getInstance().application, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                }
                if (alarmManager != null) {
                    // Removes the scheduled alarm, then cancels the PendingIntent itself, so a
                    // later getBroadcast for this intent creates a fresh one.
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                } else {
                    if (pendingIntent != null && alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
            } catch (
                    Exception e) {
                Logger.d("Setting-----", "cancelAlarm---  " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * To set auto start or not
     */
    public void setAlarm() {
        try {
            Observable
                    .fromCallable(new Callable<QuizLaunch>() { //calling in background thread
                        @Override
                        public QuizLaunch call() {
                            try {
                                QuizLaunchDao quizLaunchDao = LocalCacheManager.getInstance()
                                        .getAppDatabase().getQuizLaunchDao();

                                // The record is looked up by quiz id, so a quiz keeps the alarm
                                // time chosen the first time. Example: a start of 10:00:00.000
                                // with a 5500 ms delay stores 10:00:05.500.
                                QuizLaunch quizLaunch = quizLaunchDao.getQuizLaunch(nextQuiz.getId());
                                Logger.d("AUTO_START", "Before Setting--" + quizLaunch);

                                if (quizLaunch == null) {
                                    quizLaunch = new QuizLaunch();
                                    quizLaunch.setQuizId(nextQuiz.getId());
                                    long delay = getRandomDelay();
                                    Logger.e(TAG, "randome delay" + delay);
                                    quizLaunch.setAlarmTime(nextQuiz.getStartTime().getTime() + delay);
                                }

                                // This covers a stored record whose time was never set; a random
                                // delay is drawn only here or when no record exists.
                                if (quizLaunch.alarmTime == 0) {
                                    Logger.d(TAG, "quiz launch alarmTime == 0");
                                    long delay = getRandomDelay();
                                    Logger.d(TAG, "randome delay" + delay);
                                    quizLaunch.setAlarmTime(nextQuiz.getStartTime().getTime() + delay);
                                }

                                Logger.d("AUTO_START", "AFTER SETTING--" + quizLaunch);
                                //save in database
                                quizLaunchDao.insertOrUpdateQuizLaunch(quizLaunch);
                                Logger.d("AUTO_START", "After SAVE--" + quizLaunch);

                                return quizLaunch;
                            } catch (Exception e) {
                                Logger.d("AUTO_START", e.getMessage());

                            }
                            // RxJava 2 does not emit null, so a null result ends the stream
                            // through the empty onError, and no alarm is set.
                            return null;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<QuizLaunch>() {
                        @Override
                        public void onNext(QuizLaunch launch) {
                            if (launch != null) {
                                System.out.println("=======isNeedToSetAlarm====" + isNeedToSetAlarm());
                                System.out.println("=======nextQuiz.isAlarm()====" + nextQuiz.isAlarm());
                                System.out.println("=======nextQuiz.isForceAlarm()====" + nextQuiz.isForceAlarm());
                                System.out.println("=======nextQuiz.isUserJoinedThisGame()====" + nextQuiz.isUserJoinedThisGame());
                                System.out.println("=======quizStartedOnce====" + launch.quizStartedOnce);
                                // && binds before ||, so this reads (isNeedToSetAlarm && isAlarm)
                                // || isForceAlarm || isUserJoinedThisGame.
                                if (isNeedToSetAlarm() && nextQuiz.isAlarm() || nextQuiz.isForceAlarm() || nextQuiz.isUserJoinedThisGame()) {
                                    // In this branch, a quiz that has already started once gets no
                                    // new alarms.
                                    if (!launch.quizStartedOnce) {
                                        System.out.println("=======if====");
                                        setAlarmWithTime(launch.alarmTime, "ACTION_FOR_ALARM");
                                        // The pre-alarm fires 2 × 60 × 1000 = 120000 ms before the
                                        // main one. With alarmTime 10:00:05.500, it is set for
                                        // 09:58:05.500.
                                        setAlarmWithTime2Minutes(launch.alarmTime - (2 * 60 * 1000L), null);
                                    }
                                } else {
                                    System.out.println("=======else====");

                                    try {
                                        // Here both alarms are scheduled whatever quizStartedOnce
                                        // is. The main one has no action, so cancelAlarm cannot
                                        // match it.
                                        setAlarmWithTime(launch.alarmTime, null);
                                        setAlarmWithTime2Minutes(launch.alarmTime - (2 * 60 * 1000L), null);
                                    } catch (SecurityException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // This catches only exceptions thrown while building and subscribing the chain, not
            // those from the background work.
            Logger.d("Setting-----", "setAlarm alag se ---  " + e.getMessage());
        }
    }

          /**
           * The target is DeductionNotificationAlarma, but the model goes under
           * WinnerNotificationAlarm's extra key and is also saved in preferences. There is no try,
           * so a SecurityException from the exact-alarm calls reaches the caller.
           */
          public void setAlarmCoinDeduct(long timeMillis,NotificationModel notificationModel) {

        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, DeductionNotificationAlarma.class);

        intent.putExtra(WinnerNotificationAlarm.WinnerAlarmTAG,notificationModel);
        // Both notification methods write the same winnersTAG preference key, so the later call's
        // model replaces the earlier one.
        AppPreferenceManager.getManager().putObject("winnersTAG",notificationModel);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager.AlarmClockInfo i = new AlarmManager.AlarmClockInfo(timeMillis,
                pendingIntent);

        if (alarmManager != null) {
            alarmManager.setAlarmClock(i, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
        }
    }


    /**
     * This schedules like setAlarmCoinDeduct, but targets WinnerNotificationAlarm.
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this call's extras, so a
     * rescheduled notification carries the newest model.
     */
    public void setAlarmForWinnerNotification(long timeMillis,NotificationModel notificationModel) {
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WinnerNotificationAlarm.class);

        intent.putExtra(WinnerNotificationAlarm.WinnerAlarmTAG,notificationModel);
        AppPreferenceManager.getManager().putObject("winnersTAG",notificationModel);

        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 2203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager.AlarmClockInfo i = new AlarmManager.AlarmClockInfo(timeMillis,
                pendingIntent);
        if (alarmManager != null) {
            alarmManager.setAlarmClock(i, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
        }

    }

    /**
     * nextQuiz and appPreferenceManager stay unset, so only methods needing neither fit this
     * helper: cancelAlarm, setAlarmCoinDeduct and setAlarmForWinnerNotification.
     */
    public QuizAlarmHelper(Context context) {
        this.context = context;
    }
}
