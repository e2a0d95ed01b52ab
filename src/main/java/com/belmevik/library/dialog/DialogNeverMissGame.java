/*
 * Lets the user turn quiz alarms on or off per game type using four switches backed by stored
 * boolean flags. Three switches each own one flag: MiniQuiz, dailyGame and megaQuiz. The fourth
 * switch mirrors whether all three are on and stores that state as allGameOn. Each change the user
 * makes writes the flags, recomputes the all-games switch, and then fetches the live quiz from the
 * local cache to re-arm its alarm if the quiz has not yet ended. A banner loads from AdMob, and on
 * failure it falls back to FAN.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.R;
import com.belmevik.library.activity.alarm.QuizAlarmHelper;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.database.LocalCacheManager;
import com.belmevik.library.database.callback.QuizCallback;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class DialogNeverMissGame extends Dialog implements AdMobAdListener, CompoundButton.OnCheckedChangeListener, FanNativeBannerListener {
    Context context;
    AppPreferenceManager appPreferenceManager;
    // Set while switches are changed in code, so their listener callbacks are ignored
    boolean isEditing;
    /**
     * switchOne is the all-games switch. switchTwo, switchThree and switchFour map to the
     * MiniQuiz, dailyGame and megaQuiz flags.
     */
    Switch switchOne, switchTwo, switchThree, switchFour;
    TextView statusOne, statusTwo, statusThree, statusFour;
    public static boolean isSwitchOn = true;
    private String TAG = DialogNeverMissGame.class.getName();
    private ArrayList<String> adList = new ArrayList<>();

    public DialogNeverMissGame(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_never_miss_game);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        // Must be assigned before initUI runs, because initUI reads the stored flags to set the
        // starting switch states.
        appPreferenceManager = AppPreferenceManager.getManager();

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Stretches the window to the full screen width, while the height wraps the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initUI();
        initAd();

    }

    private void setOnCheckChangeListener() {
        switchOne.setOnCheckedChangeListener(this);
        switchTwo.setOnCheckedChangeListener(this);
        switchThree.setOnCheckedChangeListener(this);
        switchFour.setOnCheckedChangeListener(this);
    }


    private void initUI() {

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_bell, (ImageView) findViewById(R.id.iv_BelmevikAlarm));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_coin_stack, (ImageView) findViewById(R.id.iv_coinGames));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_coin_alarm, (ImageView) findViewById(R.id.iv_moneyGames));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_alarm_money, (ImageView) findViewById(R.id.iv_megaGames));
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_alarm_money_coin, (ImageView) findViewById(R.id.iv_allGames));

        switchOne = findViewById(R.id.switch_AllGames);
        switchTwo = findViewById(R.id.switch_CoinGames);
        switchThree = findViewById(R.id.switch_MoneyGames);
        switchFour = findViewById(R.id.switch_MegaGames);

        statusOne = findViewById(R.id.tv_statusOne);
        statusTwo = findViewById(R.id.tv_statusTwo);
        statusThree = findViewById(R.id.tv_statusThree);
        statusFour = findViewById(R.id.tv_statusFour);

        // Counts how many of the three per-type flags are on, and the all-games switch starts
        // checked only when the count is 3. For example, MiniQuiz and megaQuiz on with dailyGame
        // off gives 2, so switchOne stays unchecked.
        int setAlarmOn = 0;
        if (appPreferenceManager.getBoolean("MiniQuiz")) {
            setAlarmOn++;
            switchTwo.setChecked(true);
        } else {
            switchTwo.setChecked(false);
        }
        if (appPreferenceManager.getBoolean("dailyGame")) {
            setAlarmOn++;
            switchThree.setChecked(true);
        } else {
            switchThree.setChecked(false);
        }
        if (appPreferenceManager.getBoolean("megaQuiz")) {
            setAlarmOn++;
            switchFour.setChecked(true);
        } else {
            switchFour.setChecked(false);
        }
        if (setAlarmOn == 3) {
            switchOne.setChecked(true);
        } else {
            switchOne.setChecked(false);
        }
        // Listeners are attached only after the stored state is applied, so restoring the switches
        // here writes no flags and sets no alarms.
        setOnCheckChangeListener();
    }

    @Override
    public void onAdError(ArrayList<String> adListFailed) {
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // The FAN fallback runs only when the failure list is non-empty and isShowAd() returns
        // false.
        if (adListFailed.size() > 0 && !firebaseConfiguarationHelper.isShowAd()) {
            loadFanAd(adListFailed);
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Skips every callback fired by the code's own setChecked calls, which would otherwise
        // re-enter this method and rewrite the flags.
        if (!isEditing) {
            if (compoundButton.getId() == R.id.switch_AllGames) {
                // isEditing stays set across the whole branch, so the child switches can be
                // changed below without each one running its own branch.
                isEditing = true;
                if (b) {
                    appPreferenceManager.putBoolean("MiniQuiz", true);
                    appPreferenceManager.putBoolean("dailyGame", true);
                    appPreferenceManager.putBoolean("megaQuiz", true);
                    // Once all three flags are true, this checks switchOne and stores allGameOn as
                    // true. The switch callback this triggers is ignored.
                    setAllAlarmGame();
                    loadQuizFromDb();
                    // The child switches are updated after the flags and alarm. Their callbacks
                    // return early, so this only brings the UI in line with the stored state.
                    switchTwo.setChecked(true);
                    switchThree.setChecked(true);
                    switchFour.setChecked(true);
                } else {
                    switchOne.setChecked(false);
                    appPreferenceManager.putBoolean("MiniQuiz", false);
                    appPreferenceManager.putBoolean("dailyGame", false);
                    appPreferenceManager.putBoolean("megaQuiz", false);
                    setAllAlarmGame();
                    loadQuizFromDb();
                    switchTwo.setChecked(false);
                    switchThree.setChecked(false);
                    switchFour.setChecked(false);
                }
                isEditing = false;
            } else if (compoundButton.getId() == R.id.switch_CoinGames) {
                isEditing = true;
                if (b) {
                    // Worked case: with all flags on, turning this switch off stores MiniQuiz as
                    // false. setAllAlarmGame then unchecks switchOne and stores allGameOn as
                    // false, and finally the live quiz is fetched so its alarm can be set again.
                    appPreferenceManager.putBoolean("MiniQuiz", true);
                } else {
                    appPreferenceManager.putBoolean("MiniQuiz", false);
                }
                setAllAlarmGame();
                loadQuizFromDb();
                isEditing = false;
            } else if (compoundButton.getId() == R.id.switch_MoneyGames) {
                isEditing = true;
                if (b) {
                    appPreferenceManager.putBoolean("dailyGame", true);
                } else {
                    appPreferenceManager.putBoolean("dailyGame", false);
                }
                setAllAlarmGame();
                loadQuizFromDb();
                isEditing = false;
            } else if (compoundButton.getId() == R.id.switch_MegaGames) {
                isEditing = true;
                if (b) {
                    appPreferenceManager.putBoolean("megaQuiz", true);
                } else {
                    appPreferenceManager.putBoolean("megaQuiz", false);
                }
                setAllAlarmGame();
                loadQuizFromDb();
                isEditing = false;
            }

        }

    }

    /**
     * Requests the live quiz from the local cache. Only onQuiz acts, passing the quiz to
     * setAlarmForQuiz; the list, insert, prize-money and no-quiz callbacks do nothing.
     */
    private synchronized void loadQuizFromDb() {
        LocalCacheManager.getInstance().getLiveQuiz(new QuizCallback() {
            @Override
            public void onQuiz(Quiz quiz) {
                Logger.e(TAG, "we got quiz" + quiz.toString());
                setAlarmForQuiz(quiz);
            }

            @Override
            public void onQuizList(List<Quiz> quizList) {

            }

            @Override
            public void onQuizInsertOrUpdate() {

            }

            @Override
            public void onTotalPrizeMoney(Long prizeMoney) {

            }

            @Override
            public void noQuiz() {
            }
        });

    }

    private void setAlarmForQuiz(Quiz nextLiveQuiz) {
        // A quiz whose end time is already in the past gets no alarm, only a log line.
        if (nextLiveQuiz.getEndTime().getTime() < System.currentTimeMillis()) {
            Logger.e(TAG, "nextLiveQuiz.getEndTime().getTime()" + nextLiveQuiz.getEndTime().getTime());
        } else {
            QuizAlarmHelper quizAlarmHelper = new QuizAlarmHelper(context, nextLiveQuiz);
            Logger.e(TAG, "cancelAlarm" + nextLiveQuiz.getEndTime().getTime());
            // cancelAlarm is called with 2203 before setAlarm, so whatever that cancel clears is
            // set up again from this quiz.
            quizAlarmHelper.cancelAlarm(2203);
            quizAlarmHelper.setAlarm();
        }
    }

    private void setAllAlarmGame() {
        // switchOne is checked and allGameOn stored as true only when all three flags read true,
        // and any single false flag unchecks it. Every caller holds isEditing while calling this,
        // so the resulting switch callback is ignored.
        if (appPreferenceManager.getBoolean("dailyGame") && appPreferenceManager.getBoolean("megaQuiz") && appPreferenceManager.getBoolean("MiniQuiz")) {
            switchOne.setChecked(true);
            appPreferenceManager.putBoolean("allGameOn", true);
        } else {
            switchOne.setChecked(false);
            appPreferenceManager.putBoolean("allGameOn", false);
        }
    }

    public void initAdPreference() {
        // Appends ADMOB and then FANAD to the shared priority list, adding another pair on each
        // call. Only initAd calls it.
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    private void initAd() {
        initAdPreference();
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_ALARM, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The dialog is registered as listener before the load, so an AdMob failure reaches
        // onAdError together with the networks that failed.
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adPriority) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_ALARM, context);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adUnitId);
        // The networks that failed become the FAN helper's priority list, loaded into the native
        // ad container.
        adMobBannerHelper.loadBannerAd(findViewById(R.id.native_ad_container), adPriority);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adPriority.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adListFailed) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }
}
