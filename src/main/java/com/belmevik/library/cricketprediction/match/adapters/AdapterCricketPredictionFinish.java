/*
 * Binds at most two cricket matches into prediction cards that show team flags and names, prize,
 * entry fee, player count, join state and a countdown to the start time. Each bind fills a card
 * from its Match and sets joined or pending from how many pre-match questions have answers, either
 * on the question or in shared preferences. Each holder gets its own CountDownTimer, and every
 * timer is also kept in a shared list so that detaching the adapter can cancel all of them. When
 * not live, the second card also shows a promo banner and strip taken from a stored
 * StripDataResponse and split by filterList. The click handler later reads their links from those
 * adapter-level lists, and card or join clicks go to a MatchJoinListener that must be set first.
 */
package com.belmevik.library.cricketprediction.match.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.CustomChromeTab;
import com.belmevik.library.chromecustomtab.PredictionResponse;
import com.belmevik.library.chromecustomtab.SharePref;
import com.belmevik.library.chromecustomtab.StripDataResponse;
import com.belmevik.library.cricketprediction.Question;
import com.belmevik.library.dialog.DialogRankBreakup;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.QuestionSet;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.utils.Constants;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.TemporaryCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdapterCricketPredictionFinish extends RecyclerView.Adapter implements AdMobAdListener {
    private final Context context;
    /**
     * Holds every timer started by setTimer. onBindViewHolder also treats membership here as the
     * sign that a holder's countdown is still running.
     */
    private final ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Fixed at construction. When true, no countdown is started and the second card hides the
     * promo section instead of filling it.
     */
    private final boolean isLive;
    private final String TAG = "AdapterCricketPredictionFinish";
    /**
     * Opened on the first call to getAnswerById and reused for later lookups.
     */
    private SharedPreferences preferences;
    private MatchJoinListener matchJoinListener;
    private ArrayList<Match> matches = new ArrayList<>();
    private String[] arr;
    /**
     * getItemViewType always returns this value, so onCreateViewHolder takes its else branch for
     * every card.
     */
    final int VIEW_RECENT_LIST = 0;
    TemporaryCache temporaryCache = TemporaryCache.getInstance();
    /**
     * Filled by filterList and read both in onBindViewHolder and in ViewHolder.onClick. The click
     * handlers use element 0 as the banner entry.
     */
    private final List<PredictionResponse> playQuizResponseBannerList = new ArrayList<>();
    /**
     * Holds the non-banner entries from filterList. Element 0 supplies the strip image, text,
     * button label and the link opened on click.
     */
    private final List<PredictionResponse> playQuizResponseStripList = new ArrayList<>();
    private List<PredictionResponse> playQuizResponsesList = new ArrayList<>();

    public AdapterCricketPredictionFinish(Context context, ArrayList<Match> matches, boolean isLive) {
        this.context = context;
        this.matches = matches;
        this.isLive = isLive;
    }

    /**
     * Replaces any countdown already running on this holder, so one holder never drives two timers
     * into the same header. The tick interval is one second and the timer counts down to
     * match_date. If the date has already passed, delta is zero or negative, no timer starts and
     * the header keeps its earlier text.
     */
    private void setTimer(ViewHolder holder, Date match_date) {
        // Cancelling before removing stops the old timer from writing into a header that now
        // belongs to a different match.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            countDownTimers.remove(holder.countDownTimer);
            holder.countDownTimer = null;
        }
        final Long delta = match_date.getTime() - System.currentTimeMillis();
        Logger.e(TAG, delta + "");

        if (delta > 0) {
            CountDownTimer countDownTime = new CountDownTimer(delta, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Formats the remaining time as hours:minutes:seconds. For example, 3,725,000
                    // ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as
                    // "01:02:05". Hours are not wrapped, so 30 hours shows as "30".
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (hms.length() > 0) {
                        holder.tvTimerHeader.setText(hms);
                    }
                }

                @Override
                public void onFinish() {

                }
            };

            countDownTime.start();
            // Timers leave this list when their holder gets a new timer or when the adapter is
            // detached.
            countDownTimers.add(countDownTime);
            holder.countDownTimer = countDownTime;
        }
    }

    /**
     * Resets both flags, then counts the pre-match questions that have an answer. An answer may
     * already be on the question or be found through getAnswerById. With 5 questions and 3
     * answered the match becomes pending; with all 5 it is joined; with none, both flags stay
     * false. Any exception, such as a match without a pre-match set, is swallowed and leaves both
     * flags false.
     */
    public void addMatchJoinOrPending(Match match) {
        try {
            match.isJoined = false;
            match.isPending = false;
            QuestionSet questionSet = getQuestionSet(match);
            int size = 0;
            for (Question question : questionSet.getQuestions()) {
                // An answer found in preferences is written onto the Question, so later calls see
                // it directly and skip the lookup.
                if (question.getQuestionAnswer() == null) {
                    String ans = getAnswerById(question.getId());
                    if (ans == null) {
                        continue;
                    } else {
                        question.setQuestionAnswer(ans);
                    }
                }
                size = size + 1;
            }
            if (size == questionSet.getQuestions().size()) {
                match.isJoined = true;
            } else if (size > 0) {
                match.isPending = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the stored answer under the question id written as a decimal string. Returns null
     * when nothing is stored for that id.
     */
    public String getAnswerById(Long id) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(Constants.QuePref, Context.MODE_PRIVATE);
        }
        return preferences.getString("" + id, null);
    }

    @Override
    public int getItemCount() {
        // Caps the list at two cards. Five matches give 2, one match gives 1 and an empty list
        // gives 0, which matches the position < 2 check in onBindViewHolder.
        if (matches.size() > 2) return 2;
        else return matches.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (matches != null && matches.size() > 0) {
            long mathcsId = matches.get(position).getId();
        }
        return VIEW_RECENT_LIST;
    }

    /**
     * Returns the first question set flagged as pre-match, or null when the match has none.
     */
    public QuestionSet getQuestionSet(Match match) {
        for (QuestionSet qs : match.getQuestionSets()) {
            if (qs.getIsPreMatch()) {
                return qs;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            if (matches != null && matches.size() > 0 && position < 2) {
                final ViewHolder holder = (ViewHolder) viewHolder;
                // The promo section appears only on the second card of a non-live list. Every
                // other card hides it.
                if (!isLive && position == 1) {
                    // A null stored object leaves the promo lists as they are and does not change
                    // the banner section's visibility.
                    StripDataResponse rankMatricsList = new SharePref(context).getObj();
                    if (rankMatricsList != null) {
                        playQuizResponsesList = rankMatricsList.getPrediction();
                        filterList();
                        holder.llNewBanner.setVisibility(View.VISIBLE);
                        if (playQuizResponseBannerList != null && playQuizResponseBannerList.size() > 0) {
                            // The banner image view is shown only when the first banner entry's
                            // active value equals "true", ignoring case.
                            if (playQuizResponseBannerList.get(0).getActive().equalsIgnoreCase("true")) {
                                holder.iv_chromeBanner.setVisibility(View.VISIBLE);
                            } else {
                                holder.iv_chromeBanner.setVisibility(View.GONE);

                            }
                        }

                        if (playQuizResponseStripList != null && playQuizResponseStripList.size() > 0) {
                            if (playQuizResponseStripList.get(0).getActive().equalsIgnoreCase("true")) {
                                holder.rl_stripBackground.setVisibility(View.VISIBLE);
                            } else {
                                holder.rl_stripBackground.setVisibility(View.GONE);

                            }
                        }
                    }


                } else {
                    holder.llNewBanner.setVisibility(View.GONE);
                }
                // These loads are not tied to position 1: once the adapter-level lists hold
                // entries, every card that binds loads the images. On cards where llNewBanner is
                // GONE, the loaded images stay hidden.
                if (!playQuizResponseBannerList.isEmpty()) {
                    GlideHelper.setImageWithURlDrawable(context, playQuizResponseBannerList.get(0).getBannerImageUrl(), holder.iv_chromeBanner, R.drawable.placeholder);
                }

                if (!playQuizResponseStripList.isEmpty()) {
                    // Loads the strip image as a 100 by 100 bitmap and sets it as the strip's
                    // background when it is ready. The holder is captured, so a recycled holder
                    // can receive a late result.
                    Glide.with(context).load(playQuizResponseStripList.get(0).getStripImageUrl()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable drawableBitmap = new BitmapDrawable(context.getResources(), resource);
                            holder.rl_stripBackground.setBackground(drawableBitmap);
                        }

                    });
                    holder.btn_PlayNow.setText(playQuizResponseStripList.get(0).getStripButtonText());
                    holder.tv_stripText.setText(playQuizResponseStripList.get(0).getStripText());
                }


                try {
                    // A single-team match shows the poster layout using team A's flag. Otherwise
                    // the two-team layout is shown.
                    if (!matches.get(position).isSingleTeam()) {
                        holder.rl_teamDouble.setVisibility(View.VISIBLE);
                        holder.rl_teamSingle.setVisibility(View.GONE);
                    } else {
                        holder.rl_teamDouble.setVisibility(View.GONE);
                        holder.rl_teamSingle.setVisibility(View.VISIBLE);
                        GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), holder.iv_predictionPoster);

                    }
                    if (matches.get(position).getTeamA() != null) {

                        if (matches.get(position).getTeamA().getFlagUrl() != null) {
                            GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), holder.ivTeamA);
                        }
                    }
                    if (matches.get(position).getTeamB() != null) {

                        if (matches.get(position).getTeamB().getFlagUrl() != null) {
                            GlideHelper.setImageWithURl(context, matches.get(position).getTeamB().getFlagUrl(), holder.ivTeamB);
                        }
                    }
                    if (matches.get(position).getTeamA() != null) {

                        if (matches.get(position).getTeamA().getName() != null) {
                            holder.tvTeamA.setText(matches.get(position).getTeamA().getName());
                        }
                    }
                    if (matches.get(position).getTeamB() != null) {

                        if (matches.get(position).getTeamB().getName() != null) {
                            holder.tvTeamB.setText(matches.get(position).getTeamB().getName());
                        }
                    }
                    // Shows the host string, gated on the match type being non-null.
                    if (matches.get(position).getMatchType() != null) {
                        holder.tvSeriesType.setText(matches.get(position).getHost());
                    }
                    // Prize money takes precedence and is shown with the rupee prefix and without
                    // the coin icon. Otherwise a non-zero coin count is shown with the icon. When
                    // both are zero, the text and icon keep whatever a previous bind left.
                    if (matches.get(position).getPriceMoney() != 0) {
                        holder.tvPriceAmount.setText(context.getText(R.string.sdk_Rs) + "" + matches.get(position).getPriceMoney());
                        holder.ivCoinCric.setVisibility(View.GONE);
                    } else if (matches.get(position).getCoins() != null && matches.get(position).getCoins() != 0) {

                        holder.tvPriceAmount.setText("" + matches.get(position).getCoins());
                        holder.ivCoinCric.setVisibility(View.VISIBLE);
                    }
					/*handle Entry Fees code*/
                    if (holder.tvEntryFee != null) {
                        if (matches != null && matches.size() > 0) {
                            // Entry amount codes: 0 shows the free label and hides the coin, -1
                            // and -3 both show the watch-video label, -2 shows the install-app
                            // label, and any other value shows the number with the coin icon. For
                            // example, 50 is shown as "50".
                            if (matches.get(position).getEntryAmount() == 0) {
                                String text = context.getString(R.string.sdk_free);
                                holder.ivCoin.setVisibility(View.GONE);
                                holder.tvEntryFee.setText(text);

                            } else if (matches.get(position).getEntryAmount() == -1) {
                                String text = context.getString(R.string.sdk_watch_video);
                                holder.tvEntryFee.setText(text);

                            } else if (matches.get(position).getEntryAmount() == -3) {
                                String text = context.getString(R.string.sdk_watch_video);
                                holder.tvEntryFee.setText(text);

                            } else if (matches.get(position).getEntryAmount() == -2) {
                                String text = context.getString(R.string.sdk_install_app);
                                holder.tvEntryFee.setText(text);

                            } else {
                                holder.ivCoin.setVisibility(View.VISIBLE);
                                holder.tvEntryFee.setText("" + matches.get(position).getEntryAmount());
                            }
                        }
                    }
                    if (holder.tvUserUpcoming != null) {
                        // Counts of 20 or fewer are shown as the fixed text " 20+ " before the
                        // players-online label. A count of 35 is shown as " 35 ".
                        if (matches.get(position).getUserCount() > 20) {
                            holder.tvUserUpcoming.setText(" " + matches.get(position).getUserCount() + " " + context.getString(R.string.sdk_players_online));
                        } else {
                            holder.tvUserUpcoming.setText(" 20+ " + context.getString(R.string.sdk_players_online));
                        }
                    }
                    // Must run before the label below, because it recomputes isJoined and
                    // isPending from the current answers.
                    addMatchJoinOrPending(matches.get(position));
                    if (holder.tvJoinNowBtm != null) {
                        // When the match is neither joined nor pending, the label is left as
                        // inflated or as set by a previous bind.
                        if (matches.get(position).isJoined) {
                            holder.tvJoinNowBtm.setText("Joined");
                        } else if (matches.get(position).isPending) {
                            holder.tvJoinNowBtm.setText("Pending");
                        }
                    }
                    if (holder.tvTimerHeader != null) {
                        holder.tvTimerHeader.setVisibility(View.VISIBLE);
                    }
                    if (holder.ivClock != null) {
                        holder.ivClock.setVisibility(View.VISIBLE);
                    }
                    if (holder.tvLive != null) {
                        holder.tvLive.setVisibility(View.INVISIBLE);
                    }
                    if (holder.linearBottom != null) {
                        holder.linearBottom.setVisibility(View.VISIBLE);
                    }
                    if (holder.linearBtn != null) {
                        holder.linearBtn.setVisibility(View.GONE);
                    }


                    /*for Time handle*/
                    if (holder.tvTimerHeader.getTag() != matches.get(position) || !countDownTimers.contains(holder.countDownTimer)) {
                        if (holder.tvTimerHeader != null) {
                            // The tag records the match whose countdown the header shows. A rebind
                            // to another match, or after timers were cancelled, starts a new one.
                            holder.tvTimerHeader.setTag(matches.get(position));
                        }
                        if (matches.get(position).getStartDate() != null) {
                            long time = matches.get(position).getStartDate().getTime();
                            Logger.e(TAG, "time" + time);
                        }
                        // Live lists update the tag but start no countdown, so the header shows
                        // only what the layout or an earlier bind put there.
                        if (!isLive) {
                            Date matchStartTime = null;
                            if (matches.get(position).getStartDate() != null) {
                                setTimer(holder, matches.get(position).getStartDate());
                            } else {
                                // fall back to the cached match's start date
                                Match match = matches.get(position);
                                // The loop does not stop at the first hit, so the last cached
                                // match with the same id supplies the start date.
                                for (Match matches : temporaryCache.getMatches()) {
                                    if (matches.getId() == match.getId()) {
                                        matchStartTime = matches.getStartDate();
                                    }
                                }
                                setTimer(holder, matchStartTime);
                            }
                        }
                    }
                    /*time handle end*/
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View viewContact;
        // Both branches inflate the same card layout and wrap it in the same ViewHolder type.
        if (viewType != VIEW_RECENT_LIST) {
            viewContact = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.sdk_card_match_details, viewGroup, false);
            RecyclerView.ViewHolder resourceViewHolder = new ViewHolder(viewContact);
            return resourceViewHolder;
        } else {
            RecyclerView.ViewHolder recentViewHolder;
            viewContact = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.sdk_card_match_details, viewGroup, false);
            recentViewHolder = new ViewHolder(viewContact);
            return recentViewHolder;
        }

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    /**
     * Required by AdMobAdListener. Ad callbacks have no effect on this adapter.
     */
    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> message) {

    }

    /**
     * Must be called before the user taps a card or its join label, because onClick calls the
     * listener without a null check.
     */
    public void setMatchJoinListener(MatchJoinListener matchJoinListener) {
        this.matchJoinListener = matchJoinListener;
    }

    /* method Filter the list */
    public void filterList() {
        //categorising them banner and strip response..
        if (playQuizResponsesList != null) {
            // Entries whose name contains "Banner" (case-sensitive) go to the banner list, and all
            // others go to the strip list. The target lists are appended to and are not cleared
            // here.
            for (PredictionResponse obj : playQuizResponsesList) {
                if (obj.getName().contains("Banner")) {
                    playQuizResponseBannerList.add(obj);
                } else playQuizResponseStripList.add(obj);
            }
        }
    }


    /**
     * Callbacks for the host screen. This adapter calls only onMatchJoinClick, for taps on the
     * join label and on the card itself.
     */
    public interface MatchJoinListener {
        void onMatchJoinClick(Match match);

        void onMatchLiveClick(Match match);
    }


    /**
     * Caches the card's views, the timer currently driving its header and the match it shows. It
     * also handles clicks for every clickable view on the card.
     */
    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TextView tvTimerHeader, tvJoinNowBtm, tvEntryFee, tvUserUpcoming, tvTeamA, tvTeamB, tvSeriesType, tvPredictMatch, tvPriceAmount,
                tvRankBreakup, tv_stripText;

        ImageView ivClock, ivTeamA, ivTeamB, ivCoinCric, ivCoin, iv_predictionPoster, iv_chromeBanner;

        LinearLayout llNewBanner, linearBottom, linearBtn;

        Button btn_PlayNow;

        RelativeLayout rl_teamSingle, rl_teamDouble, rl_stripBackground;
        TextView tvLive;

        Match match;

        /**
         * The countdown that currently writes into tvTimerHeader, or null. setTimer cancels and
         * replaces it.
         */
        CountDownTimer countDownTimer;

        List<RankMatrix> matrixList = new ArrayList<>();

        ViewHolder(View itemView) {
            super(itemView);
            tvTimerHeader = itemView.findViewById(R.id.tvTimerHeader);
            ivTeamB = itemView.findViewById(R.id.ivTeamB);
            ivTeamA = itemView.findViewById(R.id.ivTeamA);
            tvSeriesType = itemView.findViewById(R.id.tvSeriesType);
            tvTeamB = itemView.findViewById(R.id.tvTeamB);
            tvTeamA = itemView.findViewById(R.id.tvTeamA);
            tvPriceAmount = itemView.findViewById(R.id.tvPriceAmount);
            ivClock = itemView.findViewById(R.id.ivClock);
            tvLive = itemView.findViewById(R.id.tvLive);
            linearBottom = itemView.findViewById(R.id.linearBottom);
            linearBtn = itemView.findViewById(R.id.linearBtn);
            tvPredictMatch = itemView.findViewById(R.id.tvPredictMatch);
            tvJoinNowBtm = itemView.findViewById(R.id.tvJoinNowBtm);
            tvEntryFee = itemView.findViewById(R.id.tvEntryFee);
            tvUserUpcoming = itemView.findViewById(R.id.tvUserUpcoming);
            rl_teamSingle = itemView.findViewById(R.id.rl_teamSingle);
            rl_teamDouble = itemView.findViewById(R.id.rl_teamDouble);
            iv_predictionPoster = itemView.findViewById(R.id.iv_predictionPoster);

            // Click listeners are set right after each view is found. findViewById returns null
            // for an id missing from the layout, and a null view here would fail construction.
            tvJoinNowBtm.setOnClickListener(this);
            tvRankBreakup = itemView.findViewById(R.id.tvRankBreakup);
            tvRankBreakup.setOnClickListener(this);
            ivCoinCric = itemView.findViewById(R.id.ivCoinCric);
            ivCoin = itemView.findViewById(R.id.ivCoin);
            llNewBanner = itemView.findViewById(R.id.llNewBanner);
            llNewBanner.setOnClickListener(this);
            btn_PlayNow = itemView.findViewById(R.id.btn_PlayNow);
            btn_PlayNow.setOnClickListener(this);
            iv_chromeBanner = itemView.findViewById(R.id.iv_chromeBanner);
            rl_stripBackground = itemView.findViewById(R.id.rl_stripBackground);
            iv_chromeBanner.setOnClickListener(this);
            // A tap anywhere else on the card falls through to the last branch of onClick.
            itemView.setOnClickListener(this);
            tv_stripText = itemView.findViewById(R.id.tv_stripText);
            rl_stripBackground.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Dispatches by view id. Checks run in order, and the whole card is the fallback when
            // no specific id matches.
            if (view.getId() == R.id.tvJoinNowBtm) {
                // NO_POSITION means the holder is being removed or has not been laid out yet, so
                // there is no match to report.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                Match match = matches.get(getAdapterPosition());
                matchJoinListener.onMatchJoinClick(match);
            } else if (view.getId() == R.id.tvRankBreakup) {
                // Falls back to the first match when the position is -1, which is NO_POSITION,
                // instead of returning. The dialog receives an empty rank matrix list.
                int pos = getAdapterPosition() != -1 ? getAdapterPosition() : 0;
                Match match = matches.get(pos);
                ArrayList<RankMatrix> matrix = new ArrayList<>();
                DialogRankBreakup dialogRankBreakup = new DialogRankBreakup(context, match, matrix);
                dialogRankBreakup.show();
            } else if (view.getId() == R.id.btn_PlayNow || view.getId() == R.id.rl_stripBackground) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Prediction_Strip_Games");
                CustomChromeTab.customChromeTabOpen(context, playQuizResponseStripList.get(0).getStripLink());
            } else if (view.getId() == R.id.iv_chromeBanner) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("Prediction_Banner_Games");
                CustomChromeTab.customChromeTabOpen(context, playQuizResponseBannerList.get(0).getBannerLink());
            } else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                Match match = matches.get(getAdapterPosition());
                matchJoinListener.onMatchJoinClick(match);
            }
        }
    }
}
