/*
 * Shows a full-width, title-less dialog about the mega quiz. onCreate sets up the window, starts
 * an AdMob banner, and then fills a list and text views from master data. When that data or its
 * quiz is absent, it falls back to three fixed lines. Pressing the next button logs an analytics
 * event and swaps the details panel for the availability panel. Only then does it register the
 * dialog as its own dismiss listener, so the rating prompt can appear only after that press. If
 * AdMob fails, the failed networks are handed to a FAN banner when the Firebase configuration
 * helper's isShowAd() returns false.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.dialog.adapter.AdapterMegaQuiz;
import com.belmevik.library.helper.RatingHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.RelativeLayout;

public class DialogMegaGame extends Dialog implements View.OnClickListener, AdMobAdListener, DialogInterface.OnDismissListener, FanNativeBannerListener {
    /**
     * These rows go to the adapter when master data or its quiz is null. Unlike the master-data
     * path, no blank first row is inserted here.
     */
    String[] defaultText = {"Dont be late, game starts at 2:30PM & 8:30PM", "Answer 10 questions correctly to win the prize money", "Dont be late, game starts at 2:30PM & 8:30PM"};
    private TextView tvDate;
    private RelativeLayout relativeGameAvailable, relativeGameDetails;
    private RecyclerView rvPoints;
    private AdapterMegaQuiz adapterTodayGame;
    private Context context;
    private String TAG = DialogMegaGame.class.getSimpleName();
    /**
     * Ad network order handed to the banner helper. initAdPreference fills it with ADMOB and then
     * FANAD.
     */
    private ArrayList<String> adList = new ArrayList<>();
    private RatingHelper ratingHelper;

    public DialogMegaGame(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_mega_quiz);
        // Widens the window to the screen width once the content view is set, while the height
        // wraps the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ratingHelper = new RatingHelper(context);
        MobileAds.initialize(context, "ca-app-pub-0000000000000000");
        // initAd runs after setContentView because it looks up the ad container by id in the
        // inflated layout. It also runs before init.
        initAd();
        init();
    }

    private void init() {
        relativeGameAvailable = findViewById(R.id.relativeGameAvailable);
        relativeGameDetails = findViewById(R.id.relativeGameDetails);
        rvPoints = findViewById(R.id.rvPoints);
        TextView btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        String date;
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder != null && masterDataHolder.getQuiz() != null) {
            List<String> megaGame = masterDataHolder.getQuiz().getMegaQuizArray();
            if (megaGame == null) {
                megaGame = new ArrayList<>();
            }
            // Puts an empty string at index 0, so the adapter gets one more entry than the master
            // data holds. For example, two quiz entries become three, and the first is blank.
            megaGame.add(0, "");
            adapterTodayGame = new AdapterMegaQuiz(context, megaGame);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvPoints.setLayoutManager(linearLayoutManager);
            rvPoints.setAdapter(adapterTodayGame);

            TextView tvGameAmount = findViewById(R.id.tvMegaGameAmount);
            if (masterDataHolder.getQuiz().getMegaQuizAmount() != null) {
                // The amount text is the rupee sign followed by the amount. When the amount is
                // null, the view keeps whatever text the layout gives it.
                tvGameAmount.setText(new StringBuilder("₹").append(masterDataHolder.getQuiz().getMegaQuizAmount()).toString());
            }

            tvDate = findViewById(R.id.tvDate);
            date = context.getString(R.string.sdk_on);
            // The date line is the localized sdk_on string, a space, and then the formatted time
            // of the mega quiz date.
            tvDate.setText(new StringBuilder().append(date).append(" ").append(AndroidUtils.getTimeStr(masterDataHolder.getQuiz().getMegaQuizDate())).toString());

            TextView tvHeading = findViewById(R.id.tvSuccessfull);
            // The heading fills sdk_your_mega_el with the day string and the time string, both
            // derived from the same quiz date.
            tvHeading.setText(context.getString(R.string.sdk_your_mega_el, AndroidUtils.getDayStr(masterDataHolder.getQuiz().getMegaQuizDate()), AndroidUtils.getTime(masterDataHolder.getQuiz().getMegaQuizDate())));
        } else {
            adapterTodayGame = new AdapterMegaQuiz(context, Arrays.asList(defaultText));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rvPoints.setLayoutManager(linearLayoutManager);
            rvPoints.setAdapter(adapterTodayGame);
        }

    }

    @Override
    public void onClick(View view) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Check_your_eligibility");
        hideGameDetails();
        // The dismiss listener is attached only here. Dismissing the dialog before this button is
        // pressed therefore never reaches onDismiss and shows no rating pop-up.
        setOnDismissListener(this);
    }

    private void hideGameDetails() {
        relativeGameDetails.setVisibility(View.GONE);
        relativeGameAvailable.setVisibility(View.VISIBLE);
        AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_MEGA_GAME, context);
    }

    @Override
    public void onAdError(ArrayList<String> adListFailed) {
        Logger.e(TAG, "onError ");
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // Falls back to FAN only when at least one network failed and isShowAd() is false. An
        // empty failure list or a true flag does nothing more.
        if (adListFailed.size() > 0 && !firebaseConfiguarationHelper.isShowAd()) {
            Logger.e(TAG, "TAG list size" + adListFailed.size());
            loadFanAd(adListFailed);
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Any exception from the rating pop-up is caught and printed, so it cannot escape the
        // dismiss callback.
        try {
            if (ratingHelper != null) {
                ratingHelper.showLikePopUp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAdPreference() {
        // Appends to the shared list, so each call adds another ADMOB and FANAD pair. Only initAd
        // calls it.
        adList.add("ADMOB");
        adList.add("FANAD");
    }

    private void initAd() {
        initAdPreference();
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.APP_DIALOG_MEGA_GAME, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        // The dialog is registered as listener before loading starts, so onAdError can receive the
        // networks that failed.
        adMobBannerHelper.loadBannerAd(findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adPriority) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.APP_DIALOG_MEGA_GAME, context);
        Logger.e(TAG, "fan ad id " + adUnitId);
        FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, adUnitId);
        // The networks that failed on AdMob become the FAN banner's priority list, which loads
        // into a separate native ad container.
        adMobBannerHelper.loadBannerAd(findViewById(R.id.native_ad_container), adPriority);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adPriority.size());
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adListFailed) {
        Logger.e(TAG, "error fan");
    }
}
