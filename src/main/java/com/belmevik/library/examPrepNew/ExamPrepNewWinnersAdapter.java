/*
 * Binds winners from a shared WinnerData into rows built from one layout, and shows a null entry
 * as an ad row instead of a winner row. Winner rows show the avatar, a rank, the name, the city
 * and either money or coins. For an ad row, the row's ad container is stored and an AdMob banner
 * is loaded into it. onFanAdError loads AdMob into the same stored container.
 */
package com.belmevik.library.examPrepNew;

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

public class ExamPrepNewWinnersAdapter extends RecyclerView.Adapter<ExamPrepNewWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener, FanNativeBannerListener {

    private final String TAG = ExamPrepNewWinnersAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder read its current winners list on every
     * call.
     */
    private final WinnerData winnerData;
    /**
     * Ad network preference order passed to both banner helpers; initAdPreference rebuilds it
     * before each ad load.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Points at the ad container of the null row bound most recently. Both load methods look up
     * their containers inside it, so it must be set before either one runs.
     */
    private View adRootView;

    public ExamPrepNewWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;
    }

    /**
     * Order matters: the preference list is reset, remote configuration setup is started, and only
     * then is the AdMob banner requested.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();
    }


    private void loadAdMobAd() {
        // Hides the FAN container and shows the AdMob container before loading, because both live
        // in the same row.
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Exam_Prep_Winners_Screen, context);
        Logger.e(TAG, "admob ad id " + adId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) adRootView.findViewById(R.id.relativeAd), adList, false);
    }

    private void loadFanAd() {
        // The mirror image of loadAdMobAd: it shows the FAN container, hides the AdMob one and
        // loads into the LinearLayout.
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Exam_Prep_Winners_Screen, context);
        Logger.e(TAG, "fan ad id " + adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) adRootView.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public int getItemCount() {
        // A null winners list counts as zero rows.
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
    public void onAdError(ArrayList<String> strings) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG, "onFanAdError");
        // Falls back to AdMob in the currently stored adRootView, which may belong to a row bound
        // later than the one that failed.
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


    @Override
    public void onBindViewHolder(final HourlyQuizWinnersViewHolder holder, final int position) {
        // A null entry is the ad gap the activity inserted at index 2.
        Winner winner = winnerData.getWinners().get(position);
        // Both visibilities are reset on every bind because recycled holders can move between
        // winner rows and ad rows.
        holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        holder.adRelativeLayout.setVisibility(View.GONE);
        if (winner != null) {
            if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), holder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, holder.ivWinnerAvatar);
            }
            // Ranks skip the ad gap. For [a, b, null, c, d], positions 0 and 1 show 1 and 2,
            // position 3 shows 3 and position 4 shows 4.
            if (position > 2) {
                holder.tvSerialNumber.setText("" + position);
            } else {
                holder.tvSerialNumber.setText("" + (position + 1));
            }
            holder.tvWinnerName.setText(winner.getUser().getFirstName());
            // When the city is null, the text view is cleared.
            if (winner.getUser().getCity() != null) {
                holder.tvWinnerCity.setText(winner.getUser().getCity());
            } else {
                holder.tvWinnerCity.setText("");
            }
            // No money, money that is not a number, or a value of zero or less, shows the coin
            // count instead.
            if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                holder.tvWinnerMoney.setText(context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.parseDouble(winner.getMoney()))));
            } else {
                holder.tvWinnerMoney.setText(winner.getCoins() + " Coins");
            }
        } else {
            holder.winnerBaseRelativeLayout.setVisibility(View.GONE);
            holder.adRelativeLayout.setVisibility(View.VISIBLE);
            // Stored before showNativeAd because the ad load methods read adRootView.
            adRootView = holder.adLayout;
            showNativeAd();
        }
    }

    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // One layout serves both row kinds; onBindViewHolder chooses the visible half.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_winner, parent, false);
        return new HourlyQuizWinnersViewHolder(view);
    }

    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSerialNumber, tvWinnerName, tvWinnerCity, tvWinnerMoney;
        public CircleImageView ivWinnerAvatar;
        public RelativeLayout adRelativeLayout;
        public RelativeLayout winnerBaseRelativeLayout;
        public RelativeLayout adLayout;

        public HourlyQuizWinnersViewHolder(View v) {
            super(v);
            tvSerialNumber = v.findViewById(R.id.tv_winnerSerialNumber);
            tvWinnerName = (TextView) v.findViewById(R.id.tv_winnerName);
            tvWinnerCity = (TextView) v.findViewById(R.id.tv_winnerCity);
            tvWinnerMoney = (TextView) v.findViewById(R.id.tv_winnerMoney);
            ivWinnerAvatar = v.findViewById(R.id.iv_winnerAvatar);
            adRelativeLayout = v.findViewById(R.id.adRelativeLayout);
            winnerBaseRelativeLayout = v.findViewById(R.id.winnerBaseRelativeLayout);
            adLayout = v.findViewById(R.id.adLayout);
        }
    }
}
