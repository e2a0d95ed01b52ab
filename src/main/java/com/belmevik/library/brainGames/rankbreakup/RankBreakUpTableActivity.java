/*
 * Shows the leaderboard for one brain-game contest after a play, with a countdown to the contest
 * end, banner ads and a replay button. onCreate picks a layout and calls init, which reads the
 * contest from the launching Intent and requests the user's rank list. The rank response can clear
 * a cached game entry and then requests the rank matrix; the matrix response builds the sorted
 * list, starts the timer and loads the top banner. Both responses arrive in onSuccessResult, told
 * apart by their tag string. Back navigation first runs an interstitial through
 * adCallBackListener, and the screen finishes two seconds after that ad ends.
 */
package com.belmevik.library.brainGames.rankbreakup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.brainGames.BrainGamesFragment;
import com.belmevik.library.brainGames.adapter.RankBreakupTableBrainAdapter;
import com.belmevik.library.brainGames.brainGameDialog.DialogBrainRankBreakup;
import com.belmevik.library.brainGames.fragment.WebViewGameActivity;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.dialog.DialogIncorrectTime;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.GameRankData;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.timecheck.TimeCheck;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.ShimmerLayout;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click handler, list-row listener, ad and API callback target and system-time
 * listener, so every callback below arrives on this instance.
 */
public class RankBreakUpTableActivity extends AppCompatActivity implements View.OnClickListener, RankBreakupTableBrainAdapter.AdapterListener, AdMobAdListener, RankBreakUpApiResponseListener, FanNativeBannerListener, FanAdHelperBottomAd.FanNativeBannerBottomListener, TimeCheck.onTimeChange {

    private static final String TAG = RankBreakUpTableActivity.class.getSimpleName();
    LinearLayout whatsapp_tv, fb_tv, more_tv, insta_tv;
    private RecyclerView rv_rank_user_games;
    private TextView game_name_tv, time_tv;
    private RankBreakupTableBrainAdapter rankBreakupBrainAdapter;
    /**
     * Starts empty and is replaced as a whole by the getRank result; initRecycler sorts it in
     * place, ascending by rank, before the adapter receives it.
     */
    private List<GameRankData> gameRankDataList = new ArrayList<>();
    /**
     * Replaced by the gameRankMatrix result and handed to the adapter together with the ranks.
     */
    private List<ContestRankMatrix> contestRankMatrices = new ArrayList<>();
    private long gameId;
    private int contestId;
    String game_name;
    String contest_name;
    String score;
    String coming_activity;
    private RatingHelper ratingHelper;
    private Context context;
    private RelativeLayout play_rl;
    private CountDownTimer countDownTimer;
    private TextView referral_tv;
    private WhorlView progressBar;
    AppPreferenceManager appPreferenceManager;
    DialogProgress progressDialog;
    /**
     * End of the contest in epoch milliseconds, read from the Intent extra "gameEnd" and 0 when
     * absent; setTimer shows no countdown for 0.
     */
    long gameEndTime;
    String game_loc;
    /**
     * isBackPressed becomes true once the back interstitial has ended, after which further back
     * presses only show a wait message until the delayed finish.
     */
    boolean isShowFan = false, isBackPressed = false;
    ImageView back_arrow_iv;
    /**
     * Blocks a second launch of the game from repeated taps on the replay button; onStop clears
     * it.
     */
    private boolean isPlayAgainClick;
    boolean isPracticeMode;

    /**
     * After a fixed 2000 ms delay, restores the host's bottom bar, asks My Games to refresh by
     * broadcast only when this screen was opened from there, records "gameactivityfinish" as 1 and
     * finishes. appPreferenceManager must already be set, which onCreate does before any back
     * press can reach here.
     */
    private void SendBroadToClass() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BrainGamesFragment.setBottomVisible();
                if (coming_activity != null && coming_activity.equalsIgnoreCase("MyGamesFragment")) {
                    Intent intent1 = new Intent("com.belmevik.library.brainGames.fragment.refreshMyGames");
                    sendBroadcast(intent1);
                }
                appPreferenceManager.putInt("gameactivityfinish", 1);
                RankBreakUpTableActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Relaunches the game in live mode ("mode" false) with the same contest extras this screen
     * received, then finishes this screen so the game replaces it on the back stack.
     */
    private void callGameActivity() {
        Intent mIntent = new Intent(RankBreakUpTableActivity.this, WebViewGameActivity.class);
        mIntent.putExtra("game_loc", game_loc);
        mIntent.putExtra("mode", false);
        mIntent.putExtra("contestId", contestId);
        mIntent.putExtra("GameId", gameId);
        mIntent.putExtra("gameEnd", gameEndTime);
        mIntent.putExtra("game_name", game_name);
        mIntent.putExtra("contest_name", contest_name);
        startActivity(mIntent);
        finish();
    }

    /**
     * Shows the inline spinner and fetches the rank list off the main thread; RankBreakObserver
     * delivers the result on the main thread under the tag "userContestScore/getRank", which
     * onSuccessResult matches exactly.
     */
    private void getRankData() {
        String userID = AndroidUtils.getUserId(this);
        showProgress();
        RankBreakObserver contestRank = new RankBreakObserver(this, "userContestScore/getRank");
        ApiClient.get(Belmevik.getInstance().ENCRYPTION_URL).create(ApiClient.ApiInterface.class)
                .getRank(contestId, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contestRank);
    }

    /**
     * Seeds adList with "ADMOB" and loads the top banner; initRecycler calls this once both
     * responses are in.
     */
    private void initAd() {
        initAdPreference();
        loadAdMob(adList);
    }

    /**
     * Drops the head entry of the shared waterfall list before loading, so a list of one entry
     * reaches the helper empty; the helper reports back to this activity as AdMobAdListener.
     */
    private void loadAdMob(ArrayList<String> adList) {
        if (adList.size() > 0) {
            adList.remove(0);
        }
        String adid = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
        Logger.e(TAG, "adId" + adid);
        Log.d(TAG, "==============: " + adid);
        AdMobBannerHelper admobbanner = new AdMobBannerHelper(context, adid);
        admobbanner.setAdMobAdListener(this);
        admobbanner.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);
    }

    /**
     * Loads the bottom banner with whatever list it is given; every caller here passes a fresh
     * empty list.
     */
    private void loadAdMobSECOND(ArrayList<String> adList) {
        String adid = "YOUR_ADMOB_BOTTOM_BANNER_AD_UNIT_ID";
        Log.d(TAG, "==============: " + adid);
        AdHelperForBottomAd admobbanner = new AdHelperForBottomAd(context, adid);
        admobbanner.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAdd), adList, false);
    }

    /**
     * Same head removal as loadAdMob, for the Fan top banner; its onFanAdError callback falls back
     * to loadAdMob with the remaining list.
     */
    private void loadFanAd(ArrayList<String> adList) {
        if (adList.size() > 0) {
            adList.remove(0);
        }
        String adid = "YOUR_FAN_BANNER_PLACEMENT_ID";
        Logger.e(TAG, "adid fan" + adid);
        FanBannerAdHelper nativeBanner = new FanBannerAdHelper(context, adid);
        nativeBanner.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        nativeBanner.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Stores the user's rank under the key userId_gameId_contestId, e.g. "u1_7_3" for user u1,
     * game 7 and contest 3. User ids are compared ignoring case, the last matching row wins, and 0
     * is stored when the user is not in the list.
     */
    private void saveUserRank() {
        String userID = AndroidUtils.getUserId(this);
        int rank = 0;
        for (int i = 0; i < gameRankDataList.size(); i++) {
            if (userID.equalsIgnoreCase(gameRankDataList.get(i).getUserId())) {
                rank = gameRankDataList.get(i).getUserRank().intValue();
            }
        }
        SharedPrefController.getSharedPreferencesController(this).setLongValue(userID + "_" + gameId + "_" + contestId, rank);
    }

    private void setClickListener() {
        play_rl.setOnClickListener(this);
        back_arrow_iv.setOnClickListener(this);
    }

    /**
     * Counts down from now to gameEndTime, refreshing time_tv every second. Nothing starts when
     * the end is 0 or already past, and any running timer is cancelled first, so calls from both
     * initRecycler and onResume never leave two timers writing to the view.
     */
    private void setTimer(long gameEndTime) {
        if (gameEndTime == 0) {
            return;
        }
        try {
            long mobileTiming = System.currentTimeMillis();
            long countdown = gameEndTime - mobileTiming;
            if (countdown <= 0) {
                return;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millis) {
                    // Hours are not wrapped, so 3,725,000 ms left shows 01:02:05 and 90,000,000 ms
                    // shows 25:00:00.
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millis),
                            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        time_tv.setVisibility(View.VISIBLE);
                        time_tv.setText(hms);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shimmerEffect() {
        ShimmerLayout linearLayout = findViewById(R.id.shimmer_ll);
        linearLayout.setShimmerColor(getResources().getColor(R.color.sdk_whiteColor));
        linearLayout.startShimmerAnimation();
    }

    private void showDialogSocialLogin() {
        Intent i = new Intent(RankBreakUpTableActivity.this, DialogSocialLogin.class);
        startActivity(i);
    }

    /**
     * Opens the social login screen only for a guest user, identified by info1 equal to "guest",
     * and only while the activity is not finishing.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(this);
        if (user != null && user.getInfo1() != null) {
            if (user.getInfo1().toString().equals("guest")) {
                if (!isFinishing()) {
                    showDialogSocialLogin();
                }
            }
        }
    }

    /**
     * Sends the user to the home screen with CLEAR_TOP, then ends the whole process with
     * System.exit(0), so nothing after this runs.
     */
    public void AppExit() {
        finish();
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(setIntent);
        finish();
        System.exit(0);
    }

    /**
     * Shows the rate-us popup only when neither rating-taken counter is set and the play count is
     * exactly 1. Both counters are then set to 1, so later calls skip the popup for as long as
     * TemporaryCache keeps those values.
     */
    public void checkBrainGamePlayCount() {
        Logger.d(TAG, "checkBrainGamePlayCount");
        int ratingCount = TemporaryCache.getInstance().getRatingTakenCount();
        Logger.d(TAG, "ratingTakenCount " + ratingCount);
        if (ratingCount == 0) {
            int ratingCountBrainGame = TemporaryCache.getInstance().getBrainGameRatingTakenCount();
            Logger.d(TAG, "brainGameRatingTakenCount " + ratingCountBrainGame);
            if (ratingCountBrainGame == 0) {
                int userBrainGamePlayCount = TemporaryCache.getInstance().getBrainGamePlayCount();
                Logger.d(TAG, "userBrainGamePlayCount " + userBrainGamePlayCount);

                if (userBrainGamePlayCount == 1) {
                    Logger.d(TAG, "userBrainGamePlayCount == 1 Showing PopUp");
                    openRateUsPopUp();
                    TemporaryCache.getInstance().setBrainGameRatingTakenCount(1);
                    TemporaryCache.getInstance().setRatingTakenCount(1);
                }

            }
        }

    }

    /**
     * API-listener callback that delegates to the inline spinner dismissal.
     */
    @Override
    public void dimissProgress() {
        dismissProgress();
    }

    /**
     * Stops and hides the inline WhorlView spinner used for the API loads; the modal
     * DialogProgress is closed separately by dismissProgressCancreble.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the modal wait dialog shown during the back interstitial; any exception from the
     * dialog is swallowed.
     */
    public void dismissProgressCancreble() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the contest from the Intent extras and starts the load chain, with missing numeric
     * extras defaulting to 0. With no connection only a toast appears: the list and top banner are
     * never set up, though onResume still starts the timer.
     */
    public void init() {
        time_tv = (TextView) findViewById(R.id.time_tv);
        play_rl = findViewById(R.id.play_rl);
        progressBar = findViewById(R.id.progressbar);
        game_name_tv = findViewById(R.id.game_name_tv);
        back_arrow_iv = findViewById(R.id.back_arrow_iv);
        if (getIntent() != null) {
            isPracticeMode = getIntent().getBooleanExtra("mode", false);
            contestId = getIntent().getIntExtra("contestId", 0);
            gameId = getIntent().getLongExtra("GameId", 0L);
            gameEndTime = getIntent().getLongExtra("gameEnd", 0L);
            game_loc = getIntent().getStringExtra("game_loc");
            game_name = getIntent().getStringExtra("game_name");
            contest_name = getIntent().getStringExtra("contest_name");
            // score and coming_activity stay null when absent, and onSuccessResult and
            // SendBroadToClass treat null as a separate case.
            if (getIntent().hasExtra("score"))
                score = getIntent().getStringExtra("score");
            if (getIntent().hasExtra("coming_activity"))
                coming_activity = getIntent().getStringExtra("coming_activity");
        }
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getPrediction().getReferralAmount() != null) {
            String referralAmount = masterDataHolder.getPrediction().getReferralAmount();
        }
        setClickListener();
        if (contest_name != null) {
            game_name_tv.setText(contest_name);
        }
        if (AndroidUtils.isInternetOn(this)) {
            getRankData();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    public void initAdPreference() {
        adList.add("ADMOB");
    }

    public void initGAScreen() {
        GAScreenHelper gaScreenHelper = new GAScreenHelper();
        gaScreenHelper.sendScreenEvent("dashboard", "RankScreen");
    }

    /**
     * Runs after both responses. It sorts the ranks, saves the user's rank, binds the adapter,
     * then starts the countdown and the top banner. The bottom bar is hidden only while the
     * activity is not finishing.
     */
    public void initRecycler() {
        if (context != null && !((Activity) context).isFinishing()) {
            BrainGamesFragment.setBottomGone();
        }
        rv_rank_user_games = findViewById(R.id.rv_rank_user_games);
        Collections.sort(gameRankDataList, new CustomComparator());
        rv_rank_user_games.setLayoutManager(new LinearLayoutManager(this));
        saveUserRank();
        rankBreakupBrainAdapter = new RankBreakupTableBrainAdapter(this, this, gameRankDataList, contestRankMatrices, contestId);
        rv_rank_user_games.setAdapter(rankBreakupBrainAdapter);
        setTimer(gameEndTime);
        initAd();
    }

    /**
     * Loads the Fan bottom banner; a failure comes back through onFanAdBottomError.
     */
    public void loadFanAdSECOND(ArrayList<String> adList) {
        String adid = "YOUR_FAN_BOTTOM_BANNER_PLACEMENT_ID";
        FanAdHelperBottomAd nativeBanner = new FanAdHelperBottomAd(context, adid);
        nativeBanner.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_containerr), adList);
        nativeBanner.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Second request of the chain, sent to BASE_URL rather than the encryption URL used for ranks;
     * its tag "gameRankMatrix" routes the result to the else branch of onSuccessResult.
     */
    public void loadRankMatrix() {
        showProgress();
        ContestRankMatrixObserver gameContest = new ContestRankMatrixObserver(this, "gameRankMatrix");
        ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                .getContestRank(contestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gameContest);
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        adList.size();
    }

    /**
     * Finds the user's rank the same way saveUserRank does (last match, 0 if absent) and opens the
     * rank breakup dialog for this contest with an empty list.
     */
    @Override
    public void onAdapterClick(Object object) {
        String userID = AndroidUtils.getUserId(this);
        int rank = 0;
        for (int i = 0; i < gameRankDataList.size(); i++) {
            if (userID.equalsIgnoreCase(gameRankDataList.get(i).getUserId())) {
                rank = gameRankDataList.get(i).getUserRank().intValue();
            }
        }

        if (!isFinishing()) {
            DialogBrainRankBreakup dialogRankBreakup = new DialogBrainRankBreakup(context, new ArrayList<>(), "RankBreakupTable", contestId, rank);
            dialogRankBreakup.show();
        }
    }

    /**
     * The first press builds the back interstitial picker with adCallBackListener and shows the
     * modal wait dialog at once; the exit itself happens in onAdEnd. Presses after the ad has
     * ended only show a toast.
     */
    @Override
    public void onBackPressed() {
        String ad_ID;
        if (!isBackPressed) {
            ad_ID = context.getString(R.string.Q2_0_Backbutton_BG_Interstitial);
            AdInterstitialPicker adInterstitialPicker = new AdInterstitialPicker(adCallBackListener, 0, this, AdMobController.ADScreen.RANK_BREAK_UP_BACK);
            adCallBackListener.onAdProgressStart(0);
        } else {
            AndroidUtils.showToastMessages(context, Toast.LENGTH_SHORT, "Please wait...");
        }
    }

    /**
     * Replay is refused with a toast once the device time passes gameEndTime. Otherwise the first
     * tap sets the global game-start flag and relaunches the game, and later taps are ignored
     * until onStop clears the guard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.play_rl) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Play_Again_Improve_Rank_button_BG");
            if (AndroidUtils.getMobileTimeInMillis() > gameEndTime) {
                Toast.makeText(this, "Oops! This contest just ended", Toast.LENGTH_LONG).show();
            } else {
                if (!isPlayAgainClick) {
                    Logger.e(TAG, "isPlayClick");
                    isPlayAgainClick = true;
                    Belmevik.isGameStart = true;
                    callGameActivity();
                } else
                    Logger.e(TAG, "isPlayClick else ");
            }
        } else if (id == R.id.back_arrow_iv) {
            BrainGamesFragment.setBottomVisible();
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherHelper launherhelper = new LauncherHelper();
        int adStage = launherhelper.getStageOfAd(this);
        // In ad stage Z one of three layouts is picked at random
        if (LauncherHelper.ADSTAGE.Z.stage == adStage) {
            int i = new Random().nextInt(3);
            if (i == 2) {
                setContentView(R.layout.fragment_rank_breakup_brain_user_above);
            } else if (i == 1) {
                setContentView(R.layout.fragment_rank_breakup_brain_user);
            } else {
                setContentView(R.layout.fragment_rank_breakup_brain_user_bellow);
            }
        } else {
            // Every layout chosen here must supply the view ids that init, shimmerEffect and the
            // ad loaders look up.
            setContentView(R.layout.fragment_rank_breakup_brain_user);
        }
        // context must be set before init, which passes it to getMasterData and the ad helpers.
        context = this;
        init();
        // The "lastNothinglike" flag is read here and written back unchanged below.
        boolean stage_nothing = AppPreferenceManager.get(context).getBoolean("lastNothinglike");
        ArrayList<String> arrayList = new ArrayList<>();
        loadAdMobSECOND(arrayList);
        appPreferenceManager = AppPreferenceManager.get(context);
        appPreferenceManager.putBoolean("lastNothinglike", stage_nothing);
        // Cycles the stored counter through 1 to 5: a stored 5 is reset to 0 and written back as
        // 1, giving 0→1, 4→5, 5→1. Both branches increment and store in the same way.
        int count = appPreferenceManager.getInt("intersitialAdCountRank");
        if (count > 4) {
            count = 0;
        }
        if (count == 0) {
            count++;
            appPreferenceManager.putInt("intersitialAdCountRank", count);
        } else {
            count++;
            appPreferenceManager.putInt("intersitialAdCountRank", count);
        }
        shimmerEffect();
        initGAScreen();
        checkBrainGamePlayCount();
        Intent intent = getIntent();
        // Guests are prompted to sign in only when this screen is launched with the "BrainTest"
        // extra.
        if (intent != null && intent.hasExtra("BrainTest")) {
            showSocialLoginForGuest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackPressed = false;
    }

    /**
     * The Fan bottom banner failed, so the AdMob bottom banner is loaded with a fresh empty list.
     */
    @Override
    public void onFanAdBottomError(ArrayList<String> arrayList) {
        ArrayList<String> adList = new ArrayList<>();
        loadAdMobSECOND(adList);
    }

    /**
     * Falls back to AdMob only while the list still has entries; loadAdMob then removes the next
     * head entry.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        if (adList.size() > 0) {
            loadAdMob(adList);
        }
    }

    /**
     * Restarts the countdown that onStop cancelled and asks TimeCheck to compare the device time
     * with the server; a wrong clock is reported through showPopUp.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTimer(gameEndTime);
        TimeCheck timeCheck = new TimeCheck(this);
        timeCheck.checkTimeFromServer();
    }

    /**
     * Stops the countdown while the screen is hidden and re-arms the replay button, so coming back
     * here allows another replay.
     */
    @Override
    public void onStop() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        isPlayAgainClick = false;
        super.onStop();
    }

    /**
     * Dispatches on the tag. The rank tag stores the list and chains the matrix request; any other
     * tag is treated as the matrix and builds the screen. A null result keeps the previous list.
     */
    @Override
    public void onSuccessResult(Object result, String oldTag) {
        if (oldTag.equals("userContestScore/getRank")) {
            if (result != null) {
                gameRankDataList = (List<GameRankData>) result;
            }
            dismissProgress();
            String usrId = AndroidUtils.getUserId(this);
            // For the user's row, the cached entry under gameId is cleared when no score came with
            // the Intent or when that score is below the server score. For example, score "120"
            // against 150 clears it, and "150" against 120 keeps it. A non-numeric score makes
            // Long.parseLong throw here.
            for (int i = 0; i < gameRankDataList.size(); i++) {
                if (usrId.equalsIgnoreCase(gameRankDataList.get(i).getUserId())) {
                    Long userRank = gameRankDataList.get(i).getScore();
                    if (score != null) {
                        if (Long.parseLong(score) < userRank) {
                            SharedPrefController.getSharedPreferencesController(this).putObject(String.valueOf(gameId), null);
                        }
                    } else {
                        SharedPrefController.getSharedPreferencesController(this).putObject(String.valueOf(gameId), null);
                    }
                }
            }
            if (AndroidUtils.isInternetOn(this)) {
                loadRankMatrix();
            } else {
                Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else {
            // An exception from initRecycler is printed and the screen stays without a list.
            try {
                if (result != null) {
                    contestRankMatrices = (List<ContestRankMatrix>) result;
                }
                initRecycler();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openRateUsPopUp() {
        Logger.d(TAG, "openRateUsPopUp");
        ratingHelper = new RatingHelper(context);
        ratingHelper.showLikePopUp();
    }

    @Override
    public void showError() {

    }

    /**
     * TimeCheck callback for a wrong device clock. The dialog cannot be cancelled, and dismissing
     * it exits the app through AppExit.
     */
    @Override
    public void showPopUp() {
        Dialog dialog = new DialogIncorrectTime(this, "Warning: System time is incorrect :)");
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppExit();
            }
        });
        dialog.show();
    }


    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * Creates the modal wait dialog once and reuses it. It is shown as non-cancelable, and only
     * when the activity is not finishing and the dialog is not already showing.
     */
    public void showProgressCancelable() {
        if (progressDialog == null) {
            progressDialog = new DialogProgress(context, false);
        }
        if (!((Activity) context).isFinishing()) {
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void isTimeChanged() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onError(int i, String s, String serverErrorCode) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFanAdBottomLoadded() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * Orders rows by ascending rank, so ranks 3, 1, 2 become 1, 2, 3. The less-than test unboxes
     * the ranks and equality compares their int values, so a null rank throws when unboxed.
     */
    public class CustomComparator implements Comparator<GameRankData> {
        @Override
        public int compare(GameRankData o1, GameRankData o2) {
            if (o1.getUserRank() < o2.getUserRank()) {
                return -1;
            } else if (o1.getUserRank().intValue() == o2.getUserRank().intValue()) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * Drives the back-button exit. onAdProgressStart shows the modal wait dialog, and onAdShow
     * hides the inline spinner. onAdEnd, whether or not an ad loaded, blocks further back presses,
     * closes the dialog and schedules the delayed finish.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean adLoaded) {
            isBackPressed = true;
            RankBreakUpTableActivity.this.dismissProgressCancreble();
            SendBroadToClass();
        }

        @Override
        public void onAdProgressStart(int adProgress) {
            RankBreakUpTableActivity.this.showProgressCancelable();
        }

        @Override
        public void onAdShow() {
            RankBreakUpTableActivity.this.dismissProgress();
        }

        @Override
        public void onAdEndProgress(int adProgress) {

        }
    };
    /**
     * Ad network waterfall for the top banner, shared by initAd and the Fan fallback. It is
     * declared last but is still created at construction, before onCreate uses it.
     */
    private final ArrayList<String> adList = new ArrayList<>();
}
