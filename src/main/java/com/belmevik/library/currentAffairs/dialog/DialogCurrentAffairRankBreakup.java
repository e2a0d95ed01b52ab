/*
 * Shows a rank breakdown for one hourly quiz in a list inside a dialog, with a banner ad
 * underneath. onCreate sets up the window and close controls, starts the network fetch when
 * online, and then calls initUi, which applies fonts and starts the ad load. The fetch result
 * comes back through CurrentAffairRankMatrixObserver into loadCurrentAffairRankBreakUp or
 * onFailedToLoadCurrentAffairRankMatrix, which fills the list or shows a toast. A remote config
 * flag picks AdMob or Fan first. Both ad helpers get the shared adList, and a Fan error falls back
 * to AdMob.
 */
package com.belmevik.library.currentAffairs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.belmevik.library.examPrepNew.ExamPrepNewRankBreakUpAdapter;
import com.belmevik.library.currentAffairs.helper.CurrentAffairRankMatrixObserver;
import com.belmevik.library.currentAffairs.listener.CurrentAffairRankBreakupCallback;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.helper.LauncherHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements three callbacks: the rank matrix result from the observer, Fan banner events and
 * AdMob banner events.
 */
public class DialogCurrentAffairRankBreakup extends Dialog implements CurrentAffairRankBreakupCallback,
        FanNativeBannerListener, AdMobAdListener {

    private static final String TAG = "DialogExamPrepNewRankBreakup";
    private final Context context;
    private final long hourlyQuizId;
    private WhorlView progressBar;
    private RecyclerView recyclerView;
    private ExamPrepNewRankBreakUpAdapter adapter;
    /**
     * The caller's own rank, passed to the adapter each time the list is built.
     */
    private int userRank = 0;
    /**
     * Network order handed to both banner helpers. initAdPreference fills it with FANAD then ADMOB
     * before either load runs.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    TextView tv_rankBreakupHeading, tv_rankBreakupInfo;

    public DialogCurrentAffairRankBreakup(Context context, long hourlyQuizId, int userRank) {
        super(context);
        this.context = context;
        this.hourlyQuizId = hourlyQuizId;
        this.userRank = userRank;
    }

    /**
     * initAdPreference runs first so the helpers get a filled list. When isShowAd is true AdMob
     * loads directly. Otherwise Fan loads first and falls back to AdMob through onFanAdError.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMobAd();
        } else {
            loadFanAd();
        }
    }

    /**
     * Needs the layout that onCreate inflates, because every findViewById here reads from it. A
     * null typeface leaves the layout's default font on that text view.
     */
    private void initUi() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));

        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typeface != null) {
            tv_rankBreakupHeading.setTypeface(typeface);
        }

        tv_rankBreakupInfo = (TextView) findViewById(R.id.tv_rankBreakupInfo);
        Typeface typefaceOne = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typefaceOne != null) {
            tv_rankBreakupInfo.setTypeface(typefaceOne);
        }
        // Ads are requested last, after the close icon and fonts are applied.
        initAd();
    }

    private void loadAdMobAd() {
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP, context);
        Logger.e(TAG, "admob ad id " + adID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        // The AdMob banner goes into relativeAd, while the Fan banner below uses
        // native_ad_container.
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.DIALOG_CURRENT_AFFAIR_RANK_BREAK_UP, context);
        Logger.e(TAG, "fan ad id " + adID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * Runs for each non-null result. It looks the list up again and replaces any earlier adapter,
     * so a later result rebuilds the list instead of adding rows.
     */
    private void setAdapter(ExamPrepNewRankMatrix rankMatrix) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ExamPrepNewRankBreakUpAdapter(context, rankMatrix, userRank);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing until onCreate has bound progressBar. It stops the spinner's animation before
     * hiding it.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        // A Fan failure falls back to AdMob. onAdError is empty, so a failed AdMob load ends the
        // chain and does not go back to Fan.
        loadAdMobAd();
    }

    @Override
    public void onAdError(ArrayList<String> adPreference) {

    }

    /**
     * Appends without clearing. After one call the order is FANAD, then ADMOB.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void loadCurrentAffairRankBreakUp(ExamPrepNewRankMatrix rankBreakup) {
        // A null matrix is ignored without the failure toast, so the list stays empty.
        if (rankBreakup != null) setAdapter(rankBreakup);
    }

    @Override
    public void onFailedToLoadCurrentAffairRankMatrix() {
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The observer receives the response and calls back into this dialog through
     * CurrentAffairRankBreakupCallback.
     */
    public void loadHourlyQuizRankBreakup() {
        CurrentAffairRankMatrixObserver currentAffairRankMatrixObserver = new CurrentAffairRankMatrixObserver(this);
        // The request runs on the io scheduler and is observed on the main thread. The callbacks
        // need the main thread because they build the RecyclerView and show toasts.
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getCurrentAffairRankMatrix(hourlyQuizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentAffairRankMatrixObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);
        if (getWindow() != null) {
            if (getWindow() != null) {
                // A transparent window background lets the layout draw its own shape. The window
                // then spans the full width and wraps its height.
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Bound before the fetch starts, so dismissProgress can reach it once results arrive.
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

        // When offline no request is made. Only a toast appears and the list stays empty.
        if (AndroidUtils.isInternetOn(context)) {
            loadHourlyQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        initUi();
        LinearLayout linearClose = findViewById(R.id.linearClose);
        int stage = new LauncherHelper().getStageOfAd(context);
        // Exactly one close control is shown. Stage Z shows linearClose and hides the iv_close
        // icon, and every other stage does the reverse.
        if (LauncherHelper.ADSTAGE.Z.stage == stage) {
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

}
