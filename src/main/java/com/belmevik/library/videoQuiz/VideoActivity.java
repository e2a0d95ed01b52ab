/*
 * Plays a YouTube clip between a start and end second given in the intent, then unlocks a button
 * that opens the quiz dialog. onCreate reads the quiz extra and the API key, initUi starts player
 * setup and binds the views, and onInitializationSuccess stores the player in a static field,
 * loads the video at the start offset and begins a once-per-second poll. The poll, the playback
 * listener and the state listener switch the button between a grey locked look and an enabled
 * look. The shared Belmevik.isplayVideo flag records that the end time was passed. Banner ads are
 * tried in adList order, FAN first, with AdMob loaded when FAN reports an error.
 */
package com.belmevik.library.videoQuiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.videoQuiz.dialog.DialogStartVideoQuiz;
import com.belmevik.library.videoQuiz.model.CricketQuiz;

import java.util.ArrayList;

public class VideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener, FanNativeBannerListener, AdMobAdListener {

    private static final String TAG = "VideoActivity";
    YouTubePlayerView youTubePlayerView;
    private Context context;
    /**
     * Ordered ad network names. Each loader removes the head entry and hands the remainder to its
     * helper as later fallbacks, so remove(0) on an empty list would throw
     * IndexOutOfBoundsException.
     */
    private final ArrayList<String> adList = new ArrayList<>();
    /**
     * Read from preferences in onCreate before initUi passes it to the player view.
     */
    private String GOOGLE_API_KEY = "";
    private String youTubeLink = "";
    String YOUTUBE_VIDEO_ID;
    /**
     * Seconds from the intent (default 0), turned into milliseconds in initUi because loadVideo
     * and getCurrentTimeMillis work in milliseconds.
     */
    int vidStartTime, vidEndTime;
    TextView tv_hourlyWinningAmount, tv_hourlyQuizName, tv_StartQuizAfterVideo;
    ImageView ivHouryQuiz, ivBackpress, iv_prizeCoin;
    DialogStartVideoQuiz dialogStartVideoQuiz;
    private CricketQuiz cricketQuiz;
    /**
     * Static so other classes can reach this screen and its player; onDestroy clears both.
     */
    public static VideoActivity videoActivity;
    /**
     * Null until onInitializationSuccess runs, and null again after onDestroy releases it.
     */
    public static YouTubePlayer player;
    /**
     * Replaced on every videoEndTime call, so onDestroy only clears callbacks on the most recent
     * Handler.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        context = this;
        videoActivity = this;

        // Without extras, cricketQuiz stays null and initUi leaves the quiz header untouched.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            cricketQuiz = (CricketQuiz) mBundle.get(context.getResources().getString(R.string.ARG_CRIC_QUIZ_EXTRA));
        }

        // Must run before initUi, which hands this key to youTubePlayerView.initialize.
        GOOGLE_API_KEY = AppPreferenceManager.get(context).getString("youtubeChannelKey");

        initUi();

        // The button stays locked until the poll or onPlaying sees the end time passed.
        tv_StartQuizAfterVideo.setClickable(false);
        tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));

        initAd();
    }

    private void initAd() {
        initAdPreference();
        loadFanAd(adList);
    }

    private void initUi() {
        try {
            youTubePlayerView = findViewById(R.id.youtube_player);
            // The result comes back through onInitializationSuccess or onInitializationFailure,
            // which read the video id and times set below.
            youTubePlayerView.initialize(GOOGLE_API_KEY, this);
            youTubeLink = getIntent().getStringExtra("youtubeLink");
            if (youTubeLink == null) {
                youTubeLink = "";
            }
            vidStartTime = getIntent().getIntExtra("vidStartTime", 0);
            vidEndTime = getIntent().getIntExtra("vidEndTime", 0);
            // Takes the text after the last '=', so "watch?v=abc123" gives "abc123". With no '=',
            // lastIndexOf returns -1 and the whole string is kept, and an empty link gives an
            // empty id.
            YOUTUBE_VIDEO_ID = youTubeLink.substring(youTubeLink.lastIndexOf("=") + 1);
            // For example, 30 seconds becomes 30000 ms.
            vidStartTime = vidStartTime * 1000;
            vidEndTime = vidEndTime * 1000;

            Logger.e("time------>", vidStartTime + "---" + vidEndTime);
            iv_prizeCoin = findViewById(R.id.iv_prizeCoin);
            tv_hourlyWinningAmount = findViewById(R.id.tv_hourlyWinningAmount);
            tv_hourlyQuizName = findViewById(R.id.tv_hourlyQuizName);
            tv_StartQuizAfterVideo = findViewById(R.id.tv_StartQuizAfterVideo);
            ivBackpress = findViewById(R.id.ivBackpress);
            ivHouryQuiz = findViewById(R.id.ivHouryQuiz);

            tv_StartQuizAfterVideo.setClickable(false);
            tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
            tv_StartQuizAfterVideo.setOnClickListener(this);
            ivBackpress.setOnClickListener(this);

            // A nonzero prize is shown with the currency prefix and the coin icon hidden.
            // Otherwise a nonzero coin total is shown with the icon. If both are zero, the layout
            // defaults remain.
            if (cricketQuiz != null) {
                if (cricketQuiz.getImageUrl() != null) {
                    Glide.with(context).load(cricketQuiz.getImageUrl())
                            .error(R.drawable.hourly_default_icon)
                            .into(ivHouryQuiz);
                }
                if (cricketQuiz.getName() != null) {
                    tv_hourlyQuizName.setText(cricketQuiz.getName());
                }
                if (cricketQuiz.getPrize() != 0) {
                    tv_hourlyWinningAmount.setText(context.getString(R.string.Rs) + cricketQuiz.getPrize());
                    iv_prizeCoin.setVisibility(View.GONE);
                } else {
                    if (cricketQuiz.getTotalCoin() != 0) {
                        tv_hourlyWinningAmount.setText(cricketQuiz.getTotalCoin() + " ");
                        iv_prizeCoin.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (Exception e) {
            // Any exception here skips the rest of initUi, but onCreate still goes on to the
            // button and ad setup.
            e.printStackTrace();
        }
    }

    private void loadAdMob(ArrayList<String> adList) {
        // Drops the first entry of the list it was given and passes the rest to the helper as
        // further fallbacks.
        adList.remove(0);
        String adId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.VQ_Running_Start_Screen, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adList);
    }

    private void loadFanAd(ArrayList<String> adList) {
        // From the initial two entries this removes "FANAD", leaving just "ADMOB" for the helper.
        adList.remove(0);
        String adId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.VQ_Running_Start_Screen, context);
        Logger.d(TAG, "loadFanAd - " + adId);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adId);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adList);
        // onFanAdError on this listener is what triggers the AdMob fallback.
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adList.size());
    }

    // Checks the playback position every second and pauses the video once the end time is passed.
    private void videoEndTime() {
        // A no-argument Handler binds to the calling thread's looper, so run() and its view
        // changes execute on that thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // At or before the end time, check again in 1000 ms. The first check past it
                    // stops polling, sets the shared flag, pauses and enables the button.
                    if (player.getCurrentTimeMillis() <= vidEndTime) {
                        // For example, with vidEndTime 90000, a position of 89800 schedules
                        // another check and 90500 takes the else branch.
                        handler.postDelayed(this, 1000);
                    } else {
                        // onPlaying reads this later, so replaying after the end restarts polling
                        // and keeps the button unlocked.
                        Belmevik.isplayVideo = true;
                        handler.removeCallbacks(this);
                        player.pause();
                        tv_StartQuizAfterVideo.setClickable(true);
                        tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_bottom_grey_border));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The listeners are attached before loadVideo so that the first buffering and playing
        // events reach them.
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Reset so each new screen starts locked even if an earlier video set the flag.
        Belmevik.isplayVideo = false;
        player = youTubePlayer;
        // Playback starts at vidStartTime milliseconds, and the first end-time check follows one
        // second after this call.
        youTubePlayer.loadVideo(YOUTUBE_VIDEO_ID, vidStartTime);
        videoEndTime();
    }

    private final YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onBuffering(boolean arg0) {
            // While buffering, the button is locked again.
            tv_StartQuizAfterVideo.setClickable(false);
            tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onPlaying() {
            // Once the end has been reached, each resume starts a new poll chain on a fresh
            // Handler and unlocks the button. Before that, playing keeps it locked.
            if (Belmevik.isplayVideo) {
                videoEndTime();
                tv_StartQuizAfterVideo.setClickable(true);
                tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_bottom_grey_border));
            } else {
                tv_StartQuizAfterVideo.setClickable(false);
                tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
            }
            // Also unlocks when playback resumes at or past the end time, for example after a seek
            // beyond it.
            if (player.getCurrentTimeMillis() >= vidEndTime) {
                tv_StartQuizAfterVideo.setClickable(true);
                tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_bottom_grey_border));
            }
        }

        @Override
        public void onSeekTo(int time) {
            Logger.e("seek-", "" + time);
            // A seek locks the button, and a later onPlaying or poll check decides whether it
            // unlocks.
            tv_StartQuizAfterVideo.setClickable(false);
            tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
        }

        @Override
        public void onStopped() {

        }

    };

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
    }

    public void initAdPreference() {
        // Insertion order sets the priority: FAN is tried first and AdMob second.
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> fanAdList) {
        // Falls back to AdMob using the list the FAN helper hands back.
        loadAdMob(fanAdList);
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(ArrayList<String> adList) {

    }

    YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {

        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Any player error leaves the quiz locked.
            tv_StartQuizAfterVideo.setClickable(false);
            tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
        }
    };


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_StartQuizAfterVideo) {
            // The dialog receives the video id and the start offset already in milliseconds.
            dialogStartVideoQuiz = new DialogStartVideoQuiz(context, cricketQuiz, YOUTUBE_VIDEO_ID, vidStartTime);
            dialogStartVideoQuiz.show();
            dialogStartVideoQuiz.setCancelable(false);
        }
        if (id == R.id.ivBackpress) {
            // Locks the button before closing so it cannot be tapped during finish.
            tv_StartQuizAfterVideo.setClickable(false);
            tv_StartQuizAfterVideo.setBackground(getResources().getDrawable(R.drawable.sdk_img_grey_rr));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Drops any pending poll so none runs against the released player. The static is then
            // nulled for other classes that read it.
            handler.removeCallbacksAndMessages(null);
            player.release();
            player = null;
        }
        // Clears the static only if it still points here, so a newer instance that registered
        // itself is not wiped.
        if (videoActivity == this) {
            videoActivity = null;
        }
        super.onDestroy();
    }
}
