/*
 * Binds each Winner of the given WinnerData to an sdk_item_winner row showing rank, avatar, name,
 * city and either a money amount or a coin count. The row at position 1 also hosts a banner ad.
 * Binding that row stores its ad container in adRootView and calls initAd, which refills adList
 * and loads an AdMob or a FAN banner depending on FirebaseConfiguarationHelper. A failed FAN load
 * falls back to AdMob in the same container, while the other ad callbacks only log.
 */
package com.belmevik.library.celebrityquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;

public class CricketQuizWinnersAdapter extends RecyclerView.Adapter<CricketQuizWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener, FanNativeBannerListener {

    private final String TAG = CricketQuizWinnersAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Read at every bind and count, so rows follow whatever winner list this object holds.
     */
    private final WinnerData winnerData;
    /**
     * Ad order handed to the banner helpers. initAdPreference refills it on every initAd call,
     * so it always holds the two preference entries once row 1 is bound.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Ad container of the most recently bound row at position 1. loadAdMobAd and loadFanAd look up
     * their containers inside it, so it must be set before any ad load.
     */
    private View adRootView;

    public CricketQuizWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;

    }

    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_winner, parent, false);
        return new HourlyQuizWinnersViewHolder(root);
    }

    /**
     * Visibility is reset first because rows are recycled; without this, a row that earlier showed
     * the ad would keep showing it.
     */
    @Override
    public void onBindViewHolder(HourlyQuizWinnersViewHolder holder, int position) {
        Winner winner = winnerData.getWinners().get(position);

        holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        holder.adRelativeLayout.setVisibility(View.GONE);

        if (winner != null) {

            // getUser() is dereferenced without a check, so every non-null winner is expected to
            // carry a user. A null or empty image URL falls back to the bundled avatar drawable.
            if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), holder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, holder.ivWinnerAvatar);
            }

            // Ranks are one-based: position 0 shows "1".
            if (position > 2) {
                holder.tvSerialNumber.setText((position + 1) + "");
            } else {
                holder.tvSerialNumber.setText((position + 1) + "");
            }

            holder.tvWinnerName.setText(winner.getUser().getFirstName());
            if (winner.getUser().getCity() != null) {
                holder.tvWinnerCity.setText(winner.getUser().getCity());
            } else {
                holder.tvWinnerCity.setText("");
            }

            // A positive money value shows the formatted amount, and anything else, no money
            // included, shows the coin count. A money string that is not a number shows the coins.
            if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                holder.tvWinnerMoney.setText(context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.valueOf(winner.getMoney()))));
            } else {
                holder.tvWinnerMoney.setText(winner.getCoins() + " Coins");
            }


            // the second row also carries the banner ad
            if (position == 1) {
                // initAd runs on every bind of this row, so scrolling it back into view loads a
                // new banner.
                holder.adRelativeLayout.setVisibility(View.VISIBLE);
                holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
                adRootView = holder.adLayout;
                initAd();


            }

        } else {

            // In a list of two or more entries, a null entry at position 1 becomes an ad-only row,
            // and a null entry elsewhere becomes an empty row.
            if (winnerData.getWinners().size() == 2 || winnerData.getWinners().size() > 2) {

                if (position == 1) {
                    holder.adRelativeLayout.setVisibility(View.VISIBLE);
                    holder.winnerBaseRelativeLayout.setVisibility(View.GONE);
                    adRootView = holder.adLayout;
                    initAd();
                } else {
                    holder.adRelativeLayout.setVisibility(View.GONE);
                }
                holder.winnerBaseRelativeLayout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {
        if (winnerData.getWinners() != null) {
            return winnerData.getWinners().size();
        }
        return 0;
    }

    /**
     * Reloads the banner into adRootView, so position 1 must have been bound first.
     */
    public void showNativeAd() {
        Logger.e(TAG, "showNativeAd");
        initAd();
    }

    /**
     * Remote settings are initialized on each call. isShowAd() picks AdMob when true and FAN
     * otherwise.
     */
    private void initAd() {

        initAdPreference();

        FirebaseConfiguarationHelper fireHelper = new FirebaseConfiguarationHelper(context);
        fireHelper.initFirebaseConfigurationSetting();

        if (fireHelper.isShowAd()) {
            //show AdMob
            loadAdMobAd();
        } else {
            //show fan
            loadFanAd();

        }
    }

    private void loadAdMobAd() {
        String admob_Winner_adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Celeb_Quiz_Winners_Screen, context);
        Logger.e(TAG, "admob ad id " + admob_Winner_adId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, admob_Winner_adId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The AdMob banner goes into relativeAd and the FAN banner into native_ad_container, both
        // found inside adRootView.
        adMobBannerHelper.loadBannerAd((RelativeLayout) adRootView.findViewById(R.id.relativeAd), adList, false);

    }

    private void loadFanAd() {
        String fan_Winner_adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Celeb_Quiz_Winners_Screen, context);


        Logger.e(TAG, "fan ad id " + fan_Winner_adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fan_Winner_adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) adRootView.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    public void initAdPreference() {
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onFanAdLoadded() {
        Logger.e(TAG, "onFanAdLoadded");
    }

    /**
     * A FAN failure falls back to an AdMob banner in the same row. An AdMob failure only logs, so
     * there is no further fallback.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {

        Logger.e(TAG, "onFanAdError");

        loadAdMobAd();
    }


    /**
     * Holds the views of one row, looked up once when the row is inflated.
     */
    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {


        public TextView tvSerialNumber;
        public TextView tvWinnerName;
        public TextView tvWinnerCity;
        public TextView tvWinnerMoney;
        public CircleImageView ivWinnerAvatar;
        public RelativeLayout adRelativeLayout, winnerBaseRelativeLayout;
        public RelativeLayout adLayout;


        public HourlyQuizWinnersViewHolder(View v) {
            super(v);


            tvSerialNumber = v.findViewById(R.id.tv_winnerSerialNumber);
            tvWinnerName = v.findViewById(R.id.tv_winnerName);
            tvWinnerCity = v.findViewById(R.id.tv_winnerCity);
            tvWinnerMoney = v.findViewById(R.id.tv_winnerMoney);
            ivWinnerAvatar = v.findViewById(R.id.iv_winnerAvatar);
            adRelativeLayout = v.findViewById(R.id.adRelativeLayout);
            winnerBaseRelativeLayout = v.findViewById(R.id.winnerBaseRelativeLayout);
            adLayout = v.findViewById(R.id.adLayout);

        }
    }

}
