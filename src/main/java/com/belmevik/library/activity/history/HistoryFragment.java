/*
 * Shows the user's answers for one finished quiz, with a card for the next unjoined upcoming match
 * or a random promotional banner below them, plus share buttons and a bottom banner ad. The
 * hosting UserQuizPerformanceActivity creates it through newInstance. Later it passes the loaded
 * progress and answer statistics in through showPerformances, which fills the RecyclerView. The
 * match card is built once in onCreateView from cached matches, whose joined and pending flags are
 * recomputed from locally stored answers. Its countdown timer is kept in a field so onDestroyView
 * can cancel it.
 */
package com.belmevik.library.activity.history;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.database.entity.QuizAnswerStat;
import com.belmevik.library.database.entity.UserProgress;
import com.belmevik.library.dialog.DialogRankBreakup;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HistoryFragment extends Fragment implements View.OnClickListener , AdMobAdListener, FanNativeBannerListener {
    private RecyclerView rvQuestions;
    Context context;
    private boolean isWinner;
    private View rootView;
    private final String TAG = "HistoryFragment";
    public static String ARG_Winner = "isUserWinner";
    LinearLayout containerLinear;
    LinearLayout matchBanner;
    /**
     * Ad network names passed to both banner helpers; initAdPreference fills it with FAN first,
     * then ADMOB.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    boolean isNextScreenStarted;
    /**
     * Answer store opened lazily by getAnswerById and reused for every later lookup.
     */
    private SharedPreferences preferences;


    /**
     * The winner flag goes into the arguments bundle so it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static HistoryFragment newInstance(boolean isWinner) {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        args.putBoolean(ARG_Winner, isWinner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, isWinner keeps its default of false.
            isWinner = bundle.getBoolean(ARG_Winner);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sdk_game_history, container, false);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("History_Screen_Live_Quiz");
        rvQuestions = rootView.findViewById(R.id.rvQuestions);
        // The next statement casts the host activity to UserQuizPerformanceActivity to read its
        // quizTimeStamp, so this fragment must be hosted by that activity. The time is formatted
        // as 12-hour time with AM/PM, so 14:05 becomes 02:05 PM.
        context = getActivity();
        ((TextView) rootView.findViewById(R.id.tvGameTime)).setText(getString(R.string.your_performance_in__game, DateUtil.getFormattedDate(new Date(((UserQuizPerformanceActivity) getActivity()).quizTimeStamp), "hh:mm a")));
        initAd();
        rootView.findViewById(R.id.ivWhatsapp).setOnClickListener(this);
        rootView.findViewById(R.id.ivInsta).setOnClickListener(this);
        rootView.findViewById(R.id.ivFb).setOnClickListener(this);
        rootView.findViewById(R.id.ivMore).setOnClickListener(this);
        containerLinear = rootView.findViewById(R.id.matchContainer);
        // A failure while building the upcoming-match card or banner is caught here, so the rest
        // of the screen still appears.
        try {
            setUpComingMatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void initAd() {
        initAdPreference();
    }

    /**
     * Loads the AdMob banner for the history screen into relativeAd, with the listener attached
     * before loading starts.
     */
    private void loadAdmobAd() {
        String ad_unit_id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.HISTORY_SCREEN, context);
        AdMobBannerHelper adMobAdHelper = new AdMobBannerHelper(context, ad_unit_id);
        adMobAdHelper.setAdMobAdListener(this);

        RelativeLayout relativeLayout = rootView.findViewById(R.id.relativeAd);
        adMobAdHelper.loadBannerAd(relativeLayout, adList);
    }


    /**
     * Loads the FAN banner for the history screen into native_ad_container with the same adList.
     */
    private void loadFanAd() {

        String fan_unit_id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.HISTORY_SCREEN, context);

        FanBannerAdHelper fanAdHelper = new FanBannerAdHelper(context, fan_unit_id);

        LinearLayout nativeAdContainer = rootView.findViewById(R.id.native_ad_container);
        fanAdHelper.loadBannerAd(nativeAdContainer, adList);
        fanAdHelper.setFanAdListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons on the match card carry their Match as the view tag, so this handler can get it
        // back without extra fields.
        int id = v.getId();
        if (id == R.id.ivMore) {
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        } else if (id == R.id.iv_banner) {
            Logger.e(TAG, "iv banner");
            Logger.e(TAG, "Banner");
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Invite_Historyscreen_Live_Quiz");
            new ShareMessageToSocialMedia(context).shareTextUrl("");
            Logger.e(TAG, "ShareMessageToSocialMedia ");
        } else if (id == R.id.tvJoinNowBtm) {
            // The tag was set in setUpComingMatch, so it is the card's first unjoined match.
            Match match = (Match) v.getTag();
            onMatchJoinClick(match);
        } else if (id == R.id.tvRankBreakup) {
            Match match = (Match) v.getTag();
            // The rank breakup dialog is given an empty rank list here.
            ArrayList<RankMatrix> rankMatrixList = new ArrayList<>();
            Dialog dialogRankBreakup = new DialogRankBreakup(context, match, rankMatrixList);
            // The dialog is shown only while the activity is attached and not finishing, since a
            // window cannot be added to an activity that is going away.
            if (getActivity() != null){
                if (!getActivity().isFinishing()){
                    dialogRankBreakup.show();
                }
            }
        }
    }

    /**
     * The cast requires questions to be an ArrayList; otherwise the ClassCastException is
     * swallowed by showPerformances and no list appears.
     */
    private void setAdapterUserPerformance(List<UserProgress> questions, List<QuizAnswerStat> quizAnswerStats) {
        HistoryAdapter adapter = new HistoryAdapter(getActivity(), (ArrayList<UserProgress>) questions, quizAnswerStats, isWinner);
        LinearLayoutManager rvlayoutManager = new LinearLayoutManager(getActivity());
        rvQuestions.setLayoutManager(rvlayoutManager);
        rvQuestions.setAdapter(adapter);
        // Nested scrolling is off, so the list does not handle scroll gestures separately from its
        // parent.
        rvQuestions.setNestedScrollingEnabled(false);
    }

    /**
     * Called by the activity once both database reads finish. It uses rootView, so onCreateView
     * must already have run. Any exception, including a missing user, is ignored and the screen
     * stays as it was.
     */
    public void showPerformances(List<UserProgress> questions, List<QuizAnswerStat> quizAnswerStats) {
        try {
            setAdapterUserPerformance(questions, quizAnswerStats);
            User user = AndroidUtils.getUser(getActivity());
            // A null or empty profile image URL falls back to the bundled avatar drawable.
            if (user.getProfileImage() != null && user.getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(getActivity(), user.getProfileImage(), ((ImageView) rootView.findViewById(R.id.ivUserImage)));
            } else {
                GlideHelper.setImageDrawable(getActivity(), R.drawable.sdk_img_user_avatar, ((ImageView) rootView.findViewById(R.id.ivUserImage)));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Cached matches with recomputed flags; onMatchJoinClick forwards the whole list to
     * MatchInfoActivity.
     */
    List<Match> upComingMatch = new ArrayList<>();
    private CountDownTimer countDownTimer;

    /**
     * Reads the cached "not_yet_played" matches and recomputes joined or pending for each.
     * matchList decides whether the card appears, and the card itself is filled from the first
     * unjoined match.
     */
    private void setUpComingMatch() {

        // The list is replaced wholesale. A null result, when nothing is cached, leads to the
        // banner branch below.
        upComingMatch =
                SharedPrefController.getSharedPreferencesController(getActivity()).getList("not_yet_played");
        matchBanner = rootView.findViewById(R.id.match_banner);
        List<Match> matchList = new ArrayList<>();
        if (upComingMatch != null && upComingMatch.size() > 0) {
            for (int i = 0; i < upComingMatch.size(); i++) {
                Match match = upComingMatch.get(i);
                // Flags are set on the cached objects themselves, so upComingMatch carries them
                // afterwards. For three matches that come out joined, pending and neither, the
                // second and third go into matchList and the card shows the second.
                addMatchJoinOrPending(match);
                if (!match.isJoined) {
                    matchList.add(match);
                }
            }
        }
        if (matchList.size() > 0) {
            containerLinear.setVisibility(View.VISIBLE);
            // Inflated with a null parent, so the layout parameters of the card's root element are
            // not applied when addView attaches it.
            View viewLive = getLayoutInflater().inflate(R.layout.sdk_card_match_details, null, false);
            if (viewLive != null) {
                containerLinear.addView(viewLive);
                viewLive.findViewById(R.id.tvLive).setVisibility(View.GONE);
                viewLive.findViewById(R.id.tvJoinNowBtm).setOnClickListener(this);
                viewLive.findViewById(R.id.tvRankBreakup).setOnClickListener(this);
                viewLive.findViewById(R.id.llNewBanner).setVisibility(View.GONE);

                Match match = matchList.get(0);
                viewLive.findViewById(R.id.tvJoinNowBtm).setTag(match);
                viewLive.findViewById(R.id.tvRankBreakup).setTag(match);
                matchBanner.setVisibility(View.GONE);
                // A single-team match shows team A's flag as a poster, with sdk_icon as the
                // fallback image, instead of the two-team layout.
                if (!match.isSingleTeam()) {
                    viewLive.findViewById(R.id.rl_teamSingle).setVisibility(View.GONE);
                    viewLive.findViewById(R.id.rl_teamDouble).setVisibility(View.VISIBLE);
                } else {
                    viewLive.findViewById(R.id.rl_teamSingle).setVisibility(View.VISIBLE);
                    viewLive.findViewById(R.id.rl_teamDouble).setVisibility(View.GONE);
                    GlideHelper.setImageWithURlDrawable(context, match.getTeamA().getFlagUrl(), ((ImageView) viewLive.findViewById(R.id.iv_predictionPoster)), R.drawable.sdk_icon);
                }
                setUpComingData(match, viewLive);
            }
        } else {
            containerLinear.setVisibility(View.GONE);
            matchBanner.setVisibility(View.VISIBLE);
            // The banner is chosen from master data, which must hold at least one prediction
            // banner; an exception thrown here reaches the catch in onCreateView.
            setBanner(null);
        }
    }

    /**
     * Counts questions in the pre-match set that have an answer, either already set on the
     * question or found in local preferences, and copies any found answer onto the question. All
     * answered gives joined, some gives pending, none leaves both false: 5 of 5 is joined and 2 of
     * 5 is pending. An empty set counts 0 of 0 and is joined. Without a pre-match set, the loop
     * fails inside the try and both flags stay false.
     */
    public void addMatchJoinOrPending(Match match) {
        try {
            // Reset first, so the second call that setUpComingData makes on the same match
            // recomputes the flags instead of keeping old ones.
            match.isJoined = false;
            match.isPending = false;
            int answereCount = 0;

            QuestionSet questionSet = getQuestionSet(match);
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    String answer = getAnswerById(question.getId());
                    if (answer == null)
                        continue;
                    else
                        question.setQuestionAnswer(answer);
                }
                answereCount++;
            }
            if (answereCount == questionSet.getQuestions().size()) {
                match.isJoined = true;
            } else if (answereCount > 0) {
                match.isPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Answers are stored under the question id as a string, so id 42 is looked up under key "42";
     * null means the question has no stored answer.
     */
    public String getAnswerById(Long quetionId) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        return preferences.getString(quetionId + "", null);
    }

    /**
     * Returns the first question set flagged as pre-match, or null when there is none.
     */
    public QuestionSet getQuestionSet(Match match) {
        for (QuestionSet questionSet : match.getQuestionSets()) {
            if (questionSet.getIsPreMatch()) {
                return questionSet;
            }
        }
        return null;
    }

    /**
     * Fills the card from the match and skips each team field that is null, so the layout's own
     * text or image stays.
     */
    private void setUpComingData(Match match, View view) {

        if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
            GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), ((ImageView) view.findViewById(R.id.ivTeamA)));
        }
        if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
            GlideHelper.setImageWithURl(context, match.getTeamB().getFlagUrl(), ((ImageView) view.findViewById(R.id.ivTeamB)));
        }
        if (match.getTeamA() != null && match.getTeamA().getName() != null) {
            ((TextView) view.findViewById(R.id.tvTeamA)).setText(match.getTeamA().getName());
        }
        if (match.getTeamB() != null && match.getTeamB().getName() != null) {
            ((TextView) view.findViewById(R.id.tvTeamB)).setText(match.getTeamB().getName());
        }
        if (match.getMatchType() != null) {

            ((TextView) view.findViewById(R.id.tvSeriesType)).setText(match.getMatchType() + " SERIES");
        }
        // Prize money takes precedence over coins: money 0 with coins 500 shows 500 with the coin
        // icon. With neither set, the amount text and coin icon stay as inflated.
        if (match.getPriceMoney() != 0) {
            ((TextView) view.findViewById(R.id.tvPriceAmount)).setText(context.getText(R.string.sdk_Rs) + "" + match.getPriceMoney());
            view.findViewById(R.id.ivCoinCric).setVisibility(View.GONE);
        } else if (match.getCoins() != null && match.getCoins() != 0) {
            ((TextView) view.findViewById(R.id.tvPriceAmount)).setText(match.getCoins() + "");
            view.findViewById(R.id.ivCoinCric).setVisibility(View.VISIBLE);
        }

        // Entry amounts -1 and -3 both show the watch-video text, -2 the install-app text and 0
        // the free text, each hiding the coin icon. Any other value is printed as a plain number.
        if (match.getEntryAmount() == -1) {
            String free = context.getString(R.string.sdk_watch_video);
            ((TextView) view.findViewById(R.id.tvEntryFee)).setText(free);
            view.findViewById(R.id.ivCoin).setVisibility(View.GONE);
        } else if (match.getEntryAmount() == -2) {
            String free = context.getString(R.string.sdk_install_app);
            ((TextView) view.findViewById(R.id.tvEntryFee)).setText(free);
            view.findViewById(R.id.ivCoin).setVisibility(View.GONE);
        } else if (match.getEntryAmount() == -3) {
            String free = context.getString(R.string.sdk_watch_video);
            ((TextView) view.findViewById(R.id.tvEntryFee)).setText(free);
            view.findViewById(R.id.ivCoin).setVisibility(View.GONE);
        } else if (match.getEntryAmount() == 0) {
            String free = context.getString(R.string.sdk_free);
            ((TextView) view.findViewById(R.id.tvEntryFee)).setText(free);
            view.findViewById(R.id.ivCoin).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tvEntryFee)).setText(match.getEntryAmount() + "");
        }

        // On the path from setUpComingMatch the match is never joined, so the label becomes
        // Pending or keeps its layout text.
        addMatchJoinOrPending(match);
        if (view.findViewById(R.id.tvJoinNowBtm) != null) {
            if (match.isJoined) {
                ((TextView) view.findViewById(R.id.tvJoinNowBtm)).setText("Joined");
            } else if (match.isPending) {
                ((TextView) view.findViewById(R.id.tvJoinNowBtm)).setText("Pending");
            }
        }


        // Counts above 20 are shown exactly and anything else as 20+, so 21 shows 21 while 20 or 5
        // both show 20+.
        if (match.getUserCount() > 20) {

            ((TextView) view.findViewById(R.id.tvUserUpcoming)).setText(" " + match.getUserCount() + " " + context.getString(R.string.sdk_players_online));
        } else {
            ((TextView) view.findViewById(R.id.tvUserUpcoming)).setText(" 20+ " + context.getString(R.string.sdk_players_online));
        }

        setTimer(match.getStartDate(), view);
    }

    /**
     * Counts down to the match start each second and writes HH:MM:SS into tvTimerHeader. Nothing
     * starts when the date is missing or already past. Hours are not wrapped: 3,725,000 ms left
     * gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as 01:02:05, and 26 hours left shows
     * 26:00:00.
     */
    private void setTimer(Date targetDate, View view) {
        if (targetDate == null) {
            return;
        }
        long difference = targetDate.getTime() - System.currentTimeMillis();
        if (difference > 0) {
            // Kept in a field so onDestroyView can cancel it; otherwise ticks would keep writing
            // into a view that is no longer shown.
            countDownTimer = new CountDownTimer(difference, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        ((TextView) view.findViewById(R.id.tvTimerHeader)).setText(hms);
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Adds one banner row to matchBanner, loads its image and routes image clicks to the iv_banner
     * branch of onClick, then hides tvMessage. Failures are caught and only printed.
     */
    private void createBanner(Banner banner, View view) {
        try {

            Logger.e(TAG, "create banner");
            View inflatedView = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);

            if (matchBanner != null) {
                matchBanner.addView(inflatedView);
                ImageView imageViewBanner = inflatedView.findViewById(R.id.iv_banner);
                inflatedView.setTag(banner);
                imageViewBanner.setOnClickListener(this);

                GlideHelper.setImageWithURl(getActivity(), banner.getBannerUrl(), imageViewBanner);
            }

            if (rootView != null) {
                rootView.findViewById(R.id.tvMessage).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the prediction banners from master data and picks one with equal chance for each; the
     * view argument is passed on unchanged.
     */
    private void setBanner(View view) {
        List<Banner> banners = new ArrayList<>();
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(getActivity());
        if (masterDataHolder != null && masterDataHolder.getPrediction().getBanners().size() > 0) {
            banners.addAll(masterDataHolder.getPrediction().getBanners());
        }
        Random rand = new Random();
        Banner banner = banners.get(rand.nextInt(banners.size()));
        banners.remove(banner);
        createBanner(banner, view);
    }

    /**
     * Opens MatchInfoActivity with the chosen match and the full cached list as a new task that
     * clears the existing one. finishAffinity then closes this activity and those below it with
     * the same affinity. The cast needs upComingMatch to be an ArrayList.
     */
    public void onMatchJoinClick(Match match) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("JoinNowMatch_Historyscreen_Live_Quiz");
        Intent intentLive = new Intent(getActivity(), MatchInfoActivity.class);
        intentLive.putParcelableArrayListExtra("not_yet_played", (ArrayList<? extends Parcelable>) upComingMatch);
        intentLive.putExtra(MatchInfoActivity.MATCHINFO, (Parcelable) match);
        intentLive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentLive.putExtra("coming_activity", "HistoryFragment");
        startActivity(intentLive);
        getActivity().finishAffinity();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes away, so no tick writes into a detached view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * When the FAN banner fails, the AdMob banner is requested instead.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdmobAd();
    }

    /**
     * Records the network order and then requests the AdMob banner.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
        loadAdmobAd();
    }
}
