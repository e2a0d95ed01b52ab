/*
 * Shows a screen where the signed-in user can enter an invite code or skip it, with a banner ad
 * underneath. Next checks connectivity, shows a spinner and sends the user id and code through
 * Retrofit and RxJava. It leaves on the skip path, via dissmiss, once the call completes or when
 * there is no user id or the code is too short. A network error instead keeps the screen open for
 * a retry. Remote configuration picks AdMob or FAN for the banner, and a FAN failure falls back to
 * AdMob; both helpers receive the shared adList.
 */
package com.belmevik.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.ad.interstitialhelper.FanAdController;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.client.ApiClient;
import com.belmevik.library.gaevent.GAScreenHelper;
import com.belmevik.library.helper.glideHelper.GlideHelper;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.widget.circleindicator.WhorlView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class InviteCodeActivity extends BelmevikActivity implements FanNativeBannerListener, AdMobAdListener {
    private final String TAG = "InviteCodeActivity";
    WhorlView progressbar;
    Button btnNext;
    EditText et_inviteCode;
    Context context;
    RelativeLayout relativeLayout;
    /**
     * Filled by initAdPreference during initAd, so after onCreate it holds FANAD then ADMOB; both
     * banner helpers receive this same list.
     */
    private final ArrayList<String> adList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sdk_invite_code);
        // Kept so the anonymous click listeners and Rx callbacks can reach the activity for
        // toasts, preferences and connectivity checks.
        this.context = this;
        relativeLayout = findViewById(R.id.rl_inviteCode);
        progressbar = findViewById(R.id.progressbar);
        btnNext = findViewById(R.id.btnNext);
        initGaScreen();
        findViewById(R.id.tv_inviteCode_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClick();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, nothing is sent and the button stays visible; only a toast is
                // shown.
                if (AndroidUtils.isInternetOn(context))
                    onNextClick();
                else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        initUi();
        // Runs after context is set, since the Firebase configuration helper and both ad helpers
        // are built with it.
        initAd();
    }

    private void initAd() {
        // Registers the FAN test device before any FAN banner is requested.
        AdSettings.addTestDevice(FanAdController.TESTINGDEVICEID);
        // The list must be filled before either banner load, because both helpers are given it.
        initAdPreference();
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
        // A true flag loads AdMob directly; otherwise FAN is tried first and onFanAdError switches
        // to AdMob.
        if (firebaseConfiguarationHelper.isShowAd()) {
            loadAdMobAd();
        } else {
            loadFanAd();
        }
    }

    private void initUi() {
        et_inviteCode = findViewById(R.id.et_inviteCode);

        GlideHelper.setDrawableToRelativeLayout(context, relativeLayout, R.drawable.sdk_img_app_bg);
        TextView userName = findViewById(R.id.tv_inviteCode_userName);

        User user = AndroidUtils.getUser(context);
        // With no stored user, the name label keeps whatever text the layout defines.
        if (user != null) userName.setText(user.getFirstName());
    }

    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMobAd() {
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Invite_Code_NewSignUp, context);
        Logger.e(TAG, "admob ad id " + adId);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(InviteCodeActivity.this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) InviteCodeActivity.this.findViewById(R.id.relativeAd), adList, true);
        Logger.e(TAG, "onAdError Admob" + adList.size());
    }

    private void loadFanAd() {
        String facebookbannerid = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Invite_Code_NewSignUp, context);
        Logger.e(TAG, "fan ad id " + facebookbannerid);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, facebookbannerid);
        fanBannerAdHelper.loadBannerAd((LinearLayout) InviteCodeActivity.this.findViewById(R.id.native_ad_container), adList);
        fanBannerAdHelper.setFanAdListener(InviteCodeActivity.this);
    }

    public void initGaScreen() {
        new GAScreenHelper().sendScreenEvent("register", "InviteCode");
    }

    public void onSkipClick() {
        // Writes sign-up status 6 before finish, so leaving by skip or by dissmiss records the
        // same state.
        AppPreferenceManager.get(this).putInt("signUpStatus", 6);
        finish();
    }

    private void onNextClick() {
        showProgress();
        String code = AndroidUtils.getText(this, R.id.et_inviteCode);
        String userId = AndroidUtils.getUserId(context);
        // Without a user id no request is made, and the screen closes as if skipped.
        if (userId == null || userId.length() <= 0) {
            dissmiss();
            return;
        }

        // Codes of length 0 or 1 are never sent; entering "A", for example, goes straight to
        // dissmiss.
        if (code.length() > 1) {
            ApiClient.get(Belmevik.getInstance().BASE_URL)
                    .create(ApiClient.ApiInterface.class)
                    .getInviteCode(userId, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> userResponse) {
                            // Only a 2xx response stores the two invite flags; any other response
                            // still reaches onComplete and closes the screen without them.
                            if (userResponse.isSuccessful()) {
                                AppPreferenceManager.get(context).putBoolean("invite", true);
                                AppPreferenceManager.get(context).putBoolean("predictionInvite", true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After onError RxJava does not call onComplete, so the activity stays
                            // open with the spinner hidden and Next restored for another attempt.
                            Logger.e(TAG, "on err " + e.getLocalizedMessage());
                            if (progressbar != null) {
                                progressbar.stop();
                                progressbar.setVisibility(View.INVISIBLE);
                            }
                            btnNext.setVisibility(View.VISIBLE);
                            Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            Logger.e(TAG, "oncomplete");
                            // Reached after onNext, so the flags are already written before the
                            // screen closes.
                            dissmiss();
                        }
                    });
        } else {
            dissmiss();
        }
    }

    /**
     * Stops and hides the spinner, then leaves through the skip path with status 6.
     */
    private void dissmiss() {
        if (progressbar != null) {
            progressbar.stop();
            progressbar.setVisibility(View.INVISIBLE);
        }
        onSkipClick();
    }

    private void showProgress() {
        if (progressbar != null) {
            progressbar.setVisibility(View.VISIBLE);
            progressbar.start();
        }
        // Hiding Next while the request runs blocks repeat taps until onError shows it again or
        // the activity finishes.
        btnNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFanAdLoadded() {

    }

    @Override
    public void onFanAdError(final ArrayList<String> adList) {
        // The fallback call uses the adList field, not the list passed in here.
        Logger.e(TAG,"Lang---error fan");
        loadAdMobAd();
    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * AdMob failures have no further fallback, so the banner area stays empty.
     */
    @Override
    public void onAdError(ArrayList<String> adList) {

    }

}
