/*
 * Shows the rank breakup of one quiz as a list inside a title-less, full-width dialog, with ad
 * banners in the same layout. onCreate sets up the window and the close controls. If the device is
 * online, it then requests the rank matrix for the given quiz id through RxJava. The observer
 * holds this dialog as its callback, and a non-null matrix is handed to a new list adapter along
 * with the user's rank. initUi styles the text and starts the ads: AdMob is requested first, and a
 * FAN error also leads to an AdMob request.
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
import com.belmevik.library.cricketQuiz.CricketQuizRankBreakUpAdapter;
import com.belmevik.library.cricketQuiz.helper.CricketQuizRankMatrixObserver;
import com.belmevik.library.cricketQuiz.listener.CricketQuizRankBreakUpCallback;
import com.belmevik.library.cricketQuiz.model.CricketQuizRankMatrix;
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
 * Acts as its own rank-data callback and as the listener for both ad helpers, so network and ad
 * results come back into the methods of this class.
 */
public class DialogCricketQuizRankBreakup extends Dialog implements CricketQuizRankBreakUpCallback, FanNativeBannerListener, AdMobAdListener {
    private static final String TAG = DialogCricketQuizRankBreakup.class.getSimpleName();
    private final Context context;
    private WhorlView progressBar;
    private RecyclerView recyclerView;
    private CricketQuizRankBreakUpAdapter adapter;
    private final long cricketQuizId;
    /**
     * Set by the constructor, replacing the zero default, and passed unchanged to every adapter
     * that setAdapter creates.
     */
    private int userRank = 0;
    TextView tv_rankBreakupHeading, tv_rankBreakupInfo;
    /**
     * Ad network order handed to both banner helpers as the same list object. initAdPreference
     * fills it and nothing clears it, so each further call would append another FANAD, ADMOB pair.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    public DialogCricketQuizRankBreakup(Context context, long cricketQuizId, int userRank) {
        super(context);
        this.context = context;
        this.cricketQuizId = cricketQuizId;
        this.userRank = userRank;

    }

    /**
     * Needs the inflated layout, because the ad helpers receive containers found with
     * findViewById. The preference list is filled before any helper sees it, and the Firebase
     * configuration is set up before the AdMob banner is requested.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        loadAdMobAd();
    }

    /**
     * Runs from onCreate after setContentView, since every lookup here needs the layout. The same
     * font name is loaded for both text views, and a null typeface keeps the layout's default
     * font. Ads start last, once the views exist.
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
     * Places the AdMob banner for the rank breakup slot in the relativeAd layout. The listener is
     * registered before the load starts, so AdMob results go to onAdSuccess or onAdError.
     */
    private void loadAdMobAd() {
        String AD_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Cricket_Quiz_Rank_Breakup, context);
        Logger.e(TAG, "admob ad id " + AD_ID);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AD_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false );
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }


    /**
     * Loads the FAN banner into native_ad_container, registering this dialog as the FAN listener
     * once loadBannerAd has been called.
     */
    private void loadFanAd() {
        String AD_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Cricket_Quiz_Rank_Breakup, context);
        Logger.e(TAG, "fan ad id " + AD_ID);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, AD_ID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * Builds a fresh adapter for each matrix it receives, replacing any earlier one, inside a
     * vertical linear list.
     */
    private void setAdapter(CricketQuizRankMatrix model) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CricketQuizRankBreakUpAdapter(context, model, userRank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    /**
     * Stops and hides the spinner; the null check covers calls made before onCreate has looked it
     * up.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }


    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content has been added. The transparent background removes the default dialog
     * frame. MATCH_PARENT by WRAP_CONTENT spans the screen width and sizes the height to the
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

        // When offline, only a long toast is shown and no request is made, so the list stays
        // empty. The UI, ads and close controls are still set up below.
        if (AndroidUtils.isInternetOn(context)) {
            loadHourlyQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        // Called after the request has been subscribed, so styling and ad loading do not wait for
        // the rank data.
        initUi();

        // Exactly one close control ends up visible. In ad stage Z the linearClose area is shown
        // and the iv_close icon hidden; in any other stage it is the reverse. Both already dismiss
        // on click.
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
        } else {
            linearClose.setVisibility(View.GONE);
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the matrix for cricketQuizId from the hourly quiz base URL. The work runs on the io
     * scheduler and the result is observed on the main thread, where the observer can safely call
     * back into this dialog's view code.
     */
    public void loadHourlyQuizRankBreakup() {
        CricketQuizRankMatrixObserver cricketQuizRankMatrixObserver = new CricketQuizRankMatrixObserver(this);
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL)
                .create(ApiClient.ApiInterface.class)
                .getCricketQuizRankMatrix(cricketQuizId)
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
     * An AdMob failure is not handled, so nothing falls back to FAN.
     */
    @Override
    public void onAdError(ArrayList<String> list) {

    }

    /**
     * A null matrix is ignored, leaving the list without an adapter.
     */
    @Override
    public void loadHourlyQuizRankBreakUp(CricketQuizRankMatrix cricketQuizRankMatrix) {
        if (cricketQuizRankMatrix != null) {
            setAdapter(cricketQuizRankMatrix);
        }
    }

    /**
     * Only a short toast is shown; the list keeps any adapter it already had.
     */
    @Override
    public void onFailedToLoadHourlyQuizRankMatrix() {
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFanAdLoadded() {
    }


    /**
     * A FAN failure falls back to an AdMob banner, which uses this dialog's own adList rather than
     * the list passed in.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }
}
