/*
 * Shows a signed-in user's results for one prediction match, alongside either a card for the next
 * upcoming match they have not fully joined or a random promotional banner, plus share buttons and
 * a native ad. onCreate reads the match, rank and points from the launching intent, binds views,
 * starts the ad, fills the header through setGameData and the lower area through setUpComingMatch,
 * then fetches announced answers when online. loadAnswers runs the request on an IO thread and
 * hands a 200 response to startCalculation on the main thread, which refills the lists behind two
 * lazily created RecyclerView adapters. lastRefreshTime and compositeDisposable link the fetch to
 * onRestart and onStop.
 */
package com.belmevik.library.cricketprediction.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.activity.lifecycle.LifeCycleHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.cricketprediction.match.MatchInfoActivity;
import com.belmevik.library.cricketprediction.match.PointSystem;
import com.belmevik.library.cricketprediction.match.adapters.PerformanceAdapter;
import com.belmevik.library.cricketprediction.match.adapters.ResultStatsAdapter;
import com.belmevik.library.dialog.DialogRankBreakup;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.AnswerModel;
import com.belmevik.library.model.AnswerStatsModel;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.master.Banner;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.ShareMessageToSocialMedia;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.widget.circleindicator.CircleImageView;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Click events from the share icons, the banner image and the upcoming-match card all arrive at
 * onClick, which tells them apart by view id; ad outcomes arrive through the two listener
 * interfaces.
 */
public class PredictionPerformanceActivity extends BelmevikActivity implements AdMobAdListener, View.OnClickListener, FanNativeBannerListener {

    private static final String TAG = PredictionPerformanceActivity.class.getSimpleName();


    /**
     * Comes from the MATCHINFO intent extra and must be non-null, because setGameData, loadAnswers
     * and startCalculation dereference it with no check.
     */
    Match match;


    CircleImageView ivTeamA;
    CircleImageView ivTeamB;
    TextView tvTeamA;
    TextView tvTeamB;

    TextView series_tv;
    TextView user_online_tv;
    RelativeLayout nested_layout;
    NestedScrollView nested_scroll;
    PerformanceAdapter performanceAdapter;
    RelativeLayout relativeAd;
    TextView predict_cricket_matches_tv;
    LinearLayout match_banner;

    LinearLayout container;

    private SharedPreferences preferences;
    /**
     * Stays 0 until the first 200 response; onRestart reloads only while it is still 0, so once
     * results have loaded, coming back to the screen does not fetch them again.
     */
    long lastRefreshTime = 0;

    private WhorlView progressBar;
    /**
     * Header layouts taken from the activity layout; setGameData shows one of the two depending on
     * whether the match is single-team.
     */
    RelativeLayout rl_teamSingle, rl_teamDouble;
    ImageView iv_predictionPoster;

    /**
     * Same pair, but taken from the inflated upcoming-match card; setUpComingMatch must assign
     * them before setUpComingData changes their visibility.
     */
    RelativeLayout rl_teamSingleUpcoming, rl_teamDoubleUpcoming;
    ImageView iv_predictionPosterUpcoming;

    private ImageView ivWhatsapp,ivInsta,ivFb,ivHeader,ivMore;
    private ResultStatsAdapter adapter;

    /**
     * Backing list handed to ResultStatsAdapter; it is cleared and refilled in place so the
     * adapter's reference stays valid and notifyDataSetChanged picks up the new rows.
     */
    private final List<AnswerStatsModel> answerStatsModels = new ArrayList<>();

    /**
     * These two lists back PerformanceAdapter in the same way, and are refilled in place by
     * startCalculation.
     */
    List<Question> questionList = new ArrayList<>();
    List<AnswerModel> answerModels = new ArrayList<>();
    Context context;

    /**
     * Holds the answers subscription so onStop can cancel it; clear() keeps the container
     * reusable, so a later loadAnswers from onRestart can add to it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only created when the upcoming match starts in the future; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read from shared preferences under "not_yet_played" and forwarded unchanged to
     * MatchInfoActivity when a join starts.
     */
    List<Match> upComingMatch = new ArrayList<>();


    String coming_activity;
    /**
     * myRank and points come straight from the intent and are shown as given; the point
     * calculation does not overwrite them.
     */
    private long myRank = 0;
    private long points = 0;
    /**
     * initAdPreference appends its two entries here on each call; onCreate calls it once.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    public void onStop() {
        super.onStop();
        // Cancels an in-flight answers request so its callbacks cannot update views while the
        // activity is stopped.
        compositeDisposable.clear();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Retries only if no load has succeeded yet, for example when onCreate found no connection
        // and only showed a toast.
        if (lastRefreshTime == 0 && AndroidUtils.isInternetOn(context)) {
            loadAnswers();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the per-second ticks that would otherwise keep writing to the card's timer view
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Creates the stats adapter and binds it to its RecyclerView on the first call only; later
     * calls just notify it, because the list it holds is refilled in place.
     */
    private void createAdapter() {
        if (adapter == null) {
            final RecyclerView recyclerView = findViewById(R.id.recyclerView);
            adapter = new ResultStatsAdapter(this, answerStatsModels);

            final LinearLayoutManager cricketLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(cricketLayoutManager);
            // With nested scrolling off, the list scrolls together with the enclosing
            // NestedScrollView instead of on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Inflates one banner item with no parent, so it takes no layout params from the strip, and
     * appends it to match_banner. The Banner is kept as the holder's tag, and a tap on the image
     * reaches onClick through the iv_banner branch.
     */
    private void createBanner(final Banner banner, View view) {
        View itemHolder = getLayoutInflater().inflate(R.layout.item_match_banner, null, false);
        ((LinearLayout) findViewById(R.id.match_banner)).addView(itemHolder);
        ImageView ivBanner = itemHolder.findViewById(R.id.iv_banner);
        itemHolder.setTag(banner);
        ivBanner.setOnClickListener(this);
        GlideHelper.setImageWithURl(this, banner.getBannerUrl(), ivBanner);
    }

    /**
     * Same lazy pattern as createAdapter: the adapter is built once around the activity's own
     * lists, and later calls only notify it.
     */
    private void createPerformanceAdapter(List<AnswerModel> answerModels, List<Question> questionList) {
        if (performanceAdapter == null) {
            final RecyclerView recyclerView = findViewById(R.id.performanceRecyclerView);
            performanceAdapter = new PerformanceAdapter(this, answerModels, questionList);

            final LinearLayoutManager cricketLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(cricketLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(performanceAdapter);
        }
        performanceAdapter.notifyDataSetChanged();
    }


    private void initAd() {
        initAdPreference();
    }

    /**
     * Builds the API interface on each call and asks for the answers announced for this match. Any
     * response other than 200, and any error, leaves the screen unchanged and lastRefreshTime at
     * 0, so onRestart can try again.
     */
    private void loadAnswers() {
        ApiClient.ApiInterface webApi = ApiClient.get(Belmevik.getInstance().BASE_URL).create(ApiClient.ApiInterface.class);
        webApi.getAnnouncedAnswers(match.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<AnswerModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Response<List<AnswerModel>> response) {
                        try {
                            // Only an exact 200 counts as success; a 204, for example, is skipped.
                            if (response.code() == 200) {
                                // Set before the calculation runs, so an exception inside
                                // startCalculation (swallowed below) still counts as a completed
                                // load and blocks the onRestart retry.
                                lastRefreshTime = System.currentTimeMillis();
                                // This local list shadows the answerModels field; startCalculation
                                // copies the processed result into the field.
                                final List<AnswerModel> answerModels = response.body();
                                startCalculation(answerModels);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Looks up the ad id for the CRICKET_START_PREDICTION slot, loads a banner into
     * native_ad_container using the given network list, and registers this activity for the load
     * callbacks.
     */
    private void loadFanAd(ArrayList<String> adList) {
        String iD = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.CRICKET_START_PREDICTION, context);

        Logger.e(TAG, "fan ad id " + iD);
        FanBannerAdHelper fb = new FanBannerAdHelper(context, iD);
        fb.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fb.setFanAdListener(this);
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG, "error fan");
    }

    /**
     * Shows one banner picked at random from the prediction banners in master data. If master data
     * is missing or has no banners the list stays empty, nextInt(0) throws
     * IllegalArgumentException, and nothing is added. With three banners, nextInt(3) gives an
     * index from 0 to 2.
     */
    private void setBanner(View view) {
        List<Banner> bannerList = new ArrayList<>();
        try {
            MasterDataHolder masterData = AndroidUtils.getMasterData(this);
            if (masterData != null && masterData.getPrediction().getBanners().size() > 0) {
                bannerList.addAll(masterData.getPrediction().getBanners());
            }
            final Banner banner = bannerList.get(new Random().nextInt(bannerList.size()));
            // Removing the chosen banner affects only this local list.
            bannerList.remove(banner);
            createBanner(banner, view);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the top match header. In two-team mode each team's flag and name is set only when
     * present; in single-team mode team A's flag URL is used as a poster, so team A must be
     * non-null there.
     */
    private void setGameData() {
        if (!match.isSingleTeam()) {
            rl_teamSingle.setVisibility(View.GONE);
            rl_teamDouble.setVisibility(View.VISIBLE);

            if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(this, match.getTeamA().getFlagUrl(), ivTeamA);
            }
            if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(this, match.getTeamB().getFlagUrl(), ivTeamB);
            }
            if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                tvTeamA.setText(match.getTeamA().getName());
                tvTeamA.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
            if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                tvTeamB.setText(match.getTeamB().getName());
                tvTeamB.setTextColor(getResources().getColor(R.color.sdk_whiteColor));
            }
            if (match != null && match.getHost()!=null){
                series_tv.setText(match.getHost());
            }
            // Counts of 20 or less are shown as "20+ Users": a count of 15 gives " 20+ Users
            // <played>", a count of 150 gives " 150 <played>".
            if (match.getUserCount() > 20) {
                user_online_tv.setText(" " + match.getUserCount() + " " + getString(R.string.sdk_match_played));
            } else {
                user_online_tv.setText(" " + "20+ Users" + " " + getString(R.string.sdk_match_played));
            }
        } else { //single team
            rl_teamSingle.setVisibility(View.VISIBLE);
            rl_teamDouble.setVisibility(View.GONE);

            GlideHelper.setImageWithURl(this, match.getTeamA().getFlagUrl(), iv_predictionPoster);

            if (match != null && match.getHost()!=null){
                series_tv.setText(match.getHost());
            }

            if (match.getUserCount() > 20) {
                user_online_tv.setText(" " + match.getUserCount() + " " + getString(R.string.sdk_match_played));
            } else {
                user_online_tv.setText(" " + "20+ Users" + " " + getString(R.string.sdk_match_played));
            }
        }

    }

    /**
     * Counts down to the upcoming match's start in HH:MM:SS, updating the card's tvTimerHeader
     * once a second.
     */
    private void setTimer(Date date, final View itemView) {
        if (date == null) {
            // No start date means no countdown, and the timer text keeps its layout default.
            return;
        }

        // Remaining time is start minus now; a start that has already passed gives zero or less,
        // and no timer is created.
        long milSec = date.getTime() - System.currentTimeMillis();
        if (milSec > 0) {
            countDownTimer = new CountDownTimer(milSec, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Hours are not wrapped at 24: 90,061,000 ms is 90,061 s, which gives hours
                    // 25, minutes 1501 % 60 = 1 and seconds 90061 % 60 = 1, so "25:01:01".
                    final String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        ((TextView) itemView.findViewById(R.id.tvTimerHeader)).setText(hms);
                    }
                }

                public void onFinish() {

                }
            }.start();
        }
    }

    /**
     * Fills the inflated upcoming-match card: teams or poster, prize, entry fee, join state,
     * player count and countdown. The prize shows money with the currency string when price money
     * is non-zero, otherwise the coin count with the coin icon; when both are zero the layout
     * default stays.
     */
    private void setUpComingData(Match match, View itemView) {
        if (!match.isSingleTeam()) {
            rl_teamSingleUpcoming.setVisibility(View.GONE);
            rl_teamDoubleUpcoming.setVisibility(View.VISIBLE);

            if (match.getTeamA() != null && match.getTeamA().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(),
                        (ImageView) itemView.findViewById(R.id.ivTeamA));
            }
            if (match.getTeamB() != null && match.getTeamB().getFlagUrl() != null) {
                GlideHelper.setImageWithURl(context, match.getTeamB().getFlagUrl(),
                        (ImageView) itemView.findViewById(R.id.ivTeamB));
            }
            if (match.getTeamA() != null && match.getTeamA().getName() != null) {
                ((TextView) itemView.findViewById(R.id.tvTeamA)).setText(match.getTeamA().getName());
            }
            if (match.getTeamB() != null && match.getTeamB().getName() != null) {
                ((TextView) itemView.findViewById(R.id.tvTeamB)).setText(match.getTeamB().getName());
            }
            if (match.getMatchType() != null) {
                ((TextView) itemView.findViewById(R.id.tvSeriesType)).setText(match.getHost());
            }
            if (match.getPriceMoney() != 0) {
                ((TextView) itemView.findViewById(R.id.tvPriceAmount)).setText("" + context.getText(R.string.sdk_Rs) + match.getPriceMoney());
                itemView.findViewById(R.id.ivCoinCric).setVisibility(View.GONE);
            } else if (match.getCoins() != null && match.getCoins() != 0) {
                ((TextView) itemView.findViewById(R.id.tvPriceAmount)).setText("" + match.getCoins());
                itemView.findViewById(R.id.ivCoinCric).setVisibility(View.VISIBLE);
            }
            // Entry codes map to labels: -1 and -3 show watch-video, -2 shows install-app, 0 shows
            // free, and any other value is printed as is, so 50 gives "50". In this two-team
            // branch the coin icon is hidden for the four special codes.
            if (match.getEntryAmount() == -1) {
                String type = getString(R.string.sdk_watch_video);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
                itemView.findViewById(R.id.ivCoin).setVisibility(View.GONE);
            } else if (match.getEntryAmount() == -2) {
                String type = getString(R.string.sdk_install_app);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
                itemView.findViewById(R.id.ivCoin).setVisibility(View.GONE);
            } else if (match.getEntryAmount() == -3) {
                String type = getString(R.string.sdk_watch_video);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
                itemView.findViewById(R.id.ivCoin).setVisibility(View.GONE);
            } else if (match.getEntryAmount() == 0) {
                String type = getString(R.string.sdk_free);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
                itemView.findViewById(R.id.ivCoin).setVisibility(View.GONE);
            } else {
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText("" + match.getEntryAmount());
            }

        } else {
            // The single-team branch uses the same prize and entry-fee rules but leaves the ivCoin
            // icon as the layout sets it.
            rl_teamSingleUpcoming.setVisibility(View.VISIBLE);
            rl_teamDoubleUpcoming.setVisibility(View.GONE);
            GlideHelper.setImageWithURl(context, match.getTeamA().getFlagUrl(), iv_predictionPosterUpcoming);
            ((TextView) findViewById(R.id.tvAdTeamName)).setText("" + match.getTeamA());
            if (match.getMatchType()!=null){
                ((TextView) itemView.findViewById(R.id.tvSeriesType)).setText(match.getHost());
            }
            if (match.getPriceMoney() != 0) {
                ((TextView) itemView.findViewById(R.id.tvPriceAmount)).setText("" + context.getText(R.string.sdk_Rs) + match.getPriceMoney());
                itemView.findViewById(R.id.ivCoinCric).setVisibility(View.GONE);
            } else if (match.getCoins() != null && match.getCoins() != 0) {
                ((TextView) itemView.findViewById(R.id.tvPriceAmount)).setText("" + match.getCoins());
                itemView.findViewById(R.id.ivCoinCric).setVisibility(View.VISIBLE);
            }
            if (match.getEntryAmount() == -1) {
                String type = getString(R.string.sdk_watch_video);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
            } else if (match.getEntryAmount() == -2) {
                String type = getString(R.string.sdk_install_app);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
            } else if (match.getEntryAmount() == -3) {
                String type = getString(R.string.sdk_watch_video);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
            } else if (match.getEntryAmount() == 0) {
                String type = getString(R.string.sdk_free);
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText(type);
            } else {
                ((TextView) itemView.findViewById(R.id.tvEntryFee)).setText("" + match.getEntryAmount());
            }
        }

        // Recomputes the joined and pending flags from stored answers so the bottom button can
        // show the current state.
        addMatchJoinOrPending(match);

        // The button text becomes "Joined" or "Pending" when a flag is set; with neither flag it
        // keeps its layout text.
        if (itemView.findViewById(R.id.tvJoinNowBtm) != null) {
            if (match.isJoined) {
                ((TextView) itemView.findViewById(R.id.tvJoinNowBtm)).setText("Joined");
            } else if (match.isPending) {
                ((TextView) itemView.findViewById(R.id.tvJoinNowBtm)).setText("Pending");
            }
        }

        // Same threshold of 20 as the header: 20 or fewer players show as "20+".
        if (match.getUserCount() > 20) {
            ((TextView) itemView.findViewById(R.id.tvUserUpcoming)).setText(" " + match.getUserCount() + " " + context.getString(R.string.sdk_players_online));
        } else {
            ((TextView) itemView.findViewById(R.id.tvUserUpcoming)).setText(" " + "20+" + " " + context.getString(R.string.sdk_players_online));
        }
        // Started last, after the card is filled, and bound to the card's own timer view.
        setTimer(match.getStartDate(), itemView);
    }

    /**
     * Picks what to show below the results. Each stored upcoming match gets its join flags
     * recomputed, and the ones not fully joined are kept in their stored order. If any remain, the
     * first is shown in a card inside container and the banner strip is hidden. Otherwise the card
     * area is hidden and a banner is shown instead.
     */
    private void setUpComingMatch() {
        upComingMatch = SharedPrefController.getSharedPreferencesController(this).getList("not_yet_played");
        List<Match> notJoinedMatch = new ArrayList<>();
        if (upComingMatch != null && upComingMatch.size() > 0) {
            for (int i = 0; i < upComingMatch.size(); i++) {
                Match match = upComingMatch.get(i);
                addMatchJoinOrPending(match);
                if (!match.isJoined) {
                    notJoinedMatch.add(match);
                }
            }
        }
        if (notJoinedMatch.size() > 0) {
            container.setVisibility(View.VISIBLE);
            // The card is inflated without a parent, so setMargin gives it LinearLayout params to
            // suit container.
            View itemView = getLayoutInflater().inflate(R.layout.sdk_card_match_details, null, false);
            setMargin(itemView);
            if (itemView != null) {
                container.addView(itemView);
                // Hides the live tag and the new-banner strip in this reused card, and routes its
                // join and rank-breakup taps to onClick.
                itemView.findViewById(R.id.tvLive).setVisibility(View.GONE);
                itemView.findViewById(R.id.tvJoinNowBtm).setOnClickListener(this);
                itemView.findViewById(R.id.tvRankBreakup).setOnClickListener(this);
                itemView.findViewById(R.id.llNewBanner).setVisibility(View.GONE);
                // These fields must point into this card before setUpComingData toggles them.
                rl_teamDoubleUpcoming= itemView.findViewById(R.id.rl_teamDouble);
                rl_teamSingleUpcoming = itemView.findViewById(R.id.rl_teamSingle);
                iv_predictionPosterUpcoming = itemView.findViewById(R.id.iv_predictionPoster);
                // Only the first not-joined match in stored order is shown, even when several
                // qualify.
                final Match match = notJoinedMatch.get(0);
                // The Match is stored as a tag so onClick can get it back from the tapped view.
                itemView.findViewById(R.id.tvJoinNowBtm).setTag(match);
                itemView.findViewById(R.id.tvRankBreakup).setTag(match);
                if (predict_cricket_matches_tv != null) {
                    predict_cricket_matches_tv.setVisibility(View.VISIBLE);
                }
                match_banner.setVisibility(View.GONE);
                setUpComingData(match, itemView);
            }
        } else {
            container.setVisibility(View.GONE);
            match_banner.setVisibility(View.VISIBLE);
            if (predict_cricket_matches_tv != null) {
                predict_cricket_matches_tv.setVisibility(View.INVISIBLE);
            }

            // With no card, the banner is anchored above the ad area and the heading above the
            // banner, stacking heading, banner and ad from top to bottom.
            RelativeLayout.LayoutParams bannerParam = (RelativeLayout.LayoutParams) match_banner.getLayoutParams();
            bannerParam.addRule(RelativeLayout.ABOVE, relativeAd.getId());
            match_banner.setLayoutParams(bannerParam);

            RelativeLayout.LayoutParams textViewParam = (RelativeLayout.LayoutParams) predict_cricket_matches_tv.getLayoutParams();
            textViewParam.addRule(RelativeLayout.ABOVE, match_banner.getId());
            predict_cricket_matches_tv.setLayoutParams(textViewParam);

            // Passing null is fine because setBanner passes the view through to createBanner,
            // which does not read it.
            setBanner(null);
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sdk_performance);
        context = this;
        if (getIntent() != null) {
            // A missing rank or points extra leaves the value at 0.
            match = getIntent().getParcelableExtra(MatchInfoActivity.MATCHINFO);
            myRank = getIntent().getLongExtra(MatchInfoActivity.USER_RANK, 0);
            if (getIntent().hasExtra(MatchInfoActivity.POINTS)) {
                points = getIntent().getLongExtra(MatchInfoActivity.POINTS, 0);
            }
            if (getIntent().hasExtra("coming_activity")) {
                coming_activity = getIntent().getStringExtra("coming_activity");
            }
        }

        nested_layout = findViewById(R.id.nested_layout);
        nested_scroll = findViewById(R.id.nested_scroll);

        container = findViewById(R.id.matchContainer);

        progressBar = findViewById(R.id.progressbar);

        ivTeamA = findViewById(R.id.ivTeamA);
        ivTeamB = findViewById(R.id.ivTeamB);
        tvTeamA = findViewById(R.id.tvTeamA);
        tvTeamB = findViewById(R.id.tvTeamB);
        series_tv = findViewById(R.id.series_tv);
        user_online_tv = findViewById(R.id.user_online_tv);

        relativeAd = findViewById(R.id.relativeAd);
        predict_cricket_matches_tv = findViewById(R.id.predict_cricket_matches_tv);
        match_banner = findViewById(R.id.match_banner);

        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivInsta = findViewById(R.id.ivInsta);
        ivFb = findViewById(R.id.ivFb);
        ivMore = findViewById(R.id.ivMore);

        rl_teamSingle = findViewById(R.id.rl_teamSingle);
        rl_teamDouble= findViewById(R.id.rl_teamDouble);
        iv_predictionPoster = findViewById(R.id.iv_predictionPoster);

        ivWhatsapp.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivFb.setOnClickListener(this);
        ivMore.setOnClickListener(this);


        showAd();

        setGameData();
        setUpComingMatch();

        // When offline, only a toast is shown; onRestart retries the fetch once the user comes
        // back with a connection.
        if (AndroidUtils.isInternetOn(context)) {
            loadAnswers();
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        new LifeCycleHelper(this).registerGameReciever();
    }


    private void showAd() {
        initAd();
    }

    /**
     * Hands the announced answers to PointSystem, which returns summary stats or null. On null
     * only the score view is set to "--", and the rank view keeps its previous text. Otherwise the
     * score and rank come from the intent, and seven stat rows are rebuilt in a fixed order.
     */
    private void startCalculation(List<AnswerModel> answerModels) {
        PointSystem pointSystem = new PointSystem(this, match, answerModels);
        PointSystem.PointStats stats = pointSystem.calculatePoints(answerModels);
        if (stats != null) {

            int answerAnnouncedCount = stats.getTotalAnswerAnnounced();
            ((TextView) findViewById(R.id.tv_yourScore)).setText("" + points);
            ((TextView) findViewById(R.id.tv_yourRank)).setText("" + myRank);


            // Cleared before the rows are added, so a repeated load replaces the rows instead of
            // adding a second set.
            answerStatsModels.clear();
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_total_que, "Total questions in this match", stats.getTotalQuestions()));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_total_ans, "Total questions answered by you", stats.getTotalAnsweredByYou()));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_announced, "Answers announced", answerAnnouncedCount));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_correct, "Your correct answers", stats.getTotalCorrectAnswer()));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_wrong, "Your wrong answers", stats.getTotalWrongAnswers()));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_httrick, "Your hat-trick points", stats.getTotalHat_TrickPoints()));
            answerStatsModels.add(new AnswerStatsModel(R.drawable.sdk_ic_loyality, "Your loyalty bonus", stats.getLoyaltyPoints()));

            questionList.clear();
            // A null question list from PointSystem leaves the list empty rather than throwing.
            if (pointSystem.getAllQuestionList() != null)
                questionList.addAll(pointSystem.getAllQuestionList());

            this.answerModels.clear();
            if (pointSystem.getServerAnswerModel() != null)
                this.answerModels.addAll(pointSystem.getServerAnswerModel());

            // The adapters are created or notified only after all three lists are refilled, so
            // each notify sees complete data.
            createAdapter();
            createPerformanceAdapter(this.answerModels, this.questionList);

        } else {
              ((TextView) findViewById(R.id.tv_yourScore)).setText("--");
        }
    }


    /**
     * Marks a match joined when every question in its pre-match set has an answer, or pending when
     * only some do. A question's missing answer is looked up in preferences by its id and written
     * back onto the question. With 10 questions, 10 answered gives joined, 4 gives pending, and 0
     * gives neither. An empty set also counts as joined, because 0 == 0.
     */
    public void addMatchJoinOrPending(Match match) {
        try {
            // Both flags are reset first, so a match with no pre-match set, where getQuestionSet
            // returns null and the loop throws into the catch, ends up neither joined nor pending.
            match.isJoined = false;
            match.isPending = false;
            int joined = 0;
            QuestionSet questionSet = getQuestionSet(match);
            for (Question question : questionSet.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    question.setQuestionAnswer(getAnswerById(question.getId()));
                }
                if (question.getQuestionAnswer() == null) {
                    continue;
                }
                joined++;
            }
            if (joined == questionSet.getQuestions().size()) {
                match.isJoined = true;
                return;
            }

            if (joined > 0) {
                match.isPending = true;
            }
        } catch (Exception ignore) {
        }

    }

    /**
     * Stops and hides the spinner if it was bound; it does nothing before onCreate binds it.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the QuePref preferences once, then returns the answer stored under the question id
     * written as decimal text (id 42 uses key "42"), or null when none is stored.
     */
    public String getAnswerById(Long questionId) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        return preferences.getString("" + questionId, null);
    }

    /**
     * Returns the first pre-match set in list order, or null when there is none; a null set list
     * throws here, and addMatchJoinOrPending catches it.
     */
    public QuestionSet getQuestionSet(Match match) {
        List<QuestionSet> qs = match.getQuestionSets();
        for (QuestionSet s : qs) {
            if (s.getIsPreMatch()) {
                return s;
            }
        }
        return null;
    }

    /**
     * Fills adList with FANAD then ADMOB and passes that order to the banner helper.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
        loadFanAd(adList);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Replaces the view's layout params with full-width, wrap-height LinearLayout params that have
     * the same margin on all four sides; getDimension returns pixels as a float, which is
     * truncated to int.
     */
    public void setMargin(View view) {
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen._5sdp);
        layoutParams.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Shows and starts the spinner if it was bound.
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }


    /**
     * Dispatches by view id. The share icons pass their app's package constant, while More and the
     * banner pass an empty string. The join and rank-breakup buttons read the Match tagged on them
     * in setUpComingMatch.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivMore) {
            final ShareMessageToSocialMedia messageToSocialMedia = new ShareMessageToSocialMedia(this);
            messageToSocialMedia.shareTextUrl("");

        } else if (id == R.id.ivWhatsapp) {
            new ShareMessageToSocialMedia(this).shareTextUrl(ShareMessageToSocialMedia.WhatsUpPackage);
        } else if (id == R.id.ivInsta) {
            new ShareMessageToSocialMedia(this).shareTextUrl(ShareMessageToSocialMedia.InstagramPackage);
        } else if (id == R.id.ivFb) {
            new ShareMessageToSocialMedia(this).shareTextUrl(ShareMessageToSocialMedia.Facebookackage);
        } else if (id == R.id.iv_banner) {
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("invitenow_Cricket_Historyscreen");
            new ShareMessageToSocialMedia(context).shareTextUrl("");
        } else if (id == R.id.tvJoinNowBtm) {
            Match match = (Match) view.getTag();
            onMatchJoinClick(match);
        } else if (id == R.id.tvRankBreakup) {
            Match match = (Match) view.getTag();
            ArrayList<RankMatrix> matrixList = new ArrayList<>();
            // The rank breakup dialog is opened with an empty matrix list.
            DialogRankBreakup dialog = new DialogRankBreakup(context, match, matrixList);
            dialog.show();
        }
    }

    /**
     * Logs the join event, then opens MatchInfoActivity with the chosen match, the full upcoming
     * list and this class's simple name as the origin. NEW_TASK together with CLEAR_TASK removes
     * the current task, this screen included, so MatchInfoActivity starts as the new root.
     */
    public void onMatchJoinClick(Match match) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("JoinNow_PredictionMatch_Cricket_HistoryScreen");
        Intent i1 = new Intent(this, MatchInfoActivity.class);
        // The cast requires the list loaded from preferences to be an ArrayList at run time; any
        // other List type would throw ClassCastException here.
        i1.putParcelableArrayListExtra("not_yet_played", (ArrayList<? extends Parcelable>) upComingMatch);
        i1.putExtra(MatchInfoActivity.MATCHINFO, match);
        i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i1.putExtra("coming_activity", PredictionPerformanceActivity.class.getSimpleName());
        startActivity(i1);
    }
}
