/*
 * Shows a list of Match entries in a RecyclerView. Each entry with a non-zero id becomes a match
 * card, and each entry with a zero id becomes a banner ad row. onBindViewHolder fills a match card
 * from its Match fields and then applies one fixed layout to every card, hiding the timer, clock
 * and join views. For an ad row it hands the row's containers to loadAdMobAd, which requests an
 * AdMob banner. A FAN ad error falls back to AdMob in those same containers. A tap on a card
 * reaches the host through MatchJoinListener, which must be set with setMatchJoinListener.
 */
package com.belmevik.library.cricketprediction.match.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.AdmobBannerCacheHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdapterCricketPredictionWinners extends RecyclerView.Adapter implements AdMobAdListener, FanNativeBannerListener {


    /**
     * Replaced by the caller's list reference in the constructor, so the adapter reads the
     * caller's list directly. Changes the caller makes show up only after the caller notifies the
     * adapter in the usual RecyclerView way.
     */
    private ArrayList<Match> matches = new ArrayList<>();
    private String[] arr;
    private final ArrayList<CountDownTimer> countDownTimers = new ArrayList<>();
    private MatchJoinListener matchJoinListener;
    /**
     * These hold the ad containers of the most recently bound ad row and are overwritten on each
     * ad bind. loadAdMobAd and the FAN error fallback act on these fields, so when several ad rows
     * exist, a late callback targets whichever row was bound last.
     */
    RelativeLayout relativeLayout;
    LinearLayout linearLayout;
    AdmobBannerCacheHelper admobBannerCacheHelper;
    private final String TAG = AdapterCricketPredictionWinners.class.getSimpleName();
    /**
     * These are the view type values that getItemViewType returns and onCreateViewHolder switches
     * on.
     */
    final int VIEW_RECENT_LIST = 0;
    final int VIEW_AD_RESULT = 1;
    String adId = "";
    String adBackFillId = "";
    private final Context context;
    /**
     * Filled by initAdRequest and passed unchanged to both banner helpers, with the FAN entry
     * first and the AdMob entry second.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private final boolean isLive;


    /**
     * Of these two callbacks, this adapter calls only onMatchJoinClick, whatever was tapped.
     */
    public interface MatchJoinListener {
        void onMatchJoinClick(Match match);

        void onMatchLiveClick(Match match);
    }

    /**
     * matches may be null; getItemCount then reports no rows, so no bind or view type lookup runs
     * against the null list.
     */
    public AdapterCricketPredictionWinners(Context context, ArrayList<Match> matches, boolean isLive) {
        this.context = context;
        this.matches = matches;
        this.isLive = isLive;
        initAdRequest();
    }

    /**
     * Runs once per adapter from the constructor, so adList holds exactly two entries.
     */
    private void initAdRequest() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (matches != null) {
            return matches.size();
        } else {
            return 0;
        }
    }

    // Entries without a match id are ad slots.
    @Override
    public int getItemViewType(int position) {
        if (matches.get(position).getId() != 0) {
            return VIEW_RECENT_LIST;
        } else {
            return VIEW_AD_RESULT;
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Hidden on every bind because a recycled holder may still show it from earlier use.
            viewHolder.llNewBanner.setVisibility(View.GONE);
            // Any exception during binding is printed and swallowed. The card then keeps whatever
            // values were already applied, some from this bind and some from an earlier one.
            try {
                if (matches != null) {
                    // A two-team match shows both flags and names. A single-team match shows only
                    // team A's flag, in the poster image. Each field is null-checked, and a
                    // skipped view keeps its previous recycled content.
                    if (!matches.get(position).isSingleTeam()) {
                        viewHolder.rl_teamSingle.setVisibility(View.GONE);
                        viewHolder.rl_teamDouble.setVisibility(View.VISIBLE);
                        if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getFlagUrl() != null) {
                            GlideHelper.setImageWithURl(context, matches.get(position).getTeamA()
                                    .getFlagUrl(), viewHolder.ivTeamA);

                        }
                        if (matches.get(position).getTeamB() != null && matches.get(position).getTeamB().getFlagUrl() != null) {

                            GlideHelper.setImageWithURl(context, matches.get(position).getTeamB().getFlagUrl(), viewHolder.ivTeamB);
                        }
                        if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getName() != null) {
                            viewHolder.tvTeamA.setText(matches.get(position).getTeamA().getName());
                        }
                        if (matches.get(position).getTeamB() != null && matches.get(position).getTeamB().getName() != null) {
                            viewHolder.tvTeamB.setText(matches.get(position).getTeamB().getName());
                        }
                        if (matches.get(position).getHost() != null) {
                            viewHolder.tvSeriesType.setText(matches.get(position).getHost());
                        }

                        // Price money takes priority over coins. For example, priceMoney 500 shows
                        // the sdk_Rs text followed by 500 with the coin icon hidden. priceMoney 0
                        // with coins 50 shows "50" with the coin icon. When both are 0, neither
                        // the text nor the icon is changed here.
                        if (matches.get(position).getPriceMoney() != 0) {
                            viewHolder.tvPriceAmount.setText("" + context.getText(R.string.sdk_Rs) + matches.get(position).getPriceMoney());
                            viewHolder.ivCoinCric.setVisibility(View.GONE);
                        } else if (matches.get(position).getCoins() != 0) {
                            // Prefixing an empty string turns the number into a CharSequence. This
                            // way TextView shows the digits instead of treating the value as a
                            // string resource id through setText(int).
                            viewHolder.tvPriceAmount.setText("" + matches.get(position).getCoins());
                            viewHolder.ivCoinCric.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.rl_teamSingle.setVisibility(View.VISIBLE);
                        viewHolder.rl_teamDouble.setVisibility(View.GONE);
                        if (matches.get(position).getTeamA() != null && matches.get(position).getTeamA().getFlagUrl() != null) {
                            GlideHelper.setImageWithURl(context, matches.get(position).getTeamA().getFlagUrl(), viewHolder.iv_predictionPoster);
                        }
                        if (matches.get(position).getPriceMoney() != 0) {
                            viewHolder.tvPriceAmount.setText("" + context.getText(R.string.sdk_Rs) + matches.get(position).getPriceMoney());
                            viewHolder.ivCoinCric.setVisibility(View.GONE);
                        } else if (matches.get(position).getCoins() != 0) {
                            viewHolder.tvPriceAmount.setText("" + matches.get(position).getCoins());
                            viewHolder.ivCoinCric.setVisibility(View.VISIBLE);
                        }
                        if (matches.get(position).getHost() != null) {
                            viewHolder.tvSeriesType.setText(matches.get(position).getHost());
                        }
                    }


                    if (viewHolder.tvEntryFee != null && matches != null && matches.size() > 0) {

                        // The entry amount picks the label. For example, 10 shows "10" with the
                        // coin icon, 0 shows the free text, and -2 shows "Install app". Any other
                        // negative value, such as -1, shows the watch-video text.
                        if (matches.get(position).getEntryAmount() > 0) {
                            viewHolder.tvEntryFee.setText("" + matches.get(position).getEntryAmount());
                            viewHolder.ivCoin.setVisibility(View.VISIBLE);
                        } else if (matches.get(position).getEntryAmount() == 0) {

                            viewHolder.ivCoin.setVisibility(View.GONE);
                            String wathchText = context.getString(R.string.sdk_free);
                            viewHolder.tvEntryFee.setText(wathchText);
                        } else if (matches.get(position).getEntryAmount() == -2) {
                            viewHolder.ivCoin.setVisibility(View.GONE);
                            viewHolder.tvEntryFee.setText("Install app");
                        } else {
                            String wathchText = context.getString(R.string.sdk_watch_video);
                            viewHolder.ivCoin.setVisibility(View.GONE);
                            viewHolder.tvEntryFee.setText(wathchText);
                        }
                    }

                    if (viewHolder.tvUserUpcoming != null) {
                        // Counts of 20 or less all read as " 20+ " followed by the joined text.
                        // For example, 15 users shows " 20+ ", while 35 shows " 35 ".
                        if (matches.get(position).getUserCount() > 20) {
                            viewHolder.tvUserUpcoming.setText(" " + matches.get(position).getUserCount() + " " + context.getString(R.string.user_joined));
                        } else {
                            viewHolder.tvUserUpcoming.setText(" 20+ " + context.getString(R.string.user_joined));
                        }
                    }






                }
                // These steps run outside the null check on matches, so every match card ends up
                // with the same fixed layout. Each view is null-checked, so the card layout may
                // omit any of them.
                if (viewHolder.tvTimerHeader != null) {
                    viewHolder.tvTimerHeader.setVisibility(View.GONE);
                }
                if (viewHolder.ivClock != null) {
                    viewHolder.ivClock.setVisibility(View.GONE);
                }
                if (viewHolder.tvLive != null) {
                    // INVISIBLE keeps the live label's space in the layout, unlike the GONE used
                    // for the other views.
                    viewHolder.tvLive.setVisibility(View.INVISIBLE);
                }
                if (viewHolder.linearBottom != null) {
                    viewHolder.linearBottom.setVisibility(View.VISIBLE);
                }
                if (viewHolder.linearBtn != null) {
                    viewHolder.linearBtn.setVisibility(View.GONE);
                }
                if (viewHolder.tvJoinNowBtm != null) {
                    viewHolder.tvJoinNowBtm.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // Stores this row's containers in the shared fields before loading, because
            // loadAdMobAd reads the fields and not the holder.
            relativeLayout = viewHolder.relativeAdLayout;
            linearLayout = viewHolder.linearFanLayout;
            loadAdMobAd();
        }
    }

    /**
     * Shows the AdMob container and hides the FAN container, then starts a banner load into the
     * AdMob container. A new helper is created on each call, so rebinding an ad row starts a fresh
     * request.
     */
    private void loadAdMobAd() {
        relativeLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        // The ad unit id is looked up per screen through AdMobController, here for the
        // recent-winner cricket prediction screen.
        String mAdId = AdMobController.getAdID(AdMobController.ADScreen.RECENT_WINNER_CRICKET_PREDICTION, context);
        Logger.e(TAG, "admob ad id " + mAdId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, mAdId);
        // Results come back through onAdSuccess and onAdError on this adapter.
        adMobBannerHelper.setAdMobAdListener(AdapterCricketPredictionWinners.this);
        adMobBannerHelper.loadBannerAd(relativeLayout, adList, false);
    }

    private void loadFanAd() {
        linearLayout.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.GONE);
        String adId = "YOUR_FAN_PLACEMENT_ID";
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd(linearLayout, adList);
        fanBannerAdHelper.setFanAdListener(AdapterCricketPredictionWinners.this);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // An unknown view type gets a match card, the same as VIEW_RECENT_LIST.
        switch (viewType) {
            case VIEW_RECENT_LIST:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_card_match_details, parent, false);
                return new ViewHolder(v);

            case VIEW_AD_RESULT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_ad_realtive, parent, false);
                return new AdViewHolder(v);

            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_card_match_details, parent, false);
                return new ViewHolder(v);

        }

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adSourceList) {

    }

    /**
     * Row clicks come from the whole card, the join-now text and the rank-breakup text. Those two
     * texts and the check-winner text must exist in the card layout, since they are used here
     * without null checks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTimerHeader, tvSeriesType, tvTeamA, tvTeamB, tvPriceAmount, tvPredictMatch, tvJoinNowBtm, tvCheckWinnerBtm, tvEntryFee, tvUserUpcoming, tvRankBreakup;
        ImageView ivTeamA, ivTeamB, ivClock, ivCoin;
        TextView tvLive;
        LinearLayout linearBottom, linearBtn, llNewBanner;
        ImageView iv_predictionPoster;
        RelativeLayout rl_teamDouble, rl_teamSingle;
        ImageView ivCoinCric;
        Match match;
        List<RankMatrix> matrixList = new ArrayList<>();

        ViewHolder(View itemView) {
            super(itemView);
            tvTimerHeader = itemView.findViewById(R.id.tvTimerHeader);
            ivTeamB = (ImageView) itemView.findViewById(R.id.ivTeamB);
            ivTeamA = itemView.findViewById(R.id.ivTeamA);
            tvSeriesType = (TextView) itemView.findViewById(R.id.tvSeriesType);
            tvTeamB = (TextView) itemView.findViewById(R.id.tvTeamB);
            tvTeamA = (TextView) itemView.findViewById(R.id.tvTeamA);
            tvPriceAmount = (TextView) itemView.findViewById(R.id.tvPriceAmount);
            ivClock = (ImageView) itemView.findViewById(R.id.ivClock);
            tvLive = itemView.findViewById(R.id.tvLive);
            linearBottom = itemView.findViewById(R.id.linearBottom);
            linearBtn = (LinearLayout) itemView.findViewById(R.id.linearBtn);
            tvPredictMatch = (TextView) itemView.findViewById(R.id.tvPredictMatch);
            tvJoinNowBtm = (TextView) itemView.findViewById(R.id.tvJoinNowBtm);
            tvCheckWinnerBtm = (TextView) itemView.findViewById(R.id.tvCheckWinnerBtm);
            tvEntryFee = (TextView) itemView.findViewById(R.id.tvEntryFee);
            tvUserUpcoming = (TextView) itemView.findViewById(R.id.tvUserUpcoming);
            ivCoinCric = itemView.findViewById(R.id.ivCoinCric);
            rl_teamSingle = (RelativeLayout) itemView.findViewById(R.id.rl_teamSingle);
            rl_teamDouble = itemView.findViewById(R.id.rl_teamDouble);
            iv_predictionPoster = itemView.findViewById(R.id.iv_predictionPoster);
            ivCoin = (ImageView) itemView.findViewById(R.id.ivCoin);
            tvJoinNowBtm.setOnClickListener(this);
            tvRankBreakup = (TextView) itemView.findViewById(R.id.tvRankBreakup);
            tvRankBreakup.setOnClickListener(this);
            // Sets the starting state of a new card: the check-winner text is shown and join-now
            // is hidden. onBindViewHolder hides join-now again on every bind.
            tvJoinNowBtm.setVisibility(View.GONE);
            tvCheckWinnerBtm.setVisibility(View.VISIBLE);
            llNewBanner = (LinearLayout) itemView.findViewById(R.id.llNewBanner);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item was removed or a layout update is pending, so no Match
            // can be looked up safely.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Both branches report the same Match through onMatchJoinClick, whichever view was
            // tapped.
            if (v.getId() == R.id.tvCheckWinnerBtm) {
                Match match = matches.get(getAdapterPosition());
                // matchJoinListener is called without a null check, so setMatchJoinListener must
                // run before any card can be tapped.
                matchJoinListener.onMatchJoinClick(match);
            } else {
                Match match = matches.get(getAdapterPosition());
                matchJoinListener.onMatchJoinClick(match);
            }
        }
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adSourceList) {
        // A failed FAN banner falls back to AdMob in the shared containers of the last bound ad
        // row.
        loadAdMobAd();
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeAdLayout;
        LinearLayout linearFanLayout;


        public AdViewHolder(View itemView) {
            super(itemView);
            // Both containers come from the sdk_ad_realtive layout. loadAdMobAd switches which one
            // is visible.
            relativeAdLayout = itemView.findViewById(R.id.relativeAd);
            linearFanLayout = itemView.findViewById(R.id.native_ad_container);
        }
    }

    /**
     * Needs to be called before any user tap; see the click handling in ViewHolder.
     */
    public void setMatchJoinListener(MatchJoinListener matchJoinListener) {
        this.matchJoinListener = matchJoinListener;
    }
}
