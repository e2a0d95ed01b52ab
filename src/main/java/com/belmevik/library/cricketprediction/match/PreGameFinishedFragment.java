/*
 * Shows the screen a user sees after finishing pre-match predictions for one match, and offers
 * other matches they can still predict. The match comes from the fragment arguments and fills the
 * team header. The offered list is the saved state after recreation, or otherwise the temporary
 * match cache with started matches filtered out; the finished match is then removed and the list
 * is persisted under "not_yet_played". Each remaining match is checked against answers stored in a
 * private preferences file, and only matches not fully answered are listed. When none remain, a
 * random promotional banner is shown instead; a banner ad is requested either way.
 */
package com.belmevik.library.cricketprediction.match;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikDashboard;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.adapters.AdapterCricketPredictionFinish;
import com.belmevik.library.cricketprediction.match.controller.PreQuestionController;
import com.belmevik.library.dialog.DialogSocialLogin;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Registers itself with the host activity for back presses in onCreateView, and receives ad
 * callbacks and join clicks from the list adapter.
 */
public class PreGameFinishedFragment extends Fragment implements AdMobAdListener,AdapterCricketPredictionFinish.MatchJoinListener,
                                                View.OnClickListener,MatchInfoActivity.FragmentBackPressedInterface, FanNativeBannerListener {
    RelativeLayout rl_teamDouble,rl_teamSingle;
    ImageView iv_predictionPoster;
    CircleImageView ivTeamA,ivTeamB;
    TextView tvTeamA;
    TextView tvTeamB;
    RecyclerView rvMatchUpcoming;
    View view;
    private InterstitialAd interstitialAd;
    PreQuestionController preQuestionController;
    private Match match;
    TextView answer_submit_tv;
    LinearLayout match_banner;
    Context context;
    private SharedPreferences preferences;
    /**
     * Not-yet-started matches offered for another prediction; saved across recreation and handed
     * on when the user joins one. A restored value can be null, which later steps check for.
     */
    private ArrayList<Match> incompleteMatches = new ArrayList<>();
    /**
     * Filled from master data in setBanner; the banner that is shown is removed from it.
     */
    List<Banner> bannerList = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * True when the arguments carry "already_played", which swaps in the already-submitted
     * message.
     */
    boolean comingFrag;
    /**
     * Decides in fragmentBackPressed whether back just finishes the host or restarts the
     * dashboard.
     */
    String coming_activity;
    private static PreGameFinishedFragment instance;
    private final String TAG = "PreGameFinishedFragment";

    private final ArrayList<String> adList = new ArrayList<>();
    TextView tvMatchStartTime;
    private TextView tvMessage;

    public PreGameFinishedFragment() {
        super();
    }

    public static PreGameFinishedFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance is the most recently created fragment; getInstance() returns null
        // until some instance has reached onCreate, and again once that instance is destroyed.
        instance = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreateView restores from and that onMatchJoinClick passes to the next
        // MatchInfoActivity.
        outState.putParcelableArrayList("not_yet_played", incompleteMatches);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    public void onAdError(ArrayList<String> errorList) {
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onFanAdError(ArrayList<String> errorList) {
        // Only this network's error is logged; the other ad callbacks do nothing.
        Logger.e(TAG, "error fan");

    }

    @Override
    public void onFanAdLoadded() {
    }

    /**
     * Opens the chosen match in a new MatchInfoActivity with the remaining list, then finishes the
     * current host so back does not return here. Failures, such as a detached fragment with a null
     * activity, are printed and swallowed.
     */
    @Override
    public void onMatchJoinClick(Match match) {
        try {
            Intent intent = new Intent(getActivity(), MatchInfoActivity.class);
            intent.putParcelableArrayListExtra("not_yet_played",incompleteMatches);
            intent.putExtra(MatchInfoActivity.MATCHINFO, match);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMatchLiveClick(Match match) {
    }

    /**
     * Answers are strings keyed by the question id in decimal form, so id 42 is read under "42";
     * null means unanswered. The preferences handle is loaded once and reused, so the first call
     * needs an attached activity.
     */
    public String getAnswerById(Long questionId) {
        if (preferences == null)
            preferences = getActivity().getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        return preferences.getString(questionId + "", null);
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
     * Counts a question as answered if it already holds an answer or one is found in preferences;
     * a stored answer is copied onto the question. For 5 questions with 3 answered the match
     * becomes pending; with 0 answered, neither flag is set. Any exception, for example when there
     * is no pre-match set, is swallowed.
     */
    public void addMatchJoinOrPending(Match match) {
        int counter = 0;
        try {
            // Resetting first means a failure part-way leaves the match neither joined nor
            // pending.
            match.isJoined = false;
            match.isPending = false;
            QuestionSet questionSet = getQuestionSet(match);
            List<Question> questions = questionSet.getQuestions();

            for (Question question : questions) {
                if (question.getQuestionAnswer() == null) {
                    String answer = getAnswerById(question.getId());

                    if (answer == null) {
                        continue;
                    }

                    question.setQuestionAnswer(answer);
                }
                counter++;
            }
            // An empty question list gives 0 == 0, so such a match counts as joined.
            if (counter == questions.size()) {
                match.isJoined = true;
            }
            // only some of the questions are answered
            else if (counter > 0) {
                match.isPending = true;
            }
        } catch (Exception ce) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // The cast on the next line assumes the host is MatchInfoActivity; any other host throws
        // ClassCastException here.
        view = inflater.inflate(R.layout.activity_sdk_pre_game_finished, container, false);
        ((MatchInfoActivity) getActivity()).BackPressed(this);
        view.findViewById(R.id.tvMatchStart).setVisibility(View.GONE);
        tvMatchStartTime = view.findViewById(R.id.tvMatchStartTime);
        rl_teamSingle = view.findViewById(R.id.rl_teamSingle);
        rl_teamDouble = view.findViewById(R.id.rl_teamDouble);
        iv_predictionPoster = view.findViewById(R.id.iv_predictionPoster);
        ivTeamA = view.findViewById(R.id.ivTeamA);
        ivTeamB = view.findViewById(R.id.ivTeamB);
        tvTeamA = view.findViewById(R.id.tvTeamA);
        tvTeamB = view.findViewById(R.id.tvTeamB);
        answer_submit_tv = view.findViewById(R.id.answer_submit_tv);
        rvMatchUpcoming = view.findViewById(R.id.rvMatchUpcoming);
        match_banner = view.findViewById(R.id.match_banner);
        view.findViewById(R.id.tvMatchStart).setVisibility(View.GONE);
        tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setOnClickListener(this);
        tvMatchStartTime.setVisibility(View.GONE);

        // All setup depends on the arguments; without a bundle only the bare layout is returned
        // and match stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            match = (Match) bundle.get(MatchInfoActivity.MATCHINFO);
            if (bundle.containsKey("already_played")) {
                comingFrag = bundle.getBoolean("already_played");
            }

            if (bundle.containsKey("coming_activity")) {
                coming_activity = bundle.getString("coming_activity");
            }

            if (comingFrag) {
                answer_submit_tv.setText(getResources().getString(R.string.sdk_already_answer_submitted));
            }

            if (bundle.containsKey("Prediction")) {
                showSocialLoginForGuest();
            }

            // The rating prompt appears only when the stored count reads exactly 1. The count is
            // written back incremented at the end of this block, so a 1 becomes 2 after that
            // visit.
            int matchFinishCount = AppPreferenceManager.getManager().getInt("matchFinishCount");
            if (matchFinishCount == 1) {
                try {
                    new RatingHelper(getActivity()).showLikePopUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // After recreation the saved list is used as it is; on a fresh start the cached
            // matches are filtered by start time and appended.
            if (savedInstanceState != null) {
                try {
                    incompleteMatches = savedInstanceState.getParcelableArrayList("not_yet_played");
                } catch (Exception e) {}
            } else {
                ArrayList<Match> matches = TemporaryCache.getInstance().getMatches();
                if (incompleteMatches != null)
                    incompleteMatches.addAll(getUpdatedList(matches));
                else {
                    incompleteMatches = new ArrayList<>();
                    incompleteMatches.addAll(getUpdatedList(matches));
                }
            }

            // Drops the match just finished (the last entry with its id) from the offered list and
            // persists the shortened list, so it is not offered again.
            if (incompleteMatches != null && incompleteMatches.size() > 0) {
                Match m = null;

                for (Match mf : incompleteMatches) {

                    if (mf.getId() == match.getId()) {
                        m = mf;
                    }
                }

                if (m != null) {
                    incompleteMatches.remove(m);
                    SharedPrefController.getSharedPreferencesController(getActivity()).saveList("not_yet_played", incompleteMatches);
                }
            }

            // Runs after the list is prepared, because setRecyclerview reads incompleteMatches and
            // setGameData reads match.
            setGameData();
            setRecyclerview();
            getInstallerPackageName();
            AppPreferenceManager.getManager().putInt("matchFinishCount", ++matchFinishCount);
            initGAScreen();
        }

        return view;
    }

    /**
     * Despite its name, it only fires one-shot events. If the registration flag is set, it logs
     * one event and clears the flag. If the invite flag is also set, it logs a second event and
     * clears that flag too. The returned string is fixed, and the caller does not use it.
     */
    private String getInstallerPackageName() {
        String installSource = "OtherSource";
        if (AppPreferenceManager.get(getContext()).getBoolean("predictionFinishRegistration")) {
            Belmevik.getInstance().getEventLogger().logApsalarEvent("QRGO_CM");
            AppPreferenceManager.get(context).putBoolean("predictionFinishRegistration", false);
            if (AppPreferenceManager.get(context).getBoolean("predictionInvite")) {
                Belmevik.getInstance().getEventLogger().logApsalarEvent("QRRG_CM");
                AppPreferenceManager.get(context).putBoolean("predictionInvite", false);
            }
        }

        return installSource;
    }

    public void initGAScreen() {
        new GAScreenHelper().sendScreenEvent("cricket", "SportsPredictionEnd");
    }

    /**
     * Thin wrapper over PackageManager.getInstallerPackageName, which returns null when the
     * installer is unknown.
     */
    static String getParentPackageName(PackageManager packageManager, String packageName) {
        String parentPackage = packageManager.getInstallerPackageName(packageName);
        return parentPackage;
    }

    /**
     * Keeps matches whose start date is null or not yet passed. A match that started an hour ago
     * is dropped, one starting tomorrow is kept, and null entries are skipped. The input list
     * itself must be non-null.
     */
    private ArrayList<Match> getUpdatedList(List<Match> matches) {

        ArrayList<Match> updateList = new ArrayList<>();
        Date currentDate = new Date();

        for (Match match : matches) {
            if (match != null) {
                if(match.getStartDate()!=null && currentDate.after(match.getStartDate())){
                    Logger.e(TAG,"after day");
                }else{
                    updateList.add(match);
                }
            }
        }

        return updateList;
    }

    private void setRecyclerview() {
        ArrayList<Match> matches = new ArrayList<>();
        if (incompleteMatches != null && incompleteMatches.size() > 0) {

            // Classifying each match may also fill its questions with stored answers; both
            // joined-or-pending flags are set as a side effect.
            for (int i = 0; i < incompleteMatches.size(); i++) {
                Match m = incompleteMatches.get(i);
                addMatchJoinOrPending(m);
                // Pending and untouched matches are offered; fully answered ones are not.
                if (!m.isJoined)
                    matches.add(m);
            }
        }

        // The banner is a fallback only when nothing can be offered, but the ad request below runs
        // in both cases.
        if (matches.size() > 0) {
            AdapterCricketPredictionFinish adapterCricketPredictionFinish = new AdapterCricketPredictionFinish(getActivity(), matches,false);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvMatchUpcoming.setAdapter(adapterCricketPredictionFinish);
            rvMatchUpcoming.setLayoutManager(layoutManager);
            adapterCricketPredictionFinish.setMatchJoinListener(this);
        } else {
            setBanner();
        }

        showAd();
    }

    private void showAd() {
        initAd();
    }

    private void setBanner() {
        try {
            MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(getActivity());
            // Any exception, such as missing prediction data, is caught below, so the screen
            // simply shows no banner.
            if (masterDataHolder != null && masterDataHolder.getPrediction().getBanners() != null
                    && masterDataHolder.getPrediction().getBanners().size() > 0)
                bannerList.addAll(masterDataHolder.getPrediction().getBanners());

            if (bannerList != null && bannerList.size() > 0) {
                Random random = new Random();
                // The index lies in [0, size); with 3 banners it is 0, 1 or 2.
                int n = random.nextInt(bannerList.size() );
                Banner banner = bannerList.get(n);
                bannerList.remove(banner);
                createBanner(banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGameData() {

        // Two-team matches get flags, names and a player count; single-team matches show only a
        // poster built from team A's flag.
        if (!match.isSingleTeam()) {
            rl_teamDouble.setVisibility(View.VISIBLE);
            rl_teamSingle.setVisibility(View.GONE);

            if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null)
                GlideHelper.setImageWithURl(getActivity(), match.getTeamA().getFlagUrl(), ivTeamA);

            if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null)
                GlideHelper.setImageWithURl(getActivity(), match.getTeamB().getFlagUrl(), ivTeamB);

            if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                tvTeamA.setText(match.getTeamA().getName());
                tvTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }

            if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                tvTeamB.setText(match.getTeamB().getName());
                tvTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }

            // The real count is shown only above 20; with 12 users the text reads "20+" and with
            // 35 it reads " 35" before the label.
            if (match.getUserCount() > 20) {
                ((TextView) view.findViewById(R.id.now_live_1)).setText(" " + match.getUserCount() + " " + getResources().getString(R.string.sdk_players_online));
            } else {
                ((TextView) view.findViewById(R.id.now_live_1)).setText("20+ " + getResources().getString(R.string.sdk_players_online));
            }
        } else {
            rl_teamDouble.setVisibility(View.GONE);
            rl_teamSingle.setVisibility(View.VISIBLE);
            // Unlike the two-team branch, this path does not check team A for null.
            GlideHelper.setImageWithURl(getActivity(), match.getTeamA().getFlagUrl(), iv_predictionPoster);
        }
    }

    private void createBanner(Banner banner) {
        // Each call appends another banner view to the container; the banner object is kept as the
        // view's tag.
        View banner_view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        match_banner.addView(banner_view);
        ImageView ivBanner = banner_view.findViewById(R.id.iv_banner);
        banner_view.setTag(banner);
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(getActivity(), banner.getBannerUrl(), ivBanner);
        if(view!=null){
            // Once a banner is shown, the message text is hidden.
            view.findViewById(R.id.tvMessage).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // A banner tap opens sharing with an empty text.
        if (id == R.id.iv_banner) {
            ShareMessageToSocialMedia shareMessageToSocialMedia = new ShareMessageToSocialMedia(context);
            shareMessageToSocialMedia.shareTextUrl("");
        }
    }

    @Override
    public void fragmentBackPressed() {

        try {
            // Coming from the predictions list, finishing the host returns there. Otherwise the
            // dashboard starts as a fresh task, which clears the existing back stack.
            if (coming_activity != null && coming_activity.equalsIgnoreCase("FragmentCricketPredictions")) {
                if(getActivity()!=null && !getActivity().isFinishing()){
                    getActivity().finish();
                }
            } else {
                Intent intent = new Intent(getActivity(), BelmevikDashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                if(getActivity()!=null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initAd() {
        // Appends both network names to adList before each load, in the order ADMOB then FANAD.
        initAdPreference();

        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.ANSWER_SUBMITTED_SCREEN, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The ad container is found in the inflated view, so this must run after onCreateView has
        // set view.
        adMobBannerHelper.loadBannerAd(this.view.findViewById(R.id.relativeAd), adList);
    }

    public void initAdPreference() {
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    private void showDialogSocialLogin() {
        Intent mIntent = new Intent(context, DialogSocialLogin.class);
        startActivity(mIntent);
    }

    /**
     * The login dialog is an activity, started only for a stored user whose info1 value reads
     * "guest" and only while the host activity is alive.
     */
    private void showSocialLoginForGuest() {
        User user = AndroidUtils.getUser(context);
        if (user != null) {
            if (user.getInfo1() != null && user.getInfo1().toString().equals("guest")) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                showDialogSocialLogin();
            }
        }
    }

}
