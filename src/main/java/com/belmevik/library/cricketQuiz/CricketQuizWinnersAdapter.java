/*
 * Binds a WinnerData winner list to sdk_item_winner rows that show rank, avatar, name, city and a
 * money or coin prize. The row at position 1 also hosts a banner. Binding that row stores its ad
 * layout in adRootView and calls initAd, which resets the network list, runs
 * FirebaseConfiguarationHelper setup and loads an AdMob banner there. The ad callbacks only log,
 * except onFanAdError, which falls back to the AdMob loader. Winners are read from winnerData on
 * every call, so replacing its list before the adapter is attached changes what is shown.
 */
package com.belmevik.library.cricketQuiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    private final Context context;
    private final WinnerData winnerData;
    private final String TAG = CricketQuizWinnersAdapter.class.getSimpleName();
    /**
     * Network preference list handed to the banner helpers. initAdPreference rebuilds it on
     * every initAd call.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * The ad layout of the row most recently bound at position 1, and null until such a bind
     * happens. Both loaders look up their containers inside it.
     */
    private View adRootView;

    public CricketQuizWinnersAdapter(Context context, WinnerData winnerData) {
        this.context = context;
        this.winnerData = winnerData;
    }

    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sdk_item_winner, parent, false);
        return new HourlyQuizWinnersViewHolder(itemView);
    }

    private void initAd() {
        // The preference list is rebuilt first, so the banner helpers always receive a list
        // holding just "ADMOB".
        initAdPreference();

        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();
    }

    /**
     * Load the AdMob banner ad
     */
    private void loadAdMobAd() {

        //Load The Adview
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        // The native container is hidden and relativeAd is shown, the opposite of loadFanAd, so
        // only one ad area is visible in the row.
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);

        String admobId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_Winners_Screen, context);
        Logger.e(TAG, "admob ad id " + admobId);
        AdMobBannerHelper admobBannerHelper = new AdMobBannerHelper(context, admobId);
        admobBannerHelper.setAdMobAdListener(this);
        admobBannerHelper.loadBannerAd(adRootView.findViewById(R.id.relativeAd), adList, false);

    }

    /**
     * Load The Facebook Banner Ad
     */
    private void loadFanAd() {
        // Swaps the two containers the other way from loadAdMobAd. The FAN listener is attached
        // only after loadBannerAd is called.
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);

        String fanId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_Winners_Screen, context);
        Logger.e(TAG, "fan ad id " + fanId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanId);
        fanBannerAdHelper.loadBannerAd(adRootView.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public int getItemCount() {
        // A null winner list counts as zero rows.
        if (winnerData.getWinners() != null) {
            return winnerData.getWinners().size();
        }
        return 0;
    }

    public void initAdPreference() {
        adList.clear();
        adList.add("ADMOB");
    }

    @Override
    public void onAdError(ArrayList<String> networkString) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    @Override
    public void onFanAdError(ArrayList<String> networkString) {
        Logger.e(TAG, "onFanAdError");
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {
        Logger.e(TAG, "onFanAdLoadded");
    }

    @Override
    public void onBindViewHolder(final HourlyQuizWinnersViewHolder holder, int position) {


        // Adapter positions map one to one onto the winner list.
        Winner winner = winnerData.getWinners().get(position);

        // Recycled holders may carry the ad-row visibility from position 1, so every bind resets
        // it first.
        holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        holder.adRelativeLayout.setVisibility(View.GONE);

        if (winner != null) {

            if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
                GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), holder.ivWinnerAvatar);
            } else {
                GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar, holder.ivWinnerAvatar);
            }

            if (position > 2) {
                // Both branches show position plus one, so position 0 reads "1".
                holder.tvSerialNumber.setText("" + (position + 1));
            } else {
                holder.tvSerialNumber.setText("" + (position + 1));
            }

            holder.tvWinnerName.setText(winner.getUser().getFirstName());

            if (winner.getUser().getCity() != null) {
                holder.tvWinnerCity.setText(winner.getUser().getCity());
            } else {
                holder.tvWinnerCity.setText("");
            }

            // The money string is parsed on every bind. For example, "50" shows a formatted price,
            // while "0" or no money falls through to "N Coins".
            if (winner.getMoney() != null && AndroidUtils.isPositiveAmount(winner.getMoney())) {
                // formatDoubleData receives the parsed amount; the result is inserted into the
                // sdk_price string.
                holder.tvWinnerMoney.setText(context.getString(R.string.sdk_price, AndroidUtils.formatDoubleData(Double.valueOf(Double.parseDouble(winner.getMoney())))));
            } else {
                holder.tvWinnerMoney.setText(winner.getCoins() + " Coins");
            }

            // Each time position 1 is bound, for example when it scrolls back into view, a new
            // banner load starts in that row.
            if (position == 1) {
                holder.adRelativeLayout.setVisibility(View.VISIBLE);
                holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
                adRootView = holder.adLayout;
                initAd();
            }
        } else {
            // For a null entry in a list of two or more winners, the winner content is hidden; at
            // position 1 only the ad area is shown.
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

    public void showNativeAd() {
        // Starts a new banner load in whatever row adRootView currently holds.
        Logger.e(TAG, "showNativeAd");
        initAd();
    }

    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adRelativeLayout, winnerBaseRelativeLayout;
        public CircleImageView ivWinnerAvatar;
        public TextView tvSerialNumber, tvWinnerName, tvWinnerMoney, tvWinnerCity;
        public RelativeLayout adLayout;

        /**
         * The child views are looked up once for each inflated row and reused on every bind.
         */
        public HourlyQuizWinnersViewHolder(View view) {
            super(view);
            tvSerialNumber = view.findViewById(R.id.tv_winnerSerialNumber);
            tvWinnerName = view.findViewById(R.id.tv_winnerName);
            tvWinnerCity = view.findViewById(R.id.tv_winnerCity);
            tvWinnerMoney = view.findViewById(R.id.tv_winnerMoney);
            ivWinnerAvatar = view.findViewById(R.id.iv_winnerAvatar);
            adRelativeLayout = view.findViewById(R.id.adRelativeLayout);
            winnerBaseRelativeLayout = view.findViewById(R.id.winnerBaseRelativeLayout);
            adLayout = view.findViewById(R.id.adLayout);
        }
    }
}
