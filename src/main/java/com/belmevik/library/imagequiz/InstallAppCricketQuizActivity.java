/*
 * Shows a cricket quiz's install-to-participate screen: a list of install campaigns plus an
 * animated coin button that, when its animation ends, flags the quiz as started and schedules a
 * reminder broadcast. onCreate builds an EarnCoinPresenter that gets this activity as its view.
 * init then finds the views, picks which app-wall panel is visible and asks the presenter for
 * campaigns; showCampaign is the view callback that renders such a list. A tap starts a 4800 ms
 * coin animation. The shared isAppWallOpen flag blocks further taps until the delayed runnable
 * clears it and calls openAppWall, which sets two preference flags, cancels one alarm and sets
 * another two minutes ahead.
 */
package com.belmevik.library.imagequiz;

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
import com.belmevik.library.imagequiz.model.CricketQuiz;
import com.belmevik.library.imagequiz.receiver.CricketQuizMovistaNotificationReceiver;
import com.belmevik.library.model.GameDetailData;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;

public class InstallAppCricketQuizActivity extends AppCompatActivity implements View.OnClickListener, EarnCoinContract.EarnCoinView, AdapterCampaignInstall.InstallDialogDismissListener {

    private RecyclerView rvInstall;
    private TextView tvCoinEarned,tvWatchInstallAndEarn;
    private ImageView ivItemWatchAppWall,ivItemWatchAppWallTop;
    private WhorlView progressBar;
    RelativeLayout relative_1, rl_bgInstallApp;
    NestedScrollView scrollView;
    TextView tvSubmitToParticipate;
    private EarnCoinPresenter earnCoinPresenter;
    private DialogProgress dialogPprivate;
    private Context context;
    GameDetailData gameDetailData;
    ArrayList<String> adPreference;
    AnimationDrawable frameAnimation;
    /**
     * Created while the activity is constructed, so it posts to the looper of that thread.
     * onDestroy clears its pending runnable.
     */
    private final Handler handler = new Handler();
    CricketQuiz cricketDetailData;
    /**
     * Set true when a coin animation starts and false when its delayed runnable runs. Every tap
     * listener checks it, so a second tap during the 4800 ms animation does nothing.
     */
    boolean isAppWallOpen = false;
    private final String TAG = "InstallAppBrainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app_hourly_quiz);
        context = this;
        Bundle extras = getIntent().getExtras();
        // Without extras, cricketDetailData stays null. The header keeps its layout text and
        // openAppWall schedules no alarm.
        if (extras != null) {
            cricketDetailData = (CricketQuiz) extras.get(getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }
        // The presenter receives this activity as its EarnCoinView, so view callbacks such as
        // showCampaign and showProgress are called on this instance.
        EarnCoinPresenter presenter = new EarnCoinPresenter(this, context);
        earnCoinPresenter = presenter;
        presenter.setEarnCoinPresenter(presenter);
        scrollView = findViewById(R.id.scrollView);

        // init has to run before the header text is set below, because init is what assigns
        // tvWatchInstallAndEarn. It also starts the campaign request.
        init();
        if (cricketDetailData != null) {
            String text = context.getString(R.string.bg_install_participate_in_hourly_quiz, cricketDetailData.getName());
            tvWatchInstallAndEarn.setText(text);
        }
    }

    @Override
    public void init() {
        tvCoinEarned = findViewById(R.id.tvCoinEarned);
        // The coin balance is written into the view, but the view is hidden on the next line.
        tvCoinEarned.setText("" + earnCoinPresenter.getUserCoin());
        tvCoinEarned.setVisibility(View.GONE);
        tvWatchInstallAndEarn = findViewById(R.id.tvWatchInstallAndEarn);
        ivItemWatchAppWall = findViewById(R.id.ivItemWatchAppWall);
        ivItemWatchAppWallTop = findViewById(R.id.ivItemWatchAppWallTop);

        rvInstall = findViewById(R.id.rvWatchInstall);
        relative_1 = findViewById(R.id.relative_1);

        tvSubmitToParticipate = findViewById(R.id.tvSubmitToParticipate);
        progressBar = findViewById(R.id.progressbar);

        // Loaded before getCampaignList because showCampaign passes gameDetailData to every
        // adapter it builds. This order keeps the field set even if the presenter answers at once.
        gameDetailData = AndroidUtils.getGameDetails(context);
        getCampaignList();
        // When the presenter disallows the app wall, both panels are hidden. Otherwise exactly one
        // is shown: the top panel if showTopMobvistaAppWall is true, else the bottom one.
        if (!earnCoinPresenter.showMobvistaAppWall()) {
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        } else if(earnCoinPresenter.showTopMobvistaAppWall()) {
            findViewById(R.id.relativeAppWallTop).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeAppWall).setVisibility(View.GONE);
        }  else {
            findViewById(R.id.relativeAppWall).setVisibility(View.VISIBLE);
            findViewById(R.id.relativeAppWallTop).setVisibility(View.GONE);
        }
        // There are four tap targets, the clickable area and the button of each panel. The top
        // ones animate ivItemWatchAppWallTop and the bottom ones ivItemWatchAppWall, and all of
        // them are ignored while isAppWallOpen is true.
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

    private void getCampaignList() {
        earnCoinPresenter.getAllCampaigns();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Makes the same presenter request as getCampaignList.
     */
    @Override
    public void getCampagins() {
        earnCoinPresenter.getAllCampaigns();
    }

    /**
     * Filters the list through CampaignUtils and fills rvInstall. A null or empty filtered list
     * still gets an adapter over an empty list, but only when the presenter allows the app wall.
     * Otherwise a toast is shown and rvInstall keeps whatever adapter it had. A non-empty list is
     * shown whatever the app-wall setting.
     */
    @Override
    public void showCampaign(ArrayList<Campaign> campaignArrayList) {
        try {

            // Ad type 7 is passed unchanged to every AdapterCampaignInstall built in this method.
            int adType = 7;
            CampaignUtils campaignUtils = new CampaignUtils(campaignArrayList, context);
            ArrayList<Campaign> campaignArrayListFilltered = campaignUtils.getCampaign();
            if (campaignArrayListFilltered == null ) {
                if (earnCoinPresenter.showMobvistaAppWall()) {

                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), adType, gameDetailData);
                    adapterCampaignInstall.setCelebQuiz(cricketDetailData);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    // Registers this activity as the adapter's InstallDialogDismissListener.
                    adapterCampaignInstall.setInstallDialogDismissListener(this);
                    relative_1.setVisibility(View.VISIBLE);
                    tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));
                } else {
                    Toast.makeText(context, "show movista app wall", Toast.LENGTH_SHORT).show();
                }
            } else if (campaignArrayListFilltered.size() > 0) {


                AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, campaignArrayListFilltered, adType, gameDetailData);
                adapterCampaignInstall.setCelebQuiz(cricketDetailData);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                rvInstall.setAdapter(adapterCampaignInstall);
                rvInstall.setLayoutManager(linearLayoutManager);
                adapterCampaignInstall.setInstallDialogDismissListener(this);
                relative_1.setVisibility(View.VISIBLE);
                tvSubmitToParticipate.setText(getResources().getString(R.string.bg_please_install_use_app_to_participate));

            } else if (campaignArrayListFilltered.size() == 0) {
                if (earnCoinPresenter.showMobvistaAppWall()) {

                    AdapterCampaignInstall adapterCampaignInstall = new AdapterCampaignInstall(context, new ArrayList<Campaign>(), adType, gameDetailData);
                    adapterCampaignInstall.setCelebQuiz(cricketDetailData);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    rvInstall.setAdapter(adapterCampaignInstall);
                    rvInstall.setLayoutManager(linearLayoutManager);
                    // Only the empty-list branch turns off nested scrolling for rvInstall.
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


        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismissProgress() {
        finish();
    }

    @Override
    public void showProgress(boolean show) {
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
        // Stops and hides the spinner unless the activity is finishing, in which case the spinner
        // is left as it is.
        try {
            if (progressBar != null && context != null && !((Activity) context).isFinishing()) {
                progressBar.stop();
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `second` is an absolute wall-clock time in milliseconds: openAppWall passes
     * currentTimeMillis plus 120000, and it is used with RTC_WAKEUP. The id rides in the intent to
     * CricketQuizMovistaNotificationReceiver.
     */
    private void setAlarmWithTime2Minutes(long second, long id) {
        Logger.d(TAG, "SETTING---" + second);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(context, CricketQuizMovistaNotificationReceiver.class);
        intent.putExtra(CricketQuizMovistaNotificationReceiver.Cricket_ID_TAG, id);

        int SDK_INT = android.os.Build.VERSION.SDK_INT;

        PendingIntent pendingIntent = null;
        // From Android 12 (API S) a PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE, so
        // the immutable flag is added only there.
        if (SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Fixed request code 10203 means a later call resolves to the same PendingIntent;
            // FLAG_UPDATE_CURRENT puts the newest id into it. AlarmManager replaces an alarm set
            // with an equal PendingIntent instead of adding a second one.
            pendingIntent = PendingIntent.getBroadcast(context, 10203, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 10203, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The same PendingIntent serves as the alarm-clock info's show intent and as the operation
        // fired at `second`.
        AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(second, pendingIntent);
        // getSystemService may return null, and then no alarm is set.
        if (alarmManager != null) {
            alarmManager.setAlarmClock(info, pendingIntent);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, second, pendingIntent);
        }


    }

    /**
     * Marks the app wall open first so that taps are blocked. It then sets the foreground to a
     * transparent color so the background animation list shows through. setFrameAnimationObject
     * depends on that background being an AnimationDrawable.
     */
    private void setFrameAnimation(ImageView ivFrame) {
        isAppWallOpen = true;
        ivFrame.setImageResource(R.color.sdk_transparent_coin);
        ivFrame.setBackgroundResource(R.drawable.animationlistcoin);

        setFrameAnimationObject(ivFrame);
    }

    /**
     * Runs only from the delayed runnable. It sets both preference flags to true and cancels the
     * QuizAlarmHelper alarm kept under 10001. When a quiz was passed in, it schedules the receiver
     * at now plus 1000*60*2 = 120000 ms with the quiz id.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isCricketQuizStarted", true);
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", true);
        QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(context);
        quizAlarmHelper.cancelAlarm(10001);
        if (cricketDetailData != null) {
            setAlarmWithTime2Minutes(System.currentTimeMillis() + 1000 * 60 * 2, cricketDetailData.getId());
        }
    }

    private void setFrameAnimationObject(ImageView ivFrame) {
        // The cast holds because setFrameAnimation has just set the animation list as this view's
        // background; any other background would throw ClassCastException.
        frameAnimation = (AnimationDrawable) ivFrame.getBackground();
        // A freshly set background is not running yet, so this toggle starts it.
        startStopAniamtionFrame();

        // After 4800 ms the runnable clears the flag and toggles the animation again, stopping it
        // if it is still running. It then opens the app wall. ivFrame is captured, so the runnable
        // acts on the image that was tapped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // stop the coin animation and open the app wall for the clicked item
                isAppWallOpen = false;
                startStopAniamtionFrame();
                // Every call path passes one of these two images, so each animation started here
                // ends in openAppWall.
                if (ivFrame.getId() == R.id.ivItemWatchAppWall || ivFrame.getId() == R.id.ivItemWatchAppWallTop) {
                    openAppWall();
                }

            }
        }, 4800);
    }

    /**
     * Toggles the shared frameAnimation: a stopped animation is started and set to loop, and a
     * running one is stopped. The field holds only the last animation, so setFrameAnimationObject
     * must assign it before any call.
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
    protected void onDestroy() {
        // Drops the pending runnable so that openAppWall and its alarm do not run after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
