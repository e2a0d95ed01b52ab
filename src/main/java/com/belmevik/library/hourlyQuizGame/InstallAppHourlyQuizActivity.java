/*
 * Shows the install-campaign list and the app-wall entry a user goes through to join an hourly
 * quiz. onCreate reads the HourlyQuiz extra and builds an EarnCoinPresenter, then init binds the
 * views, asks the presenter for campaigns and picks which app-wall block to show. The presenter
 * reports back through showCampaign, showProgress and dismissProgress. Tapping an app-wall tile
 * plays a coin animation for 4.8 seconds through the shared handler, then opens the app wall, sets
 * preference flags, cancels one alarm and schedules a broadcast two minutes later carrying the
 * quiz id. isAppWallOpen blocks repeat taps while the animation runs.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.brainGames.activity.InstallAppBrainActivity;
import com.belmevik.library.campaign.AdapterCampaignInstall;
import com.belmevik.library.campaign.Campaign;
import com.belmevik.library.campaign.CampaignUtils;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuiz;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.reciever.HourlyQuizNotificationReceiver;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class InstallAppHourlyQuizActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView
        , AdapterCampaignInstall.InstallDialogDismissListener, View.OnClickListener {

    private RecyclerView rvInstall;
    private DialogProgress dialogPprivate;
    private Context context;
    private EarnCoinPresenter earnCoinPresenter;
    NestedScrollView scrollView;
    ArrayList<String> adPreference;
    GameDetailData gameDetailData;
    AnimationDrawable frameAnimation;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity. onDestroy clears its queue, so a pending animation callback cannot open the app
     * wall after the screen is gone.
     */
    private final Handler handler = new Handler();
    HourlyQuiz hourlyDetailData;
    TextView tvSubmitToParticipate;
    RelativeLayout relative_1, rl_bgInstallApp;

    //coinOperation
    private TextView tvCoinEarned, tvWatchInstallAndEarn;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    private WhorlView progressBar;

    private String TAG = InstallAppBrainActivity.class.getSimpleName();

    /**
     * Set to true when a tile is tapped and reset by the delayed runnable 4800 ms later. While it
     * is true, further taps on any of the four click targets are ignored.
     */
    boolean isAppWallOpen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the activity is started without extras or without this key. The
            // title text and the two-minute alarm are both skipped in that case.
            hourlyDetailData = (HourlyQuiz) bundle.get(getString(R.string.ARG_HOURLY_QUIZ_EXTRA));
        }

        // The presenter must exist before init runs, because init reads the user's coins and the
        // app-wall switches from it.
        earnCoinPresenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        scrollView = findViewById(R.id.scrollView);

        // tvWatchInstallAndEarn is only assigned inside init, so init must run before the
        // instruction text is set below.
        init();


        //ADD Participation Coin in Game name
        if (hourlyDetailData != null) {
            String game_name = hourlyDetailData.getName();
            String instruction = getString(R.string.bg_install_participate_in_hourly_quiz, game_name);
            tvWatchInstallAndEarn.setText(instruction);
        }
    }

    @Override
    public void init() {

        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // The coin total is written but the view is hidden straight away, so it is not shown on
        // this screen.
        tvCoinEarned.setText(String.valueOf(earnCoinPresenter.getUserCoin()));
        tvCoinEarned.setVisibility(View.GONE);

        tvWatchInstallAndEarn = (TextView) findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);

        // Loaded before the campaign request, because showCampaign passes gameDetailData to every
        // adapter it builds.
        gameDetailData = AndroidUtils.getGameDetails(context);
        getCampaignList();

        // Three outcomes. If the app wall is disabled, both blocks are hidden. If it is enabled
        // with the top option, only the top block shows; otherwise only the lower one does. At
        // most one block is ever visible.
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

        // Each position has two click targets, the tile and its button, and both animate the image
        // of that same position.
        findViewById(R.id.relativeAppWallClickTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWallTop);
                }
            }
        });

        findViewById(R.id.relativeAppWallClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWall);
                }

            }
        });

        findViewById(R.id.btnItemAppWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWall);
                }
            }
        });

        findViewById(R.id.btnItemAppWallTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWallTop);
                }
            }
        });
    }

    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * The flag is raised before anything else so a second tap cannot start another animation. The
     * image is set to a transparent colour so the animation-list background shows through it.
     */
    private void setFrameAnimation(ImageView ivFrame) {
        isAppWallOpen = true;
        ivFrame.setImageResource(R.color.sdk_transparent_coin);
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivFrame);
    }

    private void setFrameAnimationObject(final ImageView ivFrame) {
        // The cast relies on the background set just before being an AnimationDrawable. The
        // frameAnimation field is shared, so it always refers to the image tapped most recently.
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        // The animation is not running yet, so this toggle starts it.
        startStopAniamtionFrame();

        // After 4800 ms the runnable clears the flag, toggles the running animation off and opens
        // the app wall. Both callers pass one of the two app-wall images, so the id check is met.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAppWallOpen = false;
                startStopAniamtionFrame();
                if (ivFrame.getId() == R.id.ivItemWatchAppWall ||
                        ivFrame.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }
            }
        }, 4800);
    }

    /**
     * Acts as a toggle: it starts an idle animation and stops a running one. setOneShot(false)
     * makes the animation loop until the second toggle stops it.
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
     * Initialises the SDK, opens the wall for the HourlyQuiz type and records in preferences that
     * an hourly quiz has started and a match has not. It then cancels the alarm with id 10001 and,
     * when a quiz is known, schedules a follow-up broadcast.
     */
    private void openAppWall() {

        MobvistaAppWallHelper mobvistaAppWallHelper = new MobvistaAppWallHelper(context);
        MobvistaAppWallHelper.initMobvistaSdk();
        mobvistaAppWallHelper.openAppWall(MobvistaAppWallIdHelper.AppWallType.HourlyQuiz.getType());
        //if appwall open so set here true that appwall open
        AppPreferenceManager.getManager().putBoolean("isHourlyQuizStarted", true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", false);
        //cancel alarm
        QuizAlarmHelper alarm = new QuizAlarmHelper(context);
        alarm.cancelAlarm(10001);
        //set alarm with two minute and checking for open app wall
        if (hourlyDetailData != null) {
            // 120000 ms is two minutes. For example, an open at time T makes the receiver fire at
            // T + 120000 with this quiz's id.
            long alarmTime = System.currentTimeMillis() + 120000L;
            long quizId = hourlyDetailData.getId();
            setAlarmWithTime2Minutes(alarmTime, quizId);
        }
    }

    /**
     * Request code 10203 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
     * extras. Scheduling again therefore replaces the earlier alarm, and only the latest quiz id
     * is delivered.
     */
    private void setAlarmWithTime2Minutes(long alarmTime, long quizId) {

        Logger.d(TAG, "SETTING---" + String.valueOf(alarmTime));
        // Alarm manager code
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        // receiver that will be called by the alarm.
        Intent myIntent = new Intent(context,
                HourlyQuizNotificationReceiver.class);
        myIntent.putExtra(HourlyQuizNotificationReceiver.Hourly_ID_TAG, quizId);
        // init pending intent that will be run
        PendingIntent pending = PendingIntent.getBroadcast(context,
                10203,
                myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //init alarm manager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, setExactAndAllowWhileIdle lets the wake-up fire even in Doze.
            // From API 19, plain set is inexact, so setExact is used there. Before 19, set is
            // already exact.
            AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(alarmTime, pending);
            if (alarmManager != null) {
                alarmManager.setAlarmClock(ac, pending);
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pending);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (alarmManager != null) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pending);
            }
        } else {
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pending);
            }
        }
    }

    /**
     * CampaignUtils filters the raw list. When it returns null or an empty list, an empty adapter
     * of type 3 is still shown as long as the app wall is enabled; otherwise only a toast appears.
     * A non-empty list fills the adapter. An IllegalStateException from any branch is printed
     * rather than thrown out of the presenter callback.
     */
    @Override
    public void showCampaign(ArrayList<Campaign> campaignlist) {
        try {
            ArrayList<Campaign> campaigns = new CampaignUtils(campaignlist, context).getCampaign();
            if (campaigns == null) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapteranvitaInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 3, gameDetailData);
                    adapteranvitaInstall.setHourlyQuiz(hourlyDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapteranvitaInstall);
                    rvInstall.setLayoutManager(layoutManager);
                    // The adapter reports a dismissed install dialog through this listener, and
                    // onDismissProgress then closes the activity.
                    adapteranvitaInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            } else if (campaigns.size() > 0) {
                AdapterCampaignInstall adapteranvitaInstall = new AdapterCampaignInstall(context, campaigns, 3, gameDetailData);
                adapteranvitaInstall.setHourlyQuiz(hourlyDetailData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapteranvitaInstall);
                rvInstall.setLayoutManager(layoutManager);
                adapteranvitaInstall.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
            } else if (campaigns.size() == 0) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapteranvitaInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 3, gameDetailData);
                    adapteranvitaInstall.setHourlyQuiz(hourlyDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapteranvitaInstall);
                    rvInstall.setLayoutManager(layoutManager);
                    rvInstall.setNestedScrollingEnabled(false);
                    adapteranvitaInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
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
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Each call finishes the activity, which returns the user to the previous screen.
     */
    @Override
    public void onDismissProgress() {
        finish();
    }

    /**
     * activeProgress is ignored. The spinner starts only while the activity is not finishing and
     * is not already circling, so repeated calls do not restart it. Any exception is printed and
     * swallowed.
     */
    @Override
    public void showProgress(boolean activeProgress) {
        try {
            if (context != null && !((Activity) context).isFinishing() && progressBar != null && !progressBar.isCircling()) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgress() {
        try {
            // Runs regardless of whether the spinner is circling. It is skipped once the activity
            // is finishing, and on that path the view is left as it is.
            if (progressBar != null && context != null && !((Activity) context).isFinishing()) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the same presenter request as getCampaignList, so the result arrives again through
     * showCampaign.
     */
    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending 4800 ms runnable, so openAppWall and the alarm are not triggered
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
