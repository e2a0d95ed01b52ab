package com.belmevik.library.cricketprediction.cricketalarm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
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

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.dashboard.BelmevikDashboardOpenHelper;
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

/**
 * Full-screen alarm shown ahead of a cricket match. It wakes and unlocks the screen, rings the
 * default ringtone while visible, and either hands off to the prediction screens (play) or closes
 * the whole task (skip, back, or 90-second timeout).
 */
public class CricketAlarmNewActivitySkip extends AppCompatActivity
        implements View.OnClickListener {

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
    private static final String TAG = CricketAlarmNewActivitySkip.class.getSimpleName();
    Button btn_crickAlarmPredictNow;
    TextView btn_crickAlarmSkip;
    ImageView iv_alarmTeamA, iv_alarmTeamB;
    TextView tv_alarmTeamA, tv_alarmTeamB, tv_crickAlarmCountdown, tv_crickAlarmMatchPrize,tvVerses;
    ImageView iv_cricAlarmAppLogo, iv_cricAlarmCoins;
    RelativeLayout rl_doubleTeam, rl_singleTeam;
    TextView tv_AlarmTeamA;
    ImageView iv_AlarmTeamA;
    long matchStartTime;
    Match match;
    String coming_activity;
    ArrayList<Match> matches;
    private MediaPlayer backGroundMediaPlayer;
    private Context context;
    private KeyguardManager mKeyguardManager;
    boolean skipFinish = false, letsPlay;
    CountDownTimer countDownTimer;
    CountDownTimer matchCountDownTimer;

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT means each call cancels the previous PendingIntent,
     * so only the most recently issued one still fires. The notification id travels as an extra so
     * onCreate can cancel that notification.
     */
    public static PendingIntent getDismissIntent(int notifyId, Context context) {
        Intent intent = new Intent(context, CricketAlarmNewActivitySkip.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(NOTIFICATION_ID, notifyId);
        PendingIntent dismissIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return dismissIntent;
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

        btn_crickAlarmPredictNow.setOnClickListener(this);
        btn_crickAlarmSkip.setOnClickListener(this);
    }

    private void killBackgroundApp() {
        try {
            final PackageManager pm = getPackageManager();
            // get a list of installed apps.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ApplicationInfo packageInfo : packages) {
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                if (packageInfo.packageName.equals(context.getPackageName())) {
                    continue;
                }
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
        } catch (SecurityException si) {
            si.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e(TAG, "killBackgroundApp");
    }

    private void saveStageOnOfDashboard() {
        AppPreferenceManager.get(this).putString("userPresentInDashboard", BelmevikDashboardOpenHelper.TAG_CRICKET);
    }

    private void setAlarmRingtone() {
        try {
            AudioManager audioManager = (AudioManager) (getSystemService(Context.AUDIO_SERVICE));
            if (audioManager != null) {
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            6,
                            AudioManager.FLAG_SHOW_UI);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prize money takes priority over coins; the coin icon is shown only for a coin prize. If both
     * are zero, the prize text and icon keep their layout defaults. Only one of the two team
     * layouts is made visible.
     */
    private void setGameData() {
        if (match != null) {
            if (!match.isSingleTeam()) {
                rl_doubleTeam.setVisibility(View.VISIBLE);
                rl_singleTeam.setVisibility(View.GONE);
                if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null)
                    GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), iv_alarmTeamA);
                if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null)
                    GlideHelper.setImageWithURl(context, match.getTeamB().getFlagUrl(), iv_alarmTeamB);

                if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                    tv_alarmTeamA.setText(match.getTeamA().getName());
                    tv_alarmTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                    tv_alarmTeamB.setText(match.getTeamB().getName());
                    tv_alarmTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                if (match.getPriceMoney() != 0) {
                    tv_crickAlarmMatchPrize.setText(getString(R.string.sdk_price,AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getPriceMoney())))));
                    iv_cricAlarmCoins.setVisibility(View.GONE);
                } else if (match.getCoins() != null && match.getCoins() != 0) {
                    tv_crickAlarmMatchPrize.setText(AndroidUtils.formatDoubleData(Double.parseDouble(String.valueOf(match.getCoins()))));
                    iv_cricAlarmCoins.setVisibility(View.VISIBLE);
                }

            } else {//single team
                rl_doubleTeam.setVisibility(View.GONE);
                rl_singleTeam.setVisibility(View.VISIBLE);
                if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null)
                    GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), iv_AlarmTeamA);
                if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                    tv_AlarmTeamA.setText(match.getTeamA().getName());
                    tv_AlarmTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
                }
                if (match.getPriceMoney() != 0) {
                    tv_crickAlarmMatchPrize.setText(getString(R.string.sdk_price, AndroidUtils.formatDoubleData((Double.parseDouble(String.valueOf(match.getPriceMoney()))))));
                    iv_cricAlarmCoins.setVisibility(View.GONE);
                } else if (match.getCoins() != null && match.getCoins() != 0) {
                    tv_crickAlarmMatchPrize.setText(AndroidUtils.formatDoubleData((Double.parseDouble(String.valueOf(match.getCoins())))));
                    iv_cricAlarmCoins.setVisibility(View.VISIBLE);
                }
            }
            tv_crickAlarmCountdown = findViewById(R.id.tv_crickAlarmCountdown);
            setTimer(matchStartTime);

        }
    }

    /**
     * Counts down to the match start time, which is epoch millis. A time of 0, or one already in
     * the past, starts no timer and leaves the countdown view untouched.
     */
    private void setTimer(final long time) {
        if (time != 0) {
            try {
                long now = System.currentTimeMillis();
                long diff = time - now;
                if (diff > 0) {
                    matchCountDownTimer = new CountDownTimer(diff, 1000) {

                        public void onTick(long millisUntilFinished) {
                            // Hours are not wrapped at 24, so 3,725,000 ms shows "01:02:05" and 25
                            // hours shows "25:00:00".
                            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                            // The context check keeps ticks from touching views before onCreate
                            // has assigned the context.
                            if (hms.length() > 0 && context != null) {
                                tv_crickAlarmCountdown.setVisibility(View.VISIBLE);
                                tv_crickAlarmCountdown.setText(hms);
                                tv_crickAlarmCountdown.setTextColor(getResources().getColor(R.color.sdk_neon_yellow));
                            }
                        }

                        // When the match starts, the alarm helper is rebuilt (as in skip) before
                        // this screen closes.
                        public void onFinish() {
                            try {
                                new CricketAlarmHelper(CricketAlarmNewActivitySkip.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Auto-dismiss after 90 seconds. The timer is built only once, so repeat calls restart the
     * same instance. onDestroy cancels it so it cannot fire finishAffinity after the screen is
     * gone.
     */
    private void startCountDownTimer() {
        try {
            if (countDownTimer == null)
                countDownTimer = new CountDownTimer(90 * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    // finishAffinity closes every activity of this task below the alarm too, not
                    // just this screen.
                    public void onFinish() {
                        skipFinish = true;
                        finishAffinity();
                    }
                };

            if (countDownTimer != null)
                countDownTimer.start();

        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        skipFinish = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crickAlarmSkip) {
            skip();
        } else if (v.getId() == R.id.btn_crickAlarmPredictNow) {
            play();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipFinish = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // These flags let the alarm appear over the lock screen and turn the display on. They are
        // set before setContentView so the window takes them from the start.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_new_alarm);
        context = this;
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Screen_Cricket");
        Belmevik.getInstance().getEventLogger().logGAEvents("Alarm_Screen_Cricket");
        new ArrayList<>();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The start time is read from the extras: when a bundle is present without a long
            // "match_start_time", it stays 0 and no match countdown is started.
            match = (Match) b.get(MatchInfoActivity.MATCHINFO);
            matchStartTime = b.getLong("match_start_time");
            matches = TemporaryCache.getInstance().getMatches();
            if (getIntent().hasExtra("coming_activity")) {
                coming_activity = getIntent().getStringExtra("coming_activity");
            }
        }

        AppPreferenceManager.getManager().putLong("timeOfCricket", System.currentTimeMillis());
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // When the intent carries no id, -1 is passed and no matching notification is expected.
        notificationManager.cancel(getIntent().getIntExtra(NOTIFICATION_ID, -1));

        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        startCountDownTimer();
        initUi();
        setGameData();
        // skip() runs last, after the timers, views and match data are set up, and finishes the
        // task via finishAffinity.
        skip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
            if (matchCountDownTimer != null)
                matchCountDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // letsPlay is set only by play(), so only the Predict Now path schedules the hand-off. The
        // one-second delay runs after this activity is already destroyed, which is why
        // openDummyActivity launches with NEW_TASK.
        if (letsPlay) {
            if (mKeyguardManager != null) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openDummyActivity();
                        }
                    }, 1 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Logger.e(TAG, "keyguard manager ");
            }
        }
    }

    /**
     * Ringing is tied to visibility: it starts in onStart and is stopped and released in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playInBackGround();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopBackGround();
    }

    /**
     * letsPlay must be set before finish() so that onDestroy sees it and opens the next screen.
     */
    public void play() {
        letsPlay = true;
        stopBackGround();
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Predict_Now");
        finish();
    }

    /**
     * A new player is created on every onStart. If the ringtone cannot be loaded, the resulting
     * exception is swallowed and the screen stays silent.
     */
    public void playInBackGround() {
        try {
            Uri backgroundMusicUrl = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            backGroundMediaPlayer = MediaPlayer.create(getApplicationContext(), backgroundMusicUrl);
            backGroundMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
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
     * Stops the sound and rebuilds the alarm helper. Failures in the helper are logged so that the
     * screen still closes.
     */
    public void skip() {
        stopBackGround();
        skipFinish = true;
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Alarm_Skip_Cricket");
        try {
            new CricketAlarmHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("autoLaunch", "Skip_Alarmscreen_finishAff");
        finishAffinity();
    }

    /**
     * The player is released but the field is kept. A later call may throw from isPlaying on the
     * released player, which the empty catch absorbs.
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

    /**
     * On a secure, locked device, the match data goes to DummyCricketActivity in a fresh task.
     * Otherwise it opens the dashboard on the cricket tab and records the cricket tab in
     * preferences first, so the dashboard can restore it.
     */
    private void openDummyActivity() {
        try {
            if (mKeyguardManager.isKeyguardSecure() && mKeyguardManager.inKeyguardRestrictedInputMode()) {
                Intent notificationIntent = new Intent(Belmevik.getInstance().application, DummyCricketActivity.class);
                notificationIntent.putParcelableArrayListExtra("not_yet_played", matches);
                notificationIntent.putExtra(MatchInfoActivity.MATCHINFO, match);
                notificationIntent.putExtra("coming_activity", "FragmentCricketPredictions");
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(notificationIntent);
                // Zero transition animations, so the hand-off does not visibly animate over the
                // lock screen.
                overridePendingTransition(0, 0);
            } else {
                Intent notificationIntent = new Intent(context, BelmevikDashboard.class);
                notificationIntent.putParcelableArrayListExtra("not_yet_played", matches);
                notificationIntent.putExtra(MatchInfoActivity.MATCHINFO, match);
                notificationIntent.putExtra("coming_activity", "FragmentCricketPredictions");
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notificationIntent.putExtra(BelmevikDashboardOpenHelper.TAG_OPEN_CRICKET_TAB, BelmevikDashboardOpenHelper.TAG_CRICKET);
                saveStageOnOfDashboard();
                startActivity(notificationIntent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
