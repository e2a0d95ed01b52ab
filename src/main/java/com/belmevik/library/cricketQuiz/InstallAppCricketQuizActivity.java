/*
 * Shows a screen that asks the user to install campaign apps, or open an app wall, to take part in
 * a cricket quiz. onCreate reads the CricketQuiz extra and builds an EarnCoinPresenter. init then
 * binds the views, picks which app-wall block to show and asks the presenter for campaigns. The
 * presenter answers through the EarnCoinView callbacks (showProgress, dismissProgress,
 * showCampaign), which fill the install list. Tapping an app-wall control plays a coin animation
 * for 4.8 seconds, then sets preference flags and schedules a broadcast to
 * CricketQuizMovistaNotificationReceiver two minutes later; the isAppWallOpen flag and the shared
 * handler tie these steps together.
 */
package com.belmevik.library.cricketQuiz;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.earncoins.EarnCoinContract;
import com.belmevik.library.activity.earncoins.EarnCoinPresenter;
import com.belmevik.library.campaign.AdapterCampaignInstall;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignUtils;
import com.belmevik.library.cricketQuiz.model.CricketQuiz;
import com.belmevik.library.cricketQuiz.receiver.CricketQuizMovistaNotificationReceiver;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

/**
 * Acts as the view half of EarnCoinContract, and as the listener the install adapter calls when
 * its dialog is dismissed, which closes this screen.
 */
public class InstallAppCricketQuizActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView, View.OnClickListener, AdapterCampaignInstall.InstallDialogDismissListener {

    RelativeLayout rl_bgInstallApp;
    NestedScrollView scrollView;
    private WhorlView progressBar;
    private TextView tvCoinEarned;
    private TextView tvWatchInstallAndEarn;
    private DialogProgress dialogPprivate;
    TextView tvSubmitToParticipate;
    GameDetailData gameDetailData;
    private RecyclerView rvInstall;
    RelativeLayout relative_1;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    /**
     * True from a tap until the 4800 ms delayed runnable clears it; every app-wall click handler
     * ignores taps while it is set, so only one animation and one alarm scheduling run at a time.
     */
    boolean isAppWallOpen = false;
    CricketQuiz cricketDetailData;
    AnimationDrawable frameAnimation;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity;
     * onDestroy clears its queue so the delayed runnable cannot touch a destroyed screen.
     */
    private final Handler handler = new Handler();
    ArrayList<String> adPreference;
    /**
     * Set to this in onCreate before anything else uses it; the isFinishing checks below cast it
     * back to Activity, which holds only because of that assignment.
     */
    private Context context;

    private final  String TAG = "InstallAppBrainActivity";

    /**
     * Presenter.
     */
    private EarnCoinPresenter earnCoinPresenter;

    /**
     * Must run after setContentView, since every findViewById here reads the inflated layout, and
     * after the presenter exists, since it reads the coin count and starts the campaign request.
     */
    @Override
    public void init() {
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // Concatenating with an empty string turns the coin value into text; the view is then
        // hidden, so the value is not shown on this screen.
        tvCoinEarned.setText("" + earnCoinPresenter.getUserCoin());
        tvCoinEarned.setVisibility(View.GONE);

        tvWatchInstallAndEarn = findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);

        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);

        progressBar = findViewById(R.id.progressbar);

        gameDetailData = AndroidUtils.getGameDetails(context);

        getCampaignList();

        // When the app wall is off, both containers are hidden; when it is on, exactly one of them
        // (top or bottom) is shown, depending on showTopMobvistaAppWall.
        if (!earnCoinPresenter.showMobvistaAppWall()){
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        }
        else {
            if (earnCoinPresenter.showTopMobvistaAppWall()){
                findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            }else {
                findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
            }
        }

        // The click area and the button of each position both animate that position's own image,
        // so a tap anywhere in the top block plays the top coin animation.
        findViewById(R.id.relativeAppWallClickTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWallTop);
            }
        });

        findViewById(R.id.relativeAppWallClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWall);
            }
        });

        findViewById(R.id.btnItemAppWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWall);
            }
        });

        findViewById(R.id.btnItemAppWallTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWallTop);
            }
        });
    }

    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void dismissProgress() {
        try {
            // Skips the spinner once the activity is finishing; any exception from the widget is
            // printed and swallowed so a late callback cannot crash the screen.
            if(progressBar != null && context !=null && !((Activity)context).isFinishing()) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void showProgress(boolean startFrom) {
        try {
            if(context != null && !((Activity)context).isFinishing()) {
                // isCircling keeps a second call from restarting a spinner that is already
                // running.
                if (progressBar != null && !progressBar.isCircling()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.start();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * Filters the received list through CampaignUtils. A non-empty result fills the list directly.
     * A null or empty result shows an empty adapter only when the app wall is enabled, and
     * otherwise shows a toast. Every adapter gets this activity as its dismiss listener.
     */
    @Override
    public void showCampaign(ArrayList<Campaign> CampaignArrayList) {

        try {
            ArrayList<Campaign> campaign = new CampaignUtils(CampaignArrayList, context).getCampaign();

            if (campaign == null) {
                if (earnCoinPresenter.showMobvistaAppWall()){
                    AdapterCampaignInstall installAdapter = new AdapterCampaignInstall(context, new ArrayList<>(), 5, gameDetailData);
                    installAdapter.setCricketQuiz(cricketDetailData);

                    LinearLayoutManager horizontalLinearLayoutManagersTrivia = new LinearLayoutManager(context);

                    rvInstall.setAdapter(installAdapter);
                    rvInstall.setLayoutManager(horizontalLinearLayoutManagersTrivia);
                    installAdapter.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                }else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }


            } else if (campaign.size() > 0) {
                AdapterCampaignInstall installAdapter = new AdapterCampaignInstall(context, campaign, 5, gameDetailData);
                installAdapter.setCricketQuiz(cricketDetailData);

                LinearLayoutManager horizontalLinearLayoutManagersTrivia = new LinearLayoutManager(context);

                rvInstall.setAdapter(installAdapter);
                rvInstall.setLayoutManager(horizontalLinearLayoutManagersTrivia);
                installAdapter.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
            } else if (campaign.size() == 0) {
                if (earnCoinPresenter.showMobvistaAppWall()){
                    AdapterCampaignInstall installAdapter = new AdapterCampaignInstall(context, new ArrayList<>(), 5, gameDetailData);
                    installAdapter.setCricketQuiz(cricketDetailData);

                    LinearLayoutManager horizontalLinearLayoutManagersTrivia = new LinearLayoutManager(context);

                    rvInstall.setAdapter(installAdapter);
                    rvInstall.setLayoutManager(horizontalLinearLayoutManagersTrivia);
                    rvInstall.setNestedScrollingEnabled(false);
                    installAdapter.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                }else {
                    Toast.makeText(context, "campaign size 0", Toast.LENGTH_SHORT).show();
                }


            } else {
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                Toast.makeText(context, "Do something", Toast.LENGTH_SHORT).show();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * The order matters: the layout is set before init looks up views, context is set before the
     * presenter is built, and the description is written after init has bound
     * tvWatchInstallAndEarn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        context = this;
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The extra key comes from a string resource; a value of another type stored under
            // that key would fail this cast with ClassCastException.
            cricketDetailData = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }

        /**
         * Create The presenter.
         */
        earnCoinPresenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);

        scrollView = findViewById(R.id.scrollView);

        //init all view.
        init();

        if (cricketDetailData != null) {
            // The quiz name is inserted into the format resource, so the text is written only when
            // a quiz arrived in the extras.
            String desc = getString(R.string.bg_install_participate_in_hourly_quiz, cricketDetailData.getName());
            tvWatchInstallAndEarn.setText(desc);
        }

    }

    /**
     * Marks both the cricket quiz and the match as started in preferences, and cancels the alarm
     * with id 10001 through QuizAlarmHelper. With a quiz present, it schedules a new alarm at now
     * + (60*2)*1000 = 120000 ms, two minutes ahead.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isCricketQuizStarted",true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted",true);

        QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(context);
        quizAlarmHelper.cancelAlarm(10001);
        if(cricketDetailData != null){
            setAlarmWithTime2Minutes(System.currentTimeMillis()+(60*2)*1000,cricketDetailData.getId());
        }
    }

    /**
     * triggerTime is wall-clock milliseconds, matching RTC_WAKEUP and the System.currentTimeMillis
     * base used by the caller; the quiz id travels to the receiver as an intent extra.
     */
    private void setAlarmWithTime2Minutes(long triggerTime,long cricketQuizId) {
        Logger.d(TAG, "SETTING---" + triggerTime);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CricketQuizMovistaNotificationReceiver.class);
        intent.putExtra(CricketQuizMovistaNotificationReceiver.Cricket_ID_TAG, cricketQuizId);


        PendingIntent pendingIntent;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added only on those versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code 10203 and the receiver intent are fixed, so every call addresses
            // the same PendingIntent. Scheduling again therefore replaces the pending alarm rather
            // than adding another, and FLAG_UPDATE_CURRENT gives it the newest quiz id.
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 10203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 10203, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The same broadcast PendingIntent serves as the alarm-clock show intent and as the
        // operation, and the exact idle-allowed alarm below targets that same intent and time.
        AlarmManager.AlarmClockInfo clockInfo = new AlarmManager.AlarmClockInfo(triggerTime, pendingIntent);
        if (alarmManager != null) {
            alarmManager.setAlarmClock(clockInfo, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);

        }

    }



    /**
     * Sets the flag before anything else so further taps are ignored; the transparent image lets
     * the animated background show, and the background must be an animation-list because the next
     * method casts it to AnimationDrawable.
     */
    private void setFrameAnimation(ImageView ivItemWatchApp) {
        isAppWallOpen = true;
        ivItemWatchApp.setImageResource(R.color.sdk_transparent_coin);
        ivItemWatchApp.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivItemWatchApp);
    }

    /**
     * The first toggle starts the animation; 4800 ms later the runnable clears the flag and
     * toggles it again, which stops it if it is still running. Only taps on the two app-wall
     * images then open the app wall, and both callers pass one of those images.
     */
    private void setFrameAnimationObject(ImageView ivFrame1) {
        frameAnimation = (AnimationDrawable) ivFrame1.getBackground();
        startStopAniamtionFrame();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAppWallOpen = false;
                startStopAniamtionFrame();
                if (ivFrame1.getId() == R.id.ivItemWatchAppWall || ivFrame1.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }
            }
        }, 4800);
    }



    /**
     * Starts a stopped animation and stops a running one; setOneShot(false) makes the frames loop
     * until the delayed stop.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else {
            frameAnimation.stop();
        }

    }

    /**
     * Called by AdapterCampaignInstall when its install dialog is dismissed, and closes this
     * screen.
     */
    @Override
    public void onDismissProgress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending runnable means that leaving within 4.8 seconds of a tap sets no
        // preference flags and schedules no alarm.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
