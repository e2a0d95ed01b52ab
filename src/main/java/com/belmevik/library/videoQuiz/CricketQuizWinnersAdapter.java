/*
 * Shows a list of quiz winners, one row per entry in the WinnerData list, and puts a banner ad in
 * the row at position 1. Binding that row stores its ad layout in the shared field adRootView and
 * calls initAd, which rebuilds the ad order list and tries the FAN banner first. If FAN reports an
 * error, its listener callback loads the AdMob banner into the same adRootView. Because adRootView
 * is shared, the AdMob fallback and showNativeAd act on whichever row was bound last at position
 * 1. A null winner entry leaves its row without winner details.
 */
package com.belmevik.library.videoQuiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.activity.winner.models.Winner;
import com.belmevik.library.activity.winner.models.WinnerData;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;

public class CricketQuizWinnersAdapter extends RecyclerView.Adapter<CricketQuizWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener,  FanNativeBannerListener {
    private final Context context;
    private final WinnerData winnerData;
    private final String TAG = "CricketQuizWinnersAdapter";
    /**
     * Ad source order passed to both banner helpers; initAdPreference clears and refills it, so
     * each load starts with exactly "FANAD", "ADMOB".
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Assigned only in onBindViewHolder at position 1; loadFanAd, loadAdMobAd and showNativeAd
     * dereference it, so they throw NullPointerException if no row has been bound there yet.
     */
    private View adRootView;

    public CricketQuizWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;
    }

    @NonNull
    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk_item_winner, viewGroup, false);
        return new HourlyQuizWinnersViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HourlyQuizWinnersViewHolder hourlyQuizWinnersViewHolder, int position) {
        // position is below getItemCount, which is the list size, so the index is in range; the
        // list itself may hold null entries, handled in the else branch.
        Winner winner = winnerData.getWinners().get(position);
        // Holders are recycled, so both layouts are reset on every bind; otherwise a holder that
        // showed the ad at position 1 would keep showing it at other positions.
        hourlyQuizWinnersViewHolder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        hourlyQuizWinnersViewHolder.adRelativeLayout.setVisibility(View.GONE);
        if (winner != null) {
            // getUser() is dereferenced without a null check; an empty or null image URL falls
            // back to the bundled avatar drawable.
            if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), hourlyQuizWinnersViewHolder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, hourlyQuizWinnersViewHolder.ivWinnerAvatar);
            }

            if (position > 2) {
                // The serial number is 1-based: position 0 shows "1" and position 4 shows "5".
                hourlyQuizWinnersViewHolder.tvSerialNumber.setText(position + 1 + "");
            } else {
                hourlyQuizWinnersViewHolder.tvSerialNumber.setText(position + 1 + "");
            }

            hourlyQuizWinnersViewHolder.tvWinnerName.setText(winner.getUser().getFirstName());
            if (winner.getUser().getCity() != null)
                hourlyQuizWinnersViewHolder.tvWinnerCity.setText(winner.getUser().getCity());
            else
                hourlyQuizWinnersViewHolder.tvWinnerCity.setText("");

            // A money string counts only when isPositiveAmount accepts it; it is then parsed as a
            // double, so "50" becomes 50.0 before formatting into sdk_price. Otherwise the coin
            // count is shown with a " Coins" suffix.
            if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                hourlyQuizWinnersViewHolder.tvWinnerMoney.setText(context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()))));
            } else {
                hourlyQuizWinnersViewHolder.tvWinnerMoney.setText(winner.getCoins() + " Coins");
            }
            // The second row shows the winner and the ad together, and each bind of this position
            // starts a fresh ad load.
            if (position == 1) {
                hourlyQuizWinnersViewHolder.adRelativeLayout.setVisibility(View.VISIBLE);
                hourlyQuizWinnersViewHolder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
                adRootView = hourlyQuizWinnersViewHolder.adLayout;
                initAd();
            }
        } else {
            // Equivalent to size >= 2. With fewer entries, a null winner keeps the winner layout
            // visible but fills none of its fields.
            if (winnerData.getWinners().size() == 2 || winnerData.getWinners().size() > 2) {
                // A null entry at position 1 becomes an ad-only row; a null entry at any other
                // position hides both layouts.
                if (position == 1) {
                    hourlyQuizWinnersViewHolder.adRelativeLayout.setVisibility(View.VISIBLE);
                    hourlyQuizWinnersViewHolder.winnerBaseRelativeLayout.setVisibility(View.GONE);
                    adRootView = hourlyQuizWinnersViewHolder.adLayout;
                    initAd();
                } else {
                    hourlyQuizWinnersViewHolder.adRelativeLayout.setVisibility(View.GONE);
                }
                hourlyQuizWinnersViewHolder.winnerBaseRelativeLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null winners list counts as empty, so onBindViewHolder is never called for it.
        if (winnerData.getWinners() != null)
            return winnerData.getWinners().size();
        return 0;
    }

    private void initAd() {
        initAdPreference();
        loadFanAd();
    }

    public void initAdPreference() {
        // Clearing first keeps the list from growing by two entries on every rebind of position 1.
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadFanAd() {
        // FAN is shown in native_ad_container while the AdMob container is hidden; loadAdMobAd
        // swaps these visibilities.
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
        String fanAdId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_Winners_Screen, context);
        Logger.e(TAG, "fan ad id " + fanAdId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAdId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) adRootView.findViewById(R.id.native_ad_container), adList);
        // The listener is attached after the load call; a FAN failure reaches onFanAdError, which
        // switches to AdMob.
        fanBannerAdHelper.setFanAdListener(this);
    }

    private void loadAdMobAd() {
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);
        String adMobId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Video_Quiz_Winners_Screen, context);
        Logger.e(TAG, "admob ad id " + adMobId);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context, adMobId);
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd((RelativeLayout) adRootView.findViewById(R.id.relativeAd), adList, false);
    }

    @Override
    public void onAdError(ArrayList<String> nextBannerId) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    @Override
    public void onFanAdError(ArrayList<String> nextBannerId) {
        Logger.e(TAG, "onFanAdError");
        // AdMob is the fallback once FAN fails; AdMob errors are only logged, so there is no
        // further fallback.
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {
        Logger.e(TAG, "onFanAdLoadded");
    }

    /**
     * Reloads the banner into the last bound ad row; needs adRootView to be set by an earlier bind
     * at position 1.
     */
    public void showNativeAd() {
        Logger.e(TAG, "showNativeAd");
        initAd();
    }

    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSerialNumber, tvWinnerMoney, tvWinnerName, tvWinnerCity;
        public CircleImageView ivWinnerAvatar;
        public RelativeLayout adRelativeLayout;
        public RelativeLayout winnerBaseRelativeLayout;
        public RelativeLayout adLayout;

        public HourlyQuizWinnersViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSerialNumber = itemView.findViewById(R.id.tv_winnerSerialNumber);
            tvWinnerName = itemView.findViewById(R.id.tv_winnerName);
            tvWinnerCity = itemView.findViewById(R.id.tv_winnerCity);
            tvWinnerMoney = itemView.findViewById(R.id.tv_winnerMoney);
            ivWinnerAvatar = itemView.findViewById(R.id.iv_winnerAvatar);
            adRelativeLayout = itemView.findViewById(R.id.adRelativeLayout);
            winnerBaseRelativeLayout = itemView.findViewById(R.id.winnerBaseRelativeLayout);
            adLayout = itemView.findViewById(R.id.adLayout);
        }
    }

}
