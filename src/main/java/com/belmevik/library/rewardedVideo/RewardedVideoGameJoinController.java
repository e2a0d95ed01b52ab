/*
 * Runs rewarded-video ads for game-join and earn-coin screens, mainly through the Google Mobile
 * Ads rewarded API. InstallRewardAd records the listener, the backfill list and the attempt count,
 * shows a progress indicator on the host, and then calls loadAdMobRewardAd, which loads an ad and
 * shows it on Activity as soon as it arrives. Load results and full-screen events are reposted to
 * the main looper. There they hide the host's progress, update showingAd, and either notify the
 * caller's RewardeVideosListener or ask the host to load the next network from its preference
 * list. The host is chosen by type checks on fragment, falling back to casting context, so the
 * constructor used decides which branch runs.
 */
package com.belmevik.library.rewardedVideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.Fragment;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback;
import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinActivity;
import com.belmevik.library.ad.FanRewardVideo;
import com.belmevik.library.ad.TellalinRewardedVideo;
import com.belmevik.library.ad.listener.FanRewardVideoListener;
import com.belmevik.library.ad.listener.MobvistaRewardVideoListener;
import com.belmevik.library.ad.listener.TellalinRewardedVideoListener;
import com.belmevik.library.ad.listener.UnityListener;
import com.belmevik.library.ad.listener.VungleListener;
import com.belmevik.library.admob.AdSdkCompat;
import com.belmevik.library.brainGames.activity.EarnCoinBrainActivity;
import com.belmevik.library.brainGames.fragment.WebViewGameActivity;
import com.belmevik.library.cricketprediction.fragment.FragmentAppInstall;
import com.belmevik.library.cricketprediction.fragment.FragmentMatchInfo;
import com.belmevik.library.cricketprediction.fragment.FragmentWatchInvite;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;
import com.belmevik.library.utils.TemporaryCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One instance keeps one ad attempt's state in fields: fragment, Activity, count, showingAd and
 * adPreference. Every callback of every load reads those same fields, so overlapping attempts on
 * one instance share them.
 */
public class RewardedVideoGameJoinController  {

    public static String TAG = "RewardedVideoGameJoinController";

    /**
     * Set by listener(). The callbacks built in loadAdMobRewardAd and the fan listener use the
     * reference passed to them instead of this field.
     */
    WeakReference<RewardeVideosListener> listenerWeakReference;
    /**
     * The loaded AdMob ad is shown on this activity, and dissmissProgress and loadAdPreference
     * test its type. Only the two constructors that take an activity set it; otherwise it stays
     * null.
     */
    Activity Activity;
    WeakReference<RewardedVideoGameJoinController> listenerrWeakReference1;
    /**
     * When this is null or not one of the known fragment types, the host branches fall back to
     * casting context, or mobContext in InstallRewardAd, to an activity type.
     */
    Fragment fragment;
    WeakReference<RewardeVideosListener> tempListener;
    /**
     * Written only inside a Runnable posted to the main looper after a successful load, and
     * cleared on dismissal. A call to InstallRewardAd on the main thread therefore returns
     * whatever this held before the new load, not the new ad.
     */
    private RewardedAd mRewardedVideoAd;
    /**
     * Replaced on every loadFanRewardAd call. The fan listener's onAdLoaded shows whichever
     * wrapper this currently holds.
     */
    public FanRewardVideo fanRewardVideo;
    private TellalinRewardedVideo tellalinRewardedVideo;
    /**
     * True from the first onAdShowedFullScreenContent until dismissal, a failed load, or
     * counter(). While it is true, a show failure neither backfills nor calls adMobClosed.
     */
    private boolean showingAd = false;
    /**
     * Set by the constructors that take a Context, per instance. The fallback branches cast it
     * to EarnCoinBrainActivity or WebViewGameActivity.
     */
    private Context context;
    EarnCoinBrainActivity earnCoinBrainActivity;
    /**
     * These three fields are reassigned on every branch that matches the fragment's type, so they
     * always mirror fragment once a branch has run.
     */
    FragmentWatchInvite  fragmentWatchInvite;
    FragmentMatchInfo     fragmentMatchInfo;
    FragmentAppInstall fragmentAppInstall;
    boolean showUnityAd=false;
    boolean videoUnavailable=false;
    boolean videoUnavailableUnity=false;
    /**
     * The host's network order, handed back to its loadAd when an AdMob show fails.
     * InstallRewardAd replaces it with the caller's list without copying it.
     */
    ArrayList<String> adPreference = new ArrayList<>();
    ViewGroup viewGroup;
    private RotateAnimation rotate;

    /**
     * Only this constructor sets fragment, so it is the only way to reach the fragment branches in
     * the progress and backfill code.
     */
    public RewardedVideoGameJoinController(Context context, Activity activity, Fragment fragment) {
        this.Activity = activity;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Without a fragment, progress and backfill go to the activity branches. dissmissProgress and
     * loadAdPreference test the type of Activity but cast context, so both arguments are expected
     * to be the same activity.
     */
    public RewardedVideoGameJoinController(Context context, Activity activity) {
        this.Activity = activity;
        this.context = context;
    }

    /**
     * Leaves Activity and fragment null. In dissmissProgress and loadAdPreference no type test
     * then matches and those calls do nothing.
     */
    public RewardedVideoGameJoinController(Context context) {
        this.context = context;
    }

    public RewardedVideoGameJoinController() {
    }


    /**
     * Initializes the ad SDK through AdSdkCompat and returns a new context-only controller rather
     * than this one. The caller must keep the returned object; the receiver's fields are left
     * untouched.
     */
    public RewardedVideoGameJoinController initializer(Context context) {
        RewardedVideoGameJoinController rewardVideo = new RewardedVideoGameJoinController(context);
        AdSdkCompat.initialize(context);
        return rewardVideo;
    }


    /**
     * The listener is held only weakly, so the caller must keep its own strong reference, or get()
     * yields null once it is collected. The returned reference is the one the caller passes on to
     * InstallRewardAd or the network loaders.
     */
    public WeakReference<RewardeVideosListener> listener(RewardeVideosListener listener) {
        this.listenerWeakReference = new WeakReference<RewardedVideoGameJoinController.RewardeVideosListener>(listener);
        return listenerWeakReference;
    }

    /**
     * Attempt counter: counter() sets it and InstallRewardAd adds one.
     * onAdFailedToShowFullScreenContent treats the value 2 as the last attempt.
     */
    int count;
    /**
     * Each constant's adScreen string is the SharedPreferences key that getAdID flips to alternate
     * between two ad unit ids.
     */
    public enum ADScreen {

        APP_AdMOBREWARDED("APP_REWARDED"),
        APP_AdMOBJOINCRICKET("APP_AdMOBJOINCRICKET");

        public final String adScreen;

        ADScreen(String adScreen) {
            this.adScreen = adScreen;
        }
    }
    /**
     * Call before InstallRewardAd to start a new attempt. It also clears showingAd, so an earlier
     * showed event cannot block backfill. For example, counter(1) followed by InstallRewardAd
     * gives count 2, which makes a show failure final.
     */
    public void counter(int count){
        showingAd = false;
        showUnityAd = false;
        this.count = count;
    }

    /**
     * Alternates ad unit ids across calls by flipping a stored boolean per screen. A stored true
     * returns the _2 id and writes false; a stored false returns the _1 id and writes true.
     * Consecutive calls for one screen therefore go 1, 2, 1, 2 or 2, 1, 2, 1, depending on what
     * was stored first.
     */
    public String getAdID(ADScreen adScreen,Context context){
        switch (adScreen){

            case APP_AdMOBREWARDED:

                {
                    // The read and the write are separate preference calls. Two calls that
                    // interleave can both read the same value and return the same id.
                    boolean status = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.APP_AdMOBREWARDED.adScreen);
                    if(status){
                        SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_AdMOBREWARDED.adScreen,false);
                        return context.getString(R.string.RW_EC_cricket_2);
                    }else{
                        SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_AdMOBREWARDED.adScreen,true);
                        return context.getString(R.string.RW_EC_cricket_1);
                    }
                }

            case APP_AdMOBJOINCRICKET:{
                boolean status = SharedPrefController.getSharedPreferencesController(context).getBooleanValue(ADScreen.APP_AdMOBJOINCRICKET.adScreen);
                if(status){
                    SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_AdMOBJOINCRICKET.adScreen,false);
                    return context.getString(R.string.RW_Joining_Cricket_2);
                }else{
                    SharedPrefController.getSharedPreferencesController(context).setBoolean(ADScreen.APP_AdMOBJOINCRICKET.adScreen,true);
                    return context.getString(R.string.RW_Joining_Cricket_1);
                }
            }

            // Both constants are handled above, so null is returned only for a constant added to
            // the enum without a case here.
            default:
                return null;
        }

    }
    /**
     * Callbacks for the completion of the rewarded video ads.
     */
    public interface RewardeVideosListener {

        /**
         * Raised from the Unity listener callbacks.
         */
        void adUnityClosed();

        /**
         * Raised from the Vungle listener's end callbacks.
         */
        void adVungleComplete();

        /**
         * Raised from the Tellalin listener's end callbacks after progress is hidden.
         */
        void adTellalinCompleted();

        /**
         * Raised after an AdMob ad is dismissed (except on FragmentMatchInfo hosts), after a
         * failed load, and after a show failure that does not backfill.
         */
        void adMobClosed();

        /**
         * Raised from onUserEarnedReward with the SDK's reward item. TemporaryCache.watchedVideo
         * is set first.
         */
        void rewardData(RewardItem rewardItem);

        void rewardunityData(String unityAdID);

        void mobVistaCompleted();

        /**
         * Raised from the fan listener's end callbacks after progress is hidden.
         */
        void adFanCompleted();
    }
    /**
     * Records the attempt's listener, flags and backfill list, adds one to count, shows the host's
     * progress, then starts the asynchronous AdMob load. Any exception while finding or updating
     * the host is caught and printed, and the load still starts.
     */
    public RewardedAd InstallRewardAd(Context mobContext, String installAdMobId, WeakReference<RewardeVideosListener> listenerrWeakReference ,
                                      boolean videoUnavailable, ArrayList<String> adPreference){
        Log.e("paid========","===========call InstallRewardAd");
        Log.d("paid========","===========call InstallRewardAd");
        try {
            tempListener = listenerrWeakReference;
            this.videoUnavailable =videoUnavailable;
            this.adPreference = adPreference;
            // With a fresh controller count starts at 0 and becomes 1 here. A second call without
            // counter() makes it 2, and a show failure then ends the attempt instead of
            // backfilling.
            count = count+1;
            if(fragment instanceof FragmentWatchInvite){
                fragmentWatchInvite = (FragmentWatchInvite) fragment;
                fragmentWatchInvite.showProgress();
            }else if(fragment instanceof FragmentAppInstall){
                fragmentAppInstall = (FragmentAppInstall) fragment;
                // FragmentAppInstall's progress takes a boolean argument; false is passed here as
                // in loadVungleAd.
                fragmentAppInstall.showProgress(false);
            }
            else if(fragment instanceof FragmentMatchInfo){
                fragmentMatchInfo = (FragmentMatchInfo) fragment;
                fragmentMatchInfo.showProgress();
            }else{
                ((EarnCoinBrainActivity)mobContext).showProgress();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sits outside the try, so the load starts even if showing progress threw.
        loadAdMobRewardAd(installAdMobId,listenerrWeakReference);
        return mRewardedVideoAd;
    }
    /**
     * Non-null only from the main-thread post in onAdLoaded until the dismissal callback clears
     * it.
     */
    public RewardedAd getRewardedVideoAd() {
        return mRewardedVideoAd;
    }
    public void InstallRewardUnityAd(Context applicationContext, String unityID, WeakReference<RewardedVideoController.RewardeVideosListener> listenerWeakReference, boolean videoUnavailable,
                                     boolean showUnityAd, ArrayList<String> adPreference, WeakReference<RewardeVideosListener> listenerrWeakReference1){
    }
    public void loadTellalinRewardAd(Context context, String appId, WeakReference<RewardeVideosListener> listenerWeakReference,
                                  ArrayList<String> adpreferenceList){
    }
    /**
     * Builds the full-screen event callback first so it can be attached to the ad in onAdLoaded
     * before show is called. The listener reference passed in is captured by all the callbacks.
     */
    public void loadAdMobRewardAd(String AappId, WeakReference<RewardeVideosListener> listenerWeakReference){
        Log.e("akd&&&","888");
        RewardedAdEventCallback fullScreenContentCallback =
                new RewardedAdEventCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e("akd&&&","dissmiss");
                        // Work is posted to the main looper because it calls the host's progress
                        // and loading methods, which touch views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Dropping the ad makes getRewardedVideoAd return null after
                                // dismissal. A fresh load is needed for the next show.
                                mRewardedVideoAd = null;
                                // Set on every dismissal, whether or not the reward callback ran.
                                TemporaryCache.watchedVideo = true;
                                try {
                                    showingAd = false;
                                    // This chain has no FragmentAppInstall branch, so such a host
                                    // falls to the context cast. If that cast throws, the catch
                                    // below prints it and skips the listener call.
                                    if (fragment instanceof FragmentWatchInvite) {
                                        fragmentWatchInvite = (FragmentWatchInvite) fragment;
                                        fragmentWatchInvite.dismissProgress();
                                    }else if(fragment instanceof FragmentMatchInfo){
                                        fragmentMatchInfo = (FragmentMatchInfo) fragment;
                                        fragmentMatchInfo.dismissProgress();
                                        // FragmentMatchInfo is told through onRewardedAdDismissed,
                                        // and the check below keeps adMobClosed from also firing
                                        // for it.
                                        fragmentMatchInfo.onRewardedAdDismissed();
                                    }
                                    else {
                                        ((EarnCoinBrainActivity)context).dismissProgress();
                                    }
                                    getActivityContext();
                                    if (!(fragment instanceof FragmentMatchInfo) && listenerWeakReference != null && listenerWeakReference.get() != null) {
                                        listenerWeakReference.get().adMobClosed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Backfill through the host's ad preference list happens only
                                    // if nothing has been shown yet and count is not 2. With
                                    // counter(0) before InstallRewardAd, count becomes 1 and a
                                    // show failure falls back to the next network. With
                                    // counter(1), count becomes 2 and the failure ends the
                                    // attempt as a failed load does.
                                    if (!showingAd && count != 2) {
                                        if(fragment instanceof FragmentWatchInvite){
                                            (((FragmentWatchInvite)fragment)).loadAd(adPreference);
                                        }else if(fragment instanceof FragmentMatchInfo){
                                            (((FragmentMatchInfo)fragment)).loadAd(adPreference);
                                        }else {
                                            ((EarnCoinBrainActivity)context).loadAd(adPreference);
                                        }
                                    } else if (!showingAd) {
                                        // Unlike the inline chains, this helper also covers
                                        // FragmentAppInstall and WebViewGameActivity hosts.
                                        dissmissProgress();
                                        if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                                            listenerWeakReference.get().adMobClosed();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.e("akd&&&","show");
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Both global Belmevik flags are cleared as soon as any ad is on
                                // screen, before the host-type checks.
                                Belmevik.iscashavideo = false;
                                Belmevik.iscachaWatchvideo = false;
                                try {
                                    // Only the first showed event hides progress. Setting
                                    // showingAd here also stops a later show failure from
                                    // backfilling.
                                    if (!showingAd) {
                                        showingAd = true;
                                        if (fragment instanceof FragmentWatchInvite) {
                                            fragmentWatchInvite = (FragmentWatchInvite) fragment;
                                            fragmentWatchInvite.dismissProgress();
                                        }else if(fragment instanceof FragmentAppInstall){
                                            fragmentAppInstall = (FragmentAppInstall) fragment;
                                            fragmentAppInstall.dismissProgress();
                                        }else if(fragment instanceof FragmentMatchInfo){
                                            fragmentMatchInfo = (FragmentMatchInfo) fragment;
                                            fragmentMatchInfo.dismissProgress();
                                        }
                                        else {
                                            ((EarnCoinBrainActivity)context).dismissProgress();
                                        }
                                        getActivityContext();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdPaid(AdValue adValue) {
                    }
                };
        // In this SDK the ad unit id goes into the AdRequest builder, so AappId should be an id
        // from getAdID or similar, not an app id.
        AdRequest request = new AdRequest.Builder(AappId).build();
        RewardedAd.load(request, new AdLoadCallback<RewardedAd>() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("akd&&&","faill");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A failed load never backfills, unlike a failed show. It only hides
                            // progress and reports through adMobClosed, leaving the caller to
                            // choose the next step.
                            showingAd = false;
                            if (fragment instanceof FragmentWatchInvite) {
                                fragmentWatchInvite = (FragmentWatchInvite) fragment;
                                fragmentWatchInvite.dismissProgress();
                            }else if(fragment instanceof FragmentMatchInfo){
                                fragmentMatchInfo = (FragmentMatchInfo) fragment;
                                fragmentMatchInfo.dismissProgress();
                            }
                            else {
                                ((EarnCoinBrainActivity)context).dismissProgress();
                            }
                            getActivityContext();
                            if (listenerWeakReference != null) {
                                listenerWeakReference.get().adMobClosed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.e("akd&&&","1111");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The event callback is attached before show so the showed, dismissed and
                        // failed events reach it.
                        mRewardedVideoAd =ad ;
                        mRewardedVideoAd.setAdEventCallback(fullScreenContentCallback);
                        // The ad is shown at once on the Activity field, so a controller built
                        // without an activity relies on the SDK's handling of that argument.
                        mRewardedVideoAd.show(Activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                // Handle the reward.
                                TemporaryCache.watchedVideo =true;
                                if (listenerWeakReference != null&&listenerWeakReference.get()!=null) {
                                    listenerWeakReference.get().rewardData(rewardItem);
                                }
                            }
                        });
                    }
                });

            }
        });
    }
    /**
     * Hides progress on the first matching host, checking fragment types first and then the type
     * of Activity. The activity branches cast context, not Activity, so the two must be the same
     * object; when nothing matches, nothing happens.
     */
    private void dissmissProgress(){
        if(fragment instanceof FragmentWatchInvite){
                fragmentWatchInvite = (FragmentWatchInvite) fragment;
                fragmentWatchInvite.dismissProgress();
            }else if(fragment instanceof FragmentMatchInfo){
            fragmentMatchInfo = (FragmentMatchInfo) fragment;
            fragmentMatchInfo.dismissProgress();
        }
            else if(fragment instanceof FragmentAppInstall){
            fragmentAppInstall = (FragmentAppInstall) fragment;
            fragmentAppInstall.dismissProgress();
        }else if(Activity instanceof WebViewGameActivity){
            ((WebViewGameActivity)context).dismissProgress();
        }
         else if(Activity instanceof EarnCoinBrainActivity){
            ((EarnCoinBrainActivity)context).dismissProgress();
        }
        }
    /**
     * Returns the preference list to the host's loadAd so it can try the next network, using the
     * same host order as dissmissProgress. It does nothing when no host matches.
     */
    private void loadAdPreference(ArrayList<String> adpreferenceList){
        if(fragment instanceof FragmentWatchInvite){
            (((FragmentWatchInvite)fragment)).loadAd(adpreferenceList);
        }else if(fragment instanceof FragmentMatchInfo){
            (((FragmentMatchInfo)fragment)).loadAd(adpreferenceList);
        } else if(fragment instanceof FragmentAppInstall){
            (((FragmentAppInstall)fragment)).loadAd(adpreferenceList);
        }else if(Activity instanceof EarnCoinBrainActivity){
            (((EarnCoinBrainActivity)context)).loadAd(adpreferenceList);
        }
    }

    /**
     * Only shows progress on the host, in the same fragment-then-context order as InstallRewardAd.
     * The final branch casts context to EarnCoinBrainActivity.
     */
    public void loadVungleAd(String appId,ArrayList<String> adpreferenceList) {
        if(fragment instanceof FragmentWatchInvite){
            fragmentWatchInvite = (FragmentWatchInvite) fragment;
            fragmentWatchInvite.showProgress();
        }else if(fragment instanceof FragmentMatchInfo){
            fragmentMatchInfo = (FragmentMatchInfo) fragment;
            fragmentMatchInfo.showProgress();
        }else if(fragment instanceof FragmentAppInstall){
            fragmentAppInstall = (FragmentAppInstall) fragment;
            fragmentAppInstall.showProgress(false);
        }
        else {
            ((EarnCoinBrainActivity)context).showProgress();
        }

    }

    /**
     * Creates a fresh FanRewardVideo wired to fanRewardVideoListener, the caller's listener
     * reference and the backfill list. It resolves the ad id through the wrapper, builds the
     * com.facebook.ads rewarded ad, and asks the wrapper to show it. A null context skips all of
     * this and only hides progress.
     */
    public void loadFanRewardAd(Context applicationContext, String appId, WeakReference<RewardeVideosListener> listenerWeakReference, ArrayList<String> adpreferenceList) {
        fanRewardVideo = new FanRewardVideo(new WeakReference<FanRewardVideoListener>(fanRewardVideoListener), listenerWeakReference, adpreferenceList, "");
        String fanId;
        if (applicationContext != null) {
            fanId = fanRewardVideo.getAdId(applicationContext,appId);
            Logger.e(TAG, "FanId Earn" + fanId);
            RewardedVideoAd rewardedVideoAd = new com.facebook.ads.RewardedVideoAd(applicationContext, fanId);
            fanRewardVideo.initRewardVideoAd(rewardedVideoAd);
            fanRewardVideo.showFanRewardVideo();

        } else {
            // Hides progress so the host is not left with a spinner when there is no context to
            // build the ad.
            dissmissProgress();
        }
    }

    public void loadMobVistaRewardAd(Context applicationContext, String appId, WeakReference<RewardeVideosListener> listenerWeakReference, ArrayList<String> adpreferenceList) {
        dissmissProgress();
    }

    private final VungleListener vungleListener = new VungleListener() {

        @Override
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listenerWeakReference) {
            Logger.e(TAG, "onAdEnd");
            if(listenerWeakReference != null){
                listenerWeakReference.get().adVungleComplete();
            } 

        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, " onAdCloseClick");
        }

        @Override
        public void loadBackFill(String placementId, ArrayList<String> adPreferenceList) {
            Logger.e(TAG, "loadBackFill");
            loadAdPreference(adPreferenceList);

        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "Adloaded");
            dissmissProgress();
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError");

        }

        @Override
        public void onGameJoinAdEnd(WeakReference<RewardeVideosListener> listenerWeakReference) {
            if (listenerWeakReference != null) {
                listenerWeakReference.get().adVungleComplete();
            }
        }
    };
    private final UnityListener unityListener = new UnityListener() {

        @Override
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listenerrWeakReference) {
            if (listenerWeakReference != null) {
                listenerWeakReference.get().rewardunityData("");
                listenerWeakReference.get().adUnityClosed();

            }
        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, " onAdCloseClick");
        }

        @Override
        public void loadBackFill(String placementId, ArrayList<String> adPreferenceList) {
            Logger.e(TAG, "loadBackFill");
            loadAdPreference(adPreferenceList);

        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "Adloaded");
            dissmissProgress();
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError");

        }

        @Override
        public void onGameJoinAdEnd(WeakReference<RewardeVideosListener> listenerrWeakReference) {
            if (listenerWeakReference != null) {
                listenerWeakReference.get().adUnityClosed();
            }

        }

    };

    private final TellalinRewardedVideoListener tellalinRewardVideoListener = new TellalinRewardedVideoListener() {

        @Override
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listenerrWeakReference1) {
            dissmissProgress();
            if (listenerrWeakReference1 != null && listenerrWeakReference1.get() != null) {
                listenerrWeakReference1.get().adTellalinCompleted();
            }

        }

        @Override
        public void onAdEndJoinController(WeakReference<RewardeVideosListener> listenerWeakReference) {
            dissmissProgress();
            if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                listenerWeakReference.get().adTellalinCompleted();
            }
        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, "onAdCloseClick Game Join");
            dissmissProgress();
        }

        @Override
        public void loadBackFill(String placementId, ArrayList<String> adPreferenceList) {
            Logger.e(TAG, "loadBackFill Game Join");
            loadAdPreference(adPreferenceList);
        }

        @Override
        public void onAdLoaded() {
            dissmissProgress();
        }

        @Override
        public void onAdLoadError() {
            dissmissProgress();
        }
    };

    private final MobvistaRewardVideoListener mobvistaRewardVideoListener = new MobvistaRewardVideoListener() {

        @Override
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listenerrWeakReference) {
            Logger.e(TAG, "onAdEnd Game Join");
            dissmissProgress();
            listenerWeakReference.get().mobVistaCompleted();
        }

        @Override
        public void onAdCloseClick() {
            Logger.e(TAG, "onAdCloseClick Game Join");
            dissmissProgress();
        }

        @Override
        public void loadBackFill(String placementId, ArrayList<String> adPreferenceList) {
            Logger.e(TAG, "loadBackFill Game Join");
        }

        @Override
        public void onAdLoaded() {
            Logger.e(TAG, "onAdLoaded Game Join");
            dissmissProgress();
        }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError Game Join");
            dissmissProgress();
        }
    };

    /**
     * Passed to every FanRewardVideo created in loadFanRewardAd. Its callbacks hide progress and
     * notify whichever listener reference the wrapper hands back.
     */
    private final FanRewardVideoListener fanRewardVideoListener = new FanRewardVideoListener() {

        @Override
        public void onAdEnd(WeakReference<RewardedVideoController.RewardeVideosListener> listenerWeakReference) {
            // Any exception from hiding progress or from the listener is caught and printed, so
            // one failing host call does not escape the ad callback.
            try {
                dissmissProgress();
                getActivityContext();
                if (listenerWeakReference != null) {
                    listenerWeakReference.get().adFanCompleted();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onAdCloseClick(WeakReference<RewardedVideoController.RewardeVideosListener> listenerWeakReference) {
            listenerWeakReference.get().adFanClosed();
        }

        @Override
        public void loadBackFill(String placementId, ArrayList<String> adPreferenceList) {
            placementId.equals("cricketFanPredictionSection");
            // Returns the list to the host so it can try the next network after a fan failure.
            loadAdPreference(adPreferenceList);
        }

        // Progress is hidden first, and the wrapper is asked to show only while Activity is set
        // and not finishing. With the context-only constructors Activity is null and no show is
        // requested here.
        @Override
        public void onAdLoaded() {
            dissmissProgress();
            getActivityContext();
            if (Activity != null && !Activity.isFinishing()) {
                fanRewardVideo.showFanRewardVideo();
            }

        }

        // Same steps as onAdEnd, but it notifies this controller's own listener interface instead
        // of RewardedVideoController's.
        @Override
        public void onGameJoinAdEnd(WeakReference<RewardeVideosListener> listenerWeakReference) {
            try {
                dissmissProgress();
                getActivityContext();
                if (listenerWeakReference != null) {
                    listenerWeakReference.get().adFanCompleted();
                }
               }
                catch (Exception e){
                    e.printStackTrace();
              }
            }

        @Override
        public void onAdLoadError() {
            Logger.e(TAG, "onAdLoadError onAdLoadError");
        }

    };
    private void getActivityContext() {
        boolean isPlayGameActivity = Activity instanceof EarnCoinActivity;

    }

}
