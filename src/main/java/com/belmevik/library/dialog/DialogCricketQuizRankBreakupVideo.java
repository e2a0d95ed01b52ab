/*
 * Shows the video quiz rank breakup for one quiz id in a title-less, full-width dialog with banner
 * ads. The constructor rejects ids outside the int range before anything else runs. onCreate lays
 * out the dialog and fetches the video rank matrix when the device is online, and a non-null
 * matrix is handed to the video quiz adapter with the user's rank. The FAN banner is always
 * requested first, and AdMob is requested only after FAN reports an error.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.videoQuiz.CricketQuizRankBreakUpAdapter;
import com.belmevik.library.cricketQuiz.helper.CricketQuizRankMatrixObserver;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRankBreakUpCallback;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Implements the rank matrix callback and both ad listener interfaces, so data and ad outcomes all
 * come back to this dialog.
 */
public class DialogCricketQuizRankBreakupVideo extends Dialog implements CricketQuizRankBreakUpCallback, FanNativeBannerListener, AdMobAdListener {
    private static final String TAG = "DialogCricketQuizRankBreakup";
    private final Context context;
    private WhorlView progressBar;
    private RecyclerView recyclerView;
    private CricketQuizRankBreakUpAdapter adapter;
    /**
     * Sent to the server as a long, even though the constructor has already checked that it fits
     * in an int.
     */
    private final long cricketQuizId;
    private long cricketQuizId1;
    /**
     * Overwritten by the constructor and passed on to each adapter that setAdapter creates.
     */
    private int userRank = 0;
    TextView tv_rankBreakupHeading, tv_rankBreakupInfo;
    /**
     * Ad order list shared by both helpers; initAdPreference appends to it and nothing clears it.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    /**
     * If toIntExact throws, construction fails before any view or request exists. When it
     * succeeds, the converted value is discarded.
     */
    public DialogCricketQuizRankBreakupVideo(Context context, long cricketQuizId, int userRank) {
        super(context);
        this.context = context;
        this.cricketQuizId = cricketQuizId;
        this.userRank = userRank;
        // Throws if the quiz id does not fit in an int.
        toIntExact(cricketQuizId);
        
    }
 
    /**
     * Unlike the other rank breakup dialogs, this one reads no Firebase configuration and always
     * starts with FAN; AdMob follows only through onFanAdError.
     */
    private void initAd() {
        initAdPreference();
        loadFanAd();
    }

    /**
     * Requires the inflated layout because each view is found by id. A null typeface keeps the
     * layout's font. initAd runs last so the ad containers are present.
     */
    private void initUi() {
        ImageView iv_close = findViewById(R.id.iv_close);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black,iv_close);
        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typeface != null) {
            tv_rankBreakupHeading.setTypeface(typeface);
        }

        tv_rankBreakupInfo = findViewById(R.id.tv_rankBreakupInfo);
        Typeface typef = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typef != null) {
            tv_rankBreakupInfo.setTypeface(typef);
        }
        initAd();
    }

    /**
     * Puts the video rank breakup AdMob unit into relativeAd, registering the listener before the
     * load starts.
     */
    private void loadAdMobAd() {
        String AD_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Video_Quiz_RankBreakup, context);
        Logger.e(TAG, "admob ad id " + AD_ID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AD_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false );
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }


    /**
     * Loads the video rank breakup FAN unit into native_ad_container; the listener is registered
     * once loadBannerAd has been called.
     */
    private void loadFanAd() {
        String AD_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Video_Quiz_RankBreakup, context);
        Logger.e(TAG, "fan ad id " + AD_ID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, AD_ID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * A new adapter is created for each matrix it receives, replacing any previous one in the
     * vertical list.
     */
    private void setAdapter(CricketQuizRankMatrix model) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CricketQuizRankBreakUpAdapter(context, model, userRank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
    /**
     * Casts to int and compares the result back to the long. For example, 42L gives 42, while
     * 2147483648L casts to -2147483648, which differs, so ArithmeticException is thrown.
     */
    public static int toIntExact(long value) {
        int result = (int) value;
        if (result != value) {
            throw new ArithmeticException("integer overflow");
        }
        return result;
    }

    /**
     * The null check covers calls made before onCreate has assigned the spinner.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Adds FANAD then ADMOB; both helpers receive this same list.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Window features must be requested before setContentView. The transparent background replaces
     * the default frame, and the layout makes the dialog full width with its height set by the
     * content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);
        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        progressBar = findViewById(R.id.progressbar);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        findViewById(R.id.linearClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // When offline, a long toast is shown and no request is made; the rest of the setup still
        // runs.
        if (AndroidUtils.isInternetOn(context)) {
            loadHourlyQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        // Called after the fetch is subscribed, so the UI and ads do not wait for the rank data.
        initUi();

        // Only one close control stays visible: the linearClose area in ad stage Z, the iv_close
        // icon otherwise.
        final LinearLayout linearClose = findViewById(R.id.linearClose);
        int stateOfAD = new LauncherHelper().getStageOfAd(context);
        if (LauncherHelper.ADSTAGE.Z.stage == stateOfAD) {
            linearClose.setVisibility(View.VISIBLE);
            linearClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }else {
            linearClose.setVisibility(View.GONE);
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries the video endpoint on the io scheduler and observes the result on the main thread,
     * through an observer built with this dialog as its callback.
     */
    public void loadHourlyQuizRankBreakup() {
        CricketQuizRankMatrixObserver cricketQuizRankMatrixObserver = new CricketQuizRankMatrixObserver(this);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getCricketQuizRankMatrixVideo(cricketQuizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cricketQuizRankMatrixObserver);
    }

    /**
     * AdMob success needs no handling here.
     */
    @Override
    public void onAdSuccess() {

    }

    /**
     * No fallback follows an AdMob failure.
     */
    @Override
    public void onAdError(ArrayList<String> list) {

    }

    /**
     * A null matrix is ignored and the list keeps its current state.
     */
    @Override
    public void loadHourlyQuizRankBreakUp(CricketQuizRankMatrix cricketQuizRankMatrix) {
        if (cricketQuizRankMatrix != null) {
            setAdapter(cricketQuizRankMatrix);
        }
    }

    /**
     * A failed fetch only shows a short toast.
     */
    @Override
    public void onFailedToLoadHourlyQuizRankMatrix() {
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFanAdLoadded() {
    }


    /**
     * FAN errors fall back to an AdMob request, which uses the dialog's own adList rather than the
     * list argument.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }
}
