/*
 * Shows a screen where the user installs an app or opens an app wall to join the current-affairs
 * quiz passed in the launching intent. onCreate reads the CurrentAffairs extra and builds an
 * EarnCoinPresenter with this activity as its view. init then binds the views, asks for campaigns
 * and picks which app-wall panel to show. The presenter calls back through showProgress,
 * dismissProgress and showCampaign, and showCampaign may fill the RecyclerView with an install
 * adapter. Tapping a wall panel plays a coin animation for 4.8 seconds, then sets preference
 * flags, cancels one alarm and schedules a broadcast two minutes later that carries the quiz id.
 */
package com.belmevik.library.currentAffairs;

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
import com.belmevik.library.currentAffairs.model.CurrentAffairs;
import com.belmevik.library.currentAffairs.receiver.CurrentAffairNotificationReceiver;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

/**
 * Acts as the view for EarnCoinPresenter and as the dismiss listener that each
 * AdapterCampaignInstall built in showCampaign reports back to.
 */
public class CurrentAffairQuizActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener, View.OnClickListener {
    /**
     * Loaded in init from AndroidUtils and handed to every AdapterCampaignInstall this class
     * creates.
     */
    GameDetailData gameDetailData;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    NestedScrollView scrollView;
    private Context context;
    private DialogProgress dialogPprivate;
    private WhorlView progressBar;
    private RecyclerView rvInstall;
    private EarnCoinPresenter earnCoinPresenter;
    /**
     * Stays null when the intent has no extras or no value under the key. onCreate and openAppWall
     * check for null, but the adapters may receive null.
     */
    CurrentAffairs currentAffairsData;
    private final String TAG = CurrentAffairQuizActivity.class.getSimpleName();
    TextView tvSubmitToParticipate;
    RelativeLayout relative_1;
    RelativeLayout rl_bgInstallApp;
    ArrayList<String> adPreference;

    /**
     * Called once from init, after the presenter has been built in onCreate.
     */
    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    private TextView tvCoinEarned;
    private TextView tvWatchInstallAndEarn;
    AnimationDrawable frameAnimation;
    /**
     * Built while the activity is constructed, so delayed runnables run on that thread. onDestroy
     * clears it.
     */
    private final Handler handler = new Handler();
    /**
     * Set true in setFrameAnimation and reset by the delayed runnable 4800 ms later. Every wall
     * click listener checks it, so taps during the animation are ignored.
     */
    boolean isAppWallOpen = false;

    /**
     * Adapters registered in showCampaign call this, and it closes the whole screen.
     */
    @Override
    public void onDismissProgress() {
        finish();
    }

    /**
     * Makes the same request as getCampaignList, exposed through the view contract.
     */
    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * Needs setContentView and earnCoinPresenter to be in place first, because the next lines look
     * up views and read the coin count.
     */
    @Override
    public void init() {
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // Adding the empty string turns the coin number into text. The view is hidden right after,
        // so the value is not shown.
        tvCoinEarned.setText(earnCoinPresenter.getUserCoin() + "");
        tvCoinEarned.setVisibility(View.GONE);
        tvWatchInstallAndEarn = findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);
        // Relies on context, which onCreate assigns before calling init.
        gameDetailData = AndroidUtils.getGameDetails(this.context);
        getCampaignList();
        // The three branches leave at most one wall panel visible. With the wall off, both are
        // hidden. With the top wall on, only the top panel shows. Otherwise only the lower panel
        // shows.
        if (!earnCoinPresenter.showMobvistaAppWall()) {
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        } else if (earnCoinPresenter.showTopMobvistaAppWall()) {
            findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
        } else {
            findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        }
        // Each panel has a clickable area and a button. Both top controls animate the top image,
        // and both lower controls animate the lower image.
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

    /**
     * Runs only from the delayed runnable, once the coin animation ends. Both preference flags are
     * set even when no quiz data exists, but then no alarm is scheduled.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("ISCURRENTAFFAIRSTARTED", true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", true);
        QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(context);
        quizAlarmHelper.cancelAlarm(10002);
        // Schedule the current affair reminder two minutes from now
        if (currentAffairsData != null)
            setAlarmWithTime2Minutes(System.currentTimeMillis() + 120000L,
                    currentAffairsData.getId());
    }

    /**
     * Despite its name, currentTime is the absolute wall-clock trigger time in milliseconds.
     * openAppWall passes now + 120000, so a call at 1,000,000 ms fires at 1,120,000 ms.
     */
    private void setAlarmWithTime2Minutes(long currentTime, long currentAffairsId) {
        Logger.d(TAG, "SETTING---" + currentTime);
        // If the service is not available the result is null, and the check before scheduling then
        // skips both calls.
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, CurrentAffairNotificationReceiver.class);
        intent.putExtra(CurrentAffairNotificationReceiver.CURRENT_AFFAIR_ID_TAG, currentAffairsId);
        PendingIntent alarmIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The PendingIntent is matched on request code 10203 plus the receiver intent, and
            // extras are not part of that match. Each call therefore targets the same pending
            // broadcast instead of adding a second one, and FLAG_UPDATE_CURRENT gives it this quiz id.
            alarmIntent = PendingIntent.getBroadcast(context, 10203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            alarmIntent = PendingIntent.getBroadcast(context, 10203, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The same PendingIntent serves as the alarm clock's show intent and as the broadcast it
        // fires.
        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(currentTime, alarmIntent);
        if (alarmManager != null) {
            alarmManager.setAlarmClock(info, alarmIntent);
            // RTC_WAKEUP measures time on the same wall clock as System.currentTimeMillis, which
            // produced the trigger value, and it wakes the device.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, (currentTime), alarmIntent);
        }
    }


    /**
     * The flag is raised before anything else, so further taps are ignored at once. The image is
     * set to a transparent color so the frames in the background drawable show through.
     */
    private void setFrameAnimation(ImageView ivFrame) {
        this.isAppWallOpen = true;
        ivFrame.setImageResource(R.color.sdk_transparent_coin);
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivFrame);
    }

    private void setFrameAnimationObject(final ImageView ivFrame) {
        // The cast requires the background just set to be an animation-list drawable. Any other
        // drawable throws ClassCastException here.
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        // A freshly assigned background is not running yet, so this first toggle starts it.
        startStopAniamtionFrame();

        // After 4800 ms the second toggle stops the running animation and clears the flag.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAppWallOpen = false;
                startStopAniamtionFrame();

                // Every caller passes one of these two images, so the wall always opens once the
                // animation ends.
                if (ivFrame.getId() == R.id.ivItemWatchAppWall || ivFrame.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }
            }
        }, 4800);
    }

    /**
     * Toggles the current animation: it starts it when stopped and stops it when running.
     * setOneShot(false) keeps the frames looping until the stop call.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else {
            frameAnimation.stop();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The order matters: the layout must be inflated before any view lookup, context must be set
     * before the presenter and init use it, and the presenter must exist before init.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        context = this;
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The value is read under a key taken from a string resource and cast to
            // CurrentAffairs. A missing key leaves the field null.
            currentAffairsData = (CurrentAffairs) mBundle.get(getString(R.string.ARG_CURRENT_AFFAIR_EXTRA));
        }
        earnCoinPresenter = new EarnCoinPresenter( this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        scrollView = findViewById(R.id.scrollView);
        init();
        if (currentAffairsData != null) {
            // The quiz name is inserted into the resource's format string to build the header
            // text.
            String formatted = this.getString(R.string.bg_install_participate_in_hourly_quiz,
                    currentAffairsData.getName());
            tvWatchInstallAndEarn.setText(formatted);
        }
    }

    /**
     * The spinner starts only while the activity is not finishing and is not already circling, so
     * repeated calls do not restart it. Exceptions are printed and swallowed.
     */
    @Override
    public void showProgress(final boolean show) {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (progressBar != null && !progressBar.isCircling()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and hides the spinner unless the activity is finishing.
     */
    @Override
    public void dismissProgress() {
        try {
            if (progressBar != null && (context != null && !((Activity) context).isFinishing())) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * The campaigns are first passed through CampaignUtils. A non-empty result fills the list. A
     * null or empty result shows an empty adapter only when the presenter allows the app wall, and
     * otherwise shows a toast.
     */
    @Override
    public void showCampaign(ArrayList<Campaign> campaigns) {
        try {
            ArrayList<Campaign> campaignInstalledApp = new CampaignUtils(campaigns, context).getCampaign();
            if (campaignInstalledApp == null) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 6, gameDetailData);
                    adapterCampaignInstall.setCurrentAffair(currentAffairsData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            } else if (campaignInstalledApp.size() > 0) {
                AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, campaignInstalledApp, 6, gameDetailData);
                adapterCampaignInstall.setCurrentAffair(currentAffairsData);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapterCampaignInstall);
                rvInstall.setLayoutManager(linearLayoutManager);
                adapterCampaignInstall.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);

                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
            } else if (campaignInstalledApp.size() == 0) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 6, gameDetailData);
                    adapterCampaignInstall.setCurrentAffair(currentAffairsData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    // Only the empty-list branch turns off nested scrolling for the RecyclerView.
                    rvInstall.setNestedScrollingEnabled(false);
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "campaign size 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                Toast.makeText(context, "Do something", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removing the pending runnable keeps openAppWall from setting flags and scheduling an alarm
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
