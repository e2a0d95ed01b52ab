/*
 * Screen that asks the user to install an app or open the app wall before joining a cricket quiz.
 * onCreate reads the CricketQuiz passed in the intent, builds an EarnCoinPresenter and calls init,
 * which wires the views and requests the campaigns. The EarnCoinView callbacks showProgress,
 * dismissProgress and showCampaign receive the presenter's results; showCampaign fills the
 * RecyclerView with an AdapterCampaignInstall. Tapping an app wall entry plays a looping coin
 * animation for 4.8 seconds, then stores quiz-started flags and schedules a broadcast to
 * CricketQuizMovistaNotificationReceiver two minutes later. The isAppWallOpen flag and the shared
 * handler tie the tap, the delayed step and onDestroy together.
 */
package com.belmevik.library.celebrityquiz;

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

public class InstallAppCricketQuizActivity extends AppCompatActivity implements EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener, View.OnClickListener {

    private ImageView ivItemWatchAppWall, ivItemWatchAppWallTop;
    private RecyclerView rvInstall;
    /**
     * Set to this activity in onCreate and used as the Context everywhere; showProgress and
     * dismissProgress cast it back to Activity to check isFinishing.
     */
    private Context context;

    /**
     * Drawable of the image whose animation was started last; startStopAniamtionFrame toggles
     * whichever drawable this holds, so it must be assigned before each toggle.
     */
    AnimationDrawable frameAnimation;
    /**
     * Runs the delayed end of the coin animation; onDestroy clears its queue so that step cannot
     * run after the activity is gone.
     */
    private final Handler handler = new Handler();

    private TextView tvCoinEarned,tvWatchInstallAndEarn;

    private EarnCoinPresenter earnCoinPresenter;

    private DialogProgress dialogPprivate;

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    private WhorlView progressBar;

    RelativeLayout relative_1,rl_bgInstallApp;
    TextView tvSubmitToParticipate;
    ArrayList<String> adPreference;
    NestedScrollView scrollView;


    GameDetailData gameDetailData;

    CricketQuiz cricketDetailData;


    @Override
    public void init() {
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // The balance is written and then hidden straight away, so it does not show on this
        // screen.
        tvCoinEarned.setText("" + earnCoinPresenter.getUserCoin());
        tvCoinEarned.setVisibility(View.GONE);
        tvWatchInstallAndEarn =findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);
        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);
        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);

        // Loaded before the campaign request because showCampaign hands it to every adapter it
        // builds.
        gameDetailData = AndroidUtils.getGameDetails(context);

        getCampaignList();

        // Chooses where the app wall entry appears: neither block when the presenter disables the
        // app wall, otherwise exactly one of the top block or the lower block.
        if(!earnCoinPresenter.showMobvistaAppWall()){
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);

        }else{
            if(earnCoinPresenter.showTopMobvistaAppWall()){
                findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            }else{
                findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
            }
        }

        // All four click targets follow one rule: while an animation is in progress isAppWallOpen
        // is true and taps are ignored, so a second tap cannot start a second 4.8 second run or
        // schedule the alarm twice. The top targets animate the top image, the others the lower
        // one.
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
                if(!isAppWallOpen) {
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
    public void onClick(View view) {

    }

    /**
     * True from the start of a coin animation until its delayed runnable fires 4800 ms later;
     * every app wall click listener checks it.
     */
    boolean isAppWallOpen = false;


    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * Runs when a coin animation ends. Both preference flags are set to true, the alarm with id
     * 10001 is cancelled through QuizAlarmHelper, and when a quiz was passed in, a new alarm is
     * set for now plus 120000 ms, which is two minutes, carrying the quiz id.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isCricketQuizStarted", true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", true);
        new QuizAlarmHelper(context).cancelAlarm(10001);
        if (cricketDetailData != null) {
            setAlarmWithTime2Minutes(System.currentTimeMillis() + 120000L, cricketDetailData.getId());
        }
    }


    /**
     * Schedules a broadcast to CricketQuizMovistaNotificationReceiver at an absolute wall-clock
     * time, with the quiz id in the extra. The fixed request code 10203 and FLAG_UPDATE_CURRENT
     * mean a later call reuses the same PendingIntent rather than creating a second one.
     */
    private void setAlarmWithTime2Minutes(long alarmTimeInMillis, long hourlyId) {
        Logger.d(TAG, "SETTING---" + alarmTimeInMillis);
        AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CricketQuizMovistaNotificationReceiver.class);
        intent.putExtra(CricketQuizMovistaNotificationReceiver.Cricket_ID_TAG, hourlyId);
        PendingIntent operation;

        // From Android 12 (S) on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is passed there. FLAG_UPDATE_CURRENT puts the newest quiz id into an existing one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) operation = PendingIntent.getBroadcast(getApplicationContext()
                , 10203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        else operation = PendingIntent.getBroadcast(getApplicationContext()
                , 10203, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both calls use the same PendingIntent, and AlarmManager cancels an earlier alarm for an
        // equal PendingIntent when a new one is set, so one alarm remains, set by the second call
        // to fire at alarmTimeInMillis with RTC_WAKEUP even while the device idles.
        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(alarmTimeInMillis, operation);
        if (am != null) {
            am.setAlarmClock(info, operation);
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTimeInMillis, operation);
        }
    }

    /**
     * Swaps the image for a transparent foreground and the coin animation-list background, then
     * starts it; the flag is raised first so the click listeners ignore taps from here on.
     */
    private void setFrameAnimation(ImageView ivFrame) {
        isAppWallOpen = true;
        ivFrame.setImageResource(R.color.sdk_transparent_coin);
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);
        setFrameAnimationObject(ivFrame);
    }

    /**
     * The background set just before is the animation-list, so the cast holds. The first toggle
     * starts the animation; 4800 ms later the runnable clears the flag, toggles again to stop it
     * and, for either app wall image, calls openAppWall.
     */
    private void setFrameAnimationObject(final ImageView ivFrame) {
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        startStopAniamtionFrame();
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
     * Starts the stored drawable when idle and stops it when running; setOneShot(false) makes it
     * loop until the delayed stop.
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
    public void showProgress(boolean isForHomePage) {
        // Starts the spinner only while the activity is not finishing and the spinner is not
        // already turning, so repeated calls do not restart it; any exception is printed and
        // swallowed.
        try {
            if (context != null && !((Activity) context).isFinishing() && progressBar != null) {
                if (!progressBar.isCircling()) {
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
        // Mirror of showProgress: stops and hides the spinner unless the activity is finishing;
        // errors are only printed.
        try {
            if (progressBar != null) {
                if (context != null && !((Activity) context).isFinishing()) {
                    progressBar.stop();
                    progressBar.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void showCampaign(ArrayList<Campaign> campaignList) {
        try {
            // CampaignUtils derives the list to show from the raw campaigns. A null or empty
            // result falls back to an empty adapter when the app wall is enabled, so the install
            // prompt and the app wall area still appear; otherwise only a toast is shown.
            CampaignUtils campaignUtils = new CampaignUtils(campaignList, context);
            ArrayList<Campaign> campaigns = campaignUtils.getCampaign();
            if (campaigns == null) {
                if(earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapterInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 5, gameDetailData);
                    adapterInstall.setCricketQuiz(cricketDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterInstall);
                    rvInstall.setLayoutManager(layoutManager);
                    adapterInstall.setInstallDialogDismissListener(InstallAppCricketQuizActivity.this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                }else{
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            } else if (campaigns.size() > 0) {
                // Non-empty result: the adapter lists these campaigns, gets the quiz, and reports
                // dismissal of its install dialog to onDismissProgress, which closes this screen.
                AdapterCampaignInstall adapterInstall = new AdapterCampaignInstall(context, campaigns, 5, gameDetailData);
                adapterInstall.setCricketQuiz(cricketDetailData);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapterInstall);
                rvInstall.setLayoutManager(layoutManager);
                adapterInstall.setInstallDialogDismissListener(InstallAppCricketQuizActivity.this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
            } else if (campaigns.size() == 0) {
                if(earnCoinPresenter.showMobvistaAppWall()) {
                    AdapterCampaignInstall adapterInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), 5, gameDetailData);
                    adapterInstall.setCricketQuiz(cricketDetailData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterInstall);
                    rvInstall.setLayoutManager(layoutManager);
                    rvInstall.setNestedScrollingEnabled(false);
                    adapterInstall.setInstallDialogDismissListener(InstallAppCricketQuizActivity.this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                }else{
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        context = this;


        Bundle bundle = getIntent().getExtras(); //data being received
        if (bundle != null) {
            // The key comes from a string resource. With no extras or no entry the quiz stays
            // null, and the title text and the two-minute alarm are then skipped.
            cricketDetailData = (CricketQuiz) bundle.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }

        // Created before init because init reads the coin balance, the app wall switches and the
        // campaigns through it.
        earnCoinPresenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter.setEarnCoinPresenter(earnCoinPresenter);

        scrollView = findViewById(R.id.scrollView);
        init();
        if(cricketDetailData != null) {
            String data = getString(R.string.bg_install_participate_in_hourly_quiz, cricketDetailData.getName());
            tvWatchInstallAndEarn.setText(data);
        }
    }

    /**
     * Called through the listener registered on AdapterCampaignInstall; it closes this screen.
     */
    @Override
    public void onDismissProgress() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 4.8 second runnable, so openAppWall does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private final String TAG = "InstallAppBrainActivity";


}
