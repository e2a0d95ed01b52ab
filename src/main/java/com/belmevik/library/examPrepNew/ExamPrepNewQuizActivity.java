/*
 * Shows the install or app-wall screen a user goes through before joining the quiz passed in as an
 * ExamPrepNew extra. onCreate reads the extra and creates EarnCoinPresenter, then init binds the
 * views and asks the presenter for campaigns, which arrive in showCampaign and fill the
 * RecyclerView through AdapterCampaignInstall. Tapping an app-wall card or button plays a coin
 * frame animation for 4800 ms. It then marks the quiz as started in preferences, cancels alarm
 * 10002 and schedules a broadcast to ExamPrepNewNotificationReceiver two minutes later.
 * isAppWallOpen and the shared handler tie the tap, the animation and the delayed action together,
 * and the adapter's dismiss callback closes the screen.
 */
package com.belmevik.library.examPrepNew;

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
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.examPrepNew.model.ExamPrepNew;
import com.belmevik.library.examPrepNew.receiver.ExamPrepNewNotificationReceiver;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

public class ExamPrepNewQuizActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener, View.OnClickListener {
    private TextView tvWatchInstallAndEarn;
    private ImageView ivItemWatchAppWall;
    private ImageView ivItemWatchAppWallTop;
    private EarnCoinPresenter earnCoinPresenter;
    private TextView tvCoinEarned;
    private RecyclerView rvInstall;
    private Context context;
    private DialogProgress dialogPprivate;
    private WhorlView progressBar;
    RelativeLayout relative_1;
    TextView tvSubmitToParticipate;
    /**
     * Stays null when the intent has no extras; a null value skips both the title text and the
     * two-minute alarm.
     */
    ExamPrepNew hourlyDetailData;
    /**
     * True from a tap until the delayed runnable runs, so all four click listeners ignore taps
     * while an animation is playing.
     */
    boolean isAppWallOpen = false;
    ArrayList<String> adPreference;
    GameDetailData gameDetailData;
    NestedScrollView scrollView;
    AnimationDrawable frameAnimation;
    /**
     * Runs the delayed end of the animation; onDestroy clears it so that openAppWall cannot fire
     * after the screen is gone.
     */
    private final Handler handler = new Handler();

    private final String TAG = "InstallAppBrainActivity";
    RelativeLayout rl_bgInstallApp;

    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        this.context = this;
        // The extras key comes from a string resource, so a sender must use that same resource
        // string for the quiz to be found.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hourlyDetailData = (ExamPrepNew) bundle.get(getString(R.string.ARG_EXAM_PREP_NEW_EXTRA));
        }
        earnCoinPresenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);
        scrollView = findViewById(R.id.scrollView);
        // init must come after the presenter is created, because it reads the coin count and
        // requests campaigns through that presenter.
        init();
        // This has to run after init, because tvWatchInstallAndEarn is only bound there and would
        // still be null before it.
        if (hourlyDetailData != null) {
            String text = getString(R.string.bg_install_participate_in_hourly_quiz, hourlyDetailData.getName());
            tvWatchInstallAndEarn.setText(text);
        }

    }

    @Override
    public void init() {
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // The coin count is written and then hidden, so the view holds the value without showing
        // it.
        tvCoinEarned.setText("" + earnCoinPresenter.getUserCoin());
        tvCoinEarned.setVisibility(View.GONE);
        tvWatchInstallAndEarn = (TextView) findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);
        // Read before campaigns are requested, so that every adapter built in showCampaign gets
        // the game details.
        gameDetailData = AndroidUtils.getGameDetails(context);
        getCampaignList();
        // At most one app-wall section ends up visible: both are hidden when the presenter
        // disables the app wall, otherwise the top flag picks the top or the bottom one.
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
        // Each card and its button animate the image in their own section, for example
        // relativeAppWallClickTop and btnItemAppWallTop both use ivItemWatchAppWallTop.
        findViewById(R.id.relativeAppWallClickTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWallTop);
                }
            }
        });
        findViewById(R.id.relativeAppWallClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWall);
                }
            }
        });

        findViewById(R.id.btnItemAppWall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWall);
                }
            }
        });
        findViewById(R.id.btnItemAppWallTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAppWallOpen) {
                    setFrameAnimation(ivItemWatchAppWallTop);
                }
            }
        });

    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void showCampaign(ArrayList<Campaign> campaigns) {
        try {
            // CampaignUtils turns the raw campaign list into the list to show, and it can return
            // null, which the first branch handles.
            ArrayList<Campaign> campaignList = new CampaignUtils(campaigns, context).getCampaign();
            if (campaignList == null) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    ArrayList<Campaign> filteredcampList = new ArrayList<>();
                    AdapterCampaignInstall adpater = new AdapterCampaignInstall(context, filteredcampList, 4, gameDetailData);
                    adpater.setExamPrepNew(hourlyDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adpater);
                    rvInstall.setLayoutManager(layoutManager);
                    adpater.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            } else if (campaignList.size() > 0) {

                AdapterCampaignInstall adpater = new AdapterCampaignInstall(context, campaignList, 4, gameDetailData);
                adpater.setExamPrepNew(hourlyDetailData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adpater);
                rvInstall.setLayoutManager(layoutManager);
                adpater.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));

            } else if (campaignList.size() == 0) {
                if (earnCoinPresenter.showMobvistaAppWall()) {
                    ArrayList<Campaign> filteredcampList = new ArrayList<>();
                    AdapterCampaignInstall adpater = new AdapterCampaignInstall(context, filteredcampList, 4, gameDetailData);
                    adpater.setExamPrepNew(hourlyDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adpater);
                    rvInstall.setLayoutManager(layoutManager);
                    // Only the empty-list branch turns off nested scrolling for the list.
                    rvInstall.setNestedScrollingEnabled(false);
                    adpater.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "campaign size 0", Toast.LENGTH_SHORT).show();
                }
            } else {
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                Toast.makeText(context, "Do something", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalStateException p) {
            p.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDismissProgress() {
        finish();
    }

    /**
     * Both preference flags are set and alarm 10002 is cancelled even when there is no quiz data;
     * only the new alarm needs a quiz id. The delay is 120 * 1000 = 120000 ms, which is two
     * minutes after now.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("ISEXAMPREPNEWSTARTED", true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", true);
        new QuizAlarmHelper(context).cancelAlarm(10002);
        if (hourlyDetailData != null) {
            setAlarmWithTime2Minutes(System.currentTimeMillis() + (120 * 1000), hourlyDetailData.getId());
        }
    }

    /**
     * Request code 10203 and the target receiver are fixed. A repeat call therefore matches the
     * same PendingIntent, and the new time replaces the earlier alarm; FLAG_UPDATE_CURRENT gives it
     * the newest quiz id.
     */
    private void setAlarmWithTime2Minutes(long futureInMillis, long hourleyRefrenceId) {
        Logger.d(TAG, "SETTING---" + futureInMillis);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, ExamPrepNewNotificationReceiver.class);
        notificationIntent.putExtra(ExamPrepNewNotificationReceiver.EXAM_PREP_ID_TAG, hourleyRefrenceId);
        PendingIntent pendingIntent;
        // From Android 12 (API S) every PendingIntent must state whether it can be changed, so
        // FLAG_IMMUTABLE is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 10203, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 10203, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(futureInMillis, pendingIntent);
        // When the alarm service cannot be obtained, nothing is scheduled and no error is raised.
        if (alarmManager != null) {
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        }
    }


    /**
     * The flag is set first so that any other tap during the 4800 ms is ignored. The transparent
     * image lets the background show through, and the animation list set as background is what
     * setFrameAnimationObject later casts to AnimationDrawable.
     */
    private void setFrameAnimation(ImageView ivItemWatchAppWall) {
        isAppWallOpen = true;
        ivItemWatchAppWall.setImageResource(R.color.sdk_transparent_coin);
        ivItemWatchAppWall.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivItemWatchAppWall);
    }

    private void setFrameAnimationObject(ImageView ivFrame) {

        // The cast depends on the background being set to the animation list just before; any
        // other background would throw ClassCastException.
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        startStopAniamtionFrame();
        // After 4800 ms the runnable clears the flag, toggles the animation off and opens the app
        // wall. It does the last step only for the two app-wall images, which are the views both
        // callers pass in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isAppWallOpen = false;
                startStopAniamtionFrame();
                if (ivFrame.getId() == R.id.ivItemWatchAppWall || ivFrame.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }
            }
        }, 4800);
    }

    /**
     * Toggles the shared frameAnimation: the first call starts it looping (not one-shot) and the
     * call from the delayed runnable stops it. The isAppWallOpen guard keeps a second tap from
     * changing the field while an animation is running.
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
    public void showProgress(boolean is_show) {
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


    @Override
    public void dismissProgress() {
        try {
            if (progressBar != null && context != null && !((Activity) context).isFinishing()) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed before the screen is torn down, so the delayed openAppWall
        // and the animation toggle never run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
