/*
 * Runs the brain game contest screen, which shows install campaigns and a coin-earning app wall.
 * onCreate creates an EarnCoinPresenter with this activity as its view, then init binds the views,
 * sets the contest title, requests campaigns and picks which app-wall block to show. The activity
 * implements the presenter's view contract, so the list, spinner and dismiss work happen in
 * showCampaign, showProgress and dismissProgress. Tapping an app-wall item plays a looping coin
 * animation for 4800 ms, then opens the Mobvista app wall and schedules a contest broadcast one
 * minute later. The isAppWallOpen flag and the single handler are shared by the tap listeners, the
 * delayed task and onDestroy.
 */
package com.belmevik.library.brainGames.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belmevik.live.game.show.BasePresenter;
import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.activity.earncoins.EarnCoinContract;
import com.belmevik.library.activity.earncoins.EarnCoinPresenter;
import com.belmevik.library.ad.mobvista.MobvistaAppWallHelper;
import com.belmevik.library.ad.mobvista.MobvistaAppWallIdHelper;
import com.belmevik.library.campaign.AdapterCampaignInstall;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignUtils;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.reciever.ContestNotificationReciever;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class InstallAppBrainActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener, View.OnClickListener {
    private String TAG = InstallAppBrainActivity.class.getSimpleName();
    private TextView tvWatchInstallAndEarn;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    private RecyclerView rvInstall;
    TextView tvSubmitToParticipate;
    private Context context;
    private DialogProgress dialogPprivate;
    private WhorlView progressBar;
    private EarnCoinPresenter earnCoinPresenter;
    AnimationDrawable frameAnimation;
    NestedScrollView scrollView;
    private TextView tvCoinEarned;
    RelativeLayout rl_bgInstallApp;
    RelativeLayout relative_1;
    ArrayList<String> adPreference;
    /**
     * Set to true when an app-wall animation starts and back to false when the delayed task runs,
     * so taps during the 4800 ms animation are ignored.
     */
    boolean isAppWallOpen = false;
    GameDetailData gameDetailData;
    /**
     * Created on the thread that builds the activity; the delayed app-wall task is posted here so
     * onDestroy can drop it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_brain);
        context = this;
        earnCoinPresenter = new EarnCoinPresenter(this,context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        scrollView = findViewById(R.id.scrollView);
        // init must come after setContentView, because every findViewById in it reads the inflated
        // layout.
        init();

    }

    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void init() {

        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // Concatenating with an empty string turns the presenter's coin count into text; the view
        // is hidden right after.
        tvCoinEarned.setText(earnCoinPresenter.getUserCoin()+"");
        tvCoinEarned.setVisibility(View.GONE);

        tvWatchInstallAndEarn = findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);
        // When no contest details are stored, the title keeps the layout's text and openAppWall
        // later schedules no alarm.
        gameDetailData=AndroidUtils.getGameDetails(context);
        if (gameDetailData!=null)
        {
            String contestName= gameDetailData.getContestName();
          String contestTitle= getString(R.string.bg_install_participate_in_contest,contestName);
          tvWatchInstallAndEarn.setText(contestTitle);
        }
        getCampaignList();

        // Either no app-wall block is shown or exactly one: app wall off hides both, the top
        // preference shows only the top block, and otherwise only the lower block is shown.
        if (!earnCoinPresenter.showMobvistaAppWall()) {
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        } else {
            if (earnCoinPresenter.showTopMobvistaAppWall()) {
                findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            } else {
                findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
            }
        }

        // Each placement has two tap targets, and each target animates that placement's image; all
        // four ignore taps while an animation is pending.
        findViewById(R.id.relativeAppWallClickTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWallTop);
            }
        });
        findViewById(R.id.relativeAppWallClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWall);
            }
        });
        findViewById(R.id.btnItemAppWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWall);
            }
        });
        findViewById(R.id.btnItemAppWallTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen)
                    setFrameAnimation(ivItemWatchAppWallTop);
            }
        });
    }

    private void setFrameAnimation(ImageView ivItemWatchAppWall) {
        // The flag is set first, so a second tap on any target is ignored from this point on.
        isAppWallOpen = true;
        // A transparent image is put in front so that the animated background shows through.
        ivItemWatchAppWall.setImageResource(R.color.sdk_transparent_coin);
        ivItemWatchAppWall.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivItemWatchAppWall);
    }

    private void setFrameAnimationObject(final ImageView ivFrame) {
        // The cast relies on the drawable just set as the background being an animation list;
        // otherwise it throws ClassCastException.
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        // The drawable was just set and is not running, so this toggle starts it.
        startStopAniamtionFrame();
        // the app wall opens once the coin animation has played
        handler.postDelayed(new Runnable() {
            public void run() {
                // After 4800 ms the flag is cleared and the second toggle stops the running
                // animation; both app-wall image ids pass the check, so the wall opens for either
                // placement.
                isAppWallOpen = false;
                startStopAniamtionFrame();
                if (ivFrame.getId() == R.id.ivItemWatchAppWall || ivFrame.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }
            }
        }, 4800);
    }

    /**
     * Toggles the shared frameAnimation field. Calls come in start then stop pairs, since the flag
     * blocks a new start until the delayed stop has run. setOneShot(false) keeps it looping until
     * that stop.
     */
    private void startStopAniamtionFrame() {
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
            frameAnimation.setOneShot(false);
        } else {
            frameAnimation.stop();
        }

    }


    private void openAppWall() {
        MobvistaAppWallHelper mobvistaAppWallHelper = new MobvistaAppWallHelper(context);
        // The SDK is initialised through a static call before each open, and the wall is opened
        // with the BrainGame placement type.
        MobvistaAppWallHelper.initMobvistaSdk();
        mobvistaAppWallHelper.openAppWall(MobvistaAppWallIdHelper.AppWallType.BrainGame.getType());
        AppPreferenceManager.getManager().putBoolean("isMatchStartedd", true);
            // Passes 10203, the same request code that setAlarmWithTime2Minutes gives its
            // PendingIntent.
            new QuizAlarmHelper(context).cancelAlarm(10203);
            AppPreferenceManager.getManager().putBoolean("isMatchStartedd", true);
            if (gameDetailData != null)
                setAlarmWithTime2Minutes(System.currentTimeMillis() + (60 * 1000), gameDetailData.getId().intValue());

    }

    /**
     * Sends a broadcast to ContestNotificationReciever with the contest id as an extra. Request
     * code 10203 with FLAG_UPDATE_CURRENT means a repeat call updates the existing PendingIntent's
     * extras and does not create a second intent.
     */
    private void setAlarmWithTime2Minutes(long strContestTime, long contestId) {
        Logger.d(TAG, "SETTING---" + String.valueOf(strContestTime));
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ContestNotificationReciever.class);
        intent.putExtra(ContestNotificationReciever.Contest_ID_TAG, contestId);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 10203, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // On API 23 and up the same PendingIntent is given to both setAlarmClock and
        // setExactAndAllowWhileIdle; API 19 to 22 uses setExact. Older versions use set, which was
        // exact before API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(strContestTime, pIntent);
            if (alarmManager != null) {
                alarmManager.setAlarmClock(alarmClockInfo, pIntent);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, strContestTime, pIntent);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmManager != null)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, strContestTime, pIntent);
        } else {
            if (alarmManager != null)
                alarmManager.set(AlarmManager.RTC_WAKEUP, strContestTime, pIntent);
        }
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onDismissProgress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so the delayed app-wall open cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getCampaignList() {

        earnCoinPresenter.getAllCampaigns();

    }

    @Override
    public void showCampaign(ArrayList<Campaign> campaignList) {
        try {
        // The filtered list leads to three cases: null, non-empty or empty. Each case that builds
        // the list attaches this activity as the adapter's dismiss listener.
        ArrayList<Campaign> filteredCampaign = new CampaignUtils(campaignList,context).getCampaign();
            if (filteredCampaign==null){
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    // With a null result and the app wall enabled, an empty adapter is still
                    // attached so the section appears; this case leaves nested scrolling on.
                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(),2,gameDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(layoutManager);
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            }
            else if (filteredCampaign.size() > 0) {
                AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, filteredCampaign,2,gameDetailData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapterCampaignInstall);
                rvInstall.setLayoutManager(layoutManager);
                // Turning off nested scrolling lets the list scroll as part of the outer
                // NestedScrollView and not on its own.
                rvInstall.setNestedScrollingEnabled(false);
                adapterCampaignInstall.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
            } else {
                if (filteredCampaign.size() == 0) {
                    if (earnCoinPresenter.showMobvistaAppWall()) {
                        AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, filteredCampaign,2,gameDetailData);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        rvInstall.setAdapter(adapterCampaignInstall);
                        rvInstall.setLayoutManager(layoutManager);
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
            }
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

        // The participate text is hidden after every outcome, including after a caught exception,
        // so the setText calls above never show.
        tvSubmitToParticipate.setVisibility(View.GONE);

    }

    @Override
    public void showProgress(boolean show) {
        try {
        // The spinner starts only when the activity is not finishing and the spinner is not
        // already circling, so repeated calls do not restart it.
        if (context != null && !((Activity) context).isFinishing()) {
            if (progressBar != null) {
                if (!progressBar.isCircling()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.start();
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

    }

    @Override
    public void dismissProgress() {
        try {
            // Each dismissal sets this activity as the video button's click listener again.
            findViewById(R.id.btnItemVideo).setOnClickListener(this);
            if (progressBar != null) {
                // The spinner is stopped and hidden only while the activity is not finishing; any
                // exception is printed and swallowed.
                if (context != null && !((Activity) context).isFinishing()) {
                    progressBar.stop();
                    progressBar.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
