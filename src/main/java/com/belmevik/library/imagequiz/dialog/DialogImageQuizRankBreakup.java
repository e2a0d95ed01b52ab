/*
 * Shows a dialog listing the rank breakdown for one image quiz, with the player's own rank passed
 * through to the list adapter. onCreate sets up the window and close controls, then requests the
 * rank matrix when the device is online. A CricketQuizRankMatrixObserver calls back into this
 * dialog on the main thread, and the dialog builds the RecyclerView adapter from the result.
 * initUi then applies fonts and starts the banner ads, and an ad-stage value from LauncherHelper
 * decides which of the two close controls is visible.
 */
package com.belmevik.library.imagequiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.imagequiz.CricketQuizRankBreakUpAdapter;
import com.belmevik.library.cricketQuiz.helper.CricketQuizRankMatrixObserver;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRankBreakUpCallback;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Acts as its own callback for three sources: the rank-matrix observer, the FAN banner helper and
 * the AdMob banner helper.
 */
public class DialogImageQuizRankBreakup extends Dialog implements CricketQuizRankBreakUpCallback,
        FanNativeBannerListener, AdMobAdListener {

    private static final String TAG = DialogImageQuizRankBreakup.class.getSimpleName();
    private final Context context;
    private final long cricketQuizId;
    /**
     * Not used inside the dialog except to pass it, with the matrix, to the adapter.
     */
    private int userRank = 0;
    private RecyclerView recyclerView;
    private CricketQuizRankBreakUpAdapter adapter;
    private WhorlView progressBar;
    TextView tv_rankBreakupHeading, tv_rankBreakupInfo;
    /**
     * initAdPreference fills this with the FAN and AdMob entries, and the same instance goes to
     * whichever banner helper loads; its size is logged after each load call.
     */
    private ArrayList<String> adList = new ArrayList<>();

    public DialogImageQuizRankBreakup(Context context, long cricketQuizId, int userRank) {
        super(context);
        this.context = context;
        this.cricketQuizId = cricketQuizId;
        this.userRank = userRank;
    }

    /**
     * Does nothing until onCreate has looked up progressBar, so calling it early is harmless.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The preference list must be filled before loadAdMobAd hands it to the helper. Firebase
     * configuration is set up between the two steps.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper configuarationHelper= new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        loadAdMobAd();
    }

    /**
     * Appends on every call, so calling it twice leaves each entry in the list twice.
     */
    public void initAdPreference(){
        adList.add("FANAD");
        adList.add("ADMOB");
    }


    /**
     * Relies on findViewById, so it only works after setContentView in onCreate. It ends by
     * starting the ads.
     */
    private void initUi() {

        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));

        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        // If the font lookup returns null, the heading keeps the typeface set in the layout.
        Typeface roboto_light = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (roboto_light != null)
            tv_rankBreakupHeading.setTypeface(roboto_light);

        tv_rankBreakupInfo = findViewById(R.id.tv_rankBreakupInfo);
        Typeface roboto_lightI = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (roboto_lightI != null)
            tv_rankBreakupInfo.setTypeface(roboto_lightI);
        initAd();
    }

    /**
     * Loads the banner into relativeAd and registers this dialog for onAdSuccess and onAdError. It
     * is reached from initAd and again from onFanAdError as a fallback.
     */
    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Image_Quiz_Rank_Breakup, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper helper = new AdMobBannerHelper(context, adID);
        helper.setAdMobAdListener(this);
        helper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    /**
     * Loads into native_ad_container. The listener is set after loadBannerAd is called, not
     * before.
     */
    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Image_Quiz_Rank_Breakup, context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper helper = new FanBannerAdHelper(context, adID);
        helper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        helper.setFanAdListener(this);
        Logger.e(TAG,"onAdError Fan "+adList.size());
    }

    /**
     * Creates a new adapter and layout manager each time, so a second delivery replaces the list
     * rather than adding to it.
     */
    private void setAdapter(CricketQuizRankMatrix rankMatrix) {

        recyclerView = findViewById(R.id.recyclerView);

        adapter = new CricketQuizRankBreakUpAdapter(context, rankMatrix, userRank);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the observer on the main thread because of observeOn. A null matrix is ignored and
     * the list stays empty.
     */
    @Override
    public void loadHourlyQuizRankBreakUp(CricketQuizRankMatrix rankMatrix) {
        if (rankMatrix != null) {
            setAdapter(rankMatrix);
        }
    }

    /**
     * The request runs on the io scheduler and the result is delivered on the main thread, so the
     * adapter is always built on the UI thread.
     */
    public void loadHourlyQuizRankBreakup() {
        CricketQuizRankMatrixObserver cricketQuizRankMatrixObserver = new CricketQuizRankMatrixObserver(this);
        ApiClient
                .get(Belmevik.getInstance().BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getImageQuizRankMatrix(cricketQuizId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cricketQuizRankMatrixObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires the window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);

        // A transparent background lets only the layout's own drawing show. The window width fills
        // the screen and its height wraps the content.
        if (getWindow() != null) {
            if (getWindow() != null)
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        progressBar = findViewById(R.id.progressbar);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.linearClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // When offline, only a toast is shown and no request is made, so the list stays empty. The
        // UI and ads are still set up below.
        if (AndroidUtils.isInternetOn(context)) {
            loadHourlyQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        initUi();
        LauncherHelper launcherHelper = new LauncherHelper();
        LinearLayout linearClose = findViewById(R.id.linearClose);
        // For stage Z, linearClose is shown and iv_close is hidden; for every other stage it is
        // the reverse. Both controls already dismiss the dialog when tapped.
        int adStage = launcherHelper.getStageOfAd(context);
        if (LauncherHelper.ADSTAGE.Z.stage == adStage) {
            linearClose.setVisibility(View.VISIBLE);
            linearClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        } else {
            linearClose.setVisibility(View.GONE);
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A network error or a bad response from the observer ends here; the dialog stays open with an
     * empty list.
     */
    @Override
    public void onFailedToLoadHourlyQuizRankMatrix() {
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * A FAN failure falls back to an AdMob banner, using the same adList.
     */
    @Override
    public void onFanAdError(ArrayList<String> adErrorList) {
        loadAdMobAd();
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * An AdMob failure is not retried and does not fall back to FAN.
     */
    @Override
    public void onAdError(ArrayList<String> adErrorList) {

    }
}
