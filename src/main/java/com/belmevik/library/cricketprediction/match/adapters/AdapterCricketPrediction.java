/*
 * Binds a list of Match objects into RecyclerView cards for a cricket prediction screen, in either
 * upcoming or live mode as chosen by the isLive flag passed to the constructor. onBindViewHolder
 * fills in each card's teams, prize, entry fee, player count and join state, shows promotional
 * banner and strip views on the second upcoming row, and starts a countdown to the match start.
 * Join state comes from addMatchJoinOrPending, which counts the answered pre-match questions,
 * looking first at each Question and then at a private SharedPreferences file. Clicks in
 * ViewHolder go either to the MatchJoinListener set through setMatchJoinListener or to an
 * interstitial ad flow that ends by showing a rank breakup dialog. Running countdowns are kept in
 * an adapter-wide list so that recycling and detaching can cancel them.
 */
package com.belmevik.library.cricketprediction.match.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.TransactionTooLargeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.AdInterstitialPicker;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.PredictionResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.dialog.DialogProgress;
import com.belmevik.library.dialog.DialogRankBreakup;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.views.AppButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ad listener callbacks at adapter level have empty bodies. Per-row ad completion is handled
 * by ViewHolder through its own AdCallBackListener methods instead.
 */
public class AdapterCricketPrediction extends RecyclerView.Adapter implements AdMobAdListener {

    /**
     * Holds the caller's list by reference, so the caller's later changes to it show up here.
     * addMatchJoinOrPending also writes the isJoined and isPending flags into the Match objects it
     * contains.
     */
    private ArrayList<Match> matches = new ArrayList<>();
    /**
     * Stays null until setMatchJoinListener is called. The click branches in ViewHolder call it
     * directly.
     */
    private MatchJoinListener matchJoinListener;
    private final Context context;
    /**
     * Holds every timer started by setTimer. cancelTimer removes one, and
     * onDetachedFromRecyclerView cancels and clears them all.
     */
    private final ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    private final boolean isLive;
    private final String TAG = "AdapterCricketPrediction";
    /**
     * Opened lazily by getAnswerById on first use and reused for every later lookup.
     */
    private SharedPreferences preferences;
    /**
     * One dialog is shared by all holders of this adapter. showProgressCancelable creates it on
     * first use, and the ad callbacks dismiss it.
     */
    DialogProgress progress;
    /**
     * View type returned by getItemViewType for rows whose match id is nonzero.
     */
    final int VIEW_RECENT_LIST = 0;
    /**
     * View type returned by getItemViewType for rows whose match id is 0. These rows are inflated
     * as ad rows.
     */
    final int VIEW_AD_RESULT = 1;
    /**
     * Stays true unless the constructor finds quiz master data. In onBindViewHolder it only
     * decides whether llNewBanner is hidden first, because the coin card gets the same visibility
     * in both branches.
     */
    boolean isShowMobvista = true;
    String url = "https://www.journaldev.com";

    /**
     * Reads master data once, at construction. If the data or its quiz part is null, the banner
     * flag keeps its default of true and dataHolder may remain null.
     */
    public AdapterCricketPrediction(Context context, ArrayList<Match> matches, boolean isLive) {
        this.context = context;
        this.matches = matches;
        this.isLive = isLive;
        MasterDataHolder data = AndroidUtils.getMasterData(context);
        dataHolder = data;
        if (data != null && data.getQuiz() != null)
            this.isShowMobvista = dataHolder.getQuiz().isShowMobvistaAppWall();
    }

    /**
     * May be null. The position-1 binding checks it and its quiz before reading the reward amount.
     */
    MasterDataHolder dataHolder;

    /**
     * Holder for recycler view
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdCallBackListener {
        TextView tvItemWatchVideo;
        TextView tv_rankBreak_listRow_money;
        TextView tvVerses;
        private TextView tvTimerHeader;
        private View llteam;
        private ImageView ivTeamB, ivTeamA;
        private TextView tvSeriesType;
        private TextView tvTeamB;
        private TextView tvTeamA;
        private Match match;
        private ImageView iv_playGames;
        private ImageView iv_predictionPoster;
        private TextView tvPriceAmount;
        private ImageView ivClock;
        private ImageView ivCoin;
        private TextView tvLive;
        private LinearLayout linearBottom;
        private LinearLayout linearBtn;
        private TextView tvPredictMatch;
        private TextView tvJoinNowBtm;
        private TextView tvEntryFee;
        private TextView tvUserUpcoming;
        private LinearLayout linearEntryFee;
        private LinearLayout linearActionButton;
        CardView cardCoin;
        ImageView ivItemWatchVideo;
        AppButton btnItemVideo;
        RelativeLayout relativeCoinClick;
        RelativeLayout relativeAppWallClick;
        LinearLayout relativeVideo;
        private RelativeLayout rl_teamDouble;
        private RelativeLayout rl_teamSingle;
        private TextView tvRankBreakup;
        private ImageView ivCoinCric;
        ImageView iv_chromeBanner;
        TextView tv_stripText;
        RelativeLayout rl_stripBackground;
        LinearLayout llNewBanner;
        Button btn_PlayNow;
        List<RankMatrix> matrixList = new ArrayList<>();
        CountDownTimer countDownTimer;
        CharSequence joinNowText;

        /**
         * Looks up every child view once and registers this holder as click listener on the
         * interactive children and on the whole card. Taps outside the specific ids reach the last
         * branch of onClick.
         */
        ViewHolder(View view) {
            super(view);
            tvItemWatchVideo = view.findViewById(R.id.tvItemWatchVideo);
            btnItemVideo = view.findViewById(R.id.btnItemVideo);
            ivItemWatchVideo = view.findViewById(R.id.ivItemWatchVideo);
            tv_rankBreak_listRow_money = view.findViewById(R.id.tv_rankBreak_listRow_money);
            tvTimerHeader = view.findViewById(R.id.tvTimerHeader);
            ivTeamB = view.findViewById(R.id.ivTeamB);
            ivTeamA = view.findViewById(R.id.ivTeamA);
            tvSeriesType = view.findViewById(R.id.tvSeriesType);
            tvTeamB = view.findViewById(R.id.tvTeamB);
            tvTeamA = view.findViewById(R.id.tvTeamA);
            tvPriceAmount = view.findViewById(R.id.tvPriceAmount);
            ivClock = view.findViewById(R.id.ivClock);
            ivCoin = view.findViewById(R.id.ivCoin);
            tvLive = view.findViewById(R.id.tvLive);
            linearBottom = view.findViewById(R.id.linearBottom);
            linearBtn = view.findViewById(R.id.linearBtn);
            tvPredictMatch = view.findViewById(R.id.tvPredictMatch);
            tvJoinNowBtm = view.findViewById(R.id.tvJoinNowBtm);
            tvEntryFee = view.findViewById(R.id.tvEntryFee);
            tvUserUpcoming = view.findViewById(R.id.tvUserUpcoming);
            linearEntryFee = view.findViewById(R.id.linearEntryFee);
            linearActionButton = view.findViewById(R.id.linearActionButton);
            cardCoin = view.findViewById(R.id.cardCoin);
            relativeCoinClick = view.findViewById(R.id.relativeCoinClick);
            relativeAppWallClick = view.findViewById(R.id.relativeAppWallClick);
            relativeVideo = view.findViewById(R.id.relativeVideo);
            rl_teamSingle = view.findViewById(R.id.rl_teamSingle);
            rl_teamDouble = view.findViewById(R.id.rl_teamDouble);

            relativeCoinClick.setOnClickListener(this);
            relativeAppWallClick.setOnClickListener(this);
            tvJoinNowBtm.setOnClickListener(this);
            // Captures the inflated label before any bind changes it, so a row that is neither
            // joined nor pending can have the original text put back.
            joinNowText = tvJoinNowBtm.getText();
            btnItemVideo.setOnClickListener(this);
            relativeVideo.setOnClickListener(this);
            tvRankBreakup = view.findViewById(R.id.tvRankBreakup);
            tvRankBreakup.setOnClickListener(this);
            ivCoinCric = view.findViewById(R.id.ivCoinCric);
            iv_predictionPoster = view.findViewById(R.id.iv_predictionPoster);
            llteam = view.findViewById(R.id.llteam);

            llNewBanner = view.findViewById(R.id.llNewBanner);
            llNewBanner.setOnClickListener(this);
            btn_PlayNow = view.findViewById(R.id.btn_PlayNow);
            btn_PlayNow.setOnClickListener(this);
            iv_chromeBanner = view.findViewById(R.id.iv_chromeBanner);
            // itemView is the view handed to super above, so these lookups search the same layout
            // as the other view lookups.
            tv_stripText = itemView.findViewById(R.id.tv_stripText);
            rl_stripBackground = itemView.findViewById(R.id.rl_stripBackground);
            iv_playGames = view.findViewById(R.id.iv_playGames);

            iv_chromeBanner.setOnClickListener(this);
            // Taps on the card body match none of the specific ids and fall through to the
            // live/join branch at the end of onClick.
            view.setOnClickListener(this);
            rl_stripBackground.setOnClickListener(this);

        }

        /**
         * Acts on the adapter-level dialog, so any holder can close the dialog opened by another.
         */
        public void dismissProgress() {
            if (progress != null) progress.dismiss();
        }

        @Override
        public void onAdProgressStart(int animationDuration) {

        }

        @Override
        public void onAdEndProgress(int state) {

        }

        @Override
        public void onAdShow() {
            // The ad is on screen, so the waiting dialog is closed.
            dismissProgress();
        }

        /**
         * Runs whatever the value of isRewarded. When the holder has no adapter position (-1),
         * index 0 is used instead. The dialog is given a new, empty RankMatrix list.
         */
        @Override
        public void onAdEnd(AdMobController.ADScreen adScreen, boolean isRewarded) {
            dismissProgress();
            try {
                Match match = matches.get(getAdapterPosition() == -1 ? 0 : getAdapterPosition());
                ArrayList<RankMatrix> list = new ArrayList<RankMatrix>();
                DialogRankBreakup rankBreakup = new DialogRankBreakup(context, match, list);
                // context is cast to Activity so the dialog is shown only while the activity is
                // not finishing. Any exception in this block, including a non-Activity context or
                // an empty match list, is swallowed and no dialog appears.
                if (context != null && !((Activity) context).isFinishing()) {
                    rankBreakup.show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View view) {
            // The join label calls onMatchJoinClick even on live rows. On live rows, though,
            // onBindViewHolder sets this label to GONE.
            if (view.getId() == R.id.tvJoinNowBtm) {
                // NO_POSITION means the holder is no longer bound to a row, so the tap is ignored
                // instead of indexing the list with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Match currentMatch = matches.get(getAdapterPosition());
                try {
                    matchJoinListener.onMatchJoinClick(currentMatch);
                } catch (TransactionTooLargeException e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.tvRankBreakup) {
                // The dialog stays up until this holder's onAdShow or onAdEnd runs. The picker
                // receives this holder as its AdCallBackListener, which is how those callbacks
                // arrive here.
                showProgressCancelable();
                new AdInterstitialPicker(this, 0, context,
                        AdMobController.ADScreen.Prediction_Rank_Breakup_Int_OB);
                onAdProgressStart(0);
            } else if (view.getId() == R.id.relativeCoinClick) {
                // The coin strip, the video button and the video area all run the same two events
                // and then the listener's coin-earn callback.
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_strip_Cricket_Dash");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                matchJoinListener.onCoinEarnClick();
            } else if (view.getId() == R.id.relativeAppWallClick) {
                Logger.e(TAG, "app wall click");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Install_Now_strip_Cricket_Dash");
                // openAppWall only resets a preference flag. It does not call onAppWallClick on
                // the listener.
                openAppWall();

            } else if (view.getId() == R.id.btnItemVideo) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_strip_Cricket_Dash");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                matchJoinListener.onCoinEarnClick();
            } else if (view.getId() == R.id.relativeVideo) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Watch_Video_strip_Cricket_Dash");
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("RV_Click");
                matchJoinListener.onCoinEarnClick();
            } else if (view.getId() == R.id.btn_PlayNow || view.getId() == R.id.rl_stripBackground) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Prediction_Strip_Games");
                // Uses the first entry of the strip list, which filterList fills when the second
                // upcoming row is bound. The button and the strip background open the same link.
                CustomChromeTab.customChromeTabOpen(context, playQuizResponseStripList.get(0).getStripLink());

            } else if (view.getId() == R.id.iv_chromeBanner) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Prediction_Banner_Games");

                // Uses the first entry of the banner list, which is filled by the same filterList
                // call as the strip list.
                CustomChromeTab.customChromeTabOpen(context, playQuizResponseBannerList.get(0).getBannerLink());
            } else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (isLive) {
                    Match currentMatch = matches.get(getAdapterPosition());
                    matchJoinListener.onMatchLiveClick(currentMatch);
                } else {
                    Match currentMatch = matches.get(getAdapterPosition());
                    try {
                        matchJoinListener.onMatchJoinClick(currentMatch);
                    } catch (TransactionTooLargeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Creates the shared dialog once, makes it non-cancelable, and shows it only if it is not
         * already showing, so repeated taps do not stack dialogs. An IllegalArgumentException
         * thrown by show is swallowed.
         */
        public void showProgressCancelable() {
            if (progress == null) {
                progress = new DialogProgress(context, false);
            }
            try {
                progress.setCancelable(false);
                if (!progress.isShowing())
                    progress.show();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Writes false to the isMatchStarted preference and does nothing else.
     */
    private void openAppWall() {
        AppPreferenceManager.getManager().putBoolean("isMatchStarted", false);
    }

    /**
     * Counts down from now to startTime, ticking every 1000 ms. Example: a start 3,725,000 ms away
     * gives hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5, shown as "01:02:05". Hours are
     * not wrapped, so 30 hours away shows "30:00:00". If the start time is now or already past, no
     * timer starts and the header keeps its current text.
     */
    private void setTimer(final ViewHolder holder, Date startTime) {
        Date c = new Date();
        long sdf = startTime.getTime() - c.getTime();
        Logger.e(TAG, sdf + "");
        if (sdf > 0) {
            CountDownTimer countDownTimer = new CountDownTimer(sdf, 1000) {

                public void onTick(long millisUntilFinished) {
                    String hms =
                            String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0)
                        holder.tvTimerHeader.setText(hms);
                }

                // onFinish does nothing, so the header keeps the text from the last tick.
                public void onFinish() {
                }

            };
            countDownTimer.start();
            // The timer is recorded both in the adapter list, for bulk cancel on detach, and on
            // the holder, for a per-row cancel on rebind or recycle.
            countDownTimers.add(countDownTimer);
            holder.countDownTimer = countDownTimer;
        }
    }

    /**
     * Stops the holder's timer and forgets it in both places. Does nothing when the holder has no
     * timer.
     */
    private void cancelTimer(ViewHolder holder) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            countDownTimers.remove(holder.countDownTimer);
            holder.countDownTimer = null;
        }
    }

    /**
     * Clearing the tag makes the next bind start a new countdown even for the same Match, because
     * onBindViewHolder rebuilds the timer only when the tag differs.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            cancelTimer((ViewHolder) holder);
            ((ViewHolder) holder).tvTimerHeader.setTag(null);
        }
    }

    /**
     * Cancels every remaining timer when the adapter leaves the RecyclerView, so the ticks stop
     * writing into views that are no longer shown.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public int getItemCount() {
        // Counts every match, including the id-0 entries that are shown as ad rows.
        return matches.size();
    }

    @Override
    public void onAdError(ArrayList<String> failureReason) {

    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * Row used for matches whose id is 0. onBindViewHolder binds nothing into it, so it shows only
     * what its layout holds.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeAdLayout;

        public AdViewHolder(View itemView) {
            super(itemView);

            relativeAdLayout = itemView.findViewById(R.id.relativeAd);
        }
    }

    /**
     * Each bind overwrites most fields of a recycled holder. The whole body sits in a catch that
     * prints and carries on, so an exception partway leaves the remaining views as the previous
     * bind left them.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holderr = (ViewHolder) holder;
            try {

                // In both branches the coin card is shown only for position 0 of the upcoming list
                // and hidden otherwise. The flag only decides whether the banner container is
                // hidden first.
                if (!isShowMobvista) {
                    if (isLive == false && position == 0) {
                        holderr.cardCoin.setVisibility(View.VISIBLE);
                    } else if (isLive == true) {
                        holderr.cardCoin.setVisibility(View.GONE);
                    } else {
                        holderr.cardCoin.setVisibility(View.GONE);
                    }
                } else {
                    holderr.llNewBanner.setVisibility(View.GONE);
                    if (isLive == false && position == 0) {
                        holderr.cardCoin.setVisibility(View.VISIBLE);
                    } else if (isLive == true) {
                        holderr.cardCoin.setVisibility(View.GONE);
                    } else {
                        holderr.cardCoin.setVisibility(View.GONE);
                    }
                }

                // Only the second upcoming row reads strip data from SharePref. It rebuilds the
                // banner and strip lists and shows the banner container. Each part stays visible
                // only if the first entry's active value equals "true", ignoring case.
                if (!isLive && position == 1) {
                    StripDataResponse stripDataResponse = new SharePref(context).getObj();
                    if (stripDataResponse != null) {
                        playQuizResponsesList = stripDataResponse.getPrediction();
                        filterList();
                        holderr.llNewBanner.setVisibility(View.VISIBLE);
                        if (playQuizResponseBannerList != null && playQuizResponseBannerList.size() > 0) {
                            if (playQuizResponseBannerList.get(0).getActive().equalsIgnoreCase("true")) {
                                holderr.iv_chromeBanner.setVisibility(View.VISIBLE);
                            } else {
                                holderr.iv_chromeBanner.setVisibility(View.GONE);
                            }
                        }
                        if (playQuizResponseStripList != null && playQuizResponseStripList.size() > 0) {
                            if (playQuizResponseStripList.get(0).getActive().equalsIgnoreCase("true")) {
                                holderr.rl_stripBackground.setVisibility(View.VISIBLE);
                            } else {
                                holderr.rl_stripBackground.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Every other row hides the banner container, which undoes any earlier
                    // position-1 bind on a recycled holder.
                    holderr.llNewBanner.setVisibility(View.GONE);
                }
                // The banner and strip lists belong to the adapter, so once position 1 has filled
                // them, these images also load for later rows, where the container is hidden.
                if (!playQuizResponseBannerList.isEmpty()) {
                    GlideHelper.setImageWithURlDrawable(context, playQuizResponseBannerList.get(0).getBannerImageUrl(), holderr.iv_chromeBanner, R.drawable.placeholder);
                }
                if (!playQuizResponseStripList.isEmpty()) {
                    // Loads the first strip image as a 100x100 bitmap and sets it as the strip
                    // background once ready.
                    Glide.with(context).load(playQuizResponseStripList.get(0).getStripImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable ob = new BitmapDrawable(context.getResources(), resource);
                            holderr.rl_stripBackground.setBackground(ob);
                        }
                    });
                    holderr.btn_PlayNow.setText(playQuizResponseStripList.get(0).getStripButtonText());
                    holderr.tv_stripText.setText(playQuizResponseStripList.get(0).getStripText());
                }
                // Second upcoming row: both reward click areas are hidden, and the reward line is
                // filled from master data. For example, an amount of 500 gives "500 Coins". If
                // dataHolder or its quiz is null, the texts stay as before.
                if (isLive == false && position == 1) {
                    holderr.ivItemWatchVideo.setImageResource(R.drawable.sdk_checked_success);
                    holderr.relativeAppWallClick.setVisibility(View.GONE);
                    holderr.relativeCoinClick.setVisibility(View.GONE);
                    if (dataHolder != null && dataHolder.getQuiz() != null) {
                        long reward = dataHolder.getQuiz().getMobvistaAppWallAmount();
                        holderr.tv_rankBreak_listRow_money.setText(reward + " Coins");
                        holderr.tvItemWatchVideo.setText("Install & use an app to get");
                        holderr.btnItemVideo.setText("Install Now");
                    }
                } else if (isLive == false && position == 0) {
                    holderr.relativeAppWallClick.setVisibility(View.GONE);
                    holderr.relativeCoinClick.setVisibility(View.GONE);
                }
                // Live rows hide the coin card again, whatever the position checks above decided.
                if (isLive) {
                    holderr.cardCoin.setVisibility(View.GONE);
                }
                // Two-team matches load team A's flag into ivTeamA. Single-team matches load it
                // into the poster image and show the poster and team area.
                if (!matches.get(position).isSingleTeam()) {
                    if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getFlagUrl() != null) {
                        GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), holderr.ivTeamA);
                    }
                } else {
                    if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getFlagUrl() != null) {
                        GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), holderr.iv_predictionPoster);
                        holderr.iv_predictionPoster.setVisibility(View.VISIBLE);
                        holderr.llteam.setVisibility(View.VISIBLE);
                    }
                }

                if (!matches.get(position).isSingleTeam()) {
                    if (matches.get(position).getTeamB() != null && matches.get(position).getTeamB().getFlagUrl() != null) {
                        GlideHelper.setImageWithURl(context, matches.get(position).getTeamB().getFlagUrl(), holderr.ivTeamB);
                    }
                } else {
                    holderr.iv_predictionPoster.setVisibility(View.VISIBLE);
                    holderr.llteam.setVisibility(View.VISIBLE);
                }

                if (!matches.get(position).isSingleTeam()) {
                    if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getName() != null)
                        holderr.tvTeamA.setText(matches.get(position).getTeamA().getName());
                } else {
                    holderr.iv_predictionPoster.setVisibility(View.VISIBLE);
                    holderr.llteam.setVisibility(View.VISIBLE);
                }

                if (!matches.get(position).isSingleTeam()) {
                    if (matches.get(position).getTeamB() != null && matches.get(position).getTeamB().getName() != null)
                        holderr.tvTeamB.setText(matches.get(position).getTeamB().getName());
                    holderr.rl_teamDouble.setVisibility(View.VISIBLE);
                    holderr.rl_teamSingle.setVisibility(View.GONE);
                } else {
                    holderr.rl_teamDouble.setVisibility(View.GONE);
                    holderr.rl_teamSingle.setVisibility(View.VISIBLE);
                    holderr.iv_predictionPoster.setVisibility(View.VISIBLE);
                    holderr.llteam.setVisibility(View.VISIBLE);
                }

                // A null host leaves the series text from the previous bind.
                if (matches.get(position).getHost() != null) {
                    holderr.tvSeriesType.setText(matches.get(position).getHost());
                }

                // A nonzero money prize is shown after the currency string, with the coin icon
                // hidden. Otherwise a coin count above 0 is shown with the icon visible. If both
                // are zero, the text and icon stay from the previous bind.
                if (matches.get(position).getPriceMoney() != 0) {
                    holderr.tvPriceAmount.setText("" + context.getText(R.string.sdk_Rs) + matches.get(position).getPriceMoney());
                    holderr.ivCoinCric.setVisibility(View.GONE);
                } else if (matches.get(position).getCoins() != null && matches.get(position).getCoins() > 0) {
                    holderr.tvPriceAmount.setText("" + matches.get(position).getCoins());
                    holderr.ivCoinCric.setVisibility(View.VISIBLE);
                }
                // Entry amount codes: 0 shows the free string, -1 and -3 the watch-video string,
                // -2 the install-app string, and any other value is shown as a number. The coin
                // icon is hidden only for the codes and is left unchanged for numeric fees.
                if (holderr.tvEntryFee != null) {
                    if (matches.get(position).getEntryAmount() == 0) {
                        final String string = context.getString(R.string.sdk_free);
                        holderr.tvEntryFee.setText(string);
                        holderr.ivCoin.setVisibility(View.GONE);
                    } else if (matches.get(position).getEntryAmount() == -1) {
                        final String string = context.getString(R.string.sdk_watch_video);
                        holderr.ivCoin.setVisibility(View.GONE);
                        holderr.tvEntryFee.setText(string);
                    } else if (matches.get(position).getEntryAmount() == -2) {
                        final String string = context.getString(R.string.sdk_install_app);
                        holderr.tvEntryFee.setText(string);
                        holderr.ivCoin.setVisibility(View.GONE);
                    } else if (matches.get(position).getEntryAmount() == -3) {
                        final String string = context.getString(R.string.sdk_watch_video);
                        holderr.ivCoin.setVisibility(View.GONE);
                        holderr.tvEntryFee.setText(string);
                    } else {
                        holderr.tvEntryFee.setText("" + matches.get(position).getEntryAmount());
                    }
                }
                // Counts above 20 are shown as they are; for example, 35 gives " 35 " followed by
                // the players-online string. Any count of 20 or less is shown as "20+".
                if (holderr.tvUserUpcoming != null) {
                    if (matches.get(position).getUserCount() > 20) {
                        holderr.tvUserUpcoming.setText(" " + matches.get(position).getUserCount() + " " + context.getString(R.string.sdk_players_online));
                    } else {
                        holderr.tvUserUpcoming.setText(" " + "20+ " + context.getString(R.string.sdk_players_online));
                    }
                }
                // The flags are recomputed from stored answers before they are read below, so
                // answers saved since the last bind show up at once.
                addMatchJoinOrPending(matches.get(position));
                if (holderr.tvJoinNowBtm != null) {
                    // Joined takes precedence over pending. A row with neither flag gets back the
                    // label captured when the holder was created.
                    if (matches.get(position).isJoined) {
                        holderr.tvJoinNowBtm.setText("Joined");
                    } else if (matches.get(position).isPending) {
                        holderr.tvJoinNowBtm.setText("Pending");
                    } else {
                        holderr.tvJoinNowBtm.setText(holderr.joinNowText);
                    }
                }
                // Live rows hide the timer, clock, entry fee, action buttons and join label, and
                // show the live tag and the rank breakup link.
                if (isLive) {
                    if (holderr.tvTimerHeader != null)
                        holderr.tvTimerHeader.setVisibility(View.GONE);
                    if (holderr.ivClock != null)
                        holderr.ivClock.setVisibility(View.GONE);
                    if (holderr.tvLive != null)
                        holderr.tvLive.setVisibility(View.VISIBLE);
                    if (holderr.linearEntryFee != null)
                        holderr.linearEntryFee.setVisibility(View.GONE);
                    if (holderr.linearActionButton != null)
                        holderr.linearActionButton.setVisibility(View.GONE);
                    if (holderr.linearBtn != null) {
                        holderr.linearBtn.setVisibility(View.VISIBLE);
                        holderr.tvRankBreakup.setVisibility(View.VISIBLE);
                        holderr.tvJoinNowBtm.setVisibility(View.GONE);
                    }
                } else {
                    if (holderr.tvTimerHeader != null)
                        holderr.tvTimerHeader.setVisibility(View.VISIBLE);
                    if (holderr.ivClock != null)
                        holderr.ivClock.setVisibility(View.VISIBLE);
                    if (holderr.tvLive != null)
                        holderr.tvLive.setVisibility(View.INVISIBLE);
                    if (holderr.linearBottom != null)
                        holderr.linearBottom.setVisibility(View.VISIBLE);
                    if (holderr.linearBtn != null) {
                        holderr.linearBtn.setVisibility(View.VISIBLE);
                        holderr.tvRankBreakup.setVisibility(View.VISIBLE);
                        holderr.tvJoinNowBtm.setVisibility(View.VISIBLE);
                    }
                    if (holderr.linearEntryFee != null)
                        holderr.linearEntryFee.setVisibility(View.VISIBLE);
                    if (holderr.linearActionButton != null)
                        holderr.linearActionButton.setVisibility(View.VISIBLE);
                }
                // The tag holds the match this holder's timer was set up for. Rebinding to another
                // match replaces the holder's countdown.
                if (holderr.tvTimerHeader.getTag() != matches.get(position)) {
                    // The tag is compared by reference, so an equal but distinct Match object
                    // still counts as a new match and restarts the countdown.
                    cancelTimer(holderr);
                    if (holderr.tvTimerHeader != null)
                        holderr.tvTimerHeader.setTag(matches.get(position));
                    if (matches.get(position).getStartDate() != null) {
                        Date date = matches.get(position).getStartDate();
                        long mills = date.getTime();
                        Logger.e(TAG, "time" + mills);
                    }
                    // Live rows get no countdown. Any timer left from an earlier upcoming bind was
                    // already cancelled above.
                    if (!isLive && matches.get(position).getStartDate() != null) {
                        setTimer(holderr, matches.get(position).getStartDate());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof AdViewHolder) {
        }
    }


    /**
     * An id of 0 marks an ad row; any other id is a match card.
     */
    @Override
    public int getItemViewType(int position) {
        if (matches.get(position).getId() != 0) {
            return VIEW_RECENT_LIST;
        } else {
            return VIEW_AD_RESULT;
        }
    }

    /**
     * Any view type other than the two known ones falls back to the match card layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_RECENT_LIST) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.sdk_card_match_details, viewGroup, false);
            return new ViewHolder(view);

        } else if (viewType == VIEW_AD_RESULT) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.sdk_ad_realtive, viewGroup, false);
            return new AdViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sdk_card_match_details, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Must be set before the first click that reaches a listener branch in ViewHolder.onClick.
     */
    public void setMatchJoinListener(MatchJoinListener matchJoinListener) {
        this.matchJoinListener = matchJoinListener;
    }

    /**
     * Callbacks for clicks on match items and reward strips
     */
    public interface MatchJoinListener {
        /**
         * Both call sites catch TransactionTooLargeException and only print it, so the tap then
         * has no further effect.
         */
        void onMatchJoinClick(Match object) throws TransactionTooLargeException;

        /**
         * Called from the coin strip, the video button and the video area.
         */
        void onCoinEarnClick();

        /**
         * Called for card-body taps on live rows only.
         */
        void onMatchLiveClick(Match object);

        void onAppWallClick();
    }

    /**
     * Cleared and refilled in place by filterList. The click handlers also read it, so it is never
     * replaced.
     */
    private final List<PredictionResponse> playQuizResponseBannerList = new ArrayList<>();
    private final List<PredictionResponse> playQuizResponseStripList = new ArrayList<>();
    /**
     * Replaced with the prediction list from SharePref each time the second upcoming row is bound.
     * It may be null, which filterList handles by leaving both lists empty.
     */
    private List<PredictionResponse> playQuizResponsesList = new ArrayList<>();
    /**
     * An entry goes to the banner list when its name contains "Banner", matched case-sensitively.
     * Every other entry goes to the strip list. A null response list adds nothing. Both lists are
     * cleared before entries are added.
     */
    public void filterList() {
        playQuizResponseBannerList.clear();
        playQuizResponseStripList.clear();
        if (playQuizResponsesList != null) {
            for (PredictionResponse data : playQuizResponsesList) {
                if (data.getName().contains("Banner")) {
                    playQuizResponseBannerList.add(data);
                } else {
                    playQuizResponseStripList.add(data);
                }
            }
        }
    }

    /**
     * Clears both flags first so a stale state cannot survive. It then counts a question as
     * answered if it already has an answer or one is stored under its id. A stored answer is
     * copied onto the Question. With 5 questions: 5 answered gives joined, 2 gives pending, 0
     * gives neither. An empty question list gives 0 == 0 and so counts as joined. If there is no
     * pre-match set, the exception is swallowed and both flags stay false.
     */
    public void addMatchJoinOrPending(Match currentMatch) {
        try {
            currentMatch.isJoined = false;
            currentMatch.isPending = false;
            int joined = 0;

            QuestionSet quiz = getQuestionSet(currentMatch);
            for (Question question : quiz.getQuestions()) {
                if (question.getQuestionAnswer() == null) {
                    final String answerById = getAnswerById(question.getId());
                    if (answerById == null) {
                        continue;
                    } else {
                        question.setQuestionAnswer(answerById);
                    }
                }
                joined++;
            }
            if (joined == quiz.getQuestions().size()) {
                currentMatch.isJoined = true;
            } else if (joined > 0) {
                currentMatch.isPending = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The key is the question id in decimal text; for example, 42L is looked up as "42" and a null
     * id as "null". Returns null when nothing is stored under that key.
     */
    public String getAnswerById(Long questionId) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        return preferences.getString(questionId + "", null);
    }

    /**
     * Returns the first question set whose pre-match flag is true, in list order, or null if there
     * is none.
     */
    public QuestionSet getQuestionSet(Match currentMatch) {
        for (QuestionSet questionSet : currentMatch.getQuestionSets()) {
            if (questionSet.getIsPreMatch()) {
                return questionSet;
            }
        }
        return null;
    }
}
