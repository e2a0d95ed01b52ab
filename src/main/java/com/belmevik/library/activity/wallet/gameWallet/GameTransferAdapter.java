/*
 * Binds a list of GameEarnning records into wallet rows, each showing the amount, a formatted time
 * and a title cut at its first dash, and puts one banner ad into one row. That row is position 0
 * when the list has one item and position 1 when it has two or more. Binding that row stores its
 * holder in the viewHolder field and then calls initAd. initAd reads the Firebase configuration to
 * choose the AdMob or FAN loader, and both loaders fill the stored holder's containers, so the
 * field must be set first. A FAN error falls back to AdMob only while the stored holder still sits
 * at the ad position.
 */
package com.belmevik.library.activity.wallet.gameWallet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.GameEarnning;
import com.belmevik.library.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameTransferAdapter extends RecyclerView.Adapter implements AdMobAdListener, FanNativeBannerListener {
    Activity activity;
    LayoutInflater inflater;
    List<GameEarnning> gameEarnningList;
    /**
     * Holder of the row that shows the ad, replaced on each bind of that row and read by both
     * loaders and by onFanAdError.
     */
    WalletItemViewHolder viewHolder;
    private static final String TAG = GameTransferAdapter.class.getSimpleName();
    /**
     * Network preference list passed to both ad helpers, kept for the adapter's lifetime and
     * shared by every initAd call.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    public GameTransferAdapter(Activity activity, List<GameEarnning> gameEarnningList) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.gameEarnningList = gameEarnningList;
     }

    /**
     * Gives a 12-hour time with an am/pm marker, then a bar and day-month-year in the default
     * locale; a null date gives an empty string, so tvTime is cleared rather than left with a
     * recycled row's text.
     */
    private String getTime(Date date) {
        if (date != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:a |dd-MM-yyyy");

            String convertedDateTime = dateFormat.format(date);
            System.out.println("converted Date to String: " + convertedDateTime);
            return convertedDateTime;
        }
        return "";
    }

    /**
     * Runs on every bind of the ad row, so scrolling it back into view builds a new configuration
     * helper and starts a new ad request.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(activity);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // A true isShowAd picks AdMob into relativeAd; anything else picks FAN into
        // native_ad_container.
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMobAd();
        }else{
            loadFanAd();
        }
    }
    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Wallet_History_Small, activity);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerHelper = new FanBannerAdHelper(activity, adID);
        fanBannerHelper.loadBannerAd(viewHolder.native_ad_container, adList);
        fanBannerHelper.setFanAdListener(this);
    }
    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Wallet_History_Small, activity);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper admobHelper = new AdMobBannerHelper(activity, adID);
        admobHelper.setAdMobAdListener(this);
        admobHelper.loadBannerAd(viewHolder.relativeAd, adList);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }
    @Override
    public int getItemCount() {
        return gameEarnningList.size();

    }
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        Logger.e(TAG, "Admob ka error");
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WalletItemViewHolder  viewHolder =(WalletItemViewHolder) holder;
        GameEarnning gameEarnning = gameEarnningList.get(position);
        if (gameEarnning != null) {
            double coins = gameEarnning.getAmount();
            String coinsUse = gameEarnning.getActivityDetails();
            Date time = gameEarnning.getDate();
            // Joining the double with "" uses Java's double text, so an amount of 5 shows as "5.0"
            // inside the sdk_rupees string.
            String amount = activity.getString(R.string.sdk_rupees, coins + "");
            viewHolder.tvAmount.setText(amount);
            viewHolder.tvTime.setText(getTime(time));
            if(coinsUse != null){
                // Keeps the text before the first dash, so "Quiz-Win" becomes "Quiz"; a title of
                // just "-" splits into an empty array, and the length check leaves it as "-".
                if (coinsUse.contains("-")) {
                    String format[] = coinsUse.split("-");
                    if (format.length > 0) {
                        coinsUse = format[0];
                    }
                }
            }else{
                coinsUse = "";
            }

            viewHolder.tvTitle.setText(coinsUse);
            viewHolder.setCoinTagText(activity.getString(R.string.sdk_coin_tag));
            // Holders are recycled, so every non-ad row must hide ll_Ad again, or a holder that
            // once showed the ad would keep it at another position.
            if(gameEarnningList.size()==1){
                if(position==0){
                    viewHolder.ll_Ad.setVisibility(View.VISIBLE);
                    this.viewHolder = viewHolder;
                    initAd();
                }else{
                    viewHolder.ll_Ad.setVisibility(View.GONE);
                }
            }

            // Same as size() >= 2: the ad goes into the second row and all others are hidden.
            if(gameEarnningList.size()==2 || gameEarnningList.size()>2){
                if(position==1){
                    viewHolder.ll_Ad.setVisibility(View.VISIBLE);
                    this.viewHolder = viewHolder;
                    initAd();
                }else{
                    viewHolder.ll_Ad.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.sdk_item_wallet, parent, false);
        return new WalletItemViewHolder(itemView);
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        Logger.e(TAG,"Lang---error fan");
        // The fallback loads into the relativeAd of the holder stored last, if it still shows the ad row.
        if (viewHolder == null || viewHolder.getAdapterPosition() != (gameEarnningList.size() == 1 ? 0 : 1)) {
            return;
        }
        loadAdMobAd();
    }
}
