/*
 * Dialog that fetches and lists the rank breakup for one exam-prep contest, with a banner ad below
 * the list. onCreate inflates the layout, wires the close buttons and starts the network request
 * when online. It then sets fonts and starts an AdMob banner through initUi and initAd. The
 * request is an RxJava call that runs on an io thread and delivers to this dialog on the main
 * thread, where onNext hides the spinner and builds the list adapter. A FAN banner failure falls
 * back to AdMob, while an AdMob failure is left as is.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.belmevik.library.examPrepNew.ExamPrepNewRankBreakUpAdapter;
import com.belmevik.library.examPrepNew.model.ExamPrepNewRankMatrix;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The dialog is its own Rx observer and its own listener for both ad networks, so every callback
 * arrives here.
 */
public class DialogExamPrepNewRankBreakup extends Dialog implements Observer<Response<ExamPrepNewRankMatrix>>, FanNativeBannerListener, AdMobAdListener {


    private final Context context;
    private RecyclerView recyclerView;
    private WhorlView progressBar;
    private ExamPrepNewRankBreakUpAdapter adapter;
    TextView tv_rankBreakupHeading;
    TextView tv_rankBreakupInfo;
    private final long examPrepNewId;
    /**
     * Passed unchanged to the adapter together with the rank matrix.
     */
    private int userRank = 0;
    private static final String TAG = DialogExamPrepNewRankBreakup.class.getSimpleName();
    /**
     * Shared ad order, filled by initAdPreference with FANAD then ADMOB and passed to both banner
     * helpers.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    LinearLayout linearClose;

    public DialogExamPrepNewRankBreakup(Context context, long examPrepNewId, int userRank) {
        super(context);
        this.context = context;
        this.examPrepNewId = examPrepNewId;
        this.userRank = userRank;
    }

    /**
     * Needs the layout already set by onCreate so findViewById finds the RecyclerView. Each call
     * builds a fresh adapter rather than updating the old one.
     */
    private void setAdapter(ExamPrepNewRankMatrix examPrepNewRankMatrix) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ExamPrepNewRankBreakUpAdapter(context, examPrepNewRankMatrix, userRank);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The null check covers calls made before onCreate has assigned progressBar.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each call appends, so calling it twice would list each network twice.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Builds a Retrofit interface for the hourly-quiz base URL. subscribeOn(io) keeps the network
     * call off the UI thread, and observeOn(mainThread) lets onNext change views directly.
     */
    public void loadExamPrepNewRankBreakup() {
        ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class)
                .getExamPrepNewRankMatrix(examPrepNewId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * The Disposable is only logged here.
     */
    @Override
    public void onSubscribe(Disposable d) {
        Logger.d(TAG, "onSubscribe");
    }

    /**
     * A response with a null body, such as an error status, still hides the spinner but adds no
     * list and shows no message.
     */
    @Override
    public void onNext(Response<ExamPrepNewRankMatrix> response) {
        dismissProgress();
        if (response != null && response.body() != null) {
            setAdapter(response.body());
        }
    }

    /**
     * Runs for network or parsing failures: stops the spinner and shows a short toast.
     */
    @Override
    public void onError(Throwable e) {
        Logger.d(TAG, "onError " + e.getLocalizedMessage());
        dismissProgress();
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        Logger.d(TAG, "onComplete");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why the steps run in
        // this order.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);

        // The transparent background lets the layout's own shape show. MATCH_PARENT width
        // stretches the dialog across the screen.
        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Assigned before the request starts, so callbacks from that request find the spinner set.
        progressBar = findViewById(R.id.progressbar);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Offline, only a toast is shown and no request is made.
        if (AndroidUtils.isInternetOn(context)) {
            loadExamPrepNewRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        // Runs after the request has started, so fonts and ads load while the matrix is on its
        // way.
        initUi();
        linearClose = findViewById(R.id.linearClose);
        LauncherHelper launcherHelper = new LauncherHelper();
        // Ad stage Z shows the bottom close area and hides the corner X. Any other stage shows the
        // X and hides that area, so exactly one close control is visible.
        int adsStage = launcherHelper.getStageOfAd(context);
        if (LauncherHelper.ADSTAGE.Z.stage == adsStage) {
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
     * Both text views get the same font asset, and each is applied only if it loaded.
     */
    private void initUi() {
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, (ImageView) findViewById(R.id.iv_close));
        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        Typeface typeface_black = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typeface_black != null) {
            tv_rankBreakupHeading.setTypeface(typeface_black);
        }
        tv_rankBreakupInfo = findViewById(R.id.tv_rankBreakupInfo);
        Typeface typeface = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (typeface != null) {
            tv_rankBreakupInfo.setTypeface(typeface);
        }
        initAd();
    }

    /**
     * Ad order must be filled before any banner helper reads adList. The Firebase configuration
     * setup runs before AdMob loads.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();

    }

    @Override
    public void onFanAdLoadded() {

    }

    /**
     * A FAN failure falls back to an AdMob banner in the AdMob container.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMobAd();
    }

    /**
     * Places a FAN banner in native_ad_container and registers this dialog so onFanAdError can
     * fall back to AdMob.
     */
    private void loadFanAd() {
        String FAN_SLOT_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP, context);
        Logger.e(TAG, "fan ad id " + FAN_SLOT_ID);
        final FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, FAN_SLOT_ID);
        adMobBannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    /**
     * Registers the listener before starting the load so no result callback is missed.
     */
    private void loadAdMobAd() {
        String AdMob_ADS_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.DIALOG_EXAM_PREP_NEW_RANK_BREAK_UP, context);
        Logger.e(TAG, "admob ad id " + AdMob_ADS_ID);
        final AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AdMob_ADS_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);

        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * Left empty, so after an AdMob failure no other network is tried.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {
    }

}
