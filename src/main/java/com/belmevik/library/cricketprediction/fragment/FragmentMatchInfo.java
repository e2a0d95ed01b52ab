/*
 * Shows one prediction match's details and decides how the user may enter it: free, by paying
 * coins, by watching a rewarded video or rewarded interstitial, or by installing an app. The
 * match, the list of unplayed matches and the calling screen arrive as fragment arguments in
 * onCreate. onCreateView then inflates the layout, and init binds the views, sets up banner and
 * rewarded ads and calls setMatchInfo, which maps the entry amount to a screen state. The start
 * button's click handler reads that state back from the button's label, then charges coins on the
 * server, loads an ad or moves on. Ad and reward callbacks record in shared preferences that a
 * video was watched for this match id, then replace this fragment with PreGameFragment and pass
 * the same match data on.
 */
package com.belmevik.library.cricketprediction.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.activity.menu.MenuHelperActivity;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.PreGameFragment;
import com.belmevik.library.dialog.DialogVideoUnavailable;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialHelper;
import com.belmevik.library.rewardedinterstitial.RewardedInterstitialListener;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Serves as the listener for several ad flows at once, so each callback below may come from a
 * different flow. The progress spinner and the start button's click listener are the state those
 * flows share.
 */
public class FragmentMatchInfo extends Fragment implements MatchInfoActivity.FragmentBackPressedInterface, View.OnClickListener, RewardedVideoGameJoinController.RewardeVideosListener, AdMobAdListener, FanNativeBannerListener, AdCallBackListener, RewardedInterstitialListener {
    public static String TAG = "FragmentMatchInfo";
    /**
     * Argument key under which newInstance stores the match and onCreate reads it back.
     */
    public static String TAG_MATCH = "match_info";
    private Context context;
    private ImageView ivCoinEntry;
    private TextView tvEntry, tvTeamA, tvTeamB, tvPrizeTxt, tvQuestionTxt, tvEntryTxt, tvWalletBalance, tvDescriptions, tvStartPrediction;
    private ImageView ivTeamA, ivTeamB, iv_predictionPoster;
    private Match matchInfo;
    private View rootView, llteam;
    private LinearLayout linearBalance;
    private LauncherHelper launcherHelper;
    private WhorlView progressBar;

    /**
     * Weak reference handed back by the rewarded-video controller for this fragment; each rewarded
     * load call passes it so results are reported here.
     */
    WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener;
    private RewardedVideoGameJoinController mRewardedVideoAd;
    String coming_activity;
    /**
     * Ordered list of rewarded-video networks still to try; loadAd consumes it from the front.
     */
    ArrayList<String> adPreference;
    /**
     * Matches not yet played; they are forwarded unchanged to whichever fragment opens next.
     */
    ArrayList<Match> inCompleteMatches;
    /**
     * Holds the coin-decrement subscription so onStop can cancel it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    private TextView tvGameRules;
    /**
     * Banner network names. initAdPreferenceBanner adds an entry to it before the banner helpers
     * receive the list.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    RelativeLayout rl_teamDouble, rl_teamSingle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before init, because init finds every view under rootView.
        // The next line registers this fragment with MatchInfoActivity so back presses reach
        // fragmentBackPressed, which assumes the host is that activity.
        rootView = inflater.inflate(R.layout.fragment_sdk_match_info, container, false);
        ((MatchInfoActivity) getActivity()).BackPressed(this);
        launcherHelper = new LauncherHelper();
        init();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // matchInfo stays null when no arguments were set, yet setMatchInfo dereferences it,
            // so instances should be created through newInstance.
            this.matchInfo = getArguments().getParcelable(TAG_MATCH);
            inCompleteMatches = getArguments().getParcelableArrayList("not_yet_played");
            // coming_activity is read only when the key is present; fragmentBackPressed treats
            // null like any origin other than the predictions list.
            if (getArguments().containsKey("coming_activity"))
                coming_activity = getArguments().getString("coming_activity");
        }
    }

    /**
     * Binds every view before setMatchInfo runs, because the state methods write to these views
     * without null checks. context is set here to the host activity, and showProgress and
     * dismissProgress cast it to Activity.
     */
    private void init() {
        context = getActivity();
        tvTeamA = rootView.findViewById(R.id.tvTeamA);
        tvTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
        tvTeamB = rootView.findViewById(R.id.tvTeamB);
        tvTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
        ivTeamA = rootView.findViewById(R.id.ivTeamA);
        ivTeamB = rootView.findViewById(R.id.ivTeamB);
        tvPrizeTxt = rootView.findViewById(R.id.tvPrizeTxt);
        tvQuestionTxt = rootView.findViewById(R.id.tvQuestionTxt);
        tvEntryTxt = rootView.findViewById(R.id.tvEntryTxt);
        tvWalletBalance = rootView.findViewById(R.id.tvWalletBalance);
        tvDescriptions = rootView.findViewById(R.id.tvDescriptions);
        linearBalance = rootView.findViewById(R.id.linearBalance);
        tvStartPrediction = rootView.findViewById(R.id.tvStartPrediction);
        tvEntry = rootView.findViewById(R.id.tvEntry);
        ivCoinEntry = rootView.findViewById(R.id.ivCoinEntry);
        progressBar = rootView.findViewById(R.id.progressbar);

        if(getActivity()!= null){
            // tvGameRules belongs to the host activity's layout, not to rootView, so it is looked
            // up through getActivity and made visible here.
            tvGameRules=getActivity().findViewById(R.id.tvGameRules);
            tvGameRules.setVisibility(View.VISIBLE);
            tvGameRules.setOnClickListener(this);

        }
        iv_predictionPoster = rootView.findViewById(R.id.iv_predictionPoster);
        llteam = rootView.findViewById(R.id.llteam);

        rl_teamDouble = rootView.findViewById(R.id.rl_teamDouble);
        rl_teamSingle = rootView.findViewById(R.id.rl_teamSingle);

        // mRewardedVideoAd is created here, before setMatchInfo attaches the click listener, so
        // any later start-button tap finds the controller ready for loadAdMob or loadFanRewardAd.
        initAd();
        intializeAds();
        setMatchInfo();

        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Start_Prediction_Screen");

    }




    /**
     * Timeout for the rewarded-interstitial path: after 30 seconds the spinner is dismissed
     * whatever the ad did, and the one-second ticks only log. The timer is not stored, so it
     * cannot be cancelled and still fires after an early finish. dismissProgress then re-attaches
     * the listener and hides the spinner.
     */
    public void progressCountDownTimerRI() {
        new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }
    /**
     * Puts the banner network name into adList first, applies the remote configuration settings,
     * then requests the AdMob native ad into OBmainLayout.
     */
    private void initAd() {
        initAdPreferenceBanner();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();

    }
    private void loadAdMobAd() {
        // The ad unit id is looked up per screen; this key selects the cricket start-prediction
        // banner.
        String key = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.CRICKET_START_PREDICTION, context);
        Logger.e(TAG,"admob ad id "+key);
        new AdMobController(context).displayNativeAdForOpenBidding(context, rootView.findViewById(R.id.OBmainLayout), key);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * The controller receives this fragment twice, through its constructor and through
     * listener(this). The weak reference that the second call returns is what the load methods
     * take later.
     */
    private void intializeAds() {
        mRewardedVideoAd = new RewardedVideoGameJoinController(getContext(), getActivity(), this);
        listener = mRewardedVideoAd.listener(this);
        mRewardedVideoAd.initializer(getContext());
    }
    /**
     * showProgress also detaches the start button's listener, so a second tap cannot start a
     * second request. The remaining preference list goes to the controller with the request.
     */
    private void loadAdMob(String adMobRewardId, ArrayList<String> mAdPreference) {
        showProgress();
        mRewardedVideoAd.InstallRewardAd(context, adMobRewardId, listener, false, mAdPreference);
    }

    /**
     * Loads an Audience Network banner into native_ad_container with the same adList and registers
     * this fragment, so onFanAdError can fall back to loadAdMobAd.
     */
    private void loadFanAd() {
        String key = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.CRICKET_START_PREDICTION_MATCHINFO, context);
        Logger.e(TAG, "fan ad id " + key);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, key);
        fanBannerAdHelper.loadBannerAd(rootView.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());

    }

    /**
     * Stores the three values under the keys onCreate reads. coming may be null, and a back press
     * then leads to the dashboard.
     */
    public static FragmentMatchInfo newInstance(Match matchInfo, ArrayList<Match> inCompleteMatches, String coming) {
        Bundle args = new Bundle();
        args.putParcelable(TAG_MATCH, matchInfo);
        args.putParcelableArrayList("not_yet_played", inCompleteMatches);
        args.putString("coming_activity", coming);

        FragmentMatchInfo fragmentMatchInfo = new FragmentMatchInfo();
        fragmentMatchInfo.setArguments(args);
        return fragmentMatchInfo;
    }

    /**
     * View Cricket Rule
     */

    private void openCricketRules() {
        // Launched from context, which init set to the host activity. The intent selects the
        // fragment layout type and sets QUIZ_TYPE to false.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Game_Rules_Prediction_Screen");
        Intent intent = new Intent(context, MenuHelperActivity.class);
        intent.putExtra(MenuHelperActivity.LAYOUT_TYPE_TAG, MenuHelperActivity.FRAGMENTTYPE);
        intent.putExtra(MenuHelperActivity.QUIZ_TYPE, false);
        context.startActivity(intent);
    }

    /**
     * Fills the team, prize, question and balance views from matchInfo, then picks one of six
     * entry states from the entry amount. For example, entry 50 with a balance of 20 gives state 3
     * (earn coins), and with a balance of 80 gives state 2 (pay). The amounts -1, -2 and -3 are
     * special modes. Any other negative amount matches no branch and leaves the layout defaults,
     * with no click listener on the start button.
     */
    private void setMatchInfo() {

        // Two-team matches show both names and flags. Single-team matches hide that pair and show
        // team A's flag as the poster image.
        if (matchInfo.isSingleTeam() == false) {
            if (tvTeamA != null)
                tvTeamA.setText(matchInfo.getTeamA().getName());
            if (tvTeamB != null)
                tvTeamB.setText(matchInfo.getTeamB().getName());
            if (ivTeamA != null)
                GlideHelper.setImageWithURl(context, matchInfo.getTeamA().getFlagUrl(), ivTeamA);
            if (ivTeamB != null)
                GlideHelper.setImageWithURl(context, matchInfo.getTeamB().getFlagUrl(), ivTeamB);

            rl_teamSingle.setVisibility(View.GONE);
            rl_teamDouble.setVisibility(View.VISIBLE);
        } else {
            // Nothing in the single-team branch is changed when tvTeamA is absent from the layout,
            // even though only iv_predictionPoster receives an image.
            if (tvTeamA != null) {
                rl_teamSingle.setVisibility(View.VISIBLE);
                rl_teamDouble.setVisibility(View.GONE);
                llteam.setVisibility(View.VISIBLE);
                GlideHelper.setImageWithURl(context, matchInfo.getTeamA().getFlagUrl(), iv_predictionPoster);
            }
        }

        String prizeMoney = "";

        // The money prize takes precedence over coins. A price of 100 shows the rupee string
        // followed by 100. Only when the price is 0 and coins are, say, 500 does it show "500
        // coins". When both are 0 the prize text is empty.
        if (matchInfo.getPriceMoney() != 0) {
            prizeMoney = getString(R.string.sdk_match_info_prize_money, getResources().getString(R.string.Rs) + matchInfo.getPriceMoney() + "");
        } else if (matchInfo.getCoins() != 0) {
            prizeMoney = getString(R.string.sdk_match_info_prize_, matchInfo.getCoins() + " coins");
        }

        if (tvPrizeTxt != null)
            tvPrizeTxt.setText(prizeMoney);
        // Requires at least one question set, because get(0) on an empty list throws. The count
        // shown is the size of the first set's question list.
        String questions = getString(R.string.sdk_match_info_questions, "" + matchInfo.getQuestionSets().get(0).getQuestions().size());
        if (tvQuestionTxt != null)
            tvQuestionTxt.setText(questions);

        // Balance is the locally cached coin count, which UpdateCoin overwrites after a successful
        // server reply.
        long reminingCoin = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
        getString(R.string.sdk_current_balance);
        if (tvWalletBalance != null)
            tvWalletBalance.setText(reminingCoin + "");

        if (matchInfo != null) {

            if (matchInfo.getEntryAmount() == 0) {
                setMatchTypeCondition(0);
            } else if (matchInfo.getEntryAmount() > 0 && reminingCoin < matchInfo.getEntryAmount()) {
                setMatchTypeCondition(3);
            } else if (matchInfo.getEntryAmount() > 0 && reminingCoin >= matchInfo.getEntryAmount()) {
                setMatchTypeCondition(2);
            } else if (matchInfo.getEntryAmount() == -1) {
                setMatchTypeCondition(1);
            } else if (matchInfo.getEntryAmount() == -2) {//install state
                setMatchTypeCondition(4);
            } else if (matchInfo.getEntryAmount() == -3) {// rewarded interstitial state
                setMatchTypeCondition(-3);
            }
        }

    }

    /**
     * Each state sets the same group of views, so no state leaves values from another one. Each
     * state attaches the click listener. onClick tells states apart by the start button's text, so
     * these labels drive control flow: state 3 must use sdk_earn_coins and state 4 must use
     * sdk_install_to_participate.
     */
    private void setMatchTypeCondition(int matchType) {
        if (matchType == 0) {//free entry
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.GONE);
            tvStartPrediction.setText(getResources().getString(R.string.start_prediction));
            // onClick compares this literal, ignoring case, and sends matching entries straight to
            // PreGameFragment without charging.
            tvEntry.setText("Free");
            ivCoinEntry.setVisibility(View.GONE);
            tvStartPrediction.setOnClickListener(this);
        } else if (matchType == 3) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Earn_Coins_screen_Prediction");
            String lowbalance = getString(R.string.sdk_low_balance_to_join_game);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            tvStartPrediction.setText(getResources().getString(R.string.sdk_earn_coins));
            tvDescriptions.setText(lowbalance);
            tvEntry.setText(matchInfo.getEntryAmount() + "");
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvStartPrediction.setOnClickListener(this);
        } else if (matchType == 2) {

            String description = getString(R.string.sdk_tap_below, matchInfo.getEntryAmount() + "");
            tvDescriptions.setText(description);
            linearBalance.setVisibility(View.VISIBLE);
            tvDescriptions.setVisibility(View.VISIBLE);
            ivCoinEntry.setVisibility(View.VISIBLE);
            tvEntry.setText(matchInfo.getEntryAmount() + "");

            tvStartPrediction.setText(getResources().getString(R.string.start_prediction));
            tvStartPrediction.setOnClickListener(this);
        } else if (matchType == 1) {

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_To_Participate_Screen");

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String msg = getString(R.string.sdk_watch_video_to_play_quiz);
            tvDescriptions.setText(msg);
            tvStartPrediction.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartPrediction.setOnClickListener(this);
        } else if (matchType == -3) {

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchVideo_To_Participate_Screen");

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String msg = getString(R.string.sdk_watch_video_to_play_quiz);
            tvDescriptions.setText(msg);
            tvStartPrediction.setText(getResources().getString(R.string.sdk_watch_video_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_watch_video_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartPrediction.setOnClickListener(this);

            // The key is the constant plus the match id, so each match remembers its own video.
            // callPreGameFragment and several ad callbacks write the same key.
            boolean isWatched = SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId());
            if (isWatched) {
                linearBalance.setVisibility(View.GONE);
                tvDescriptions.setVisibility(View.GONE);
                tvStartPrediction.setText(R.string.start_hourly_quiz);
                tvEntry.setText("Video watched. Start Quiz.");
                ivCoinEntry.setVisibility(View.GONE);
            }
        } else if (matchType == 4) {

            Belmevik.getInstance().getEventLogger().logFirebaseEvent("installFragmentMatchInfo");

            linearBalance.setVisibility(View.GONE);
            tvDescriptions.setVisibility(View.VISIBLE);
            String msg = getString(R.string.sdk_Install_to_play_quiz);
            tvDescriptions.setText(msg);
            tvStartPrediction.setText(getResources().getString(R.string.sdk_install_to_participate));
            tvEntry.setText(getResources().getString(R.string.sdk_install_to_enter));
            ivCoinEntry.setVisibility(View.GONE);
            tvStartPrediction.setOnClickListener(this);
        }

    }

    /**
     * Refreshes the balance text after a two-second delay on the main looper. getString throws if
     * the fragment is no longer attached by then, and the catch absorbs that.
     */
    private void updateCoin() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    long reminingCoin = SharedPrefController.getSharedPreferencesController(context).getLongValue("com.belmevik.library.Coins");
                    getString(R.string.sdk_current_balance);
                    if (tvWalletBalance != null)
                        tvWalletBalance.setText(reminingCoin + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * context is set in init, so the balance is refreshed on each resume after the view has been
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (context != null) {
            updateCoin();
        }

    }

    /**
     * When the origin is FragmentCricketPredictions (case-insensitive), it only finishes the
     * activity. Any other or missing origin starts BelmevikDashboard as a fresh task, which clears
     * the existing task, and then finishes.
     */
    @Override
    public void fragmentBackPressed() {
        try {
            if (getActivity() != null) {
                if (coming_activity != null && coming_activity.equalsIgnoreCase("FragmentCricketPredictions")) {
                    getActivity().finish();
                } else {
                    Intent open = new Intent(getActivity(), BelmevikDashboard.class);
                    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(open);
                    getActivity().finish();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branch order matters. Label checks come first, then the video and rewarded-interstitial
     * modes, then any entry not labelled Free is charged, and only Free entry goes straight to the
     * game. An install match never reaches the charge branch because its label matches earlier.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvGameRules) {
            openCricketRules();
        } else if (viewId == R.id.tvStartPrediction) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Start_Prediction_Button");
            // Compared case-insensitively against the same string resources that
            // setMatchTypeCondition put on the button.
            String msg = tvStartPrediction.getText().toString();
            if (msg.equalsIgnoreCase(getResources().getString(R.string.sdk_earn_coins))) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Earn_Coins_Button");
                long totalRemingCoins = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
                // Depending on the launcher check, an interstitial is shown first, with onAdEnd
                // then opening the watch/invite screen, or that screen opens directly. The value
                // passed is the shortfall, for example entry 50 minus balance 20 gives 30.
                if (launcherHelper.isY_LaunchesExceedsAlternet(context)) {
                    openAdInterstitialPicker();
                } else {
                    callFragment(matchInfo.getEntryAmount() - totalRemingCoins);
                }
            } else if (msg.equalsIgnoreCase(getResources().getString(R.string.sdk_install_to_participate))) {
                // The install flag is kept per match id; once it is set, the install screen is
                // skipped and the game opens.
                boolean isDone = SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue(Constants.MATCH_APPINSTALL_DONE + matchInfo.getId());
                if (isDone == false)
                    addFragment(FragmentAppInstall.newInstance(matchInfo, inCompleteMatches), "appinstall_frag");
                else
                    fragmentcall(new PreGameFragment(), "pregame_frag");


            } else if (matchInfo != null && matchInfo.isJoined == false && matchInfo.isPending == false && matchInfo.getEntryAmount() == -1) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_To_Participate_Button");

                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");

                boolean isWatched = SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId());
                if (isWatched == false) {
                    // No video watched yet, so the rewarded-video chain starts and tries networks
                    // in list order.
                    initAdPreference();
                } else {
                    fragmentcall(new PreGameFragment(), "pregame_frag");
                }

            } else if (matchInfo != null && matchInfo.isJoined == false && matchInfo.isPending == false && matchInfo.getEntryAmount() == -3) {// rewarded interstitial state

                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_To_Participate_Button");

                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                boolean isWatched = SharedPrefController.getSharedPreferencesController(getActivity()).getBooleanValue(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId());
                if (isWatched) {
                    fragmentcall(new PreGameFragment(), "pregame_frag");
                } else {
                    // Spinner plus a 30-second timeout. The helper receives this fragment as its
                    // listener, and results come back through the callbacks further down.
                    showProgress();
                    progressCountDownTimerRI();
                    RewardedInterstitialHelper.getInstance().loadRewardedInterstitial(context,RewardedInterstitialHelper.getInstance().getAdsId(
                            "cricket_prediction"), this);

                }

            } else if (!tvEntry.getText().toString().equalsIgnoreCase("Free")) {
                showProgress();
                if (AndroidUtils.isInternetOn(context)) {
                    // The cast truncates the long entry amount to int, so amounts above
                    // Integer.MAX_VALUE would wrap.
                    UpdateCoin((int) matchInfo.getEntryAmount());
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
                    dismissProgress();
                }
            } else {
                fragmentcall(new PreGameFragment(), "pregame_frag");
            }
        }
    }

    /**
     * Requires a non-empty user id; otherwise it only dismisses the spinner. The request runs on
     * the io scheduler, delivers on the main thread and is tagged PREDICTION_JOINED- plus the
     * match id. Its subscription joins compositeDisposable so onStop can drop it. adVungleComplete
     * also calls this with a fixed amount.
     */
    public void UpdateCoin(int entryAmount) {
        String userId = AndroidUtils.getUserId(getActivity());
        if (userId != null && userId.length() > 0) {
            ApiClient.ApiInterface mService = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
            String sourceName = getString(R.string.sdk_app_name_service);
            mService.decrementCoinOnServer(userId, String.valueOf(entryAmount), "PREDICTION_JOINED-" + matchInfo.getId(), 0, sourceName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onError(Throwable e) {
                            // On error only the spinner is hidden. No flag is stored, so the user
                            // can tap again.
                            dismissProgress();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBody) {
                            try {
                                dismissProgress();
                                // Any non-200 reply only dismisses the spinner and leaves the user
                                // on this screen.
                                if (responseBody.code() == 200) {
                                    String response = responseBody.body().string().trim();
                                    // The balance is stored only when the body parses as a
                                    // non-negative long. A body that is not a number throws into the
                                    // catch below, so the DECREMENT_COIN flag is not set and
                                    // PreGameFragment is not opened.
                                    if (response != null && Long.parseLong(response) >= 0) {
                                        SharedPrefController.getSharedPreferencesController(getActivity()).setLongValue("com.belmevik.library.Coins", Long.parseLong(response));
                                    }
                                    // DECREMENT_COIN plus the match id marks this match as paid
                                    // for.
                                    SharedPrefController.getSharedPreferencesController(getActivity()).setBoolean(Constants.DECREMENT_COIN + matchInfo.getId(), true);
                                    PreGameFragment preGameFragment = new PreGameFragment();
                                    fragmentcall(preGameFragment, "pregame_frag");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            dismissProgress();
        }
    }

    @Override
    public void onAdsFail(Integer I) {
        try {
            dismissProgress();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (I == 404) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        } else if (I == 405) {
            AndroidUtils.showToastMessages(context, 0, "Video loading failed. Please try again");
        }
    }

    @Override
    public void onAdProgressStart(int time) {
        showProgress();


    }

    @Override
    public void onAdEndProgress(int time) {
    }


    @Override
    public void onAdsLoad(Boolean flag) {
        if (flag) {
            SharedPrefController.getSharedPreferencesController(context).setBoolean(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId(), true);
             callPreGameFragment();
        }
    }

    @Override
    public void rewardData(RewardItem rewardItem) {
        TemporaryCache.watchedVideo =true;
    }

    @Override
    public void rewardunityData(String reward) {
        TemporaryCache.watchedVideo = true;
        SharedPrefController.getSharedPreferencesController(getActivity()).setBoolean(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId(), true);
        matchInfo.setRewardVideo(false);
    }

    @Override
    public void adUnityClosed() {
        callPreGameFragment();
    }

    @Override
    public void adVungleComplete() {
        if (AndroidUtils.isInternetOn(context)) {
            UpdateCoin(AppConstant.COIN_MULTIPLE);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void adTellalinCompleted() {
        callPreGameFragment();
    }

    @Override
    public void mobVistaCompleted() {
        callPreGameFragment();
    }

    @Override
    public void adFanCompleted() {
        callPreGameFragment();
    }

    /**
     * Replaces the container and adds the change to the back stack under tag, keeping the
     * fragment's own arguments. commitAllowingStateLoss lets it run after the state has been
     * saved, but such a change is not restored.
     */
    public void addFragment(Fragment fragment, String tag) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
                beginTransaction.commitAllowingStateLoss();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addFragment, it overwrites the target's arguments with the unplayed list and this
     * match under MatchInfoActivity.MATCHINFO. Fragments opened this way therefore read the match
     * under that key.
     */
    public void fragmentcall(Fragment fragment, String tag) {
        try {

            if (getActivity() != null && !getActivity().isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("not_yet_played", inCompleteMatches);
                bundle.putParcelable(MatchInfoActivity.MATCHINFO, matchInfo);
                fragment.setArguments(bundle);
                FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fragmentContainer, fragment, tag).addToBackStack(tag);
                beginTransaction.commitAllowingStateLoss();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The start button's listener is detached while the spinner runs, which blocks repeated taps.
     * The isCircling check keeps a second call from restarting the spinner.
     */
    public void showProgress() {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (progressBar != null && !progressBar.isCircling()) {
                    tvStartPrediction.setOnClickListener(null);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches this fragment as the start button's listener whenever the view and activity are
     * still present, even if showProgress never ran.
     */
    public void dismissProgress() {

        try {
            if (progressBar != null && context != null && !((Activity) context).isFinishing()) {
                tvStartPrediction.setOnClickListener(this);
                progressBar.stop();
                progressBar.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * clear disposes pending coin requests but leaves the container usable, so a tap after
     * returning can subscribe again.
     */
    @Override
    public void onStop() {
        super.onStop();
        compositeDisposable.clear();
    }

    /**
     * Builds a fresh list on each call, because loadAd removes entries as it goes; each retry
     * therefore starts from the first network.
     */
    public void initAdPreference() {
        adPreference = new ArrayList<>();
        adPreference.add("AdMob");
        Log.e("Ad", "Cricket Video Entry");
        loadAd(adPreference);
    }
    public void initAdPreferenceBanner() {
        adList.add("ADMOB");

    }


    private void loadFanRewardAd(ArrayList<String> mAdPreference) {
        showProgress();
        mRewardedVideoAd.loadFanRewardAd(getActivity(), "Watch_Video_CP", listener, mAdPreference);
    }

    private void loadMobVistaAd(ArrayList<String> mAdPreference) {
        showProgress();
        mRewardedVideoAd.loadMobVistaRewardAd(getActivity(), "cricketVideoEntry", listener, mAdPreference);
    }

    /**
     * Takes the first network name off the list, which is changed in place, and passes the rest
     * on. For example, [AdMob, Fan] loads AdMob with [Fan] left over. A name not in the switch
     * loads nothing but still starts the 60-second timeout. A null or empty list ends the chain:
     * the spinner goes off and the video-unavailable dialog appears.
     */
    public void loadAd(ArrayList<String> mAdPreference) {
        try {
            if (mAdPreference != null && mAdPreference.size() > 0) {
                String Sp = mAdPreference.get(0);
                mAdPreference.remove(0);
                for (String s : mAdPreference) {
                    Logger.i(TAG, s);
                }
                switch (Sp) {
                    case "AdMob":
                        loadAdMob("YOUR_ADMOB_REWARDED_AD_UNIT_ID", mAdPreference);
                        break;
                    case "Fan":
                        loadFanRewardAd(mAdPreference);
                        break;
                }
                progressCountDownTimer();
            } else {
                dismissProgress();
                if (context != null && !((Activity) context).isFinishing())
                    new DialogVideoUnavailable(context, false).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Longer 60-second timeout for rewarded videos; the four-second ticks only log.
     */
    public void progressCountDownTimer() {
        new CountDownTimer(60000, 4000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d("dff", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        }.start();
    }

    /**
     * Opens FragmentWatchInvite through the host activity's own fragmentcall, not this class's,
     * and passes the coins still missing. Any failure is printed and ignored.
     */
    private void callFragment(long availableCoin) {
        try {
            FragmentWatchInvite fragmentWatchInvite = FragmentWatchInvite.newInstance(availableCoin);
            ((MatchInfoActivity) getActivity()).fragmentcall(fragmentWatchInvite, "watchInvite_frag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {

    }

    /**
     * Whether or not the interstitial showed, the spinner is dismissed and the watch/invite screen
     * opens. The shortfall is recomputed from the current balance.
     */
    @Override
    public void onAdEnd(AdMobController.ADScreen adScreen, boolean status) {
        dismissProgress();
        long remingCoin = SharedPrefController.getSharedPreferencesController(getActivity()).getLongValue("com.belmevik.library.Coins");
        callFragment(matchInfo.getEntryAmount()-remingCoin);
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> arrayList) {
        loadAdMobAd();
    }
    /**
     * The picker receives this fragment as its callback, and that path ends in onAdEnd.
     */
    public void openAdInterstitialPicker() {
        new AdInterstitialPicker(this, 0, getActivity(), AdMobController.ADScreen.EARN_COIN_INFO);
        onAdProgressStart(0);
    }

    /**
     * isOpeningPreGame keeps a repeated dismissal callback from pushing PreGameFragment twice. It
     * is never reset, so this path opens the game at most once per instance. The fragment must
     * still be attached and its activity still running.
     */
    public void onRewardedAdDismissed() {
        if (!isOpeningPreGame && isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            isOpeningPreGame = true;
            TemporaryCache.watchedVideo = false;
            callPreGameFragment();
        }
    }

    /**
     * Exit to the game for the video paths. It persists the watched flag so a later visit skips
     * the ad, clears the match's rewarded-video mark, then replaces this fragment.
     */
    private void callPreGameFragment() {
        SharedPrefController.getSharedPreferencesController(getActivity()).setBoolean(Constants.REWARDED_VIDEO_WATCHED + matchInfo.getId(), true);
        matchInfo.setRewardVideo(false);
        PreGameFragment preGameFragment = new PreGameFragment();
        fragmentcall(preGameFragment, "pregame_frag");
    }

    @Override
    public void adMobClosed() {
        onRewardedAdDismissed();
    }
    /**
     * Starts false for each instance; its position after the methods makes no difference in Java.
     */
    private boolean isOpeningPreGame = false;

}
