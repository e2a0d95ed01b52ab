package com.belmevik.library.videoQuiz;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.belmevik.library.videoQuiz.model.CricketQuizWinnersData;
import com.belmevik.library.cricketQuiz.model.CricketQuizResultPojo;
import com.belmevik.library.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the recent-winners list. Quiz rows and ad rows share one list, and ad rows are told
 * apart by a null quiz id.
 */
public class CricketQuizRecentWinnerAdapter extends RecyclerView.Adapter implements View.OnClickListener, AdMobAdListener, FanNativeBannerListener {

    final int VIEW_RECENT_LIST = 0;
    final int VIEW_AD_RESULT = 1;
    AdmobBannerCacheHelper admobBannerCacheHelper;
    String adId = "", adBackFillId = "";
    /**
     * Both ad helpers receive this list. initAdRequest fills it once, from the constructor.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * These point at the views of the ad row bound most recently. They are reassigned on every ad
     * bind, so the load methods must run only after onBindViewHolder has set them.
     */
    LinearLayout linearLayout;
    RelativeLayout relativeLayout;

    private final Activity activity;
    private final CricketQuizWinnersData cricketQuizWinnersData;

    List<CricketQuizResultPojo> tempMatches;

    public CricketQuizRecentWinnerAdapter(Activity activity, CricketQuizWinnersData recentWinners, List<CricketQuizResultPojo> recentFinishMatches) {
        this.activity = activity;
        this.cricketQuizWinnersData = recentWinners;
        this.tempMatches = recentFinishMatches;
        initAdRequest();
    }

    private void initAdRequest() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Shows the AdMob container and hides the FAN container, so only one banner slot is visible in
     * the row.
     */
    private void loadAdMobAd() {

        relativeLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        String id = AdMobController.getAdID(AdMobController.ADScreen.WINNER_SCREEN, activity);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(activity, id);
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd(relativeLayout, adList, false);
    }

    /**
     * The reverse of loadAdMobAd: the FAN container is shown and the AdMob container is hidden.
     */
    private void loadFanAd() {
        relativeLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        String defaultBannerAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.WINNER_SCREEN, activity);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(activity, defaultBannerAdId);
        fanBannerAdHelper.loadBannerAd(linearLayout, adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    /**
     * A null result list gives an empty adapter instead of a crash.
     */
    @Override
    public int getItemCount() {
        if (cricketQuizWinnersData.getQuizResultPojos() != null) {
            return cricketQuizWinnersData.getQuizResultPojos().size();
        }
        return 0;
    }

    /**
     * The view type is read from tempMatches, but the item count and bound data come from
     * cricketQuizWinnersData. Both lists must therefore hold the same rows at the same positions.
     */
    @Override
    public int getItemViewType(int position) {

        if (tempMatches.get(position).getQuizId() == null) {
            return VIEW_AD_RESULT;
        } else {
            return VIEW_RECENT_LIST;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CricketQuizRecentWinnersViewHolder) {
            CricketQuizRecentWinnersViewHolder vh = (CricketQuizRecentWinnersViewHolder) holder;
            if (cricketQuizWinnersData != null) {
                // Rows here always have a non-null quiz id, since a null id makes the row an ad
                // row.
                CricketQuizResultPojo cricketQuizResultPojo = cricketQuizWinnersData.getQuizResultPojos().get(position);
                vh.tvWinnerCount.setText(cricketQuizResultPojo.getWinners() + "");
                setImageUrl(cricketQuizResultPojo.getUrls(), vh);
                vh.viewWinnerBtn.setTag(cricketQuizResultPojo);
                vh.viewWinnerBtn.setOnClickListener(this);
                vh.tvQuizType.setText(cricketQuizResultPojo.getQuizName() + " (" + AndroidUtils.getBrainTimeStr(cricketQuizResultPojo.getEndTime()) + ")");
                // A prize of 0 means the quiz paid coins, so the coin count is shown instead of
                // the formatted prize amount.
                if (cricketQuizResultPojo.getPrizeMoney() == 0) {
                    vh.tvQuizPrizeMoney.setText(cricketQuizResultPojo.getCoins() + " Coins");
                } else {
                    vh.tvQuizPrizeMoney.setText(activity.getString(R.string.sdk_prizeMoney, String.valueOf(cricketQuizResultPojo.getPrizeMoney())));
                }
            }
        } else if (holder instanceof AdViewHolder) {
            AdViewHolder vh = (AdViewHolder) holder;
            // The ad views must be captured before loadAdMobAd, which reads these fields.
            relativeLayout = vh.relativeAdLayout;
            linearLayout = vh.linearFanLayout;
            loadAdMobAd();
        }
    }

    /**
     * Only the view-winners button carries a CricketQuizResultPojo tag, set in onBindViewHolder, so other
     * clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof CricketQuizResultPojo) {
            CricketQuizResultPojo cricketQuizResultPojo = (CricketQuizResultPojo) v.getTag();
            Intent intent = new Intent(activity, CricketQuizWinnersActivity.class);
            // The id is read as a long and boxed as a Long, so the extra is stored with
            // Long type.
            intent.putExtra("hourlyQuizId", Long.valueOf(cricketQuizResultPojo.getQuizId().longValue()));
            activity.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_AD_RESULT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_ad_realtive, parent, false);
                return new AdViewHolder(view);
            case VIEW_RECENT_LIST:
            // Any unknown view type falls back to the quiz-row layout.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_recent_finish_quiz, parent, false);
                return new CricketQuizRecentWinnersViewHolder(view);
        }
    }

    public class CricketQuizRecentWinnersViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_winnerOne, iv_winnerTwo, iv_winnerThree;
        public Button viewWinnerBtn;
        public TextView tvWinnerCount;
        public TextView tvQuizType;
        public TextView tvQuizPrizeMoney;

        public CricketQuizRecentWinnersViewHolder(View view) {
            super(view);
            iv_winnerOne = view.findViewById(R.id.iv_winnerOne);
            iv_winnerTwo = (ImageView) view.findViewById(R.id.iv_winnerTwo);
            iv_winnerThree = (ImageView) view.findViewById(R.id.iv_winnerThree);
            viewWinnerBtn = view.findViewById(R.id.btn_viewFullList);
            tvWinnerCount = view.findViewById(R.id.tv_quizWinnerCount);
            tvQuizType = view.findViewById(R.id.tv_quizType);
            tvQuizPrizeMoney = view.findViewById(R.id.tv_quizPrizeMoney);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeAdLayout;
        LinearLayout linearFanLayout;

        public AdViewHolder(View view) {
            super(view);
            relativeAdLayout = view.findViewById(R.id.relativeAd);
            linearFanLayout = view.findViewById(R.id.native_ad_container);

        }
    }

    /**
     * Each of the three slots is loaded in its own try block. A null list, a short list or a null
     * entry then only drops that slot back to the default avatar. An empty URL also shows the
     * avatar, without starting a load.
     */
    public void setImageUrl(List<String> list, CricketQuizRecentWinnersViewHolder vh) {
        try {
            if (list.get(0).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerOne);
            } else {
                GlideHelper.setImageWithURlDrawable(activity, list.get(0), vh.iv_winnerOne, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerOne);
        }
        try {
            if (list.get(1).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerTwo);
            } else {
                GlideHelper.setImageWithURlDrawable(activity, list.get(1), vh.iv_winnerTwo, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerTwo);
        }

        try {
            if (list.get(2).length() == 0) {
                GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerThree);
            } else {
                GlideHelper.setImageWithURlDrawable(activity, list.get(2), vh.iv_winnerThree, R.drawable.sdk_img_user_avatar);
            }
        } catch (Exception e) {
            GlideHelper.setImageDrawable(activity, R.drawable.sdk_img_user_avatar, vh.iv_winnerThree);
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> mediationAdapterClassName) {
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> mediationAdapterClassName) {
    }

}
