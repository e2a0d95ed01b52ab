/*
 * Shows today's winners in a RecyclerView, one row per GameRankTodayData entry, each with a name,
 * a picture and a rupee or coin prize. Rows are made non-recyclable, and each row's view carries
 * its data item as its tag, so a tap hands that item to the AdapterListener. The row at position 1
 * also hosts an ad. Its ad containers are stored in adapter fields and loadAdMobAd fills them. A
 * failure reported through onFanAdError falls back to loadAdMobAd, which uses the same fields.
 */
package com.belmevik.library.brainGames.adapter;

import android.content.Context;
import android.util.Log;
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
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.GameRankTodayData;
import com.belmevik.library.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class TodayWinnerBrainAdapter extends RecyclerView.Adapter implements View.OnClickListener, FanNativeBannerListener,
        AdMobAdListener {
    private static final String TAG = TodayWinnerBrainAdapter.class.getSimpleName();
    Context context;
    List<GameRankTodayData> gameRankTodayDataList = new ArrayList<>();
    private final int Not_Joined = 1;
    /**
     * Ad networks in the order "FANAD" then "ADMOB"; initPreference fills the list once and it is
     * passed unchanged to both ad helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Containers of the ad row, assigned when position 1 is bound and read by loadAdMobAd and
     * loadFanAd, so those methods rely on that bind having happened first.
     */
    RelativeLayout relativeLayout;
    LinearLayout linearLayout;
    private final AdapterListener listener;
    private String adID;

    public TodayWinnerBrainAdapter(Context context, List<GameRankTodayData> gameRankTodayDataList,
            AdapterListener listener, boolean installed_referral) {
        this.context = context;
        this.listener = listener;
        this.gameRankTodayDataList = gameRankTodayDataList;
        initPreference();
    }

    private void initPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public int getItemCount() {
        if (gameRankTodayDataList != null && gameRankTodayDataList.size() > 0)
            return gameRankTodayDataList.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return Not_Joined;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder is marked not recyclable, so views set up for one position, including the ad
        // row's containers, are not reused for another position.
        holder.setIsRecyclable(false);
        final GameRankTodayData gameRankTodayData = gameRankTodayDataList.get(position);
        // The data item becomes the tag that onClick reads, so a tap passes this winner's
        // GameRankTodayData to the listener.
        holder.itemView.setTag(gameRankTodayData);

        if (holder instanceof TodayWinnerViewHolder) {

            // A non-zero amount shows as formatted rupees with the drawable cleared. A zero amount
            // falls back to a non-zero coin count, and a null amount falls back to any non-null
            // coin count. With amount 0 and coins 50 the text is "50"; with amount 0 and coins 0
            // the text is left unchanged.
            if (gameRankTodayData.getAmount() != null) {
                if(gameRankTodayData.getAmount()!=0) {
                    ((TodayWinnerViewHolder) holder).amount_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    ((TodayWinnerViewHolder) holder).amount_tv.setText("" + context.getResources().getString(R.string.sdk_rupees, AndroidUtils.formatDoubleData(gameRankTodayData.getAmount())));
                }else if( gameRankTodayData.getCoins()!=null && gameRankTodayData.getCoins()!=0){
                    ((TodayWinnerViewHolder) holder).amount_tv.setText("" + gameRankTodayData.getCoins());
                }
            } else if (gameRankTodayData.getCoins() != null) {
                ((TodayWinnerViewHolder) holder).amount_tv.setText("" + gameRankTodayData.getCoins());
            }
            if (gameRankTodayData.getUserName()!=null) {
                ((TodayWinnerViewHolder) holder).name_tv.setText(gameRankTodayData.getUserName());
            }
            // The picture is loaded only for a url that is neither empty nor the literal text
            // "NULL" in any letter case.
            if (gameRankTodayData.getProfileImage() != null && !gameRankTodayData.getProfileImage().equalsIgnoreCase("") && !gameRankTodayData.getProfileImage().equalsIgnoreCase("NULL")) {
                GlideHelper.setImageWithURl(context,gameRankTodayData.getProfileImage(), ((TodayWinnerViewHolder) holder).today_winner_iv);
            }
            // Only the second row, at position 1, shows the ad block; exceptions from the ad setup
            // are caught and printed, so the row still binds.
            if (position == 1) {
                try {
                    ((TodayWinnerViewHolder) holder).relativeAdParent.setVisibility(View.VISIBLE);
                    linearLayout=((TodayWinnerViewHolder) holder).native_ad_container;
                    relativeLayout=((TodayWinnerViewHolder) holder).relativeAd;
                    loadAdMobAd();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else {
            ((TodayWinnerViewHolder) holder).relativeAdParent.setVisibility(View.GONE);

        }

    }
    /**
     * Shows the AdMob container and hides the other one, then loads into it using the ad id looked
     * up for this screen and the adList network order, with this adapter as listener.
     */
    private void loadAdMobAd() {
            relativeLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

            String adId = AdMobController.getAdID(AdMobController.ADScreen.BG_Recent_winners_Native, context);

            AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
            adMobBannerHelper.setAdMobAdListener(this);
            adMobBannerHelper.loadBannerAd(relativeLayout, adList, true);

            Log.d(TAG, "===ramadid===:" + adId);


    }
    /**
     * Does the same for the other ad network: it hides the AdMob container, shows the given one,
     * and registers this adapter for callbacks after the load has started.
     */
    private void loadFanAd(LinearLayout container) {

        relativeLayout.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.BG_Recent_winners_Native, context);

        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd(container, adList);
        fanBannerAdHelper.setFanAdListener(this);
    }
    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * An error from the FanBannerAdHelper retries with AdMob in the containers stored at the most
     * recent position-1 bind.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onClick(View view) {
        listener.onAdapterClick(view.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_winner_brain, parent, false);
        // Every row's root view uses this adapter as its click listener; onClick forwards the tag
        // set during binding.
        view.setOnClickListener(this);
        return new TodayWinnerViewHolder(view);
    }

    private class TodayWinnerViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView name_tv, amount_tv;
        RelativeLayout relativeAdParent,relativeAd;
        LinearLayout native_ad_container;
        ImageView today_winner_iv;


        public TodayWinnerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            name_tv = itemView.findViewById(R.id.name_tv);
            today_winner_iv = itemView.findViewById(R.id.today_winner_iv);
            amount_tv = itemView.findViewById(R.id.amount_tv);
            relativeAdParent = itemView.findViewById(R.id.relativeAdParent);
            relativeAd=itemView.findViewById(R.id.relativeAd);
            native_ad_container=itemView.findViewById(R.id.native_ad_container);

        }
    }

    public interface AdapterListener {
        void onAdapterClick(Object payload);
    }
}
