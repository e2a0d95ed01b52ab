/*
 * Takes push message data, queues it as background work, and dispatches it by category to update
 * local quiz, video and answer-stat tables, shared preference counters, alarms and in-app
 * broadcasts. enqueueWork turns the data map into one JSON string inside a Bundle, flags whether
 * it came from the quiz topic, and enqueues it. onHandleWork later unpacks that Bundle on the
 * worker thread. Topic messages carry a category and a nested server_data JSON string that drive
 * quiz upserts and deletes, live player counts, answer stats and winner lists. Other messages
 * become a NotificationModel and are turned into alarms or passed to NotificationHandler.
 * Exceptions are caught and printed rather than propagated.
 */
package com.belmevik.library.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.alarm.ReferalNotificationAlarmHelper;
import com.belmevik.library.activity.alarm.WalletAlarmHelper;
import com.belmevik.library.activity.dashboard.QuizDashboardHelper;
import com.belmevik.library.activity.quizRoom.quizHelper.CallingSequence;
import com.belmevik.library.activity.quizRoom.quizHelper.QuizCallingCreator;
import com.belmevik.library.activity.quizRoom.quizHelper.VideoDownloader;
import com.belmevik.library.activity.quizRoom.service.QuizIntroJobService;
import com.belmevik.library.activity.quizRoom.service.QuizIntroService;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.dao.QuizDao;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.QuizPush;
import com.belmevik.library.database.entity.Video;
import com.belmevik.library.model.User;
import com.belmevik.library.notification.NotificationHandler;
import com.belmevik.library.notification.NotificationModel;
import com.belmevik.library.quizService.QuizDataDownloadJobService;
import com.belmevik.library.quizService.QuizDataDownloadService;
import com.belmevik.library.quizService.VideoCleanerService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class FirebaseJobService extends MyJobIntentService {
    /**
     * Key under which the argument Bundle is stored in the queued intent; onHandleWork reads it
     * back under the same key.
     */
    public static final String BUNDLE = "BUNDLE";
    /**
     * Action set on each queued intent; onHandleWork returns at once for any intent whose action
     * is missing or different.
     */
    public static final String NOTIFICATION_DATA = "action.NOTIFICATION_DATA";
    private static final String TAG = FirebaseJobService.class.getName();
    /**
     * One job id for every message, so all of them share the same JobIntentService queue and are
     * handled one after another.
     */
    static int DOWNLOAD_JOB_ID = 12390;

    /**
     * A message is dropped without notice when there is no current user or the user has no id. The
     * channel only decides the ACTION_FROM_CHANNEL flag: true for a case-insensitive match of the
     * quiz topic, false for null or any other channel.
     */
    public static void enqueueWork(Context context, String channel,Map<String, String> data) {
        try {
            User user = Belmevik.getInstance().getUser();
            if (user == null) {
                return;
            }
            String userId = user.getId();
            if (userId == null) {
                return;
            }
            if (channel != null && channel.equalsIgnoreCase("/topics/BELMEVIK_QUIZ")){
                try {
                    // JSONObject(Map) builds one object from the string pairs, for example
                    // {"category":"stats","server_data":"{...}"}, so the whole map travels as a
                    // single string extra.
                    String json = new JSONObject(data).toString();
                    // The intent targets this service through the application context, while the
                    // caller's context is used only to enqueue the work.
                    Intent intent = new Intent(Belmevik.getInstance().application, FirebaseJobService.class);
                    Bundle args = new Bundle();
                    args.putBoolean("ACTION_FROM_CHANNEL",true);
                    args.putString("ARG_CHANNEL_STR", json);
                    intent.putExtra(BUNDLE, args);
                    intent.setAction(NOTIFICATION_DATA);
                    JobIntentService.enqueueWork(context, FirebaseJobService.class, DOWNLOAD_JOB_ID, intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else {
                try {
                    String json = new JSONObject(data).toString();
                    Intent intent = new Intent(Belmevik.getInstance().application, FirebaseJobService.class);
                    Bundle args = new Bundle();
                    args.putBoolean("ACTION_FROM_CHANNEL",false);
                    args.putString("ARG_CHANNEL_STR", json);
                    intent.putExtra(BUNDLE, args);
                    intent.setAction(NOTIFICATION_DATA);
                    JobIntentService.enqueueWork(context, FirebaseJobService.class, DOWNLOAD_JOB_ID, intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns a delay of about 1 to 63 seconds. nextInt(3000) adds 0–2999 ms to a 1000 ms base,
     * and nextInt(60) then adds 0–59 whole seconds. For example, draws of 1500 and 20 give 1000 +
     * 1500 + 20000 = 22500 ms, and the largest result is 1000 + 2999 + 59000 = 62999 ms.
     */
    private long getRandomDelay(){
        long delay;
        try {
            Random random = new Random();
            delay = 1000 + random.nextInt(3000);
            delay = delay + random.nextInt(60)*1000L;
        } catch (Exception e) {
            delay = 1000;
        }
        return delay;
    }

    /**
     * Carries no extras; receivers must read the users_playing preference, which is written just
     * before this is sent.
     */
    private void broadcastUserChange() {
        Intent intent = new Intent("ACTION_USER_COUNT_CHANGE");
        sendBroadcast(intent);
    }


    /**
     * Upserts the pushed quiz by id. A new quiz is inserted with its end time taken from the
     * calling sequence. An existing row keeps its other columns and takes only the schedule,
     * prize, video, active, alarm, entry and question-count fields from the push. Active quizzes
     * start a data download, job-based on Android O and later and service-based below. Unless the
     * input is null, video rows are then inserted, the downloader is started and
     * ACTION_QUIZ_UPDATED is broadcast.
     */
    private void onQuizAdded(Quiz quiz){
        if (quiz == null){
            return;
        }
        QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();
        // The sequence is built from the pushed quiz before the lookup, so both branches set the
        // same outro end as the quiz end time.
        CallingSequence callingSequence = QuizCallingCreator.getCallingSequence(quiz);
        Quiz quizNew = quizDao.getQuizById(quiz.getId());
        if (quizNew == null) {
            quiz.setEndTime(new Date(callingSequence.getQuizOutroEnd()));
            quizDao.insertQuiz(quiz);
            if (quiz.isActive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    QuizDataDownloadJobService.startDownload(quiz);
                }
                else {
                    QuizDataDownloadService.startDownload(quiz);
                }
            }
        }
        else {

            quizNew.setStartTime(quiz.getStartTime());
            Logger.e(TAG, "quiz time updated"+quiz.getStartTime());
            quizNew.setPrizeMoney(quiz.getPrizeMoney());
            quizNew.setVideoLengthOne(quiz.getVideoLengthOne());
            quizNew.setVideoUrlOne(quiz.getVideoUrlOne());
            quizNew.setVideoLengthTwo(quiz.getVideoLengthTwo());
            quizNew.setVideoUrlTwo(quiz.getVideoUrlTwo());
            quizNew.setVideoLengthThree(quiz.getVideoLengthThree());
            quizNew.setVideoUrlThree(quiz.getVideoUrlThree());
            quizNew.setVideoLengthFour(quiz.getVideoLengthFour());
            quizNew.setVideoUrlFour(quiz.getVideoUrlFour());
            quizNew.setActive(quiz.isActive());
            quizNew.setEndTime(new Date(callingSequence.getQuizOutroEnd()));
            quizNew.setEntryAmount(quiz.getEntryAmount());
            quizNew.setAlarm(quiz.isAlarm());
            quizNew.setForceAlarm(quiz.isForceAlarm());
            quizNew.setNoOfQuestions(quiz.getNoOfQuestions());
            // The value returned by updateQuiz is compared with the pushed id. When they differ,
            // the end time is set again through Quiz.fromTimestamp, the id is forced to the pushed
            // id and the update runs once more; the second result is only logged.
            if (quizDao.updateQuiz(quizNew) != quiz.getId()) {
                quizNew.setEndTime(Quiz.fromTimestamp(callingSequence.getQuizOutroEnd()));
                quizNew.setId(quiz.getId());
              Long retriedId  =  quizDao.updateQuiz(quizNew);
                Logger.e(TAG, "end time_"+quiz.getId() +"_"+"" +" j"+retriedId);
            }

            // The stored row's active flag was just copied from the push, so this check matches
            // the pushed value.
            if (quizNew.isActive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    QuizDataDownloadJobService.startDownload(quizNew);
                }
                else {
                    QuizDataDownloadService.startDownload(quizNew);
                }

            }

        }
        // Video rows are built from the pushed quiz rather than the stored row, so they follow the
        // URLs and lengths in this message.
        List<Video> videoList =  QuizDashboardHelper.getVideoList(quiz);
         LocalCacheManager.getInstance().getAppDatabase().getVideoDao().insertAll(videoList);
         try {
             // Started with a plain startService on the application context. Any exception here is
             // printed, and the quiz-updated broadcast still follows.
             Intent downloaderIntent = new Intent(Belmevik.getInstance().application,
                     VideoDownloader.class);
             Belmevik.getInstance().application.getApplicationContext().startService(downloaderIntent);
         } catch (IllegalArgumentException e) {
             e.printStackTrace();
         } catch (Exception e) {
             e.printStackTrace();
         }
        broadcastQuizUpdated();
    }

    /**
     * Parses the winner JSON with Gson and keeps it in the in-memory TemporaryCache. A malformed
     * string throws from fromJson, which ends in onHandleWork's handlers.
     */
    private WinnerData storeWinnerList(String data) {
        Gson gson = new Gson();
        WinnerData winnerlist = gson.fromJson(data, WinnerData.class);
        TemporaryCache.getInstance().setWinnerData(winnerlist);
        return winnerlist;

    }

    /**
     * Copies QuizPush fields one by one onto a new, unsaved Quiz, treating the pushed start time
     * as epoch milliseconds through Date(long). The end time is left unset here because
     * onQuizAdded derives it from the calling sequence.
     */
    public Quiz getQuiz(String data) {
        Gson gson = new Gson();
        QuizPush quizPush = gson.fromJson(data, QuizPush.class);
        Quiz quiz = new Quiz();
        quiz.setId(quizPush.getId());
        quiz.setName(quizPush.getName());
        quiz.setStartTime(new Date( quizPush.getStartTime()));
        quiz.setPrizeMoney(quizPush.getPrizeMoney());
        quiz.setQuizTheme(quizPush.getQuizTheme());
        quiz.setQuizType(quizPush.getQuizType());
        quiz.setImageUrl(quizPush.getImageUrl());
        quiz.setNoOfQuestions(quizPush.getNoOfQuestions());
        quiz.setVideoUrlOne(quizPush.getVideoUrlOne());
        quiz.setVideoLengthOne(quizPush.getVideoLengthOne());
        quiz.setVideoUrlTwo(quizPush.getVideoUrlTwo());
        quiz.setVideoLengthTwo(quizPush.getVideoLengthTwo());
        quiz.setVideoUrlThree(quizPush.getVideoUrlThree());
        quiz.setVideoLengthThree(quizPush.getVideoLengthThree());
        quiz.setVideoUrlFour(quizPush.getVideoUrlFour());
        quiz.setVideoLengthFour(quizPush.getVideoLengthFour());
        quiz.setNoOfBonus(quizPush.getNoOfBonus());
        quiz.setBonusAmount(quizPush.getBonusAmount());
        quiz.setEntryAmount(quizPush.getEntryAmount());
        quiz.setCoinOnly(quizPush.isCoinOnly());
        quiz.setActive(quizPush.isActive());
        quiz.setDeleted(quizPush.isDeleted());
        quiz.setAlarm(quizPush.isAlarm());
        quiz.setForceAlarm(quizPush.isForceAlarm());
        quiz.setIntroCardId(quizPush.getIntroCardId());
        quiz.setRuleId(quizPush.getRuleId());
        return quiz;
    }


    private void broadcastQuizUpdated() {
        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        Intent intent = new Intent("ACTION_QUIZ_UPDATED");
        sendBroadcast(intent);
    }

    /**
     * Runs on the JobIntentService worker thread for each queued intent. It needs the
     * NOTIFICATION_DATA action and the Bundle written by enqueueWork. A missing Bundle fails on
     * the next call and is caught below.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        try {
        if (intent.getAction() == null || !intent.getAction().equals(NOTIFICATION_DATA)) {
            return;
        }
        try {
            Bundle args = intent.getBundleExtra(BUNDLE);
            String json = args.getString("ARG_CHANNEL_STR");
            // getBoolean gives false when the flag is absent, so such an intent is treated as a
            // direct notification.
            boolean isFromChannel = args.getBoolean("ACTION_FROM_CHANNEL");
            if (json == null) {
                return;
            }
            JSONObject jsonData = new JSONObject(json);

            // topic messages carry server data; direct messages are user notifications
            if (isFromChannel) {
                // getString throws JSONException when the key is absent, so a topic message
                // without category or server_data goes straight to the catch blocks.
                String notificationCategory = jsonData.getString("category");
                String serverdata = jsonData.getString("server_data");
                // server_data is itself a JSON-encoded string, so it is parsed a second time to
                // reach its fields.
                JSONObject serverDataJson = new JSONObject(serverdata);
                Logger.d("BELMEVIK_FIREBASE", serverdata);
                if (notificationCategory == null) {
                    return;
                } else if (notificationCategory.equals("user_count")) {
                    SharedPrefController sharedPreferencesController = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                    // Old or repeated publishes are ignored: only a publishTimeStamp strictly
                    // greater than the stored one updates the count and the timestamp. For
                    // example, with 1000 stored, pushes stamped 1200 and then 1100 apply 1200 and
                    // drop 1100.
                    long lastUpdateOn = sharedPreferencesController.getLongValue("com.belmevik.library.user_playing_updatedON");

                    long publishtime = serverDataJson.getLong("publishTimeStamp");
                    if (lastUpdateOn < publishtime) {
                        sharedPreferencesController.setLongValue("com.belmevik.library.users_playing", serverDataJson.getLong("count"));
                        sharedPreferencesController.setLongValue("com.belmevik.library.user_playing_updatedON", publishtime);

                        broadcastUserChange();
                    }
                    return;
                } else if (notificationCategory.equals("stats")) {

                        // The same server_data string is parsed into an answer stat. It is stored
                        // only when it names a question and at least one of options A to C is
                        // nonzero, so an all-zero stat is skipped.
                        QuizAnswerStat answerStat = new Gson().fromJson(serverdata, QuizAnswerStat.class);
                        if (answerStat != null && answerStat.getQuestionId() != 0 && (answerStat.getOptionA() != 0 || answerStat.getOptionB() != 0 || answerStat.getOptionC() != 0))
                            LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao().insert(answerStat);
                        printData(serverdata);

                        return;

                } else if (notificationCategory.equals("quiz_added")) {
                    Logger.d("BELMEVIK_FIREBASE", notificationCategory + "--starting");
                    Quiz quiz = getQuiz(serverdata);
                    onQuizAdded(quiz);
                    return;
                } else if (notificationCategory.equals("quiz_active")) {
                    // quiz_active runs the same upsert as quiz_added, then queues the intro
                    // download unless the introQuizDownload<id> preference is already true; this
                    // code only reads that flag. Below Android O an explicit service intent
                    // carries the intro card id, quiz id and force=true in its bundle.
                    Quiz quiz = getQuiz(serverdata);
                    onQuizAdded(quiz);
                    Logger.i("quiz_active", "quiz_active");

                        if (!AppPreferenceManager.getManager().getBoolean("introQuizDownload" + quiz.getId())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                QuizIntroJobService.enqueueWork(Belmevik.getInstance().application, true, quiz);
                            }
                            else {
                                Intent intentService = new Intent(Belmevik.getInstance().application, QuizIntroService.class);
                                Bundle bundle = new Bundle();
                                bundle.putLong("arg_quiz_intro_card_id", quiz.getIntroCardId());
                                bundle.putLong("arg_quiz_id", quiz.getId());
                                bundle.putBoolean("force",true);
                                intentService.putExtra("bundle", bundle);
                                startService(intentService);
                            }
                        }

                    return;
                } else if (notificationCategory.equals("quiz_deleted")) {

                    // Only the id of the parsed quiz is used. Video files and rows are removed
                    // first, and failures there are ignored, so the quiz and quiz-data rows are
                    // still deleted and the update is still broadcast.
                    Quiz deletedQuiz = getQuiz(serverdata);
                    try {
                        List<Video> videoList = LocalCacheManager.getInstance().getAppDatabase()
                                .getVideoDao().getVideoListByQuizId(deletedQuiz.getId());
                        if (videoList != null && videoList.size() > 0){
                            for(Video vdo : videoList){
                                VideoCleanerService.deleteVideoFile(vdo);
                            }
                            LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(videoList);
                        }
                    } catch (Exception ignored) {

                    }

                    LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(deletedQuiz.getId());
                    LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(deletedQuiz.getId());
                    broadcastQuizUpdated();
                    return;
                } else if(notificationCategory.equals("winner_list")){


                    Logger.e(TAG,"winner list push"+serverdata);
                    // The winner list is cached, and the raw JSON is also sent in the broadcast
                    // extra, so receivers can use it without reading the cache.
                    storeWinnerList(serverdata);
                    Intent intentWinnerList = new Intent("ACTION_WINNER_LIST");
                    intentWinnerList.putExtra(Constants.WINNERLIST,serverdata);
                    sendBroadcast(intentWinnerList);

                    return;
                }
            }  else{
                // Direct messages have no nested server_data; the whole payload is mapped onto
                // NotificationModel, and a model without a category is dropped.
                try {
                    NotificationModel model = new Gson().fromJson(jsonData.toString(),
                            NotificationModel.class);
                    if (model != null && model.getCategory() != null){
                        if (model.getCategory().equals("sdkBelmevikGameWinner")
                                || model.getCategory().equals("sdkBelmevikCoinsWinner")){
                            // Winner pushes set the notification alarm 120000 ms (two minutes)
                            // after device time and the wallet alarm after a random 1–63 s delay.
                            // The model is also saved under Constants.Winner and broadcast.
                            long millis = AndroidUtils.getMobileTimeInMillis();
                            millis = millis + 120000L;
                            Logger.e(TAG,"time for notification"+millis);
                            QuizAlarmHelper alarmHelper = new QuizAlarmHelper(this);
                            alarmHelper.setAlarmForWinnerNotification(millis, model);
                            long randomDelay = getRandomDelay();
                            long millis1 = AndroidUtils.getMobileTimeInMillis() + randomDelay;
                            WalletAlarmHelper walletAlarmHelper = new WalletAlarmHelper(this);
                            walletAlarmHelper.setAlarmForWalletIntentService(millis1);
                            AppPreferenceManager.getManager().putObject(Constants.Winner, model);
                            Intent winnerIntent = new Intent("ACTION_WINNER_REFRESHED");
                            winnerIntent.putExtra("winnerModel", model);
                            Logger.e(TAG,"Winner model "+model);
                            sendBroadcast(winnerIntent);
                        }
                        else if (model.getCategory().equals("sdkBelmevikUserGetRefMoney")){

                            ReferalNotificationAlarmHelper referalNotificationAlarmHelper = new ReferalNotificationAlarmHelper(this);
                            // Referral pushes only schedule an alarm with the heading and content,
                            // through the helper's two-minute method.
                            referalNotificationAlarmHelper.setAlarmWithTime2Minutes(model.getHeading(), model.getContent());

                        }
                        else {
                            // Every other category goes to NotificationHandler.
                            NotificationHandler.onHandleNotification(model);
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void printData(String serverdata) {
    }
}
