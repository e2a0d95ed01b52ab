/*
 * Shows the result screen for one finished prediction match: the match header, a card for the next
 * unplayed match or a random banner, the user's own result card, and a list of ranked winners.
 * init reads the Match from the launching intent and fills the header and the card. It then
 * fetches ranks from the API; onNext filters them into allTimeLeadersList, which the adapter
 * shares, then refreshes the own-result card and the list. Every click goes through an
 * interstitial ad picker whose callback opens the performance screen. onStop drops a running
 * request, and onRestart repeats it while resultPending is set.
 */
package com.belmevik.library.cricketprediction.winner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.fragment.PredictionPerformanceActivity;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.User;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class CricketWinnerActivity extends BelmevikActivity implements View.OnClickListener {

    private RecyclerView rvUser;
    ImageView ivTeamA, ivTeamB;
    ImageView ivTeamASingle;
    TextView tvTeamA, tvTeamB;
    TextView tvUserPlayed;
    TextView tvSeriesType;
    DialogProgress progress;
    ImageView iv_predictionPoster;
    RelativeLayout rl_teamDouble;
    RelativeLayout rl_teamSingle;
    /**
     * Ranked entries shown in the list. The adapter holds this same list object, so it is cleared
     * and refilled in place rather than replaced.
     */
    List<RankModel> allTimeLeadersList = new ArrayList<>();
    /**
     * The signed-in user's entry, taken from the API response even if that entry is later filtered
     * out of the list for winning nothing. It is null until a matching result arrives.
     */
    private RankModel ownRankModel = null;
    /**
     * One-based position of the user in allTimeLeadersList, found by setOwnPerformanceCard.
     */
    private long myRank = 0;
    private final long FAILED_RESULT_RETRY_TIME = 2 * 60 * 1000;
    Match match;
    LinearLayout container;
    private Context context;
    private WhorlView progressBar;
    List<Match> upComingMatch = new ArrayList<>();
    /**
     * Holds the result request's subscription so onStop can dispose it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only one countdown is kept, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from subscription until onNext or onError runs. It stays true if onStop disposes the
     * request first, and onRestart checks it to fetch again.
     */
    private boolean resultPending = false;

    /**
     * Builds a fresh adapter over the shared list on every refresh. The view cache is sized to the
     * list so that many off-screen rows stay bound instead of being rebound when scrolled back.
     */
    private void allTimeRecycler() {
        CricketWinnerAdapter userAdapter = new CricketWinnerAdapter(CricketWinnerActivity.this, allTimeLeadersList);
        LinearLayoutManager linearLayout = new LinearLayoutManager(CricketWinnerActivity.this);
        rvUser.setAdapter(userAdapter);
        rvUser.setItemViewCacheSize(allTimeLeadersList.size());
        rvUser.setLayoutManager(linearLayout);
    }

    /**
     * Inflates one banner item into the match_banner layout and stores the Banner as the view's
     * tag. Its click goes to onClick, which starts the ad flow like any other click.
     */
    private void createBanner(final Banner banner, final View profinerView) {

        final View view = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);

        ((LinearLayout) findViewById(R.id.match_banner)).addView(view);

        final ImageView ivBanner = view.findViewById(R.id.iv_banner);
        view.setTag(banner);
        view.setOnClickListener(this);

        GlideHelper.setImageWithURl(CricketWinnerActivity.this, banner.getBannerUrl(), ivBanner);

    }

    /**
     * Binds views and reads the Match passed under MATCHINFO. It fills the header and the upcoming
     * card before requesting results. The request runs only when the device reports an internet
     * connection; otherwise a toast is shown and the list stays empty.
     */
    private void init() {
        context = this;
        rvUser = findViewById(R.id.rvUser);
        findViewById(R.id.tv_checkYouPerformance).setOnClickListener(this);
        tvTeamA = findViewById(R.id.tvTeamA);
        tvTeamB = (TextView) findViewById(R.id.tvTeamB);
        ivTeamA = findViewById(R.id.ivTeamA);
        ivTeamB = (ImageView) findViewById(R.id.ivTeamB);
        tvUserPlayed = findViewById(R.id.tvUserPlayed);
        tvSeriesType = findViewById(R.id.tvSeriesType);
        container = findViewById(R.id.matchContainer);
        rl_teamSingle = findViewById(R.id.rl_teamSingle);
        rl_teamDouble = findViewById(R.id.rl_teamDouble);
        iv_predictionPoster = findViewById(R.id.iv_predictionPoster);
        progressBar = findViewById(R.id.progressbar);

        // match stays null when the extra is absent, and setData then leaves the header untouched.
        if (getIntent() != null) {
            match = getIntent().getParcelableExtra(MatchInfoActivity.MATCHINFO);
        }

        setData();
        setUpComingMatch();

        if (AndroidUtils.isInternetOn(context)) {
            loadMatchesResult(match);
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the performance screen with the match. When the user's own entry is known, its rank
     * and score are added too; without it those extras are left out.
     */
    private void openPredictionPerformance() {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Check_Your_Performance_Predictionmatch");
        Intent intent = new Intent(CricketWinnerActivity.this, PredictionPerformanceActivity.class);
        intent.putExtra(MatchInfoActivity.MATCHINFO, match);
        if (ownRankModel != null) {
            intent.putExtra(MatchInfoActivity.USER_RANK, ownRankModel.getRank());
            intent.putExtra(MatchInfoActivity.POINTS, ownRankModel.getScore());
        }

        // Tells the next screen which screen launched it.
        intent.putExtra("coming_activity", "CricketWinnerActivity");
        startActivity(intent);
    }

    private void refreshAdapter() {
        allTimeRecycler();
    }

    /**
     * Picks one banner at random from the prediction banners in master data. With no banners, or
     * no master data, nothing is added.
     */
    private void setBanner(View view) {
        List<Banner> banners = new ArrayList<>();
        MasterDataHolder masterData = AndroidUtils.getMasterData(this);
        if (masterData != null && masterData.getPrediction().getBanners().size() > 0) {
            banners.addAll(masterData.getPrediction().getBanners());
        }
        if (banners.isEmpty()) {
            return;
        }

        Random random = new Random();

        // nextInt(n) returns 0 to n-1, so with three banners the index is 0, 1 or 2.
        int bannerPosition = random.nextInt(banners.size());
        Banner banner;

        banner = banners.get(bannerPosition);
        banners.remove(banner);
        createBanner(banner, view);
    }

    /**
     * Fills the header from match. Two-team matches show both flags and names; single-team ones
     * show teamA's flag as a poster. Both kinds show the host and a player count.
     */
    private void setData() {

        if (match != null) {

            if (!match.isSingleTeam()) {

                rl_teamDouble.setVisibility(View.VISIBLE);
                rl_teamSingle.setVisibility(View.GONE);

                if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context,match.getTeamA().getFlagUrl(), ivTeamA);
                }
                if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
                    GlideHelper.setImageWithURl(context,match.getTeamB().getFlagUrl(), ivTeamB);
                }
                if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                    tvTeamA.setText(match.getTeamA().getName());
                }
                if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                    tvTeamB.setText(match.getTeamB().getName());
                }
                // Counts of 20 or less show as " 20+ ". For example, 15 shows 20+, while 42 shows
                // 42.
                if (match.getUserCount() > 20) {
                    tvUserPlayed.setText(match.getUserCount() + " " + context.getString(R.string.sdk_match_played));
                } else {
                    tvUserPlayed.setText(" 20+ " + context.getString(R.string.sdk_match_played));
                }

                if (match.getHost() != null) {
                    tvSeriesType.setText(match.getHost());
                }
            } else {

                rl_teamDouble.setVisibility(View.GONE);
                rl_teamSingle.setVisibility(View.VISIBLE);

                GlideHelper.setImageWithURl(context,match.getTeamA().getFlagUrl(), iv_predictionPoster);

                if (match.getHost() != null) {
                    tvSeriesType.setText(match.getHost());
                }

                if (match.getUserCount() > 20) {
                    tvUserPlayed.setText(match.getUserCount() + " " + context.getString(R.string.sdk_match_played));
                } else {
                    tvUserPlayed.setText(" 20+ " + context.getString(R.string.sdk_match_played));
                }
            }
        }
    }

    /**
     * Finds the signed-in user in the filtered list and fills the own-result card. It shows
     * points, then money when non-zero or coins otherwise; with no own entry it shows zero points
     * and zero coins. Any exception, such as no stored user, is caught and printed, leaving the
     * card partly filled.
     */
    private void setOwnPerformanceCard() {
        try {
            User user = AndroidUtils.getUser(context);

            long position = 0;
            // Position counts from 1 over the filtered list. If the id appears more than once, the
            // last match wins.
            for (RankModel rankModel : allTimeLeadersList) {
                position = position + 1;
                // Ids are compared ignoring case, the same way onNext compares them.
                if (rankModel.getUser() != null && rankModel.getUser().getId().equalsIgnoreCase(user.getId())) {
                    ownRankModel = rankModel;
                    myRank = position;
                }
            }
            RankModel selfRankData = null;

            if (ownRankModel != null && ownRankModel.getMoney() == 0) {
                selfRankData = ownRankModel;
            }
            if (ownRankModel != null) {
                ((TextView) findViewById(R.id.tv_Leaders_pointsMain)).setText(ownRankModel.getScore() + " " + getString(R.string.points));
                findViewById(R.id.tv_Leaders_pointsMain).setVisibility(View.VISIBLE);
                if (ownRankModel.getMoney() != 0) {
                    ((TextView) findViewById(R.id.tv_Leaders_amountMain)).setText(getString(R.string.Rs) + ownRankModel.getMoney());
                } else {
                    ((TextView) findViewById(R.id.tv_Leaders_amountMain)).setText(ownRankModel.getCoins() + " coins");
                }
            } else if (selfRankData != null) {
                ((TextView) findViewById(R.id.tv_Leaders_pointsMain)).setText(selfRankData.getScore() + " " + getString(R.string.points));
                findViewById(R.id.tv_Leaders_pointsMain).setVisibility(View.VISIBLE);
                if (selfRankData.getMoney() != 0) {
                    ((TextView) findViewById(R.id.tv_Leaders_amountMain)).setText(getString(R.string.Rs) + selfRankData.getMoney());
                } else {
                    ((TextView) findViewById(R.id.tv_Leaders_amountMain)).setText(selfRankData.getCoins() + " coins");
                }
            } else {
                findViewById(R.id.tv_Leaders_pointsMain).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_Leaders_pointsMain)).setText("0 " + getString(R.string.points));
                ((TextView) findViewById(R.id.tv_Leaders_amountMain)).setText("0 coin");
            }

            // Image loading is skipped once the activity is finishing, and an empty profile image
            // URL is not loaded.
            if (!CricketWinnerActivity.this.isFinishing()) {
                if (!user.getProfileImage().equalsIgnoreCase("")) {
                    GlideHelper.setImageWithURl(context,user.getProfileImage(), (ImageView) findViewById(R.id.ci_Leaders_profileMain));

                }
            }
            ((TextView) findViewById(R.id.tv_Leaders_nameMain)).setText(user.getFirstName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a countdown to startDate that ticks every second. A null or past date starts nothing.
     */
    private void setTimer(Date startDate, View profile) {

        if (startDate == null) {
            return;
        }
        long diff = startDate.getTime() - System.currentTimeMillis();

        if (diff > 0) {
            countDownTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped, while minutes and seconds are taken mod 60. For
                    // example, 3,725,000 ms gives 01:02:05, and 26 hours shows as 26:00:00.
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));

                    if (hms.length() > 0) {
                        ((TextView) profile.findViewById(R.id.tvTimerHeader)).setText(hms);
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Fills the upcoming-match card from the given match, then starts its countdown.
     */
    private void setUpComingData(Match match, View profile) {
        if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
            GlideHelper.setImageWithURl(context,match.getTeamA().getFlagUrl(), (ImageView) profile.findViewById(R.id.ivTeamA));
        }
        if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
            GlideHelper.setImageWithURl(context,match.getTeamB().getFlagUrl(), (ImageView) profile.findViewById(R.id.ivTeamB));
        }
        if (match.getTeamA() != null && match.getTeamA().getName() != null) {
            ((TextView) profile.findViewById(R.id.tvTeamA)).setText(match.getTeamA().getName());
        }
        if (match.getTeamB() != null && match.getTeamB().getName() != null) {
            ((TextView) profile.findViewById(R.id.tvTeamB)).setText(match.getTeamB().getName());
        }
        if (match.getMatchType() != null) {
            ((TextView) profile.findViewById(R.id.tvSeriesType)).setText(match.getHost());
        }
        // The prize shows money when non-zero, else coins when above zero. With neither, the text
        // keeps its layout value.
        if (match.getPriceMoney() != 0) {
            ((TextView) profile.findViewById(R.id.tvPriceAmount)).setText(context.getText(R.string.sdk_Rs) + " " + match.getPriceMoney());
        } else if (match.getCoins() != null && match.getCoins() > 0) {
            ((TextView) profile.findViewById(R.id.tvPriceAmount)).setText(" " + match.getCoins() + " coins");
        }
        // A negative entry amount shows as 0.
        if (match.getEntryAmount() < 0) {
            ((TextView) profile.findViewById(R.id.tvEntryFee)).setText("0");
        } else {
            ((TextView) profile.findViewById(R.id.tvEntryFee)).setText("" + match.getEntryAmount());
        }
        // Uses the same 20+ rule as the header, with the players-online label.
        if (match.getUserCount() > 20) {
            ((TextView) profile.findViewById(R.id.tvUserUpcoming)).setText(" " + match.getUserCount() + " " + context.getString(R.string.sdk_players_online));
        } else {
            ((TextView) profile.findViewById(R.id.tvUserUpcoming)).setText(" 20+ " + context.getString(R.string.sdk_players_online));
        }
        setTimer(match.getStartDate(), profile);
    }

    /**
     * Reads the saved "not_yet_played" list and shows only its first match in a card. With no
     * saved list, or an empty one, a random banner is shown instead.
     */
    private void setUpComingMatch() {
        upComingMatch = SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");
        if (upComingMatch != null && upComingMatch.size() > 0) {
            // The card is inflated without a parent, so setMargin supplies LinearLayout params
            // before it is added to container.
            View profile = getLayoutInflater().inflate(R.layout.sdk_card_match_details, null, false);
            setMargin(profile);
            if (profile != null) {
                container.addView(profile);
                profile.findViewById(R.id.tvLive).setVisibility(View.GONE);
                profile.findViewById(R.id.tvJoinNowBtm).setOnClickListener(this);
                profile.findViewById(R.id.tvRankBreakup).setOnClickListener(this);
                profile.findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                // The card's two buttons carry this match as their tag, and both route to onClick.
                Match match = upComingMatch.get(0);
                profile.findViewById(R.id.tvJoinNowBtm).setTag(match);
                profile.findViewById(R.id.tvRankBreakup).setTag(match);
                setUpComingData(match, profile);
            }
        } else {
            setBanner(null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init runs inside a try, so an exception there stops the remaining setup steps but the
        // screen still opens. The game receiver is registered either way.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sdk_winner_game);

        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new LifeCycleHelper(this).registerGameReciever();
    }

    /**
     * Shows a non-cancelable dialog while an ad is being prepared. The dialog is created once and
     * reused, is not shown while finishing or already showing, and any exception is swallowed.
     */
    public void showProgressCancelable() {
        try {
            if (progress == null) {
                progress = new DialogProgress(context, false);
            }
            if (!isFinishing()) {
                progress.setCancelable(false);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses that dialog unless the activity is finishing; exceptions are swallowed.
     */
    public void dismissProgressDialog() {
        try {
            if (context != null && progress != null) {
                if (!isFinishing()) {
                    progress.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the rank list for match on an io thread and handles it on the main thread. Without
     * a stored user id, the spinner is hidden and no request is made.
     */
    public void loadMatchesResult(Match match) {
        showProgress();
        final String id = AndroidUtils.getUserId(this);
        if (id != null && id.length() > 0) {
            ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class)
                    .getMatchResult(match.getId(),id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<RankModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The disposable is added so onStop can dispose it, and the flag marks
                            // the request as in flight.
                            compositeDisposable.add(d);
                            resultPending = true;
                        }

                        @Override
                        public void onNext(Response<List<RankModel>> result) {

                            // The flag is cleared before parsing, so a response that fails to
                            // parse is not requested again on restart.
                            resultPending = false;
                            dismissProgress();

                            try {
                                // The body can be null for a non-2xx response. The loop then
                                // throws inside this try, the list keeps its previous content,
                                // and an error is shown instead.
                                List<RankModel> rankResponse = result.body();
                                // Entries are collected first and removed after the loop, since
                                // removing from the list while iterating it would throw.
                                List<RankModel> removeRank = new ArrayList<>();
                                for (RankModel rankModel : rankResponse) {
                                    if (rankModel.getUser() != null && id.equalsIgnoreCase(rankModel.getUser().getId())) {
                                        ownRankModel = rankModel;
                                    }
                                    // entries that won neither money nor coins are not listed
                                    if (rankModel.getMoney() == 0 && rankModel.getCoins() == 0) {
                                        removeRank.add(rankModel);
                                    }
                                }
                                rankResponse.removeAll(removeRank);
                                // Cleared and refilled in place because the adapter holds this
                                // list.
                                allTimeLeadersList.clear();
                                allTimeLeadersList.addAll(rankResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Unable to load results. Please try again.", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Runs after the list is updated, since it locates the user by
                            // position in it.
                            setOwnPerformanceCard();

                            refreshAdapter();
                        }

                        // Failures only hide the spinner: no message is shown and the list keeps
                        // its content.
                        @Override
                        public void onError(Throwable e) {
                            resultPending = false;
                            dismissProgress();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            dismissProgress();
        }
    }

    /**
     * Handles the ad flow started in onClick. Both end callbacks close the dialog. The performance
     * screen opens when the ad ended for this screen or when the progress stage ends.
     */
    private final AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isProgressVisible) {
            dismissProgressDialog();
            if (adScreen == AdMobController.ADScreen.CRICKET_PREDIC_PERFORMANCE_WINNER) {
                openPredictionPerformance();
            }
        }

        @Override
        public void onAdEndProgress(int type) {
            dismissProgressDialog();
            openPredictionPerformance();
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdProgressStart(int type) {
            showProgressCancelable();
        }
    };


    /**
     * Every click listener on this screen leads here, including banners, the performance button
     * and the upcoming card's buttons. It starts an interstitial for this screen and shows the
     * blocking dialog at once. Which screen opens next is decided by adCallBackListener, not by
     * which view was clicked.
     */
    @Override
    public void onClick(View view) {
        new AdInterstitialPicker(adCallBackListener, view.getId(), context, AdMobController.ADScreen.CRICKET_PREDIC_PERFORMANCE_WINNER);
        adCallBackListener.onAdProgressStart(view.getId());
    }

    /**
     * Gives the view full-width, wrap-height LinearLayout params, with the _5sdp dimension as the
     * margin on all four sides.
     */
    public void setMargin(View profile) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin = (int) getResources().getDimension(R.dimen._5sdp);

        params.setMargins(margin, margin, margin, margin);

        profile.setLayoutParams(params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes pending requests; onRestart requests a pending result again.
        compositeDisposable.clear();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (resultPending) {
            loadMatchesResult(match);
        }
    }

    /**
     * Cancels the countdown so it stops updating the card after the screen is gone.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inline spinner used during the result request, separate from the ad dialog.
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Orders entries by getTime ascending, returning -1, 0 or 1.
     */
    public class CustomComparator implements Comparator<RankModel> {
        @Override
        public int compare(RankModel o1, RankModel o2) {
            if (o1.getTime() < o2.getTime()) {
                return -1;
            } else if (o1.getTime() == o2.getTime()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
