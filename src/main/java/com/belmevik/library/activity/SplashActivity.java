/*
 * Runs the app's launch screen: onCreate shows stored splash text, seeds a static dashboard list,
 * starts background services and a WorkManager job, logs a once-per-day splash event, and either
 * hands an old user to migration, sends an SDK launch without a user to third-party login, or
 * prepares normal routing. The signUpStatus read in onCreate decides where onResume, loadAd and
 * the delayed routing runnable send the user. splashHandler holds that runnable; onPause removes
 * it so a paused splash does not navigate. The static BelmevikActivity.isCountryCodess flag
 * replaces routing with an unavailable dialog that ends the process. onPostResume fetches remote
 * config to pick an A/B group.
 */
package com.belmevik.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.app.JobIntentService;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belmevik.library.CountyCheckAndGroupAssign;
import com.belmevik.library.ExamPrep.Helper.ExamPrepHelper;
import com.belmevik.library.ExamPrep.Model.ExamPrepScore;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.quizRoom.quizHelper.encryptions.EncryptionJobIntentService;
import com.belmevik.library.activity.quizRoom.service.EncryptionIntentService;
import com.belmevik.library.activity.viaTaskbucksAndDataback.ThirdPartyLoginActivity;
import com.belmevik.library.campaign.UserCompletedCampaignService;
import com.belmevik.library.chromecustomtab.StripDataService;
import com.belmevik.library.cricketQuiz.CricketQuizIntentService;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.dialog.DialogBelmevikUnavailable;
import com.belmevik.library.examPrepNew.ExamPrepNewService;
import com.belmevik.library.helper.migration.MigrateOldUserHelper;
import com.belmevik.library.helper.migration.MigrationOldUserActivity;
import com.belmevik.library.hourlyQuizGame.HourlyQuizIntentService;
import com.belmevik.library.launchQuizGame.GameLaunchService;
import com.belmevik.library.model.AddVerifyUser;
import com.belmevik.library.model.LaunchDayStatus;
import com.belmevik.library.model.User;
import com.belmevik.library.quizService.VideoCleanerService;
import com.belmevik.library.service.AlarmJobService;
import com.belmevik.library.service.BellowOeroService;
import com.belmevik.library.service.FirstRechargeService;
import com.belmevik.library.service.ForceCheckService;
import com.belmevik.library.service.LaunchTrackerService;
import com.belmevik.library.service.MasterDataRedemptions;
import com.belmevik.library.service.MasterDataService;
import com.belmevik.library.service.WalletIntentService;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.views.AppTextView;
import com.belmevik.library.vs_battle.database.DBHelper;
import com.belmevik.library.vs_battle.network.BattelWorker;
import com.belmevik.library.wordPower.WordPowerQuestionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashActivity extends BelmevikActivity {
    /**
     * Intent extra key read by isFromSDK; the launch counts as coming from the SDK only when this
     * extra is present and true.
     */
    public static String ARG_SDK = "fromSdk";
    AppPreferenceManager appPreferenceManager;
    /**
     * Folder name under the external storage root; onCreate deletes that whole folder on every
     * launch.
     */
    public static String GAME_FOLDER_NAME = ".belmevik_games";
    /**
     * Routing task built in the constructor, posted with a 5000 ms delay from onResume and removed
     * again in onPause.
     */
    Runnable runnable;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted tasks run on that thread.
     */
    Handler splashHandler = new Handler();
    /**
     * Static, so it lasts across activity instances in the same process; onCreate fills it only
     * when it is empty, which keeps its entries from being duplicated on relaunch.
     */
    public static List<String> deshboardModelList = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set only inside the remote-config activation callback in onPostResume and stays false until
     * that callback runs.
     */
    private boolean experiment1_variant;
    String splashText = "";
    AppTextView tv_splashText;

    private Context context;
    private final String TAG = "SplashActivity";
    DBHelper dbHelper;
    /**
     * Posted by loadAd to close the splash 5000 ms after navigation starts; onPause removes only
     * runnable, so this task still runs after a pause.
     */
    Runnable finishrunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    /**
     * Read from the "signUpStatus" preference: 0 opens the language screen, 9 opens the new
     * registration flow, 7 gets special handling in onResume, and any other value opens the
     * register screen.
     */
    int signUpStatus;
    MigrateOldUserHelper migrateOldUserHelper;

    /**
     * The runnable reads SplashActivity.this.context, which is null at construction time; this
     * works because the runnable is only posted from onResume, after onCreate has set context.
     */
    public SplashActivity() {
        this.runnable = new Runnable() {
            public void run() {
                Logger.d("Babababa--- ", "-------splsh----isCountryCodess--- " + BelmevikActivity.isCountryCodess);
                Logger.d("Babababa--- ", "-------splsh----pref--- " + SharedPrefController.getSharedPreferencesController(SplashActivity.this.context).getBooleanValue("BelmevikUnavailable"));

                // A false flag means the user may continue, so the user is routed by signUpStatus;
                // a true flag shows the unavailable dialog instead.
                if (!BelmevikActivity.isCountryCodess) {

                    if (SplashActivity.this.signUpStatus == 0) {
                        Logger.e(TAG, "Language open");

                        SplashActivity.this.openLanguage();
                    } else if (SplashActivity.this.signUpStatus == 9) {
                        Logger.e(TAG, "openNewRegistrarion: ");
                        SplashActivity.this.openNewRegistrarion();
                    } else {
                        SplashActivity.this.openRegister();
                    }

                    // Finishing after starting the next screen removes the splash from the back
                    // stack, so Back does not return to it.
                    SplashActivity.this.finish();
                } else {

                    System.out.println("****======else=====");
                    // Dismissing this dialog calls System.exit(0), which ends the whole process
                    // rather than only this activity.
                    final Dialog dialogBelmevikUnavailable = new DialogBelmevikUnavailable(SplashActivity.this);
                    dialogBelmevikUnavailable.show();
                    dialogBelmevikUnavailable.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            System.exit(0);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Starts StripDataService on every call, with no time check, unlike the sync helpers below.
     */
    public void callCustomCromApi() {
        Intent intent = new Intent(context, StripDataService.class);
        startService(intent);
    }

    public void checkExamPrepNewData() {
        Logger.d(TAG, "checkExamPrepNewData");
        long lastSyncTime = TemporaryCache.getInstance().getExamPrepNewSyncTime();
        Logger.d(TAG, "Exam Prep New Last Sync Time : " + new Date(lastSyncTime));
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. A stored time of 0 makes the
        // difference the whole epoch offset, so the first run always starts the service.
        if (System.currentTimeMillis() - lastSyncTime > (30 * 60 * 1000)) {
            Logger.d(TAG, "Starting ExamPrepNewService");
            ExamPrepNewService.startExamPrepNewService(context);
        } else {
            Logger.d(TAG, "ExamPrepNew Data Already Present!");
        }
    }

    public void checkRatingTakenTime() {
        Logger.d(TAG, "checkRatingTakenTime");
        // A default of 0 means no rating time was ever stored, so the 24-hour test below passes
        // and the count is reset.
        long lastSyncTime = AppPreferenceManager.getManager().getLong("RATING_TAKEN_TIME", 0);
        Logger.d(TAG, "Rating Sync Time : " + new Date(lastSyncTime));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a rating stored 25 hours ago gives
        // 90,000,000 ms, which is more than the limit, so the taken count returns to 0.
        if (System.currentTimeMillis() - lastSyncTime > (24 * 60 * 60 * 1000)) {
            Logger.d(TAG, "Resetting Rating Taken Count");
            TemporaryCache.getInstance().setRatingTakenCount(0);
        }
    }

    public void checkUserExamPrepScore() {
        Logger.d(TAG, "checkUserExamPrepScore");
        ExamPrepHelper helper = new ExamPrepHelper();
        ExamPrepScore examPrepScore = helper.getExamPrepScore();
        // A non-null score is a pending result; it is passed to submitExamPrepScore with a null
        // first argument.
        if (examPrepScore != null) {
            Logger.d(TAG, "Exam Prep Score Present Submitting");
            helper.submitExamPrepScore(null, examPrepScore);
        } else {
            Logger.d(TAG, "Exam Prep Score Not Present");
        }
    }

    /**
     * Deletes depth-first: children are deleted before dir itself, and the boolean returned
     * reports only whether dir was deleted. If dir exists but listFiles returns null, for example
     * because dir is a plain file, the method returns true without deleting anything.
     */
    public boolean deleteDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Subdirectories are emptied by recursion first, because File.delete cannot
                    // remove a directory that still has entries.
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (dir.delete());
    }

    public void dropQuizTable() {
        // When the stored "deleteQuiz" flag reads false, deleteQuiz runs. This method never sets
        // the flag itself, so the delete repeats on every launch until other code sets it.
        boolean isTableDropedS = AppPreferenceManager.getManager().getBoolean("deleteQuiz");
        Logger.d("isTableDropedS", "" + isTableDropedS);
        if (!isTableDropedS) {
            Logger.d("isTableDropedS", "" + isTableDropedS);
            LocalCacheManager.getInstance().deleteQuiz();
        }
    }

    /**
     * Routes the user with the same signUpStatus rules as runnable, but does not check the
     * unavailable flag and does not finish right away; it schedules finishrunnable instead.
     */
    public void loadAd() {

        // Finishing 5000 ms later rather than at once gives the started activity time to come up
        // while the splash is still closing.
        if (splashHandler != null)
            splashHandler.postDelayed(finishrunnable, 5000);

        if (signUpStatus == 0) {
            Logger.e(TAG, "Language open");
            openLanguage();
        } else if (signUpStatus == 9) {

            openNewRegistrarion();
        } else {
            openRegister();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Belmevik.getInstance().setLanguageLocale();
        Logger.e(TAG, "OnCreate is called ");
        // Assigned before the try block, so the routing runnable, the service starters and the
        // open methods still get a Context even if layout inflation fails.
        context = this;

        // Any exception during layout or setup is printed, and the rest of onCreate still runs.
        try {
            setContentView(R.layout.activity_sdk_splash);
            // With no stored "splashChangeableText", the empty default leaves the splash text
            // blank.
            splashText = AppPreferenceManager.get(context).getString("splashChangeableText", "");

            dbHelper = new DBHelper(this);

            tv_splashText = findViewById(R.id.tv_splashText);

            tv_splashText.setText(splashText);

            AppPreferenceManager.getManager().putBoolean("apprecent", true);

            CountyCheckAndGroupAssign.detectAndAssignCountry(context, "RU");

            Logger.e(TAG, "startLaunchService");

            // The static list survives the activity being recreated, so this guard keeps it from
            // getting a second copy of the eleven entries.
            if (deshboardModelList.isEmpty()) {
                deshboardModelList.add("Play Quiz");
                deshboardModelList.add("Vs Battle");
                deshboardModelList.add("Brain Test");
                deshboardModelList.add("Prediction");
                deshboardModelList.add("Cricket Quiz");
                deshboardModelList.add("Exam Prep");
                deshboardModelList.add("Word Power");
                deshboardModelList.add("IPL");
                deshboardModelList.add("Celeb Quiz");
                deshboardModelList.add("Image Quiz");
                deshboardModelList.add("Video Quiz");
                // The list is also saved under "deshboard_list" in shared preferences, in the same
                // order in which it was added.
                SharedPrefController.getSharedPreferencesController(SplashActivity.this).saveDeshboardList("deshboard_list", deshboardModelList);

            }

            startLaunchService();

            // Obtain the FirebaseAnalytics instance.

            try {
                // A separate try, so a Firebase setup failure does not skip the dashboard setup or
                // startLaunchService above.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .build();

                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                // Defaults from the XML resource are what getBoolean returns until the fetch and
                // activate in onPostResume finish.
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        } catch (Exception ex) {
            ex.printStackTrace();

        }


        // Resets the static flag on BelmevikDashboard each time the splash is created.
        BelmevikDashboard.cricketAlarmOpen = false;

        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + GAME_FOLDER_NAME;
        // Whatever is in the games folder under external storage is removed here on every launch.
        // The result of the delete is ignored.
        deleteDirectory(new File(extStorageDirectory));
        try {
            initializeFirebase();
            ForceCheckService.startForceCheck(this);
            boolean check = false;

            // The splash event is logged once per calendar day. The time of the last log is kept
            // under "Splash_Screen_2", and a value of 0 means it was never logged.
            long splashTime = SharedPrefController.getSharedPreferencesController(SplashActivity.this).getLongValue("Splash_Screen_2");
            if (splashTime != 0) {
                Calendar calSplash = Calendar.getInstance();
                Calendar calCurrrent = Calendar.getInstance();

                calCurrrent.setTimeInMillis(splashTime);

                // Only the year and the day-of-year are compared. For example, a stored day 365 of
                // one year against day 1 of the next year differs, so check stays false and the
                // event is logged again.
                if (calSplash.get(Calendar.YEAR) == calCurrrent.get(Calendar.YEAR) && calSplash.get(Calendar.DAY_OF_YEAR) == calCurrrent.get(Calendar.DAY_OF_YEAR))
                    check = true;

            }

            appPreferenceManager = AppPreferenceManager.getManager();
            // Read here so that onResume can use it. The normal branch below reads it again after
            // the service calls.
            signUpStatus = appPreferenceManager.getInt("signUpStatus");
            if (!check) {
                SharedPrefController.getSharedPreferencesController(SplashActivity.this).setLongValue("Splash_Screen_2", System.currentTimeMillis());
                Belmevik.getInstance().getEventLogger().logGAEvents("Splash_Screen_2");
            }
            MasterDataRedemptions.getRedeemptionMasterData();
            startHourlyQuizService();
            startCricketQuizService();
            callBattelEorkManger();
            callCustomCromApi();
            startWordPowerQuestionsService();
            // BellowOeroService is started only on API levels below 26; from API 26 on, this call
            // is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                bellowOeroService();
            }

            // Bangla, Kannada, Tamil and Telugu are reset to English, followed by a profile update
            // and a locale reapply. Every branch ends in exactly one startMasterData call.
            String preLangStr = Belmevik.getInstance().getBelmevikLanguage().codeStr;
            if (preLangStr != null) {
                if (preLangStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.BANGLA.codeStr) || preLangStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.KANNADA.codeStr) || preLangStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TAMIL.codeStr) || preLangStr.equalsIgnoreCase(Belmevik.BelmevikLanguage.TELUGU.codeStr)) {
                    // These languages fall back to English
                    String defLanguage = Belmevik.BelmevikLanguage.ENGLISH.codeStr;
                    Belmevik.getInstance().setSDKLanguage(defLanguage);
                    startMasterData();
                    AndroidUtils.startUpdateUserProfile();
                    Belmevik.getInstance().setLanguageLocale();

                } else {
                    startMasterData();
                }
            } else {
                startMasterData();
            }

            // This Handler is not stored, so onPause cannot cancel it. Its 3000 ms check runs
            // apart from the 5000 ms routing runnable and only shows the unavailable dialog when
            // the flag is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Logger.d("Babababa--- ", "-----------run ke andar--- " + BelmevikActivity.isCountryCodess);

                    if (BelmevikActivity.isCountryCodess) {
                        final Dialog dialogBelmevikUnavailable = new DialogBelmevikUnavailable(SplashActivity.this);
                        dialogBelmevikUnavailable.show();
                        dialogBelmevikUnavailable.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                System.exit(0);
                            }
                        });
                    }

                }
            }, 3000);

            // Starts FirstRechargeService only when a user is stored.
            startServiceForUserRedeemState();
            // Migrating old user
            User user = AndroidUtils.getUser(this);
            migrateOldUserHelper = new MigrateOldUserHelper(context);
            AndroidUtils.googleAdId(this);
            ImageView imageView = findViewById(R.id.ivBelmevik);
            AndroidUtils.rotateImage(imageView, 0, 3000l);

            // Migration applies only when there is no current user but the old signup data exists.
            // The old profile is copied into an AddVerifyUser, stored as "oldUserModelOb" with
            // "belmevikUserTypeStatus" set to 1, and MigrationOldUserActivity takes over.
            if (user == null && migrateOldUserHelper.isUserAlreadySignedUp()) {
                migrateOldUserHelper.getLanguage();
                String name = MigrateOldUserHelper.getDataFromDb(context, "USER_NAME");
                String mobile = MigrateOldUserHelper.getDataFromDb(context, "USER_MOBILE");
                String city = MigrateOldUserHelper.getDataFromDb(context, "USER_CITY");
                String email = MigrateOldUserHelper.getDataFromDb(context, "USER_EMAIL");
                String language1 = migrateOldUserHelper.getLanguage();
                Logger.e(TAG, "Name " + name);
                Logger.e(TAG, "Mobile " + mobile);
                Logger.e(TAG, "city " + city);
                String model = AndroidUtils.getDeviceBrandName();
                String manufacturer = AndroidUtils.getDeviceModelName();
                Logger.e(TAG, model + "Manufacture");
                AddVerifyUser oldUserModel = new AddVerifyUser();
                oldUserModel.setFirstName(name);
                oldUserModel.setMobile(mobile);
                oldUserModel.setEmail(email);
                oldUserModel.setModel(manufacturer);
                oldUserModel.setManufacturer(model);
                String androidId = AndroidUtils.getAndroidId(context);
                String version = AndroidUtils.getAppVersion(context);
                // An empty version string leaves the app version unset on the model.
                if (version.length() > 0) {
                    oldUserModel.setAppVersion(version);
                }
                // The same Android ID fills both the device id and the serial number, and only
                // when it is non-empty.
                if (androidId != null && androidId.length() > 0) {
                    oldUserModel.setDeviceid(androidId);
                    oldUserModel.setSerialno(androidId);
                }
                appPreferenceManager = AppPreferenceManager.getManager();
                appPreferenceManager.putObject("oldUserModelOb", oldUserModel);
                appPreferenceManager.putInt("belmevikUserTypeStatus", 1);
                String googleAdId = appPreferenceManager.getString("googleAdId");
                if (googleAdId != null && googleAdId.length() > 0) {
                    AndroidUtils.googleAdId(this);
                } else {
                    AndroidUtils.googleAdId(this);
                }

                Belmevik.getInstance().setSDKLanguage(language1);
                AndroidUtils.startActivity(context, MigrationOldUserActivity.class);
                // Finishes right away, so no routing runnable posted later in onResume can
                // navigate from this finished splash.
                finish();
            } else {
                // An SDK launch with no stored user goes to the third-party login screen instead
                // of the normal flow.
                if (isFromSDK() && AndroidUtils.getUser(context) == null) {
                    openSdkLogin();
                    finish();
                } else {
                    VideoCleanerService.startService();

                    appPreferenceManager = AppPreferenceManager.getManager();
                    signUpStatus = appPreferenceManager.getInt("signUpStatus");

                    // context was assigned at the top of onCreate, so this guard holds on every
                    // path. The job is scheduled with the application context.
                    if (context != null) {
                        AlarmJobService.scheduleAlarmJob(context.getApplicationContext());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Placed outside the outer try, so the encryption work starts even when setup above threw.
        startEncryptionJobIntent(context);
        // Launch days are counted only for a signed-in user. Launches before sign-in are not
        // counted.
        if (AndroidUtils.getUser(context) != null) {
            sendLaunchSingularEvent();
        }

        dropQuizTable();

        checkUserExamPrepScore();
        checkRatingTakenTime();
        checkExamPrepNewData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e(TAG, "onPause");
        if (splashHandler != null) {

            Logger.e(TAG, "splashHandler");
            // Removes only runnable. When the activity resumes, onResume posts it again, so at
            // most one routing post is pending per resume.
            splashHandler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The argument is a cache expiry of 3600 seconds; a fetch within that window can be served
        // from values already fetched.
        mFirebaseRemoteConfig.fetch(60 * 60)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@androidx.annotation.NonNull Task<Void> task) {

                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Once the config is successfully fetched it must be activated before newly fetched
                        // values are returned.
                        mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@androidx.annotation.NonNull Task<Boolean> activateTask) {
                        try {

                            // The "group_a" value decides A/B group A or B. It is recorded both as
                            // the "Belmevik_screen_view" user property and as a separate event.
                            experiment1_variant = mFirebaseRemoteConfig.getBoolean("group_a");


                            // The user property is stored as the string "true" or "false" from the
                            // boolean group value.
                            mFirebaseAnalytics.setUserProperty("Belmevik_screen_view", String.valueOf(experiment1_variant));
                            if (experiment1_variant) {
                                // Group A


                                Belmevik.getInstance().getEventLogger().logFirebaseEvent("AB_screen_view_A");

                            } else {
                                // Group B

                                Belmevik.getInstance().getEventLogger().logFirebaseEvent("AB_screen_view_B");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@androidx.annotation.NonNull Exception e) {
                        // On a failed fetch, experiment1_variant keeps its current value and no
                        // A/B event is logged on this resume.
                        Log.d(TAG, "Fetch failed");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(TAG, "onResume is called ");
        // Status 7 with the "BelmevikUnavailable" flag unset navigates right away through loadAd.
        // Every other case waits 5000 ms and then runs the routing runnable, which also handles
        // the blocked-country dialog.
        if (signUpStatus == 7) {
            Logger.e(TAG, "onResume is loadAd ");
            // Reads the same "BelmevikUnavailable" preference that the routing runnable logs.
            if (!SharedPrefController.getSharedPreferencesController(this).getBooleanValue("BelmevikUnavailable")) {
                loadAd();
            } else {
                if (splashHandler != null)
                    splashHandler.postDelayed(runnable, 5000);
            }
        } else {
            if (splashHandler != null)
                splashHandler.postDelayed(runnable, 5000);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bellowOeroService() {
        Intent intent = new Intent(this, BellowOeroService.class);
        startService(intent);
    }

    private void getUserCampaign() {
        // The Intent is built from the application object held by the Belmevik singleton rather
        // than from this activity.
        Intent userCompletedCampaign = new Intent(Belmevik.getInstance().application, UserCompletedCampaignService.class);

        startService(userCompletedCampaign);

    }

    private void initializeFirebase() {
        try {
            // The app is initialized before the token request. The token arrives in an
            // asynchronous callback and is stored under "userFcmId"; a failed task prints its
            // exception and leaves the stored value unchanged.
            FirebaseApp.initializeApp(this);
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                if (task.getException() != null) {
                                    task.getException().printStackTrace();
                                }
                                return;
                            }

                            if (task.isSuccessful()) {

                                String token = task.getResult();
                                Logger.e(TAG, "new token" + token);
                                AppPreferenceManager.getManager().putString("userFcmId", token);
                            }

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private boolean isFromSDK() {
        Bundle extras = getIntent().getExtras();
        // Missing extras, a missing key or a false value all return false.
        return extras != null && extras.containsKey(ARG_SDK) && extras.getBoolean(ARG_SDK);
    }

    public void openNewRegistrarion() {
        try {


            // The target activity is loaded by class name at runtime. If the class is absent, the
            // ClassNotFoundException is caught and finish is skipped, so the splash stays open.
            Intent intent = new Intent(this, Class.forName("belmevik.live.game.show.newflowIntro.IntroQuestionActivity"));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openLanguage() {
        try {
            // Any exception, including one from startActivity, is printed, and the splash is left
            // where it is.
            Class threadClass = Belmevik.getInstance().getLanguageClass();
            Intent intent = new Intent(context, threadClass);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openRegister() {
        // Unlike openLanguage, this method has no try block, so any exception here reaches its
        // caller.
        Class threadClass = Belmevik.getInstance().getRegisterClass();
        Intent intent = new Intent(context, threadClass);
        startActivity(intent);
    }

    private void openSdkLogin() {
        if (splashHandler != null)
            splashHandler.removeCallbacks(null);
        // Started through the stored context; onCreate calls finish right after this method.
        Intent intent = new Intent(context, ThirdPartyLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Counts distinct launch days under "saveSingularEvents". For example, a first launch stores a
     * count of 1, the next launch on a later date raises it to 2 and logs "2nd_launch", and a
     * second launch on the same date changes nothing.
     */
    private void sendLaunchSingularEvent() {
        if (appPreferenceManager == null) {
            appPreferenceManager = AppPreferenceManager.getManager();
        }
        LaunchDayStatus launchDayStatus = null;
        launchDayStatus = appPreferenceManager.getObject("saveSingularEvents", LaunchDayStatus.class);
        // On the first launch the count starts at 1 and sendSingularEvent is not called, so no
        // event is logged for day one.
        if (launchDayStatus == null) { // 1st time launch
            launchDayStatus = new LaunchDayStatus();
            launchDayStatus.setCount(1);
            launchDayStatus.setLaunchDateMilli(System.currentTimeMillis());
            appPreferenceManager.putObject("saveSingularEvents", launchDayStatus);
        } else {
            //last update date
            long belmevikLaunchTime = launchDayStatus.getLaunchDateMilli();
            Date date1 = new Date(belmevikLaunchTime);
            Date crrentDate = new Date(System.currentTimeMillis());
            int date1Day = date1.getDate();
            int currentDate = crrentDate.getDate();
            // Any change in calendar date counts as a new launch day, in either direction. For
            // example, a last launch on the 31st followed by a launch on the 1st takes the
            // smaller-date branch and still increments the count.
            if (currentDate != date1Day || crrentDate.getMonth() != date1.getMonth() || crrentDate.getYear() != date1.getYear()) { // again a new day going on
                // Both branches do the same work: increment the count, store the current time,
                // save the record and report the new count.
                if (currentDate > date1Day) { // current date is greater than belmevik open date
                    int countAlready = launchDayStatus.getCount();
                    countAlready++;
                    launchDayStatus.setCount(countAlready);
                    Logger.e(TAG, "user count= " + countAlready);
                    launchDayStatus.setLaunchDateMilli(System.currentTimeMillis());
                    appPreferenceManager.putObject("saveSingularEvents", launchDayStatus);
                    sendSingularEvent(countAlready);
                } else { // current date < belmevik open date
                    int countAlready = launchDayStatus.getCount();
                    Logger.e(TAG, "last count = " + countAlready);
                    countAlready++;
                    launchDayStatus.setCount(countAlready);
                    launchDayStatus.setLaunchDateMilli(System.currentTimeMillis());
                    appPreferenceManager.putObject("saveSingularEvents", launchDayStatus);
                    sendSingularEvent(countAlready);
                }
            }
        }
    }

    private void sendSingularEvent(int count) {
        // Only the counts 2, 7, 14 and 17 log an event; every other count logs nothing.
        if (count == 2) {
            //singular event for second_launch
            Belmevik.getInstance().getEventLogger().logApsalarEvent("2nd_launch");
        } else if (count == 7) {
            //singular event for seventh_launch
            Belmevik.getInstance().getEventLogger().logApsalarEvent("7th_launch");
        } else if (count == 14) {
            //singular event for fourteenth_launch
            Belmevik.getInstance().getEventLogger().logApsalarEvent("14th_launch");
        } else if (count == 17) {
            //singular event for seventeenth_launch
            Belmevik.getInstance().getEventLogger().logApsalarEvent("17th_launch");
        }
    }


    private void startIntern() {
        Intent i = new Intent(this, GameLaunchService.class);

        // Stopping first tears down a running GameLaunchService, so the start that follows creates
        // a fresh instance.
        stopService(i);
        startService(i);

    }


    private void startLaunchService() {
        Intent launchTracker = new Intent(Belmevik.getInstance().application, LaunchTrackerService.class);
        startService(launchTracker);
    }

    private void startMasterData() {
        Intent masterData = new Intent(context, MasterDataService.class);
        startService(masterData);

        // Starts the wallet service and then the campaign and game launch services, so all of
        // these follow each master data start.
        WalletIntentService.startService(false);
        getUserCampaign();
        startIntern();
    }

    private void startServiceForUserRedeemState() {
        // Without a stored user nothing is started.
        User user = AndroidUtils.getUser(context);
        if (user != null) {
            Intent intent = new Intent(context, FirstRechargeService.class);
            startService(intent);
        }
    }

    public void startCricketQuizService() {
        long lastSyncTime = AppPreferenceManager.getManager().getLong("cricketQuizSyncTime", 0);
        // Same 30-minute (1,800,000 ms) rule as startHourlyQuizService, but keyed on
        // "cricketQuizSyncTime".
        if (System.currentTimeMillis() - lastSyncTime > (30 * 60 * 1000))
            CricketQuizIntentService.startCricketQuizIntentService(context);
    }

    public void startEncryptionJobIntent(Context context) {
        try {
            // API 31 and above, and API levels below 26, use a plain startService. API 26 to 30
            // enqueue the work through JobIntentService with the service's fixed job id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startService(new Intent(context, EncryptionIntentService.class));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JobIntentService.enqueueWork(context, EncryptionJobIntentService.class,
                        EncryptionJobIntentService.Encryption_JOB_ID,
                        new Intent(context, EncryptionJobIntentService.class));
            } else {
                startService(new Intent(context, EncryptionIntentService.class));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startHourlyQuizService() {
        long lastSyncTime = AppPreferenceManager.getManager().getLong("hourlyQuizSyncTime", 0);
        if (System.currentTimeMillis() - lastSyncTime > (30 * 60 * 1000))
            HourlyQuizIntentService.startHourlyQuizIntentService(context);
    }

    public void startWordPowerQuestionsService() {
        long lastSyncTime = AppPreferenceManager.getManager().getLong("WORD_POWER_QUESTION_SYNC_TIME", 0);
        // 30 * 60 * 1000 * 12 = 21,600,000 ms, which is 6 hours. Any exception from starting the
        // service is swallowed without logging.
        if (System.currentTimeMillis() - lastSyncTime > (30 * 60 * 1000 * 12)) {
            try {
                WordPowerQuestionService.startWordPowerQuestionService(context);
            } catch (Exception e) {
            }
        }
    }

    private void callBattelEorkManger() {
        try {
            // The request is enqueued with plain enqueue rather than as unique work, so each
            // onCreate adds another BattelWorker request.
            OneTimeWorkRequest mWorkRequest = new OneTimeWorkRequest.Builder(BattelWorker.class)
                    .build();
            WorkManager.getInstance(context).enqueue(mWorkRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
