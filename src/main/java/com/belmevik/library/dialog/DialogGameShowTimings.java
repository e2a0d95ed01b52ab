/*
 * Shows the quizzes that start today, with a mega-quiz banner and an ad. The constructor keeps
 * only the quizzes whose start time formats to the same yyyyMMdd string as the current time, and
 * stores them in quizList. onCreate later binds quizList to a RecyclerView, wires the close icon,
 * fills the banner from master data and starts an open-bidding native ad. A FAN banner error is
 * routed to loadAdMob, which drops the head of the ad list and hands the rest to the AdMob banner
 * helper.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.database.entity.Quiz;
import com.belmevik.library.dialog.adapter.AdapterGameShowDetails;
import com.belmevik.library.helper.DateUtil;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.model.master.MasterDataHolder;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DialogGameShowTimings extends Dialog implements AdMobAdListener, View.OnClickListener, FanNativeBannerListener {

    private final String TAG = DialogGameShowTimings.class.getSimpleName();
    private RecyclerView recyclerView;
    private AdapterGameShowDetails adapter;
    /**
     * Built once in the constructor and read by setAdapter in onCreate, so the adapter always sees
     * the already filtered list.
     */
    private List<Quiz> quizList;
    private RelativeLayout megaQuizBannerRelativeLayout;
    private TextView nextMegaQuizDateTextView;
    private TextView megaQuizBannerViewDetailsButton;
    private TextView megaQuizBannerQuizPrize;
    /**
     * Stays null unless master data carries a mega-quiz amount; while it is null the prize label
     * keeps its layout text.
     */
    private String megaQuizAmount;
    Context context;
    /**
     * Ad network order, filled by initAdPreference as "FANAD" then "ADMOB"; each call appends both
     * again.
     */
    private final ArrayList<String> adList = new ArrayList<>();


    /**
     * Filtering works on formatted day strings, not on time differences: a quiz starting one
     * minute before midnight of the previous day formats to a different string and is dropped. An
     * empty quizzes list leaves quizList empty.
     */
    public DialogGameShowTimings(Context mContext, List<Quiz> quizzes) {
        super(mContext);
        context = mContext;

        // The same variable is reused for each quiz's start time inside the loop.
        Date date = new Date(System.currentTimeMillis());
        String day = DateUtil.getFormattedDate(date, "yyyyMMdd");
        quizList = new ArrayList<>();

        // Keep only the quizzes whose start date matches today's date
        for (Quiz quiz : quizzes) {
            // Day, month and year are all compared, so only a quiz starting today is kept.
            // Every quiz must have a non-null start time.
            date = new Date(quiz.getStartTime().getTime());
            String quizDate = DateUtil.getFormattedDate(date, "yyyyMMdd");
            if (quizDate.equalsIgnoreCase(day)) {
                quizList.add(quiz);
            }
        }
    }

    /**
     * Needs the content view, so it must run after setContentView.
     */
    private void setAdapter() {
        recyclerView = findViewById(R.id.rv_gameShow);
        adapter = new AdapterGameShowDetails(context, quizList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAd() {
        loadAdMobOB();
    }

    private void initUi() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_white, (ImageView) findViewById(R.id.iv_close));
    }

    /**
     * Loads a FAN banner into native_ad_container with the given order list, then registers this
     * dialog so that onFanAdError can fall back to AdMob.
     */
    private void loadFanAd(final ArrayList<String> adList) {
        final String FAN_SLOT_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.GAME_SHOW_TIMING, context);
        FanBannerAdHelper adMobNativeAdHelper = new FanBannerAdHelper(context, FAN_SLOT_ID);
        adMobNativeAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        adMobNativeAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * Removes index 0 before loading, so [FANAD, ADMOB] becomes [ADMOB] for the AdMob helper; an
     * empty list throws IndexOutOfBoundsException here.
     */
    private void loadAdMob(ArrayList<String> adList) {
        adList.remove(0);
        String AdMob_ADS_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.GAME_SHOW_TIMING, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AdMob_ADS_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);

    }

    /**
     * The native ad is rendered into OBSmaillmainLayout under the GAME_SHOW_TIMING screen id.
     */
    private void loadAdMobOB() {
        AdMobController adMobController = new AdMobController(context);
        String AdMob_ADS_ID = AdMobController.getAdID(AdMobController.ADScreen.GAME_SHOW_TIMING, context);

        adMobController.displaySmallNativeAdForOpenBidding(context, (LinearLayout) findViewById(R.id.OBSmaillmainLayout), AdMob_ADS_ID);
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Window callback hooks from Dialog, overridden as no-ops.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features once content
        // has been added.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The ad SDK is initialised before initAd starts any ad request.
        com.belmevik.library.admob.AdSdkCompat.initialize(context);
        setContentView(R.layout.dialog_sdk_game_show_timing);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog spans the full screen width, and its height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every step below looks up views, so all of them depend on the setContentView call above.
        setAdapter();
        closePopUp();
        initUi();
        setBannerDetails();
        initAd();

    }

    @Override
    public void onFanAdLoadded() {
    }

    /**
     * The helper passes back its own list, which loadAdMob then shortens.
     */
    @Override
    public void onFanAdError(final ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * An AdMob failure ends the chain, and no further network is tried.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    /**
     * Reads master data; the prize is shown with the rupee sign prepended, e.g. "500" becomes
     * "₹500". A failure while building the date text is logged, and the date label keeps its
     * layout text.
     */
    public void setBannerDetails() {
        megaQuizBannerRelativeLayout = findViewById(R.id.megaQuizBannerRelativeLayout);
        nextMegaQuizDateTextView = findViewById(R.id.nextMegaQuizDateTextView);
        megaQuizBannerQuizPrize = findViewById(R.id.megaQuizBannerQuizPrize);
        megaQuizBannerViewDetailsButton = findViewById(R.id.megaQuizBannerViewDetailsButton);
        megaQuizBannerViewDetailsButton.setOnClickListener(this);
        MasterDataHolder masterDataHolder = AndroidUtils.getMasterData(context);
        if (masterDataHolder.getQuiz() != null) {
            if (masterDataHolder.getQuiz().getMegaQuizAmount() != null) {
                megaQuizAmount = masterDataHolder.getQuiz().getMegaQuizAmount();
            }
            if (megaQuizAmount != null) {
                megaQuizBannerQuizPrize.setText("\u20B9" + megaQuizAmount);
            }

            try {
                nextMegaQuizDateTextView.setText(context.getString(R.string.sdk_next_mega_quiz_on, AndroidUtils.megaQuizDateTime(context, true)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context is cast to Activity, so this needs an Activity context. Showing a dialog for a
     * finishing Activity can fail for lack of a valid window, which is why it returns early.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.megaQuizBannerViewDetailsButton) {
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            DialogMegaGame dialogMegaGameDefault = new DialogMegaGame(context);
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            dialogMegaGameDefault.show();
        }

    }
}
