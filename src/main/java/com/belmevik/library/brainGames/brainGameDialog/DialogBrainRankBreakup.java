/*
 * Shows a popup with a contest's rank-wise prize breakup in a RecyclerView, with a banner ad
 * underneath. The rows come from the list given to the constructor. When that list is empty, the
 * dialog fetches the rows for contestId from the API instead and shows the WhorlView spinner until
 * a reply or an error arrives. onCreate sets up the window and picks between the preset rows and
 * the network load, then wires the close button and starts the ad. contestRankMatrix is the shared
 * state: the response body replaces it, and then setAdapter rebuilds the list from it.
 */
package com.belmevik.library.brainGames.brainGameDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.brainGames.adapter.RankBreakupPopupAdapter;
import com.belmevik.library.brainGames.adhelper.BannerAdHelper;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.ContestRankMatrix;
import com.belmevik.library.model.Match;
import com.belmevik.library.model.RankMatrix;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements AdMobAdListener only to receive ad callbacks; the banner itself is driven through
 * BannerAdHelper.
 */
public class DialogBrainRankBreakup extends Dialog implements AdMobAdListener {

    private RecyclerView recyclerView;
    private RankBreakupPopupAdapter adapter;
    RankMatrix rankMatrixDetails;
    private List<RankMatrix> matrixList;
    /**
     * The constructor overwrites this default with the caller's list, so it can still end up null.
     */
    private List<ContestRankMatrix> contestRankMatrix = new ArrayList<>();
    private String TAG = DialogBrainRankBreakup.class.getSimpleName();
    WhorlView progressBar;
    TextView tv_rankBreakupHeading, tv_rankBreakupInfo;
    private String fanadId, adID;
    Context context;
    String coming_activity;
    Match match;
    long contestId;
    Integer userRank;

    /**
     * Only stores the arguments, because views exist only after onCreate calls setContentView;
     * matrix may be null, empty or filled, and onCreate chooses the path from that.
     */
    public DialogBrainRankBreakup(Context context, List<ContestRankMatrix> matrix, String activity, long contestID, Integer userRank) {
        super(context);
        this.context = context;
        this.contestRankMatrix = matrix;
        this.coming_activity = activity;
        this.contestId = contestID;
        this.userRank = userRank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_brain_game_rank_breakup);
        // The transparent background lets the layout's own shape show, and the window is widened
        // to full width while its height wraps the content.
        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The spinner must be looked up before loadRankMatrix runs, since showProgress does
        // nothing while progressBar is null.
        progressBar = findViewById(R.id.progressbar);
        // There are three cases: an empty list triggers a fetch when online (otherwise a toast), a
        // non-empty list is shown at once, and a null list leaves the RecyclerView without an
        // adapter.
        if (contestRankMatrix != null && contestRankMatrix.size() == 0) {
            if (AndroidUtils.isInternetOn(context)) {
                loadRankMatrix();
            } else {
                Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        } else if (contestRankMatrix != null) {
            setAdapter();
        }
        // These run right after the fetch starts; the reply is delivered later on the main thread,
        // so setAdapter then finds the inflated views.
        initUi();
        closePopUp();
        initBannerAd();
    }


    /**
     * Uses the same iv_close view that initUi loads the close icon into.
     */
    private void closePopUp() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initUi() {
        ImageView imageView = findViewById(R.id.iv_close);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_close_black, imageView);
        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        // setTypeFace can return null, in which case the heading keeps the layout's default font.
        Typeface tf = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (tf != null)
            tv_rankBreakupHeading.setTypeface(tf);
        tv_rankBreakupInfo = (TextView) findViewById(R.id.tv_rankBreakupInfo);
        Typeface tf2 = AndroidUtils.setTypeFace(context, "roboto.regular");
        if (tf2 != null)
            tv_rankBreakupInfo.setTypeface(tf2);
    }

    /**
     * Builds a fresh adapter on each call from whatever contestRankMatrix holds at that moment,
     * passing coming_activity and userRank through to the rows.
     */
    private void setAdapter() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RankBreakupPopupAdapter(context, contestRankMatrix, coming_activity, userRank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }


    /**
     * The request runs on the io scheduler and results are observed on the main thread, so the
     * callbacks below may touch views.
     */
    public void loadRankMatrix() {
        showProgress();
        Retrofit restAdapter = ApiClient.get(Belmevik.getInstance().BASE_URL);

        // Build the API endpoint proxy and request the contest rank breakup
        Observable<Response<List<ContestRankMatrix>>> contestRank = restAdapter.create(ApiClient.ApiInterface.class).getContestRank(contestId);

        contestRank.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<List<ContestRankMatrix>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<List<ContestRankMatrix>> listApiResponse) {
                // The spinner is hidden before the status check, so it stops for any response;
                // only HTTP 200 replaces the list and rebuilds the adapter, and other codes leave
                // the list empty.
                dismissProgress();
                try {
                    if (listApiResponse.code() == 200) {
                        contestRankMatrix = listApiResponse.body();
                        setAdapter();
                    }
                } catch (Exception e) {

                }
            }


            @Override
            public void onError(Throwable e) {
                // On a network or parsing failure the spinner is hidden, no message is shown, and
                // the list stays as it was.
                dismissProgress();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * show progress
     */

    public void showProgress() {
        // Null-guarded because this is public and could be called before onCreate has found the
        // view.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    /**
     * dismiss progress
     */

    public void dismissProgress() {
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {
        // AdMob failures are only logged; no other network is tried from here.
        Logger.e(TAG, "on Error");
    }

    BannerAdHelper bannerAdHelper;

    /**
     * Prepares both the AdMob and FAN wrappers, then reads both unit IDs from string resources
     * before loadAd hands them over.
     */
    private void initBannerAd() {
        bannerAdHelper = new BannerAdHelper(context);
        bannerAdHelper.initAdmob();
        bannerAdHelper.initAdFan();
        adID = context.getString(R.string.Q2_Rank_break_up_dailog);
        fanadId = context.getString(R.string.Q2_Rank_break_up_dailog_FAN);
        loadAd();
    }

    /**
     * The ad parent is made visible first, then the views and IDs are given to the helper; the
     * remote-config flag isShowAd selects the AdMob-only preference list, and otherwise the FAN
     * list is used, both passed to the same loadBannerAd.
     */
    private void loadAd() {
        findViewById(R.id.relativeAdParent).setVisibility(View.VISIBLE);
        bannerAdHelper.initView((RelativeLayout) findViewById(R.id.relativeAd), (LinearLayout) findViewById(R.id.native_ad_container));
        bannerAdHelper.initAdIds(fanadId, adID);
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        if (configuarationHelper.isShowAd()) {
            ArrayList<String> adList = bannerAdHelper.initAdPreferenceAdmobOnly();
            bannerAdHelper.loadBannerAd(adList);
        } else {
            ArrayList<String> adList = bannerAdHelper.initAdPreferenceFan();
            bannerAdHelper.loadBannerAd(adList);
        }
    }

}
