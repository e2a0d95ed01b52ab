/*
 * Shows a dialog that asks whether to start a video quiz or keep watching, and fills an ad slot
 * while it is open. On creation it lays out a transparent, full-width window and wires both
 * buttons. It then starts a banner ad chain that tries the FAN helper first and falls back to
 * AdMob when onFanAdError arrives. Choosing yes records the quiz start time if none is stored,
 * opens CricketQuizActivity and finishes both VideoActivity and the host activity. Choosing no
 * resumes the static YouTube player at the given offset and dismisses the dialog, while an error
 * callback with code 208 opens CricketQuizOverActivity instead.
 */
package com.belmevik.library.videoQuiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.videoQuiz.CricketQuizActivity;
import com.belmevik.library.videoQuiz.CricketQuizOverActivity;
import com.belmevik.library.videoQuiz.VideoActivity;
import com.belmevik.library.videoQuiz.helper.CricketQuizHelper;
import com.belmevik.library.cricketQuiz.helper.CricketQuizJoinListener;
import com.belmevik.library.videoQuiz.model.CricketQuiz;

import java.util.ArrayList;

public class DialogStartVideoQuiz extends Dialog implements
        View.OnClickListener,
        CricketQuizJoinListener, FanNativeBannerListener, AdMobAdListener {

    TextView tv_Yes, tv_No;
    Context context;
    private final String TAG = "DialogStartVideoQuiz";
    /**
     * Quiz passed to the next activity; its id also keys the stored start time and the joined
     * flag.
     */
    private final CricketQuiz cricketQuiz;
    String youtubeVideo;
    /**
     * Offset handed unchanged to YouTubePlayer.loadVideo when the user declines, so playback
     * resumes from there.
     */
    int vidStartTime;
    /**
     * Ordered ad-network fallback chain. Each loader removes its own entry from the head before
     * loading, so the list it passes on holds only the networks still left to try.
     */
    private final ArrayList<String> adList = new ArrayList<>();


    /**
     * The context is kept for resources, ad helpers and activity launches; startHourlyQuiz and
     * openHourlyQuizOverActivity later cast it to Activity, so it must be one.
     */
    public DialogStartVideoQuiz(Context context, CricketQuiz cricketQuiz, String videoId, int vidStartTime) {
        super(context);
        this.context = context;
        this.cricketQuiz = cricketQuiz;
        this.youtubeVideo = videoId;
        this.vidStartTime = vidStartTime;
    }

    private void initUi() {
        tv_Yes = findViewById(R.id.tv_Yes);
        tv_No = (TextView) findViewById(R.id.tv_No);
        tv_Yes.setOnClickListener(this);
        tv_No.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The background is set again after setContentView together with the window size, so the
        // dialog fills the screen width and wraps its content height.
        setContentView(R.layout.dialog_start_video_quiz);
        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // initUi must run after setContentView because findViewById needs the inflated layout;
        // initAd also depends on the ad containers from that layout.
        initUi();
        initAd();
    }

    /**
     * Appends rather than resets, so each call adds another FANAD, ADMOB pair to the shared list.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void initAd() {
        initAdPreference();
        loadFanAd(adList);
    }

    private void loadFanAd(ArrayList<String> adList) {
        // Drops the head, FANAD; from the initial list this leaves [ADMOB], which the FAN helper
        // receives and can pass back through onFanAdError.
        adList.remove(0);
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.VQ_Start_Quiz_Popup, context);
        Logger.d(TAG, "loadFanAd - " + adID);
        FanBannerAdHelper fanAdHelper = new FanBannerAdHelper(context, adID);
        fanAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        fanAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    /**
     * load AdMob banner
     */
    private void loadAdMob(ArrayList<String> adList) {
        // Removes the head of the list received from onFanAdError, so from [ADMOB] the list handed
        // to AdMob is empty and no further fallback follows; on an already empty list remove(0)
        // throws IndexOutOfBoundsException.
        adList.remove(0);
        String adID = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.VQ_Start_Quiz_Popup, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adID);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_Yes) {
            startHourlyQuiz();
            // Runs after startHourlyQuiz has already dismissed the dialog and finished the
            // activities; the key is the quiz id as a string.
            SharedPrefController.getSharedPreferencesController(context).setBoolean(
                    String.valueOf(cricketQuiz.getId()),
                    true
            );
        } else if (id == R.id.tv_No) {
            // Restyles both buttons so No appears selected before the dialog closes.
            tv_No.setBackground(context.getResources().getDrawable(R.drawable.purple_butn_bg));
            tv_No.setTextColor(context.getResources().getColor(R.color.sdk_whiteColor));
            tv_Yes.setBackground(context.getResources().getDrawable(R.drawable.sdk_img_white_rr));
            tv_Yes.setTextColor(context.getResources().getColor(R.color.sdk_blackColor));
            Belmevik.isplayVideo = true;
            // VideoActivity.player is a static field and may be null, in which case the dialog
            // only closes without reloading video.
            YouTubePlayer player = VideoActivity.player;
            if (player != null) {
                player.loadVideo(youtubeVideo, vidStartTime);
            }
            this.dismiss();
        }
    }

    private void startHourlyQuiz() {
        Log.d(TAG, "startHourlyQuiz: ");
        CricketQuizHelper cricketQuizHelper = new CricketQuizHelper(cricketQuiz);
        // The start time is saved only the first time, so reopening the quiz keeps the original
        // timer that getRemainingTimeForQuiz counts down from.
        if (cricketQuizHelper.getVideoQuizTime(cricketQuiz.getId()) == 0) {
            cricketQuizHelper.saveVideoQuizTime(cricketQuiz.getId());
        }
        Intent main = new Intent(context, CricketQuizActivity.class);
        main.putExtra(context.getResources().getString(R.string.ARG_CRIC_QUIZ_EXTRA), cricketQuiz);
        context.startActivity(main);
        dismiss();
        // Finishes the static VideoActivity instance and then the dialog's own context as an
        // Activity, so neither screen remains once the quiz activity opens.
        VideoActivity.videoActivity.finish();

        ((Activity) context).finish();
    }

    @Override
    public void onSuccessResult() {
    }

    @Override
    public void onUpdateCoin(int coinValue) {
    }

    @Override
    public void onError(int errorCode) {
        // Only code 208 is handled; any other error code is ignored.
        if (errorCode == 208) {
            Log.d(TAG, "onSuccessResult: ");
            Logger.e(TAG, "error code 208 open hourly quiz activity");
            CricketQuizHelper cricketQuizHelper = new CricketQuizHelper();
            // Saves the start time unconditionally, overwriting any earlier value, before the over
            // screen opens.
            cricketQuizHelper.saveVideoQuizTime(cricketQuiz.getId());
            openHourlyQuizOverActivity();
            dismissProgress();
        }
    }

    /**
     * Open Hourly Quiz Over Activity...
     */
    private void openHourlyQuizOverActivity() {
        Intent hourlyQuizOverScreen = new Intent(context, CricketQuizOverActivity.class);
        hourlyQuizOverScreen.putExtra("videoQuizId", cricketQuiz.getId());
        Log.d(TAG, "openHourlyQuizOverActivity: " + cricketQuiz.getId());
        // Passes the quiz start time as epoch milliseconds, so getStartTime must be non-null here.
        hourlyQuizOverScreen.putExtra("videoQuizStartTime_", cricketQuiz.getStartTime().getTime());
        context.startActivity(hourlyQuizOverScreen);
        VideoActivity.videoActivity.finish();

        ((Activity) context).finish();
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void onApiError(Throwable throwable) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onAdError(ArrayList<String> adList) {
    }

    @Override
    public void onAdSuccess() {
    }

    /**
     * A FAN failure hands its remaining list to the AdMob loader, the second link of the fallback
     * chain.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    @Override
    public void onFanAdLoadded() {
    }
}
