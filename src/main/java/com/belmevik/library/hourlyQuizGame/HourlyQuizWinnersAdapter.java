/*
 * Binds hourly quiz winners to rows of a single layout, where each row holds both a winner view
 * and an ad view and the entry decides which one is visible. A winner entry fills the avatar,
 * rank, name, city and prize. A null entry turns the row into an ad slot: its ad container is
 * stored in adRootView and ad loading starts. Loading sets the network order, initialises Firebase
 * configuration and requests a FAN banner; if FAN reports an error, an AdMob banner is loaded into
 * the same stored view.
 */
package com.belmevik.library.hourlyQuizGame;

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
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.CircleImageView;

import java.util.ArrayList;

public class HourlyQuizWinnersAdapter extends RecyclerView.Adapter<HourlyQuizWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener, FanNativeBannerListener {

    private final String TAG = HourlyQuizWinnersAdapter.class.getSimpleName();
    /**
     * Ad network order passed to both banner helpers; it is rebuilt as FANAD then ADMOB before
     * each load.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    private final Context context;
    private final WinnerData winnerData;
    /**
     * Ad container of the most recently bound null entry. Both loaders read it, so the AdMob
     * fallback fills whatever row is stored when the FAN error arrives.
     */
    private View adRootView;

    public HourlyQuizWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;
    }

    /**
     * Runs on every bind of an ad row, so scrolling the ad row back into view starts a new load.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadFanAd();
    }

    private void loadAdMobAd() {
        String id = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.HOURLY_QUIZ_WINNER_SCREEN, context);
        Logger.e(TAG, "admob ad id " + id);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, id);
        adMobBannerHelper.setAdMobAdListener(this);
        RelativeLayout relRootAdLayout = adRootView.findViewById(R.id.relativeAd);
        adMobBannerHelper.loadBannerAd(relRootAdLayout, adList, false);
    }

    private void loadFanAd() {
        String id = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.HOURLY_QUIZ_WINNER_SCREEN, context);
        Logger.e(TAG, "fan ad id " + id);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, id);
        LinearLayout relRootAdLayout = adRootView.findViewById(R.id.native_ad_container);
        adMobBannerHelper.loadBannerAd(relRootAdLayout, adList);
        adMobBannerHelper.setFanAdListener(this);
    }

    /**
     * The null ad entry is counted too, so five winners plus an ad give six rows.
     */
    @Override
    public int getItemCount() {
        if (winnerData.getWinners() != null) {
            return winnerData.getWinners().size();
        }
        return 0;
    }

    public void initAdPreference() {
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdError(ArrayList<String> adlist) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    /**
     * A FAN failure is the only path to AdMob; AdMob errors are only logged.
     */
    @Override
    public void onFanAdError(ArrayList<String> list) {
        Logger.e(TAG, "onFanAdError");
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {
        Logger.e(TAG, "onFanAdLoadded");
    }

    public void showNativeAd() {
        Logger.e(TAG, "showNativeAd");
        initAd();
    }

    /**
     * Visibility is reset first because a recycled holder may come from an ad row; without the
     * reset, a winner could be bound into a hidden base layout.
     */
    @Override
    public void onBindViewHolder(@NonNull HourlyQuizWinnersViewHolder holder, int position) {

        Winner winner = winnerData.getWinners().get(position);
        holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        holder.adRelativeLayout.setVisibility(View.GONE);
        if (winner != null) {
            // A null or empty image URL falls back to the default avatar.
            if (winner.getUser().getProfileImage() == null || winner.getUser().getProfileImage().length() == 0) {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, holder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), holder.ivWinnerAvatar);
            }
            // positions after the ad row at index 2 are shifted back by one
            if (position > 2) {
                // For example, positions 0 and 1 show 1 and 2, position 2 is the ad, and positions
                // 3 and 4 show 3 and 4. Lists of two or fewer winners have no ad and never reach
                // this branch.
                holder.tvSerialNumber.setText("" + position);
            } else {
                holder.tvSerialNumber.setText("" + (position + 1));
            }
            holder.tvWinnerName.setText(winner.getUser().getFirstName());


            if (winner.getUser().getCity() != null) {
                holder.tvWinnerCity.setText(winner.getUser().getCity());
            } else {
                // Cleared rather than left alone, because a recycled holder may still show a
                // previous winner's city.
                holder.tvWinnerCity.setText("");
            }
            // Money that is missing, zero or less shows coins instead, so money "0" with 20 coins
            // shows "20 Coins".
            if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                holder.tvWinnerMoney.setText(context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.valueOf(Double.parseDouble(winner.getMoney())))));
            } else {
                holder.tvWinnerMoney.setText(winner.getCoins() + " Coins");
            }
        } else {
            holder.winnerBaseRelativeLayout.setVisibility(View.GONE);
            holder.adRelativeLayout.setVisibility(View.VISIBLE);
            adRootView = holder.adLayout;
            showNativeAd();
        }
    }

    @NonNull
    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk_item_winner, viewGroup, false);
        return new HourlyQuizWinnersViewHolder(view);
    }

    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSerialNumber;
        public TextView tvWinnerName;
        public TextView tvWinnerCity;
        public TextView tvWinnerMoney;
        public CircleImageView ivWinnerAvatar;
        public RelativeLayout adRelativeLayout;
        public RelativeLayout winnerBaseRelativeLayout;
        public RelativeLayout adLayout;

        /**
         * Each view is looked up once here, so binding doesn't repeat findViewById.
         */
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
