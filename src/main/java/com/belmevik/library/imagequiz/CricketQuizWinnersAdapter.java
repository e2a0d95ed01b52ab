/*
 * Shows quiz winners in a RecyclerView, one row per entry of the WinnerData list, and places a
 * banner ad inside the row at position 1. Binding a row fills in avatar, rank, name, city and
 * prize; when position 1 is bound, that row's ad layout becomes adRootView and initAd starts
 * loading. adRootView and adList are shared between binding and the ad methods, so ad loading only
 * works after a position-1 bind has set adRootView. initAd rebuilds the preference list, runs the
 * remote-configuration setup, then requests an AdMob banner; a FAN error callback also falls back
 * to that AdMob load.
 */
package com.belmevik.library.imagequiz;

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

public class CricketQuizWinnersAdapter extends RecyclerView.Adapter<CricketQuizWinnersAdapter.HourlyQuizWinnersViewHolder> implements AdMobAdListener,FanNativeBannerListener {

    /**
     * Source of the rows; getWinners() may be null, which getItemCount reports as zero rows.
     */
    private final WinnerData winnerData;
    private final Context context;
    private final String TAG = CricketQuizWinnersAdapter.class.getSimpleName();
    /**
     * Set to the holder's adLayout when position 1 is bound; loadAdMobAd and loadFanAd look up
     * their containers under it, so they need it to be non-null.
     */
    private View adRootView;
    /**
     * Ordered ad preference list handed to the banner helpers; rebuilt by initAdPreference on
     * every initAd call.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    public int getItemCount() {
        if(winnerData.getWinners()!=null)
            return winnerData.getWinners().size();
        else
            return 0;
    }

    public CricketQuizWinnersAdapter(Context context, WinnerData winnerData) {

        this.context = context;
        this.winnerData = winnerData;

    }

    public void initAdPreference(){
        // Clearing first keeps the list at exactly two entries however often position 1 is
        // rebound.
        adList.clear();
        adList.add("FANAD");
        adList.add("ADMOB");
    }
    private void initAd() {
        initAdPreference();
        // A new configuration helper is created and initialised on every ad load.
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();
    }

    private void loadAdMobAd() {
        // Drops the head entry, so after initAd the banner helper receives only the second one:
        // two entries in, one entry passed on.
        adList.remove(0);
        // Shows the AdMob container and hides the native one, the mirror image of loadFanAd.
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.VISIBLE);

        boolean is_xxhdpi = false;
        String  adUnitIds = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Winners_Screen, context);
        Logger.e(TAG, "admob ad id " + adUnitIds);
        AdMobBannerHelper adMobBannerHelper = new com.belmevik.library.ad.banner.AdMobBannerHelper(context, adUnitIds);
        // The listener is registered before loading so the helper's callbacks reach this adapter.
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) adRootView.findViewById(R.id.relativeAd),adList,is_xxhdpi);
    }

    ///for bottom  native
    private void loadFanAd() {
        adRootView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        adRootView.findViewById(R.id.relativeAd).setVisibility(View.GONE);
        FanBannerAdHelper bannerAdHelper = null;
        String  adUnitIds = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Winners_Screen, context);
        Logger.e(TAG, "fan ad id " + adUnitIds);
        bannerAdHelper = new FanBannerAdHelper(context, adUnitIds);
        bannerAdHelper.loadBannerAd((LinearLayout) adRootView.findViewById(R.id.native_ad_container), adList);
        bannerAdHelper.setFanAdListener(this);
    }

    @Override
    public void onAdSuccess() {
        Logger.e(TAG, "onAdSuccess");
    }

    @Override
    public void onFanAdLoadded() {
        Logger.e(TAG, "onFanAdLoadded");
    }

    @Override
    public void onAdError(ArrayList<String> adPreferences) {
        Logger.e(TAG, "onAdError");
    }

    @Override
    public void onFanAdError(ArrayList<String> adPreferences) {
        Logger.e(TAG, "onFanAdError");
        // A FAN failure falls back to the AdMob banner in the same adRootView.
        loadAdMobAd();
    }

    /**
     * Public entry to start ad loading; it depends on adRootView having already been set by
     * binding position 1.
     */
    public void showNativeAd(){
        Logger.e(TAG,"showNativeAd");
        initAd();
    }

    @Override
    public void onBindViewHolder(HourlyQuizWinnersViewHolder holder, int position) {



        // getWinners() is non-null here because getItemCount returned a positive size.
        Winner winner = winnerData.getWinners().get(position);
        // Holders are recycled, so visibility is reset first; otherwise a holder last used for
        // position 1 would keep showing its ad.
        holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
        holder.adRelativeLayout.setVisibility(View.GONE);

        if(winner!=null){



        // A null or empty image URL falls back to the bundled default avatar.
        if (winner.getUser().getProfileImage() != null && winner.getUser().getProfileImage().length() != 0) {
            GlideHelper.setImageWithURl(context, winner.getUser().getProfileImage(), holder.ivWinnerAvatar);
        } else {
            GlideHelper.setImageDrawable(context, R.drawable.sdk_img_user_avatar,
                    holder.ivWinnerAvatar);
        }

        // Both branches show position + 1, e.g. position 0 shows "1".
        if (position > 2) {
            holder.tvSerialNumber.setText("" + (position + 1));
        } else {
            holder.tvSerialNumber.setText("" + (position+1));
        }
        holder.tvWinnerName.setText(winner.getUser().getFirstName());

        if (winner.getUser().getCity()!=null){
            holder.tvWinnerCity.setText(winner.getUser().getCity());
        } else {
            holder.tvWinnerCity.setText("");
        }

        // Money is shown only when it is non-null and AndroidUtils judges it positive; a value
        // such as "0" shows the coin count instead.
        if (winner.getMoney()!=null && AndroidUtils.isPositiveAmount(winner.getMoney())){
            holder.tvWinnerMoney.setText(context.getString(R.string.sdk_price,AndroidUtils.formatDoubleData(Double.valueOf(winner.getMoney()))));
        }else {
            holder.tvWinnerMoney.setText(winner.getCoins()+" Coins");
        }

            ///ad for level 2
            if (position == 1) {
                holder.adRelativeLayout.setVisibility(View.VISIBLE);
                holder.winnerBaseRelativeLayout.setVisibility(View.VISIBLE);
                adRootView = holder.adLayout;
                initAd();
            }
        }else {

            // With a null winner, the ad is placed only when the list has at least two entries,
            // and the winner block stays hidden.
            if(winnerData.getWinners().size() ==2 || winnerData.getWinners().size() >2){

                ///ad for level 2
                if (position == 1) {
                    holder.adRelativeLayout.setVisibility(View.VISIBLE);
                    holder.winnerBaseRelativeLayout.setVisibility(View.GONE);
                    adRootView = holder.adLayout;
                    initAd();
                }else {
                    holder.adRelativeLayout.setVisibility(View.GONE);
                }

                // Hides the winner details for a null entry at any position.
                holder.winnerBaseRelativeLayout.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public HourlyQuizWinnersViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sdk_item_winner, viewGroup, false);
        return new HourlyQuizWinnersViewHolder(view);
    }

    /**
     * Caches the views of sdk_item_winner; adLayout is the view later used as adRootView.
     */
    public class HourlyQuizWinnersViewHolder extends RecyclerView.ViewHolder {

        public  TextView tvSerialNumber,tvWinnerName,tvWinnerCity,tvWinnerMoney;
        public CircleImageView ivWinnerAvatar;
        public RelativeLayout adRelativeLayout,winnerBaseRelativeLayout,adLayout;


        public HourlyQuizWinnersViewHolder(View itemView) {
            super(itemView);

            tvSerialNumber = itemView.findViewById(R.id.tv_winnerSerialNumber);
            tvWinnerName = (TextView) itemView.findViewById(R.id.tv_winnerName);
            tvWinnerCity = (TextView) itemView.findViewById(R.id.tv_winnerCity);
            tvWinnerMoney = (TextView) itemView.findViewById(R.id.tv_winnerMoney);
            ivWinnerAvatar=itemView.findViewById(R.id.iv_winnerAvatar);
            adRelativeLayout=itemView.findViewById(R.id.adRelativeLayout);
            winnerBaseRelativeLayout=(RelativeLayout)itemView.findViewById(R.id.winnerBaseRelativeLayout);
            adLayout=(RelativeLayout)itemView.findViewById(R.id.adLayout);
        }

    }

}
