/*
 * Takes incoming push data and applies it to local app state in the background.
 * handleFirebaseMessage checks that a user with an id exists, packs the data as a JSON string in a
 * Bundle and starts this IntentService, whose onHandleIntent branches on whether the message came
 * from the quiz topic. Topic messages carry a "category" and a nested "server_data" JSON string;
 * the categories update the shared-preference user count, the answer-stat, quiz, quiz-data and
 * video tables, or the winner cache, and most end with a broadcast. Other messages become a
 * NotificationModel: winner categories schedule alarms and are broadcast, and any other category
 * goes to NotificationHandler.
 */
package com.belmevik.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belmevik.library.Belmevik;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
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

public class FirebaseService extends IntentService {

    /**
     * Topic name; handleFirebaseMessage treats a sender equal to "/topics/" plus this value, in
     * any letter case, as the channel.
     */
    public static final String CHANNEL = "BELMEVIK_QUIZ";

    /**
     * Extra key for the Bundle that carries the two entries below; onHandleIntent reads it back
     * with getBundleExtra.
     */
    public static final String BUNDLE = "BUNDLE";
    /**
     * Bundle key for the push data map serialized as a JSON string.
     */
    public static final String ARG_CHANNEL_STR = "ARG_CHANNEL_STR";
    /**
     * Bundle key for a boolean: true for topic messages, false for direct notifications. It
     * selects the branch in onHandleIntent.
     */
    public static final String ACTION_FROM_CHANNEL = "ACTION_FROM_CHANNEL";
    public static final String ACTION_USER_COUNT_CHANGE = "ACTION_USER_COUNT_CHANGE";
    public static final String ACTION_QUIZ_UPDATED = "ACTION_QUIZ_UPDATED";

    public static final String ACTION_COUNT_SERVICE = "ACTION_COUNT_SERVICE";

    /**
     * Extra key under which the winner NotificationModel is attached to the
     * ACTION_WINNER_REFRESHED broadcast.
     */
    public static final String WinnerModelTAG = "winnerModel";

    private final String TAG = FirebaseService.class.getSimpleName();

    /**
     * Stored in a field because the CountDownTimer in showToast reads it on each tick, so the
     * timer re-shows and cancels whichever toast was stored last.
     */
    private Toast mToastToShow;

    public FirebaseService() {
        // IntentService uses this name for its worker thread, where onHandleIntent runs one intent
        // at a time.
        super("FirebaseService");
        Logger.e("FirebaseService", "channel" + CHANNEL);
    }


    private void broadcastQuizUpdated() {
        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        // Sent after every quiz insert, update or delete in this class so that receivers can
        // reload their quiz lists.
        Intent intent = new Intent(ACTION_QUIZ_UPDATED);
        sendBroadcast(intent);
    }

    /*** Random delay in milliseconds: 1000-3999 ms plus (secondRemaining * 1000).
     */
    private long getRandomDelay() {
        long mobileTime;
        try {

            Random r = new Random();
            int minSec = r.nextInt(3000) + 1000;
            int secondRemaining = r.nextInt(60);
            // Example: nextInt returns 2500 and 30, so the delay is 2500 + 30 * 1000 = 32500 ms.
            // The full range is 1000 to 62999 ms.
            mobileTime = minSec + (secondRemaining * 1000L);
            return mobileTime;
        } catch (Exception ex) {
            return 1000;
        }

    }

    private void broadcastUserChange() {
        // Sent only after a newer user count has been stored.
        Intent intent = new Intent(ACTION_USER_COUNT_CHANGE);
        sendBroadcast(intent);
    }

    /**
     * Entry point for incoming push data. Nothing is done unless a user with a non-null id exists.
     * Messages from "/topics/BELMEVIK_QUIZ" (compared case-insensitively) are marked as channel
     * messages, and all others take the notification path. The data map is serialized to a JSON
     * string so it fits in the Bundle. Being static synchronized, concurrent calls run one at a
     * time, and any exception is printed and swallowed.
     */
    public static synchronized void handleFirebaseMessage(Context context, String from, Map<String, String> data) {
        try {
            User user = Belmevik.getInstance().getUser();
            if (user == null) {
                return;
            }
            if (user.getId() == null) {
                return;
            }


            // Both branches build the same Intent and differ only in the ACTION_FROM_CHANNEL flag.
            // A null sender takes the notification branch.
            if (from != null && from.equalsIgnoreCase("/topics/" + CHANNEL)) {
                String jsonData = new JSONObject(data).toString();
                Intent mIntent = new Intent(Belmevik.getInstance().application, FirebaseService.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ACTION_FROM_CHANNEL, true);
                bundle.putString(ARG_CHANNEL_STR, jsonData);
                mIntent.putExtra(BUNDLE, bundle);
                Log.d("Topic_jsonData", jsonData);
                Belmevik.getInstance().application.startService(mIntent);

            } else {

                String jsonData = new JSONObject(data).toString();
                Log.d("NotTopic_jsonData", jsonData);
                Intent mIntent = new Intent(Belmevik.getInstance().application, FirebaseService.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean(ACTION_FROM_CHANNEL, false);
                bundle.putString(ARG_CHANNEL_STR, jsonData);
                mIntent.putExtra(BUNDLE, bundle);
                Belmevik.getInstance().application.startService(mIntent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts entries over the array and returns 0 for a null or empty array. Index 0 is never
     * counted. Index 1 counts if it is 0. From index 2 onward, an entry counts only if it is 0 and
     * the two entries before it are not both 0. Example {0,0,0,0}: index 1 adds 1, and indexes 2
     * and 3 are skipped because their two predecessors are 0, so the result is 1. Example {0,1,0}:
     * index 2 counts because its predecessor is 1, so the result is 1.
     */
    static int jumpingOnClouds(int[] c) {
        if (c == null) {
            return 0;
        }
        if (c.length == 0) {
            return 0;
        }
        int noOfJump = 0;
        for (int i = 0; i < c.length; i++) {
            int currentCloud = c[i];
            if (i == 1) {
                int previous = c[i - 1];
                if (currentCloud == 0) {
                    noOfJump = noOfJump + 1;
                }
            }
            if (i > 1) {
                int prePrevious = c[i - 2];
                int previous = c[i - 1];
                if (currentCloud == 1) {

                } else {
                    // A zero that follows two zeros is skipped, so a run of zeros adds one count
                    // at its start and then only at every position whose two predecessors are not
                    // both zero.
                    if (previous == 0 && currentCloud == 0 && prePrevious == 0) {

                    } else {
                        if (currentCloud == 0) {
                            noOfJump = noOfJump + 1;
                        }
                    }

                }

            }
        }
        return noOfJump;
    }

    /**
     * Inserts a pushed quiz, or merges it into the stored copy, then starts the data download for
     * an active quiz, stores its video rows, starts VideoDownloader and broadcasts the change.
     */
    private void onQuizAdded(Quiz quiz) {
        if (quiz == null) {
            return;
        }
        QuizDao quizDao = LocalCacheManager.getInstance().getAppDatabase().getQuizDao();

        // The calling sequence is built from the pushed quiz, so the stored end time always comes
        // from the new start time and video lengths, not from any end time in the push.
        CallingSequence seq = QuizCallingCreator.getCallingSequence(quiz);
        Quiz quizlocal = quizDao.getQuizById(quiz.getId());
        // On update, only the fields set below are copied. Name, theme, type, image, bonus,
        // coin-only, intro card and rule id keep their stored values.
        if (quizlocal != null) {

            quizlocal.setStartTime(quiz.getStartTime());
            Logger.e(TAG, "quiz time updated" + quiz.getStartTime());
            quizlocal.setPrizeMoney(quiz.getPrizeMoney());

            quizlocal.setVideoLengthOne(quiz.getVideoLengthOne());
            quizlocal.setVideoUrlOne(quiz.getVideoUrlOne());

            quizlocal.setVideoLengthTwo(quiz.getVideoLengthTwo());
            quizlocal.setVideoUrlTwo(quiz.getVideoUrlTwo());

            quizlocal.setVideoLengthThree(quiz.getVideoLengthThree());
            quizlocal.setVideoUrlThree(quiz.getVideoUrlThree());

            quizlocal.setVideoLengthFour(quiz.getVideoLengthFour());
            quizlocal.setVideoUrlFour(quiz.getVideoUrlFour());
            quizlocal.setActive(quiz.isActive());
            quizlocal.setEndTime(new Date(seq.getQuizOutroEnd()));
            quizlocal.setEntryAmount(quiz.getEntryAmount());
            quizlocal.setAlarm(quiz.isAlarm());
            quizlocal.setForceAlarm(quiz.isForceAlarm());
            quizlocal.setNoOfQuestions(quiz.getNoOfQuestions());
            // updateQuiz returns a Long. When it differs from the quiz id, the end time is set
            // again through Quiz.fromTimestamp, the id is set explicitly and the update runs a
            // second time.
            Long j=quizDao.updateQuiz(quizlocal);
            if(j!=quiz.getId()){
                quizlocal.setEndTime(Quiz.fromTimestamp(seq.getQuizOutroEnd()));
                quizlocal.setId(quiz.getId());
              j=  quizDao.updateQuiz(quizlocal);
                Logger.e(TAG,"end time_"+ quiz.getId()+"_ j" + j);
            }
            // Only active quizzes start a data download. API 26 and above use the job-based
            // service, older versions the plain service.
            if (quizlocal.isActive()) {
                if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    QuizDataDownloadJobService.startDownload(quizlocal);
                }
                else {
                QuizDataDownloadService.startDownload(quizlocal);}
            }

        } else {
            // A quiz that is not yet stored is saved as pushed, with only its end time filled in
            // from the sequence.
            quiz.setEndTime(new Date(seq.getQuizOutroEnd()));
            quizDao.insertQuiz(quiz);
            if (quiz.isActive()) {
                if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    QuizDataDownloadJobService.startDownload(quiz);
                }
                else {
                    QuizDataDownloadService.startDownload(quiz);}
            }

        }
        // In both paths the video list comes from the pushed quiz, not the merged local copy.
        // VideoDownloader is started even for inactive quizzes.
        LocalCacheManager.getInstance().getAppDatabase().getVideoDao().insertAll(QuizDashboardHelper.getVideoList(quiz));
        Intent videoDownload = new Intent(Belmevik.getInstance().application, VideoDownloader.class);
        Belmevik.getInstance().application.getApplicationContext().startService(videoDownload);
        broadcastQuizUpdated();

    }

    /**
     * Parses the winner JSON, keeps it in TemporaryCache for later readers and returns it. The
     * caller ignores the return value.
     */
    private WinnerData storeWinnerList(String jsonData) {
        Gson gson = new Gson();
        WinnerData winnerData = gson.fromJson(jsonData, WinnerData.class);
        TemporaryCache.getInstance().setWinnerData(winnerData);
        return winnerData;
    }

    /**
     * Maps a QuizPush JSON payload onto a new Quiz entity. The end time is left unset here and is
     * filled in by onQuizAdded.
     */
    public Quiz getQuiz(String jsonData) {
        Gson gson = new Gson();
        QuizPush data = gson.fromJson(jsonData, QuizPush.class);
        Quiz quiz = new Quiz();
        quiz.setId(data.getId());
        quiz.setName(data.getName());
        // The push carries the start time as epoch milliseconds, which Date takes directly.
        quiz.setStartTime(new Date(data.getStartTime()));
        quiz.setPrizeMoney(data.getPrizeMoney());
        quiz.setQuizTheme(data.getQuizTheme());
        quiz.setQuizType(data.getQuizType());
        quiz.setImageUrl(data.getImageUrl());
        quiz.setNoOfQuestions(data.getNoOfQuestions());

        quiz.setVideoUrlOne(data.getVideoUrlOne());
        quiz.setVideoLengthOne(data.getVideoLengthOne());

        quiz.setVideoUrlTwo(data.getVideoUrlTwo());
        quiz.setVideoLengthTwo(data.getVideoLengthTwo());

        quiz.setVideoUrlThree(data.getVideoUrlThree());
        quiz.setVideoLengthThree(data.getVideoLengthThree());

        quiz.setVideoUrlFour(data.getVideoUrlFour());
        quiz.setVideoLengthFour(data.getVideoLengthFour());

        quiz.setNoOfBonus(data.getNoOfBonus());
        quiz.setBonusAmount(data.getBonusAmount());
        quiz.setEntryAmount(data.getEntryAmount());
        quiz.setCoinOnly(data.isCoinOnly());
        quiz.setActive(data.isActive());
        quiz.setDeleted(data.isDeleted());
        quiz.setAlarm(data.isAlarm());
        quiz.setForceAlarm(data.isForceAlarm());
        quiz.setIntroCardId(data.getIntroCardId());
        quiz.setRuleId(data.getRuleId());
        return quiz;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle bundle = intent.getBundleExtra(BUNDLE);
            String jsonData = bundle.getString(ARG_CHANNEL_STR);
            boolean fromChannel = bundle.getBoolean(ACTION_FROM_CHANNEL);
            if (jsonData == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(jsonData);

            if (fromChannel) {
                String data = null;
                JSONObject serverData;
                String category = jsonObject.getString("category");
                // server_data is itself a JSON string and is parsed a second time. A missing
                // category or server_data throws and ends processing.
                data = jsonObject.getString("server_data");
                serverData = new JSONObject(data);
                Logger.d("BELMEVIK_FIREBASE", data);
                if (category != null) {
                    if (category.equals("user_count")) {
                        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(Belmevik.getInstance().application);
                        long lastUpdated = controller.getLongValue("com.belmevik.library.user_playing_updatedON");
                        long timeStampFromServer = serverData.getLong("publishTimeStamp");
                        // Out-of-order pushes are dropped by comparing publish times. Example: the
                        // stored time is 1000; a push stamped 900 is ignored, while one stamped
                        // 1200 stores its count and the new time 1200 and broadcasts.
                        if (lastUpdated < timeStampFromServer) {
                            long myCount = serverData.getLong("count");
                            controller.setLongValue("com.belmevik.library.users_playing", myCount);
                            Log.e("xxxxx", "user count----- firebase se " + controller.getLongValue("com.belmevik.library.users_playing"));
                            controller.setLongValue("com.belmevik.library.user_playing_updatedON", timeStampFromServer);
                            broadcastUserChange();
                        }
                        // user_count returns whether or not the count was newer, so it never falls
                        // through to later categories.
                        return;
                    }
                    if (category.equals("stats")) {
                        Gson gson = new Gson();
                        QuizAnswerStat answerStat = gson.fromJson(data, QuizAnswerStat.class);
                        Logger.e(TAG, "stats from Server " + data);
                        // A stat is stored only for a non-zero question id with at least one of
                        // options A, B or C non-zero. The if has no braces, so it governs only the
                        // insert on the next code line.
                        if (answerStat != null && answerStat.getQuestionId() != 0 && (answerStat.getOptionA() != 0 || answerStat.getOptionB() != 0 || answerStat.getOptionC() != 0))

                            LocalCacheManager.getInstance().getAppDatabase().getQuizAnswerStatDao().insert(answerStat);

                        return;
                    }
                    if (category.equals("quiz_added")) {
                        Logger.d("BELMEVIK_FIREBASE", category + "--starting");
                        Quiz quiz = getQuiz(data);
                        onQuizAdded(quiz);
                        return;
                    }
                    // quiz_active does the same merge as quiz_added and then queues the intro
                    // download unless the preference "introQuizDownload" plus the quiz id is
                    // already true.
                    if (category.equals("quiz_active")) {
                        Quiz quiz = getQuiz(data);
                        onQuizAdded(quiz);
                        Logger.i("quiz_active", "quiz_active");

                        if (!AppPreferenceManager.getManager().getBoolean("introQuizDownload" + quiz.getId())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                QuizIntroJobService.enqueueWork(Belmevik.getInstance().application, true, quiz);
                            } else {
                                // Before API 26 the intro card id, quiz id and force flag go to
                                // QuizIntroService in a Bundle under "bundle".
                                Intent introIntent = new Intent(Belmevik.getInstance().application, QuizIntroService.class);
                                Bundle introBundle = new Bundle();
                                introBundle.putLong("arg_quiz_intro_card_id", quiz.getIntroCardId());
                                introBundle.putLong("arg_quiz_id", quiz.getId());
                                introBundle.putBoolean("force", true);
                                introIntent.putExtra("bundle", introBundle);
                                startService(introIntent);
                            }
                        }

                        return;
                    }
                    // quiz_deleted needs only the id from the payload. It removes video files and
                    // rows, then the quiz and its quiz data, then broadcasts.
                    if (category.equals("quiz_deleted")) {
                        Quiz quiz = getQuiz(data);
                        // Video cleanup failures are swallowed so that the quiz and quiz-data rows
                        // below are still deleted.
                        try {
                            List<Video> videos = LocalCacheManager.getInstance().getAppDatabase().getVideoDao().getVideoListByQuizId(quiz.getId());
                            if (videos != null && videos.size() > 0) {
                                for (Video video : videos) {
                                    VideoCleanerService.deleteVideoFile(video);
                               }
                                LocalCacheManager.getInstance().getAppDatabase().getVideoDao().deleteAllVideo(videos);
                            }
                        } catch (Exception ignore) {
                        }
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDao().onDeleteQuizById(quiz.getId());
                        LocalCacheManager.getInstance().getAppDatabase().getQuizDataDao().onDeleteByQuizId(quiz.getId());
                        broadcastQuizUpdated();
                        return;
                    }
                    // The raw winner JSON is both cached and sent in the ACTION_WINNER_LIST
                    // broadcast under Constants.WINNERLIST.
                    if (category.equals("winner_list")) {
                        storeWinnerList(data);
                        Intent intentWinnerList = new Intent("ACTION_WINNER_LIST");
                        intentWinnerList.putExtra(Constants.WINNERLIST,data);
                        sendBroadcast(intentWinnerList);
                        return;
                    }
                }
                // Unknown or null categories are ignored.
                return;
            } else {
                NotificationModel notification;
                try {
                    // The whole push map, not a nested field, is parsed as the NotificationModel.
                    notification = new Gson().fromJson(jsonObject.toString(), NotificationModel.class);
                    showToast(jsonObject, notification);

                    if (notification == null || notification.getCategory() == null) {
                        return;
                    }
                    // The two winner categories take this path. Every other category goes to
                    // NotificationHandler.
                    if (notification.getCategory().equals("sdkBelmevikGameWinner") || notification.getCategory().equals("sdkBelmevikCoinsWinner")) {
                        // The winner notification alarm fires 120000 ms, that is 2 minutes, after
                        // the current mobile time.
                        long time=AndroidUtils.getMobileTimeInMillis()+120000;
                        Logger.e(TAG,"time for notification"+time);
                        QuizAlarmHelper helper = new QuizAlarmHelper(this);
                        helper.setAlarmForWinnerNotification(time, notification);

                        // The wallet alarm uses getRandomDelay, so it fires between 1 and about 63
                        // seconds from now.
                        long walletTime = AndroidUtils.getMobileTimeInMillis() + getRandomDelay();
                        WalletAlarmHelper walletAlarmHelper = new WalletAlarmHelper(this);
                        walletAlarmHelper.setAlarmForWalletIntentService(walletTime);

                        // The winner model is persisted before the broadcast so that receivers can
                        // also read it back from preferences.
                        AppPreferenceManager.getManager().putObject(Constants.Winner, notification);

                        Intent localIntent = new Intent("ACTION_WINNER_REFRESHED");
                        localIntent.putExtra(WinnerModelTAG, notification);
                        sendBroadcast(localIntent);
                    } else {
                        NotificationHandler.onHandleNotification(notification);
                    }
                } catch (Exception mEx) {
                    try {
                        mEx.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Debug aid: in a debuggable build, for the three dashboard and contest categories, shows the
     * raw push JSON as a long toast and re-shows it for 15 minutes.
     */
    public void showToast(JSONObject jsonObject, NotificationModel notificationModel) {

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && (notificationModel.getCategory().equals("sdkbggameDashboard") || notificationModel.getCategory().equals("sdkbggame") || notificationModel.getCategory().equals("sdkbggameContest"))) {
            //This new timestamp is 15 minutes in the future
            long millis = System.currentTimeMillis() + 900000;
            //Get the current timestamp
            long now = System.currentTimeMillis();
            //Figure out the difference between now and the timestamp
            long diff = millis - now;

            mToastToShow = Toast.makeText(this, jsonObject.toString(), Toast.LENGTH_LONG);
            if (diff > 0) {
                // Ticks every 5000 ms over 900000 ms, so the toast is re-shown about 180 times and
                // then cancelled in onFinish.
                CountDownTimer toastCountDown = new CountDownTimer(diff, 5000) {
                    public void onTick(long millisUntilFinished) {
                        mToastToShow.show();
                    }

                    public void onFinish() {
                        mToastToShow.cancel();
                    }
                };
                mToastToShow.show();
                toastCountDown.start();
            }
        }
    }


}
