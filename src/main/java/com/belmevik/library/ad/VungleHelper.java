/*
 * Runs one rewarded video through the Vungle SDK as a chain of callbacks: initVungle starts SDK
 * init, initCallback loads the placement that GetAdId picks for Type, loadAdCallback plays it, and
 * playAdCallback reports playback start and completion to the VungleListener. A VungleException
 * init error whose code is not 9, a load error, an ad that cannot play and a playback error each
 * lead to loadBackFill with Type and adPreference when a VungleListener is set. Each constructor
 * fills just one of the two reward listener references. Nothing happens until initVungle is
 * called.
 */
package com.belmevik.library.ad;

import android.app.Application;

import com.belmevik.library.Belmevik;
import com.belmevik.library.ad.listener.VungleListener;
import com.belmevik.library.rewardedVideo.RewardedVideoController;
import com.belmevik.library.rewardedVideo.RewardedVideoGameJoinController;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VungleHelper {
    private VungleListener vungleListener;
    private String TAG = VungleHelper.class.getSimpleName();
    private String Type = "";
    /**
     * Set only by the first constructor, while listenerr is set only by the second; onAdEnd checks
     * listener first and falls back to listenerr.
     */
    private WeakReference<RewardedVideoController.RewardeVideosListener> listener;
    private WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listenerr;
    private ArrayList<String> adPreference;

    public VungleHelper(ArrayList<String> adPreference, WeakReference<RewardedVideoController.RewardeVideosListener> listener, VungleListener vungleListener, String Type) {
        this.vungleListener = vungleListener;
        this.Type = Type;
        this.listener = listener;
        this.adPreference = adPreference;
    }

    /**
     * ss is never read; both WeakReference parameters erase to the same type, so this extra
     * argument is what lets the two constructors coexist.
     */
    public VungleHelper(ArrayList<String> adPreference, WeakReference<RewardedVideoGameJoinController.RewardeVideosListener> listener, VungleListener vungleListener, String Type, String ss) {
        this.vungleListener = vungleListener;
        this.Type = Type;
        this.listenerr = listener;
        this.adPreference = adPreference;
    }

    /**
     * The init outcome arrives in initCallback; an init error with code 9 calls this method again,
     * so each such error starts another init.
     */
    public void initVungle() {
        final String appId = "YOUR_VUNGLE_APP_ID";
        Vungle.init(appId, Belmevik.getInstance().application, initCallback);
    }



    private InitCallback initCallback = new InitCallback(){
        @Override
        public void onAutoCacheAdAvailable(String s) {
        }

        @Override
        public void onSuccess() {
            // The placement comes from GetAdId(Type); an exception thrown by loadAd is only
            // printed, so neither load callback nor backfill follows.
            if(Vungle.isInitialized()){
                String pId = GetAdId(Type);
                try{
                    Vungle.loadAd(pId, loadAdCallback);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            try {
                // A Throwable that is not a VungleException fails this cast; the
                // ClassCastException is only logged and no backfill is asked for.
                VungleException ex = (VungleException)e;
                Logger.d(TAG, ex.getExceptionCode() + "");
                // Only exception code 9 starts a new init; other codes ask for a backfill.
                switch (ex.getExceptionCode()) {
                    case 9: {
                        initVungle();
                        break;
                    }
                    default: {
                        if(vungleListener != null)
                            vungleListener.loadBackFill(Type, adPreference);
                        break;
                    }
                }
            }
            catch (ClassCastException ex2) {
                Logger.d(TAG, ex2.getMessage());
            }
        }
    };

    // Callback for Ad Load instances
    private LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            // Playback uses auto-rotation with sound on and a back button that is not enabled at
            // once.
            AdConfig adConfig = new AdConfig();
            adConfig.setBackButtonImmediatelyEnabled(false);
            adConfig.setAutoRotate(true);
            adConfig.setMuted(false);
            // If the loaded ad cannot play, a backfill is asked for.
            if (Vungle.canPlayAd(id)) {
                // The reward dialog texts are set again before every play of a playable ad.
                Vungle.setIncentivizedFields("TestUser", "This video will brings coins to you keep watch",
                        "Tap To Cancel",
                        "RewardedKeepWatching",
                        "RewardedClose");
                try {
                    // An exception from playAd is only printed, so no play callback or backfill
                    // follows.
                    Vungle.playAd(id, adConfig, playAdCallback);
                }catch (Exception e){
                    e.printStackTrace();
                }

            } else if (vungleListener != null) {
                vungleListener.loadBackFill(Type, adPreference);
            }
        }

        @Override
        public void onError(String id, Throwable cause) {
            Logger.e(TAG, "LoadAdCallback - onError" +
                    "\n\tPlacement Reference ID = " + id +
                    "\n\tError = " + cause.getLocalizedMessage());
            if(vungleListener != null)
                vungleListener.loadBackFill(Type, adPreference);
        }
    };

    private PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            // onAdLoaded is sent when playback starts, not when onAdLoad fires.
            if(vungleListener != null)
                vungleListener.onAdLoaded();
        }

        @Override
        public void onAdEnd(String id, boolean b, boolean b1) {
            Logger.e(TAG,"b means" + b);
            Logger.e(TAG,"b1 means" + b1);

                // Only b gates the reward notice; b1 is just logged, and if neither listener
                // reference was set nothing is sent.
                if (vungleListener != null && b) {
                    if (listener != null)
                        vungleListener.onAdEnd(listener);
                    else if (listenerr != null)
                        vungleListener.onGameJoinAdEnd(listenerr);
                }
        }

        @Override
        public void onError(String id, Throwable cause) {
            if(vungleListener != null){
                // A playback error first sends onAdLoaded, then asks for a backfill with the same
                // Type and preference list.
                vungleListener.onAdLoaded();
                vungleListener.loadBackFill(Type, adPreference);
            }
        }



    };

    /**
     * Types not matched below keep the initial miniquiz placement; type must be non-null because
     * equals is called on it.
     */
    private String GetAdId(String type) {
        Application application = Belmevik.getInstance().application;
        String aId = "BELMEVIK2_0_REWARDED_VIDEO_AFTER_MINIQUIZ-0977063";
        if (type.equals("dashboardrewardVungleSection")) {
            aId = "Q2_0_DASHBOARD_CRICKET_REWARDED-6639719";
        } else if (type.equals("quizDashboardrewardVungleSection")) {
            aId = "Q2_0_LIVEQUIZDASHBOARD_TICKER-4618114";
        } else if (type.equals("rewardVungleSection")) {
            // Rotates through the rewarded placements on each call
            SharedPrefController sharedPrefController = SharedPrefController.getSharedPreferencesController(application);
            // Example: a stored -1 becomes 0, saves 0 and picks PRIMARY_1; then 1 picks PRIMARY_2,
            // 2 picks SECONDARY_2, and 3 saves -1 and picks SECONDARY_1, so the fourth call
            // restarts the cycle. A stored value of 3 or more matches no branch, keeps the default
            // placement and leaves the counter unchanged.
            int id = sharedPrefController.getInt("lastVungleIdUsedReward");
            ++id;
            if (id <= 0) {
                sharedPrefController.setInt("lastVungleIdUsedReward", id);
                aId = "BELMEVIK2_0_REWARDED_PRIMARY_1-9657178";
            } else if (id == 1) {
                sharedPrefController.setInt("lastVungleIdUsedReward", id);
                aId =  "BELMEVIK2_0_REWARDED_PRIMARY_2-0840914";
            } else if (id == 2) {
                sharedPrefController.setInt("lastVungleIdUsedReward", id);
                aId = "BELMEVIK2_0_REWARDED_SECONDARY_2-3578865";
            } else if (id == 3) {
                sharedPrefController.setInt("lastVungleIdUsedReward", -1);
                aId =  "BELMEVIK2_0_REWARDED_SECONDARY_1-2481257";
            }
        } else if (type.equals("cricketVunglePredictionSection")) {
            aId = "BELMEVIK2_0_REWARDED_VIDEO_CRICKET_PREDICTION-7510354";
        } else if (type.equals("dashbrainrewardVungleSection")) {
            aId = "Q2_0_AFTER_1BRAINGAME_VIDEO-9396773";
        } else if(type.equals("miniQuizVungleSection")) {
            aId = "BELMEVIK2_0_REWARDED_VIDEO_AFTER_MINIQUIZ-0977063";
        } else if (type.equals("Dashboard_Section_Detail_Contest")) {
            aId = "BELMEVIK2_0_REWARDED_VIDEO_AFTER_MINIQUIZ-0977063";
        } else if (type.equals("EARN_COIN_Section_Contest")) {
            aId = "Q2_0_EARNCOINSCREEN_BRAINGAMES-8909036";
        }
        return aId;
    }
}
