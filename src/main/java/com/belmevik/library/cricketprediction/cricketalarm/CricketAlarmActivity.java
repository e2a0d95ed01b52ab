/*
 * Shows a full-screen cricket match alarm over the lock screen, plays the default ringtone on a
 * loop while it is visible, and lets the user skip it or go on to predict. onCreate reads the
 * match and its start time from the launch extras, starts a 90-second auto-close timer, binds the
 * views, fills them from the match and counts down to the start time. Predict Now sets letsPlay
 * and finishes; onDestroy then waits one second and opens either DummyCricketActivity or the
 * dashboard's cricket tab, depending on whether a secure lock screen is up. Skip, the auto-close
 * timer and Back set skipFinish before closing.
 */
package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
import com.belmevik.library.cricketprediction.fragment.FragmentCricketPredictions;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

public class CricketAlarmActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = CricketAlarmActivity.class.getSimpleName();
    Match match;
    ImageView iv_cricAlarmAppLogo;
    ImageView iv_alarmTeamA;
    TextView tv_alarmTeamA;
    ImageView iv_alarmTeamB;
    TextView tv_alarmTeamB;
    TextView tv_crickAlarmCountdown;
    TextView tv_crickAlarmMatchPrize;
    Button btn_crickAlarmPredictNow;
    TextView btn_crickAlarmSkip;
    ImageView iv_cricAlarmCoins;
    RelativeLayout rl_doubleTeam;
    RelativeLayout rl_singleTeam;
    TextView tv_AlarmTeamA;
    ImageView iv_AlarmTeamA;
    TextView tvVerses;
    /**
     * Set only by Predict Now; onDestroy reads it to decide whether to send the user on to another
     * screen once this one is gone.
     */
    boolean letsPlay;
    private Context context;
    private KeyguardManager mKeyguardManager;
    /**
     * Match start in epoch milliseconds, taken from the launch extras; it stays 0 without extras,
     * and then no countdown runs.
     */
    long matchStartTime;
    String coming_activity;
    /**
     * Taken from TemporaryCache rather than the Intent, and forwarded as not_yet_played when
     * routing after Predict Now.
     */
    ArrayList<Match> matches;
    CountDownTimer countDownTimer;
    private CountDownTimer matchCountDownTimer;
    private MediaPlayer backGroundMediaPlayer;
    /**
     * Reset in onCreate and set to true by Skip, Back and the auto-close timer before the screen
     * closes.
     */
    boolean skipFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skipFinish = false;
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // These flags ensure that the activity can be launched when the screen is locked.


        Window window = getWindow();

        window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |  //Dismiss keyguard
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);  //Show on top of lock screen
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |   //Keep screen on
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);    // Turn screen on


        setContentView(R.layout.activity_cricket_alarm);

        context = this;


        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Screen_Cricket");
        Belmevik.getInstance().getEventLogger().logGAEvents("Alarm_Screen_Cricket");

        new ArrayList<Long>();


        // When extras exist they must carry match_start_time as a Long, because the cast unboxes
        // it; without extras match stays null and setGameData leaves the layout as inflated.
        Bundle intentGame = getIntent().getExtras();
        if (intentGame != null) {
            match = (Match) intentGame.get(MatchInfoActivity.MATCHINFO);
            matchStartTime = (long) intentGame.get("match_start_time");
            matches = TemporaryCache.getInstance().getMatches();
            if (getIntent().hasExtra("coming_activity")) {
                coming_activity = getIntent().getStringExtra("coming_activity");

            }
        }
        mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);


            // Started before the views are bound; it only touches the activity when it fires 90 s
            // later.
            startCountDownTimer();

        // initUi must run before setGameData, which writes into the views it looks up.
        initUi();
        setGameData();
        setAlarmRingtone();


    }

    public void finishActivity() {

        finish();
    }

    // Closes the alarm screen on its own after 90 seconds.
    private void startCountDownTimer() {

        try {
            if (countDownTimer == null) {

                countDownTimer = new CountDownTimer(90000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        skipFinish = true;
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity; before Jelly Bean only this activity is
                        // finished.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finishAffinity();
                        } else {
                            finish();
                        }

                    }
                };

            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the music stream is muted (volume 0), raises it to level 6; flag 1 is
     * AudioManager.FLAG_SHOW_UI, so the volume panel is shown. A non-zero volume is left as the
     * user set it.
     */
    private void setAlarmRingtone() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioManager != null) {

                int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (streamVolume == 0) {
                    int flag = 1;
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 6, flag);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initUi() {

        iv_cricAlarmAppLogo = findViewById(R.id.iv_cricAlarmAppLogo);

        iv_alarmTeamA = findViewById(R.id.iv_alarmTeamA);

        tv_alarmTeamA = findViewById(R.id.tv_alarmTeamA);

        iv_alarmTeamB = findViewById(R.id.iv_alarmTeamB);

        tv_alarmTeamB = findViewById(R.id.tv_alarmTeamB);

        tv_crickAlarmCountdown = findViewById(R.id.tv_crickAlarmCountdown);

        tv_crickAlarmMatchPrize = findViewById(R.id.tv_crickAlarmMatchPrize);

        btn_crickAlarmPredictNow = findViewById(R.id.btn_crickAlarmPredictNow);

        btn_crickAlarmSkip = findViewById(R.id.btn_crickAlarmSkip);

        iv_cricAlarmCoins = findViewById(R.id.iv_cricAlarmCoins);

        rl_doubleTeam = findViewById(R.id.rl_doubleTeam);

        rl_singleTeam = findViewById(R.id.rl_singleTeam);

        tv_AlarmTeamA = findViewById(R.id.tv_AlarmTeamA);

        iv_AlarmTeamA = findViewById(R.id.iv_AlarmTeamA);


        // Both buttons route to onClick, which tells them apart by view id.
        btn_crickAlarmPredictNow.setOnClickListener(this);
        btn_crickAlarmSkip.setOnClickListener(this);


    }


    /**
     * A head-to-head match shows both flags and names in rl_doubleTeam, and a single-team match
     * shows team A alone in rl_singleTeam. Prize money takes priority over coins: a non-zero prize
     * is shown through sdk_price with the coin icon hidden; otherwise non-zero coins are shown
     * with the icon; if both are zero the prize text keeps its layout value. Example: a prize of
     * 500 becomes "500", is parsed to 500.0 and is passed to formatDoubleData.
     */
    private void setGameData() {
        if (match != null) {
            if (!match.isSingleTeam()) {
                rl_doubleTeam.setVisibility(View.VISIBLE);
                rl_singleTeam.setVisibility(View.GONE);
                if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), iv_alarmTeamA);
                }
                if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context, match.getTeamB().getFlagUrl(), iv_alarmTeamB);
                }

                if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                    tv_alarmTeamA.setText(match.getTeamA().getName());
                    tv_alarmTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }

                if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                    tv_alarmTeamB.setText(match.getTeamB().getName());
                    tv_alarmTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }

                if (match.getPriceMoney() != 0) {
                    tv_crickAlarmMatchPrize.setText(getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getPriceMoney())))));
                    iv_cricAlarmCoins.setVisibility(View.GONE);
                } else if (match.getCoins() != null && match.getCoins() != 0) {
                    tv_crickAlarmMatchPrize.setText(AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getCoins()))));
                    iv_cricAlarmCoins.setVisibility(View.VISIBLE);
                }

            } else {
                rl_doubleTeam.setVisibility(View.GONE);
                rl_singleTeam.setVisibility(View.VISIBLE);
                if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), iv_AlarmTeamA);
                }

                if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                    tv_AlarmTeamA.setText(match.getTeamA().getName());

                    tv_AlarmTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                if (match.getPriceMoney() != 0) {
                    tv_crickAlarmMatchPrize.setText(getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getPriceMoney())))));
                    iv_cricAlarmCoins.setVisibility(View.GONE);
                } else if (match.getCoins() != null && match.getCoins() != 0) {
                    tv_crickAlarmMatchPrize.setText(AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getCoins()))));
                    iv_cricAlarmCoins.setVisibility(View.VISIBLE);
                }

            }
            tv_crickAlarmCountdown = findViewById(R.id.tv_crickAlarmCountdown);

            // Runs last, and only when a match was supplied.
            setTimer(matchStartTime);

        }
    }

    /**
     * Counts down from matchStartTime minus now in 1 s ticks and shows hh:mm:ss; nothing starts if
     * the start time is 0 or already past. Example: 3,725,000 ms left gives hours 1, minutes 62 %
     * 60 = 2 and seconds 3725 % 60 = 5, so "01:02:05". Hours are not wrapped, so a match 30 h away
     * shows "30:00:00".
     */
    private void setTimer(long matchStartTime) {

        if (matchStartTime != 0) {
            try {
                long CurretTime = matchStartTime - System.currentTimeMillis();

                if (CurretTime > 0) {
                    matchCountDownTimer = new CountDownTimer(CurretTime, 1000) {
                        @Override
                        public void onTick(long l) {
                            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(l),
                                    TimeUnit.MILLISECONDS.toMinutes(l) % TimeUnit.HOURS.toMinutes(1),
                                    TimeUnit.MILLISECONDS.toSeconds(l) % TimeUnit.MINUTES.toSeconds(1));
                            if (hms != null && hms.length() > 0) {
                                if (context != null) {
                                    tv_crickAlarmCountdown.setVisibility(View.VISIBLE);
                                    tv_crickAlarmCountdown.setText(String.valueOf(hms));
                                    tv_crickAlarmCountdown.setTextColor(CricketAlarmActivity.this.getResources().getColor(R.color.sdk_neon_yellow));

                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            try {
                                new CricketAlarmHelper(CricketAlarmActivity.this);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // When the match start time is reached, the alarm screen closes
                            // itself.
                            finish();


                        }
                    }.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skip stops the ringtone and closes this activity and the ones below it that share its
     * affinity. Predict Now must set letsPlay before finish, because onDestroy reads it to open
     * the next screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_crickAlarmSkip) {
            stopBackGround();
            skipFinish = true;
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Skip_Cricket");
            try {
                new CricketAlarmHelper(CricketAlarmActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Logger.d("autoLaunch", "Skip_Alarmscreen_finishAff");
                finishAffinity();
            } else {
                Logger.d("autoLaunch", "Skip_Alarmscreen_finish");
                finish();
            }
        } else if (view.getId() == R.id.btn_crickAlarmPredictNow) {
            letsPlay = true;
            stopBackGround();
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Predict_Now");
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back leaves the sound running here; onStop stops and releases it once the screen is
        // hidden.
        skipFinish = true;
        super.onBackPressed();
    }

    private void killBackgroundApp() {
        try {
            List<ApplicationInfo> packages;
            PackageManager pm;
            pm = getPackageManager();
            //get a list of installed apps.
            packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ApplicationInfo packageInfo : packages) {
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                if (packageInfo.packageName.equals(context.getPackageName())) continue;
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "killBackgroundApp");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimer != null) {
                // Cancels the 90-second auto-close timer and the match countdown started in
                // setTimer.
                countDownTimer.cancel();
            }
            if (matchCountDownTimer != null) {
                matchCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The routing is posted with a one-second delay on a Handler bound to the main thread's
        // looper, so it runs after this activity is destroyed; openDummyActivity needs
        // mKeyguardManager to check the lock state.
        if (letsPlay) {
            if (mKeyguardManager != null) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openDummyActivity();
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Logger.e(TAG, "keyguard manager ");
            }
        }
    }

    /**
     * With a secure lock screen still showing, opens DummyCricketActivity in a fresh task
     * (CLEAR_TASK and NEW_TASK, started from the application context, with no transition
     * animation). Otherwise it records the cricket tab in preferences and opens the dashboard on
     * that tab with CLEAR_TOP and NEW_TASK. Both intents carry the match, the cached list and
     * FragmentCricketPredictions as coming_activity. Below Jelly Bean nothing is opened.
     */
    private void openDummyActivity() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (mKeyguardManager.isKeyguardSecure() && mKeyguardManager.inKeyguardRestrictedInputMode()) {
                    Intent intent = new Intent(Belmevik.getInstance().application, DummyCricketActivity.class);
                    intent.putParcelableArrayListExtra("not_yet_played", matches);
                    intent.putExtra(MatchInfoActivity.MATCHINFO, match);
                    intent.putExtra("coming_activity", FragmentCricketPredictions.class.getSimpleName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {

                    Intent intent = new Intent(this, BelmevikDashboard.class);
                    intent.putParcelableArrayListExtra("not_yet_played", matches);
                    intent.putExtra(MatchInfoActivity.MATCHINFO, match);
                    intent.putExtra("coming_activity", FragmentCricketPredictions.class.getSimpleName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_CRICKET_TAB, BelmevikDashboardOpenHelper.TAG_CRICKET);
                    saveStageOnOfDashboard();
                    startActivity(intent);
                    finish();

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes TAG_CRICKET under the userPresentInDashboard key before the dashboard is started.
     */
    private void saveStageOnOfDashboard() {
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.get(CricketAlarmActivity.this);
        appPreferenceManager.putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_CRICKET);
    }

    /**
     * The ringtone plays only while the screen is visible: onStart creates a new looping player
     * and onStop stops and releases it, so each return to the screen starts a fresh player.
     */
    @Override
    public void onStart() {
        super.onStart();
        playInBackGround();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopBackGround();
    }

    /**
     * MediaPlayer.create returns a player that is already prepared or null, so start is called
     * straight away and looping keeps the ringtone going until stopBackGround. Any failure, such
     * as a null player when no default ringtone exists, is swallowed and leaves the screen silent.
     */
    public void playInBackGround() {
        try {
            Uri notifySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            backGroundMediaPlayer = MediaPlayer.create(getApplicationContext(), notifySound);
            backGroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    backGroundMediaPlayer.setLooping(true);
                    backGroundMediaPlayer.start();
                }
            });
            backGroundMediaPlayer.setLooping(true);
            backGroundMediaPlayer.start();
        } catch (Exception e) {

        }
    }

    /**
     * Called from Skip, Predict Now and onStop; it stops the player only while it is playing,
     * releases it either way, and ignores any error.
     */
    public void stopBackGround() {
        try {
            if (backGroundMediaPlayer != null) {
                if (backGroundMediaPlayer.isPlaying()) {
                    backGroundMediaPlayer.stop();
                }
                backGroundMediaPlayer.release();
            }

        } catch (Exception e) {
        }
    }
}
