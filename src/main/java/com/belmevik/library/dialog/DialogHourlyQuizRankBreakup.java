/*
 * Shows one hourly quiz's rank breakup in a list, plus a banner ad. onCreate sets up the window
 * and, when online, requests the rank matrix through Retrofit and RxJava. The request runs on the
 * io scheduler, and its result is observed on the main thread by an HourlyQuizRankMatrixObserver
 * that receives this dialog as its callback. A non-null matrix is bound to an adapter together
 * with the user's rank; a failure shows a toast. The ad stage picks which close control is
 * visible, and both controls dismiss the dialog.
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
import com.belmevik.library.hourlyQuizGame.HourlyQuizRankBreakUpAdapter;
import com.belmevik.library.hourlyQuizGame.helper.HourlyQuizRankMatrixObserver;
import com.belmevik.library.hourlyQuizGame.listener.HourlyQuizRankBreakUpCallback;
import com.belmevik.library.hourlyQuizGame.model.HourlyQuizRankMatrix;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DialogHourlyQuizRankBreakup extends Dialog implements HourlyQuizRankBreakUpCallback, FanNativeBannerListener, AdMobAdListener {


    /**
     * Also used for toasts and ad helpers after the dialog is built.
     */
    private final Context context;
    private RecyclerView recyclerView;
    private WhorlView progressBar;
    private HourlyQuizRankBreakUpAdapter adapter;
    TextView tv_rankBreakupHeading;
    TextView tv_rankBreakupInfo;
    /**
     * Taken from the constructor's second argument and sent as the request parameter.
     */
    private final long hourlyQuizId;
    /**
     * Handed unchanged to the adapter together with the matrix.
     */
    private int userRank = 0;
    private static final String TAG = DialogHourlyQuizRankBreakup.class.getSimpleName();
    /**
     * Filled by initAdPreference inside initAd before loadAdMobAd passes it to the banner helper.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    LinearLayout linearClose;

    public DialogHourlyQuizRankBreakup(Context context, long videoGameId, int userRank) {
        super(context);
        this.context = context;
        this.hourlyQuizId = videoGameId;
        this.userRank = userRank;
    }

    /**
     * Called only once a non-null matrix arrives, so the list stays empty until then.
     */
    private void setAdapter(HourlyQuizRankMatrix hourlyQuizRankMatrix) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new HourlyQuizRankBreakUpAdapter(context, hourlyQuizRankMatrix, userRank);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Null-safe, so it does nothing if called before onCreate has found the progress view.
     */
    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailedToLoadHourlyQuizRankMatrix() {
        // Only shows a toast; the list stays empty.
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    /**
     * Observing on the main thread matters because the callback builds a RecyclerView adapter, and
     * views may only be touched there.
     */
    public void loadHourlyQuizRankBreakup() {
        final HourlyQuizRankMatrixObserver hourlyQuizObserver = new HourlyQuizRankMatrixObserver(this);
        final ApiClient.ApiInterface hourlyQuizApi = ApiClient.get(Belmevik.getInstance().HOURLY_QUIZ_BASE_URL).create(ApiClient.ApiInterface.class);
        hourlyQuizApi.getHourlyQuizRankMatrix(hourlyQuizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hourlyQuizObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView, since Android refuses window features after content exists.
        requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);

        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // With no connection no request is made, so the list stays empty and only a toast explains
        // why.
        if (AndroidUtils.isInternetOn(context)) {
            loadHourlyQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        // initUi also starts the ad load, because it ends by calling initAd.
        initUi();
        linearClose = findViewById(R.id.linearClose);
        // In ad stage Z, linearClose is the close control and iv_close is hidden; in every other
        // stage only iv_close is shown.
        LauncherHelper launcherHelper = new LauncherHelper();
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
     * A null typeface leaves the text view's default font in place.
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
     * The order matters: the preference list is filled first, then Firebase configuration is
     * initialised, then the AdMob banner is requested with that list.
     */
    private void initAd() {
        initAdPreference();
        new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting();
        loadAdMobAd();

    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        // Ignores the list it receives and reloads AdMob with the dialog's own list.
        loadAdMobAd();
    }

    /**
     * Loads a FAN banner into native_ad_container and registers this dialog as its listener, so an
     * error lands in onFanAdError.
     */
    private void loadFanAd() {
        String FAN_SLOT_ID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.DIALOG_HOURLY_RANK_BREAK_UP, context);
        Logger.e(TAG, "fan ad id " + FAN_SLOT_ID);
        final FanBannerAdHelper adMobBannerHelper = new FanBannerAdHelper(context, FAN_SLOT_ID);
        adMobBannerHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        adMobBannerHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError Fan " + adList.size());
    }

    private void loadAdMobAd() {
        String AdMob_ADS_ID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.DIALOG_HOURLY_RANK_BREAK_UP, context);
        Logger.e(TAG, "admob ad id " + AdMob_ADS_ID);
        final AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, AdMob_ADS_ID);
        adMobBannerHelper.setAdMobAdListener(this);
        // The banner goes into relativeAd with the shared preference list.
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList, false);

        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    /**
     * Callback from the observer; a null matrix is ignored and no adapter is built.
     */
    @Override
    public void loadHourlyQuizRankBreakUp(HourlyQuizRankMatrix hourlyQuizRankMatrix) {
        if (hourlyQuizRankMatrix != null) {
            setAdapter(hourlyQuizRankMatrix);
        }
    }

}
