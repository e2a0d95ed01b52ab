/*
 * Starts an interstitial ad request for one app screen. The constructor stores a listener, a
 * Context and an AdMobController.ADScreen value, then calls loadAdmob at once, which walks an
 * if/else-if chain on that value. Each branch picks an AdMob id and a FAN id, taken from string
 * resources or from a Firebase Remote Config key whose default is a resource. It builds an
 * AdInterstitialHelperModel with makeRequestModel, which calls initAdFirst on the model, or with
 * makeRequestModelNew, which calls initAdFirstADMOB. It then passes the model to a new
 * AdCallBackHelper that wraps the shared listener. A screen value that no branch matches starts no
 * request.
 */
package com.belmevik.library.ad;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.belmevik.library.R;
import com.belmevik.library.ad.interstitialhelper.AdCallBackHelper;
import com.belmevik.library.ad.interstitialhelper.AdCallBackListener;
import com.belmevik.library.ad.interstitialhelper.AdInterstitialHelperModel;
import com.belmevik.library.admob.AdMobController;
import com.belmevik.library.mediation.FirebaseConfiguarationHelper;
import com.belmevik.library.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Every field is set in the constructor and none is changed later, so an instance stands for one
 * listener and one context. loadAdmob is public and takes the screen as a parameter, so an
 * existing instance can start a request for another screen without being rebuilt.
 */
public class AdInterstitialPicker {

    int ViewId;
    /**
     * Every AdCallBackHelper that loadAdmob creates wraps this same listener, so the result of
     * every request this picker starts reaches this one listener, whichever branch ran.
     */
    AdCallBackListener adCallBackListener;
    /**
     * Each branch reads string resources through this context, and the makers copy it into every
     * model. Nearly every branch calls context.getString without a null check, so a non-null
     * context must be passed to the constructor.
     */
    Context context;

    /**
     * Holds the screen given to the constructor. loadAdmob works from its own parameter, not from
     * this field, so a direct loadAdmob call for a different screen leaves this value as it was.
     */
    AdMobController.ADScreen adScreen;

    /**
     * Tag for the Android Log call in the constructor and for most Logger.d calls in loadAdmob.
     * The VIDEO_QUIZ branches and the After_Sample_Ques_Int_OB branch pass their own screen names
     * as the tag instead.
     */
    private final String TAG = "AdInterstitialPicker";

    /**
     * Construction starts the ad request. The fields are assigned before loadAdmob because it and
     * the makers read context and adCallBackListener; if the call came first, the first
     * context.getString would hit a null context.
     */
    public AdInterstitialPicker(AdCallBackListener mAdCallBackListener, int viewId, Context isContext, AdMobController.ADScreen mAdScreen) {
        adCallBackListener = mAdCallBackListener;
        ViewId = viewId;
        context = isContext;
        adScreen = mAdScreen;
        // loadAdmob receives the parameter field's value, which is the same screen here. In a
        // matching branch the request begins with the onInitAd call at the end of that branch,
        // before the constructor returns.
        loadAdmob(adScreen);
        // The log line runs only after loadAdmob has returned, so it appears after any logging
        // done on the way through the chosen branch.
        Log.e(TAG, "RamAdInterstitialPicker: " + mAdScreen);
    }

    private AdInterstitialHelperModel makeObRequestModel(String adMobId, String fanAdMid, AdMobController.ADScreen screenName) {
        AdInterstitialHelperModel adInterstitialHelperModel = new AdInterstitialHelperModel();
        adInterstitialHelperModel.setContext(context);
        adInterstitialHelperModel.setAdMObAdId(adMobId);
        adInterstitialHelperModel.setFanAdId(fanAdMid);
        adInterstitialHelperModel.setScreenName(screenName);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        adInterstitialHelperModel.initAdmobOnly();

        return adInterstitialHelperModel;
    }

    /**
     * Builds a request model for the branches that want initAdFirst. It copies in the context
     * field, both ids exactly as given and the screen. An empty string for either id is passed to
     * its setter unchanged: the backfill branches, for example, pass "" as the AdMob id together
     * with a real FAN id.
     */
    private AdInterstitialHelperModel makeRequestModel(String adMobId, String fanAdMid, AdMobController.ADScreen screenName) {
        AdInterstitialHelperModel adInterstitialHelperModel = new AdInterstitialHelperModel();
        adInterstitialHelperModel.setContext(context);
        adInterstitialHelperModel.setAdMObAdId(adMobId);
        adInterstitialHelperModel.setFanAdId(fanAdMid);
        adInterstitialHelperModel.setScreenName(screenName);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        // The init call is the only difference from makeRequestModelNew. It comes after every
        // setter, so the context, both ids and the screen are already on the model when
        // initAdFirst is called.
        adInterstitialHelperModel.initAdFirst();

        // The model is returned without being sent anywhere. Each caller in loadAdmob passes it
        // straight to AdCallBackHelper.onInitAd.
        return adInterstitialHelperModel;
    }

    /**
     * Sets up the model the same way as makeRequestModel but finishes with initAdFirstADMOB.
     * Several screens use one maker when their flag is on and the other when it is off:
     * CRICKET_PREDICTION_RECENT_WINNER, for example, uses makeRequestModel with a remote id and
     * makeRequestModelNew with resource ids.
     */
    private AdInterstitialHelperModel makeRequestModelNew(String adMobId, String fanAdMid, AdMobController.ADScreen screenName) {
        AdInterstitialHelperModel adInterstitialHelperModel = new AdInterstitialHelperModel();
        adInterstitialHelperModel.setContext(context);
        adInterstitialHelperModel.setAdMObAdId(adMobId);
        adInterstitialHelperModel.setFanAdId(fanAdMid);
        adInterstitialHelperModel.setScreenName(screenName);
        FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
        adInterstitialHelperModel.initAdFirstADMOB();

        return adInterstitialHelperModel;
    }


    /**
     * Dispatches by reference comparison against the enum constants, from top to bottom, so only
     * the first matching branch runs. A null screenName matches nothing, and the method returns
     * without touching context or the listener. The branches come in a few shapes: fixed resource
     * ids; a flag from FirebaseConfiguarationHelper that chooses between a remote-config id and
     * resource ids; and backfill requests that carry only a FAN id.
     */
    public void loadAdmob(AdMobController.ADScreen screenName) {
        if (screenName == AdMobController.ADScreen.EARN_COIN_INFO) {
            // fetchAndActivate returns a Task that is not awaited. This branch reads no remote
            // value afterwards, so the call only refreshes the active config for code that reads
            // it later.
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // Both ids come from resources, and makeRequestModelNew means initAdFirstADMOB is
            // called on the model. Changing either resource changes this screen's request without
            // any remote-config involvement.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Earn_Coin_Alternate_Int_OB_AdMob), context.getString(R.string.Earn_Coin_Alternate_Int_OB_FAN), screenName);
            // A new AdCallBackHelper is made for each request, wrapping the shared listener. This
            // class keeps no reference to the helper or the model once the call returns.
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.EARN_COIN_Celeb_Quiz) {
            // Same fixed-id shape as EARN_COIN_INFO, with the celeb recent-winners resource pair.
            // CELEB_Play_Now, Celeb_Quiz_Check_your_performance, user_quits_Celeb_Quiz and
            // Celeb_Quiz_Recent_Winners read the same resources, so editing them moves all of
            // these screens together.
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB), context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_COIN_WALLET) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // The FAN id is the empty string, so the model gets only an AdMob id, taken straight
            // from the resource with no remote key.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.HS_CoinWallet_Int_OB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.LOLLIPOP_SCREEN) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // AdMob-only request with a fixed id: the resource goes in the AdMob slot and the FAN
            // slot gets "", through makeRequestModelNew.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Live_Quiz_Lollipop_Int_OB_AdMob), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_REFERRAL_WALLET_OB_BACKFILL) {
            // Backfill request: the AdMob id is "" and only the FAN backfill id is set. Unlike the
            // other wallet branches, this one calls no fetchAndActivate and uses makeRequestModel,
            // so initAdFirst is called rather than initAdFirstADMOB.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel("", context.getString(R.string.HS_Ref_wallet_Int_OB_BackFill), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_REFERRAL_WALLET) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // The REFERRAL_WALLET, GAME_WALLET and EARNING_WALLET branches all send the same
            // Earnings_wallet resource as the AdMob id, so changing that one resource changes the
            // request for all three screens.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Earnings_wallet_Int_OB_AdMob), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_GAME_WALLET_OB_BACKFILL) {
            // Game-wallet backfill, built the same way as the referral-wallet backfill: empty
            // AdMob id, FAN id from the resource, makeRequestModel, and no remote-config fetch.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel("", context.getString(R.string.HS_GW_Int_OB_Fan_BackFill), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_GAME_WALLET) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // Identical to the REFERRAL_WALLET branch apart from the screen value stored in the
            // model.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Earnings_wallet_Int_OB_AdMob), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_DASHBOARD_EARNING_WALLET) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // Also identical to the REFERRAL_WALLET branch except for the screen value, so the
            // three wallet screens can be told apart only by the model's screen name.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Earnings_wallet_Int_OB_AdMob), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.WINNER_COMPAT_ACTIVITY) {

            // The helper is kept in a local because the flag check below must go to this same
            // instance. The config object it returns is the one on which defaults are set and from
            // which the key is read in the mediation path.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            // This call does not wait for the returned Task. The flag check and the key read below
            // run straight after it, so they may see values activated by an earlier fetch rather
            // than by this one.
            firebaseRemoteConfig.fetchAndActivate();

            // Mediation path: the AdMob id comes from a remote key and the FAN slot is "".
            // Otherwise both ids come from the History resources. makeRequestModel is used in both
            // cases, so initAdFirst is called either way.
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                // "Belmevik2.0_History_Med" is also read by WINNER_FRAGMENT, so a remote value for
                // it changes the id for both screens.
                defaultConfig.put("Belmevik2.0_History_Med", context.getString(R.string.Belmevik2_0_History_OB));
                // setDefaultsAsync also returns a Task that is not awaited. The same map is then
                // handed to AdMobController.getStringOrDefault together with the key, so the
                // default this screen registers is also available to that read directly.
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Belmevik2.0_History_Med", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                // Worked case: with isShowAdMediation() false, the model gets R.string.History as
                // the AdMob id and R.string.Fan_History as the FAN id, then initAdFirst is called
                // through makeRequestModel.
                String FanAdMid = context.getString(R.string.Fan_History);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.History), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.WINNER_FRAGMENT) {

            // Same logic, key and resources as WINNER_COMPAT_ACTIVITY. Only the screen value
            // stored in the model differs, so any change to one of these two branches should
            // usually be made to the other as well.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Belmevik2.0_History_Med", context.getString(R.string.Belmevik2_0_History_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Belmevik2.0_History_Med", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Fan_History);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.History), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.QUIZDASHBOARD_FRGAMENT) {
            // The mediation flag chooses between the remote key with an empty FAN id and the
            // Recent_Winners resource pair. Both paths build the model with makeRequestModel.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                // "Belmevik2.0_Recent_Winners_Med" is read only by this screen. Its default matches
                // the id the mediation path would use with no remote value.
                defaultConfig.put("Belmevik2.0_Recent_Winners_Med", context.getString(R.string.Belmevik2_0_Recent_Winners_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Belmevik2.0_Recent_Winners_Med", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Fan_Recent_Winners);

                // Non-mediation path: AdMob id R.string.Recent_Winners and FAN id
                // R.string.Fan_Recent_Winners, followed by initAdFirst.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Recent_Winners), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.CRICKET_PREDICTION_RECENT_WINNER) {

            // Unlike the branches above, this one tests isShowAd() rather than
            // isShowAdMediation(), and its two paths use different makers, so the flag also
            // decides which init method the model receives.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Q2.0_Recentwinner_Cr_Interstitial_Med", context.getString(R.string.Q2_0_Recentwinner_Cr_Interstitial_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                // Flag on: the AdMob id comes from the remote key, the FAN slot is "", and
                // makeRequestModel calls initAdFirst.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Q2.0_Recentwinner_Cr_Interstitial_Med", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Fan_Recent_Winners_sports);

                // Flag off: the AdMob id is the same resource registered above as the remote
                // default, sent with the sports FAN id through makeRequestModelNew, so
                // initAdFirstADMOB is called instead of initAdFirst.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Q2_0_Recentwinner_Cr_Interstitial_OB), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }

        } else if (screenName == AdMobController.ADScreen.BRAINGAMES_RECENTWINNER) {

            // Same shape as CRICKET_PREDICTION_RECENT_WINNER: isShowAd() chooses between a remote
            // id with initAdFirst and the resource pair with initAdFirstADMOB.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key has no _Admob suffix, but its default is the _Admob resource, the
                // same id the flag-off path sends directly. Keep the key string exactly as
                // written, or the remote value will not be found.
                defaultConfig.put("Q2_0_Brain_recent_winners_Interstitial_OB", context.getString(R.string.Q2_0_Brain_recent_winners_Interstitial_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Q2_0_Brain_recent_winners_Interstitial_OB", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Q2_0_Brain_recent_winners_Interstitial_OB_Fan);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Q2_0_Brain_recent_winners_Interstitial_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.BG_Rank_Screen_Int_OB) {

            // Same isShowAd() shape as the brain-games branches, using the BG_Rank_Screen_Int_OB
            // key and resources.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("BG_Rank_Screen_Int_OB", context.getString(R.string.BG_Rank_Screen_Int_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "BG_Rank_Screen_Int_OB", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                // With a null context this path builds no model and never calls onInitAd, so the
                // listener gets nothing from this branch. The flag-on path has no such guard and
                // calls context.getString directly.
                if (context != null) {
                    String FanAdMid = context.getString(R.string.BG_Rank_Screen_Int_OB_FAN);

                    AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.BG_Rank_Screen_Int_OB_Admob), FanAdMid, screenName);
                    new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
                }
            }
        } else if (screenName == AdMobController.ADScreen.CRICKET_PREDIC_PERFORMANCE_WINNER) {
            // The two ids are literal strings written on the next line, not resources or remote
            // keys, so changing them means editing the code. The fetch only refreshes the config
            // for later readers.
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel("ADMOB_AD_UNIT_ID_1", "FAN_PLACEMENT_ID_1", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.PRE_GAME_FINISHED_FRAGMENT) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // The AdMob id comes from a resource and the FAN id is a literal string.
            // makeRequestModel calls initAdFirst, and no flag is consulted.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Game_AfterAll_Answer_Int_OB), "FAN_PLACEMENT_ID_2", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.RANK_BREAK_UP_BACK) {

            // Back-button screen with the same isShowAd() shape: remote key
            // Q2_0_Backbutton_BrainG_Interstitial_OB with the _Admob resource as default, and in
            // the flag-off path the _Admob and _FAN pair through makeRequestModelNew.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Q2_0_Backbutton_BrainG_Interstitial_OB", context.getString(R.string.Q2_0_Backbutton_BrainG_Interstitial_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Q2_0_Backbutton_BrainG_Interstitial_OB", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Q2_0_Backbutton_BrainG_Interstitial_OB_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Q2_0_Backbutton_BrainG_Interstitial_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.BRAINGAMES_MYGAMES) {

            // Same shape again, for the Brain_Games_MyContests_OB key. Its default and the
            // flag-off AdMob id are the same resource.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Brain_Games_MyContests_OB", context.getString(R.string.Brain_Games_MyContests_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Brain_Games_MyContests_OB", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Brain_Games_MyContests_OB_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Brain_Games_MyContests_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.HOURLY_QUIZ_OVER) {
            // HOURLY_QUIZ_OVER, Celeb_Quiz_Check_your_performance, EXAM_PREP_OVER,
            // CURRENT_AFFAIR_OVER, HOURLY_QUIZ_OVER_START, Word_Power_Completed,
            // WORD_POWER_PERFORMANCE and Image_Quiz_Performance_OB all read the remote key
            // "Hourly_Quiz_Performance_M". Each registers its own default just before reading it,
            // so a remote value for that key changes the id on all of these screens at once.
            Logger.d(TAG, "HOURLY_QUIZ_OVER");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "HOURLY_QUIZ_OVER Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The default registered here is the Hourly_Quiz_Performance_OB resource. Another
                // screen that runs later replaces it with its own default on the same config
                // instance before reading.
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Hourly_Quiz_Performance_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "HOURLY_QUIZ_OVER Normal");
                String FanAdMid = context.getString(R.string.Hourly_Quiz_Performance_FAN);
                // Normal path: the AdMob and FAN ids come from the Hourly_Quiz_Performance
                // resources, and makeRequestModel calls initAdFirst.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Hourly_Quiz_Performance_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.Celeb_Quiz_Check_your_performance) {
            // Uses the shared "Hourly_Quiz_Performance_M" key, with the celeb recent-winners
            // resource as its default. Its mediation-path log line reads "HOURLY_QUIZ_OVER Med",
            // so in logs that text does not identify the screen.
            Logger.d(TAG, "Celeb_Quiz_Check_your_performance");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                // The log text here is copied from HOURLY_QUIZ_OVER, so searching logs for that
                // string finds both screens.
                Logger.d(TAG, "HOURLY_QUIZ_OVER Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "Celeb_Quiz_Check_your_performance Normal");
                String FanAdMid = context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB_FAN);
                // Normal path: the same celeb resource pair as the EARN_COIN_Celeb_Quiz and
                // Celeb_Quiz_Recent_Winners branches, through makeRequestModel.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.EXAM_PREP_OVER) {
            // Here the flag logic is the reverse of most isShowAd() branches: the flag-on path
            // sends a fixed resource id, and the flag-off path reads the shared remote key.
            Logger.d(TAG, "EXAM_PREP_OVER");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            // With isShowAd() an AdMob-only request for this screen's resource; otherwise the
            // shared "Hourly_Quiz_Performance_M" key, with this screen's resource as its default,
            // through makeRequestModelNew.
            if (firebaseConfiguarationHelper.isShowAd()) {
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(context.getString(R.string.NEW_Exam_Prep_View_Performance_OB), "", screenName));
            } else {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.NEW_Exam_Prep_View_Performance_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }

        } else if (screenName == AdMobController.ADScreen.CURRENT_AFFAIR_OVER) {

            // The mediation path reads the shared "Hourly_Quiz_Performance_M" key; the normal path
            // uses the Current_Affair_Over resources.
            Logger.d(TAG, "CURRENT_AFFAIR_OVER");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CURRENT_AFFAIR_OVER Med");

                Map<String, Object> defaultConfig = new HashMap<>();
                // The default registered here is a literal string, unlike the resource defaults
                // the other readers of this key register, so changing it means editing the code.
                defaultConfig.put("Hourly_Quiz_Performance_M", "ADMOB_AD_UNIT_ID_2");
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "CURRENT_AFFAIR_OVER Normal");

                String FanAdMid = context.getString(R.string.Current_Affair_Over_FAN);
                // Normal path: both ids come from Current_Affair_Over resources, and
                // makeRequestModel calls initAdFirst.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Current_Affair_Over_AdMob), FanAdMid, screenName);

                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.GET_FREE_COINS) {
            // No flag is checked: this is always an AdMob-only request taken from the
            // Get_Free_Coins resource through makeRequestModelNew. The word Normal in the log text
            // is not tied to any condition.
            Logger.d(TAG, "GET_FREE_COINS Normal");

            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Get_Free_Coins_Int_OB_AdMob), "", screenName);

            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.OPEN_HOPURLY_APP_PLAY) {
            // Logs under the text HOURLY_QUIZ_OVER_START, so log lines for this screen look the
            // same as those for the HOURLY_QUIZ_OVER_START branch further down.
            Logger.d(TAG, "HOURLY_QUIZ_OVER_START");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            // With isShowAd() the AdMob id comes from remote config (default: the resource);
            // otherwise from the resource. The FAN id passed is "" either way.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "HOURLY_QUIZ_OVER_START Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key string matches the enum constant's name, and its default is the
                // same Play_Now resource the flag-off path reads directly.
                defaultConfig.put("OPEN_HOPURLY_APP_PLAY", context.getString(R.string.Play_Now_Alternate_Int_OB_AdMob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "OPEN_HOPURLY_APP_PLAY", defaultConfig), "", screenName));
            } else {
                String adMobIs = context.getString(R.string.Play_Now_Alternate_Int_OB_AdMob);
                String fanIs = context.getString(R.string.Play_Now_Alternate_Int_OB_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobIs, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.CELEB_Play_Now) {
            // As with OPEN_HOPURLY_APP_PLAY, both paths send an empty FAN id through
            // makeRequestModelNew, so the flag only decides where the AdMob id comes from.
            Logger.d(TAG, "CELEB_Play_Now");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            // Same shape as OPEN_HOPURLY_APP_PLAY: an AdMob-only request through
            // makeRequestModelNew either way.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "CELEB_Play_Now Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The default is the celeb recent-winners resource, which is also the id the
                // flag-off path sends, so the two paths can differ only through the remote key
                // "CELEB_Play_Now".
                defaultConfig.put("CELEB_Play_Now", context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "CELEB_Play_Now", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB);
                String fanId = context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.HOURLY_QUIZ_OVER_START) {
            // Flag on: the shared "Hourly_Quiz_Performance_M" key, with
            // R.string.Hourly_Quiz_Performance_M as its default, through makeRequestModel. Flag
            // off: a separate _OVER resource pair through makeRequestModelNew.
            Logger.d(TAG, "HOURLY_QUIZ_OVER_START");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {

                Logger.d(TAG, "HOURLY_QUIZ_OVER_START Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Hourly_Quiz_Performance_M));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                Logger.d(TAG, "HOURLY_QUIZ_OVER_START Normal");
                // The variable named FanAdMid holds R.string.Hourly_Quiz_Performance_OVER and
                // fills the FAN slot. The AdMob slot gets
                // R.string.Hourly_Quiz_Performance_AdMobOVER.
                String FanAdMid = context.getString(R.string.Hourly_Quiz_Performance_OVER);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Hourly_Quiz_Performance_AdMobOVER), FanAdMid, screenName);

                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }


        } else if (screenName == AdMobController.ADScreen.EXAM_PREP_NEW_OVER_START) {
            Logger.d(TAG, "EXAM_PREP_NEW_OVER_START");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();
            // With isShowAd() an AdMob-only request; otherwise AdMob and FAN.
            if (firebaseConfiguarationHelper.isShowAd()) {
                // Both paths send the same Exam_Prep_Set_Over_AdMob resource through
                // makeRequestModelNew. They differ only in whether the FAN id
                // Exam_Prep_Set_Over_FAN goes with it, and the same pair appears again in the
                // Exam_Prep_Set_Over branch's normal path.
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(context.getString(R.string.Exam_Prep_Set_Over_AdMob), "", screenName));
            } else {
                Logger.d(TAG, "EXAM_PREP_NEW_OVER_START Normal");

                String FanAdMid = context.getString(R.string.Exam_Prep_Set_Over_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Exam_Prep_Set_Over_AdMob), FanAdMid, screenName);

                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Word_Power_Completed) {
            // Mediation path: the shared "Hourly_Quiz_Performance_M" key with
            // Word_Power_Completed_OB as its default. Normal path: the _ADMOB and _FAN resources.
            // Both use makeRequestModel.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Word_Power_Completed_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                String FanAdMid = context.getString(R.string.Word_Power_Completed_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Word_Power_Completed_ADMOB), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.WORD_POWER_PERFORMANCE) {

            // Same shape as Word_Power_Completed, with the Word_Power_Performance resources, and
            // also on the shared "Hourly_Quiz_Performance_M" key.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Word_Power_Performance_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                String FanAdMid = context.getString(R.string.Word_Power_Performance_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Word_Power_Performance_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.GAME_OVER_MINI_QUIZ) {
            // The mediation flag chooses between the remote key "MINI_QUIZ_INTERSITIAL" and the
            // LiveQuiz_AfterMiniQuiz resource pair, both through makeRequestModel.
            Logger.d(TAG, "GAME_OVER_MINI_QUIZ");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                // The key string must match the remote config entry exactly, spelling included.
                // The default is the LiveQuiz_AfterMiniQuiz_Int_OB resource.
                defaultConfig.put("MINI_QUIZ_INTERSITIAL", context.getString(R.string.LiveQuiz_AfterMiniQuiz_Int_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "MINI_QUIZ_INTERSITIAL", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "GAME_OVER_MINI_QUIZ_normal");
                String FanAdMid = context.getString(R.string.LiveQuiz_AfterMiniQuiz_Int_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.LiveQuiz_AfterMiniQuiz_Int_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.GAME_OVER_MINI_QUIZ_BACK_FILL_OB) {
            // Backfill for the mini-quiz screen: no remote config is touched, the AdMob id is "",
            // and the FAN id comes from the LiveQuiz_AfterMainQuiz_Int_FAN_OB resource through
            // makeRequestModel.
            Logger.d(TAG, "GAME_OVER_MINI_QUIZ_BACK_FILL_OB");


            String FanAdMid = context.getString(R.string.LiveQuiz_AfterMainQuiz_Int_FAN_OB);
            Logger.d(TAG, FanAdMid + "---------------------");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel("", FanAdMid, screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.GAME_OVER_MAIN_QUIZ) {
            // The remote key "MAIN_QUIZ_INTERSITIAL" has as its default the same
            // LiveQuiz_AfterMainQuiz_Int_OB_AdMob resource that the normal path sends directly.
            // The normal path also adds the main-quiz FAN id.
            Logger.d(TAG, "GAME_OVER_MAIN_QUIZ");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("MAIN_QUIZ_INTERSITIAL", context.getString(R.string.LiveQuiz_AfterMainQuiz_Int_OB_AdMob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "MAIN_QUIZ_INTERSITIAL", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                Logger.d(TAG, "GAME_OVER_MAIN_QUIZ_normal");

                String FanAdMid = context.getString(R.string.LiveQuiz_AfterMainQuiz_Int_FAN);
                String AdMobAdMid = context.getString(R.string.LiveQuiz_AfterMainQuiz_Int_OB_AdMob);
                Logger.d(TAG, FanAdMid + "---------------------" + AdMobAdMid);

                // Worked case: with isShowAdMediation() false, the model gets AdMob id
                // LiveQuiz_AfterMainQuiz_Int_OB_AdMob and FAN id LiveQuiz_AfterMainQuiz_Int_FAN,
                // then initAdFirst, with both ids logged just before.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobAdMid, FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.Exam_Prep_View_Performance) {
            // Both arms of the isShowAd() test build the same request: the remote key
            // "Exam_Prep_View_Performance" with the Exam_Prep_View_Performance_OB default, an
            // empty FAN id and makeRequestModel. Here the flag does not change what is sent.
            Logger.d(TAG, "Exam_Prep_View_Performance");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {

                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Exam_Prep_View_Performance", context.getString(R.string.Exam_Prep_View_Performance_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Exam_Prep_View_Performance", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {

                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Exam_Prep_View_Performance", context.getString(R.string.Exam_Prep_View_Performance_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Exam_Prep_View_Performance", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.Exam_Prep_View_Leaderboard) {
            Logger.d(TAG, "Exam_Prep_View_Leaderboard");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() an AdMob-only request; otherwise AdMob and FAN.
            if (firebaseConfiguarationHelper.isShowAd()) {
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(context.getString(R.string.Exam_Prep_View_Leaderboard_AdMob), "", screenName));
            } else {

                Logger.d(TAG, "Exam_Prep_View_Leaderboard");
                String FanAdMid = context.getString(R.string.Exam_Prep_View_Leaderboard_FAN);
                // The flag-off path uses makeRequestModel, so initAdFirst is called, while the
                // flag-on path above uses makeRequestModelNew, which calls initAdFirstADMOB. The
                // AdMob resource is the same in both.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Exam_Prep_View_Leaderboard_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Exam_Prep_Set_Over) {
            // Mediation path: the remote key "Exam_Prep_Set_Over_OB" with an empty FAN id through
            // makeRequestModel. Normal path: the Exam_Prep_Set_Over AdMob and FAN resources
            // through makeRequestModelNew.
            Logger.d(TAG, "Exam_Prep_Set_Over");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {


                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Exam_Prep_Set_Over_OB", context.getString(R.string.Exam_Prep_Set_Over_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Exam_Prep_Set_Over_OB", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                Logger.d(TAG, "Exam_Prep_Set_Over");
                String FanAdMid = context.getString(R.string.Exam_Prep_Set_Over_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Exam_Prep_Set_Over_AdMob), FanAdMid, screenName);

                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.Exam_Prep_View_Leaderboard_Dash) {
            // Mediation path: the remote key named after the screen, with the _Dash_OB resource as
            // its default. Normal path: the _Dash_AdMob and _Dash_FAN resources. Both use
            // makeRequestModel.
            Logger.d(TAG, "Exam_Prep_View_Leaderboard_Dash");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {


                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Exam_Prep_View_Leaderboard_Dash", context.getString(R.string.Exam_Prep_View_Leaderboard_Dash_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Exam_Prep_View_Leaderboard_Dash", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {

                Logger.d(TAG, "Exam_Prep_View_Leaderboard_Dash");
                String FanAdMid = context.getString(R.string.Exam_Prep_View_Leaderboard_Dash_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Exam_Prep_View_Leaderboard_Dash_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.CRIC_QUIZ_VIEW_PERFORMANCE) {

            // Logs under "CRIC_QUIZ". The mediation-path text "CRIC_QUIZ Med" is also logged by
            // the user_quits_Celeb_Quiz, Current_Affairs_End_Info_Screen,
            // Current_Affairs_Recent_Winners and CURRENT_AFFAIR_VIEW_PERFORMANCE branches, so it
            // does not identify the screen.
            Logger.d(TAG, "CRIC_QUIZ");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The default for the remote key "CRIC_QUIZ_VIEW_PERFORMANCE" is the
                // Cricket_Quiz_Performance_OB resource. The normal path below uses the separate
                // _AdMob and _FAN resources instead.
                defaultConfig.put("CRIC_QUIZ_VIEW_PERFORMANCE", context.getString(R.string.Cricket_Quiz_Performance_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "CRIC_QUIZ_VIEW_PERFORMANCE", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "CRIC_QUIZ Normal");

                String FanAdMid = context.getString(R.string.Cricket_Quiz_Performance_FAN);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Cricket_Quiz_Performance_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Cricket_Quiz_Recent_Winners) {

            // isShowAd() shape: the flag-on path uses the remote id with makeRequestModel, and the
            // flag-off path uses the Cricket_Quiz_Recent_Winners_OB_New resource plus FAN id with
            // makeRequestModelNew.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Cricket_Quiz_Recent_Winners", context.getString(R.string.Cricket_Quiz_Recent_Winners_OB_New));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Cricket_Quiz_Recent_Winners", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Cricket_Quiz_Recent_Winners_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Cricket_Quiz_Recent_Winners_OB_New), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Celeb_Quiz_Recent_Winners) {
            // Remote config is fetched, but no flag or key is read here. The request is always the
            // celeb recent-winners resource pair through makeRequestModel, and the log text refers
            // to CRIC_QUIZ although the screen is the celeb one.
            Logger.d(TAG, "CRIC_QUIZ_RECENT_WINNERS");

            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();
            Logger.d(TAG, "CRIC_QUIZ_RECENT_WINNER_Normal");
            String FanAdMid = context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB_FAN);
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB), FanAdMid, screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.Cricket_Quiz_Completed) {

            // Same isShowAd() shape as Cricket_Quiz_Recent_Winners. The Cricket_Quiz_Completed_OB
            // resource serves both as the remote default and as the flag-off AdMob id.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAd()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Cricket_Quiz_Completed", context.getString(R.string.Cricket_Quiz_Completed_OB));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Cricket_Quiz_Completed", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Cricket_Quiz_Completed_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Cricket_Quiz_Completed_OB), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.user_quits_Celeb_Quiz) {

            // Mediation path: the remote key "user_quits_Celeb_Quiz" with the celeb recent-winners
            // default. Normal path: the celeb resource pair. Both use makeRequestModel, so a
            // change to those resources reaches this screen too.
            Logger.d(TAG, "user_quits_Celeb_Quiz");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("user_quits_Celeb_Quiz", context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "user_quits_Celeb_Quiz", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "user_quits_Celeb_Quiz");

                String FanAdMid = context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB_FAN);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Celeb_Quiz_recent_winners_Int_OB), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.Current_Affairs_End_Info_Screen) {

            // Mediation path: the remote key named after the screen, with its _OB default. Normal
            // path: the _AdMob and _Fan resources. Both paths use makeRequestModel.
            Logger.d(TAG, "Current_Affairs_End_Info_Screen");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Current_Affairs_End_Info_Screen", context.getString(R.string.Current_Affairs_End_Info_Screen_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Current_Affairs_End_Info_Screen", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "Current_Affairs_End_Info_Screen_Normal");

                String FanAdMid = context.getString(R.string.Current_Affairs_End_Info_Screen_Fan);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Current_Affairs_End_Info_Screen_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.Current_Affairs_Recent_Winners) {

            // Same shape as Current_Affairs_End_Info_Screen, using the
            // Current_Affairs_Recent_Winners key and resources.
            Logger.d(TAG, "Current_Affairs_Recent_Winners");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Current_Affairs_Recent_Winners", context.getString(R.string.Current_Affairs_Recent_Winners_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Current_Affairs_Recent_Winners", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "Current_Affairs_Recent_Winners_Normal");

                String FanAdMid = context.getString(R.string.Current_Affairs_Recent_Winners_Fan);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Current_Affairs_Recent_Winners_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.CURRENT_AFFAIR_VIEW_PERFORMANCE) {
            // Mediation path: the remote key "CURRENT_AFFAIR_VIEW_PERFORMANCE" with the
            // Current_Affairs_Performance_OB default. Normal path: the Current_Affairs_Performance
            // AdMob and Fan resources. Both use makeRequestModel.
            Logger.d(TAG, "CURRENT_AFFAIR_VIEW_PERFORMANCE");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("CURRENT_AFFAIR_VIEW_PERFORMANCE", context.getString(R.string.Current_Affairs_Performance_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "CURRENT_AFFAIR_VIEW_PERFORMANCE", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "CURRENT_AFFAIR_VIEW_PERFORMANCE_Normal");

                String FanAdMid = context.getString(R.string.Current_Affairs_Performance_Fan);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Current_Affairs_Performance_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }

        } else if (screenName == AdMobController.ADScreen.CURRENT_AFFAIR_VIEW_PERFORMANCE) {

            Logger.d(TAG, "CURRENT_AFFAIR_VIEW_PERFORMANCE");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "CRIC_QUIZ Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("CURRENT_AFFAIR_VIEW_PERFORMANCE", context.getString(R.string.Current_Affairs_Performance_OB));

                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(firebaseRemoteConfig.getString("Hourly_Quiz_Performance_M"), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "CURRENT_AFFAIR_VIEW_PERFORMANCE_Normal");

                String FanAdMid = context.getString(R.string.Current_Affairs_Performance_Fan);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Current_Affairs_Performance_AdMob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }

        } else if (screenName == AdMobController.ADScreen.VS_Battle_MyBattles_Int_OB) {

            // The VS_Battle branches share one fixed shape: a fetch that only refreshes config,
            // then the screen's _ADMOB and _FAN resources through makeRequestModelNew, with no
            // flag and no remote key.
            Logger.d(TAG, "VS_Battle_MyBattles_Int_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "VS_Battle_MyBattles_Int_OB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_MyBattles_Int_OB_ADMOB), context.getString(R.string.VS_Battle_MyBattles_Int_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VS_Battle_Completed_OB) {
            Logger.d(TAG, "VS_Battle_Completed_OB_ADMOB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "VS_Battle_Completed_OB_ADMOB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_Completed_OB_ADMOB), context.getString(R.string.VS_Battle_Completed_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VS_Battle_Performance_OB) {
            // The log text here says VS_Battle_Completed_OB_ADMOB, but the request uses the
            // VS_Battle_Performance resources.
            Logger.d(TAG, "VS_Battle_Completed_OB_ADMOB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "VS_Battle_Completed_OB_ADMOB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_Performance_OB_ADMOB), context.getString(R.string.VS_Battle_Performance_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VS_Battle_Check_Winner_OB) {
            // Same VS_Battle shape without any logging: both Check_Winner resources go through
            // makeRequestModelNew.
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_Check_Winner_OB_ADMOB), context.getString(R.string.VS_Battle_Check_Winner_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VS_Battle_Alternate_PlayNow_OB) {
            Logger.d(TAG, "VS_Battle_Alternate_PlayNow_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "VS_Battle_Alternate_PlayNow_OB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_Alternate_PlayNow_OB_ADMOB), context.getString(R.string.VS_Battle_Alternate_PlayNow_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VS_Battle_Alternate_EarnCoin_OB) {
            // Logs under the PlayNow text, but sends the VS_Battle_Alternate_EarnCoin resource
            // pair.
            Logger.d(TAG, "VS_Battle_Alternate_PlayNow_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "VS_Battle_Alternate_PlayNow_OB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.VS_Battle_Alternate_EarnCoin_OB_ADMOB), context.getString(R.string.VS_Battle_Alternate_EarnCoin_OB_FAN), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.IPL_CompletedMatches_OB) {
            // The IPL branches share the VS_Battle shape: a fetch, then the screen's _Admob and
            // _Fan resources through makeRequestModelNew.
            Logger.d(TAG, "IPL_CompletedMatches_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "IPL_CompletedMatches_OB");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.IPL_CompletedMatches_OB_Admob), context.getString(R.string.IPL_CompletedMatches_OB_Fan), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.IPL_PointsTable_OB) {
            Logger.d(TAG, "IPL_PointsTable_OB_Admob");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "IPL_PointsTable_OB_Admob");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.IPL_PointsTable_OB_Admob), context.getString(R.string.IPL_PointsTable_OB_Fan), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.IPL_ScoreCard_OB) {
            // The log text names only the Fan resource, but both the AdMob and FAN ids are sent.
            Logger.d(TAG, "IPL_ScoreCard_OB_Fan");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            Logger.d(TAG, "IPL_ScoreCard_OB_Fan");
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.IPL_ScoreCard_OB_Admob), context.getString(R.string.IPL_ScoreCard_OB_Fan), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.Image_Quiz_Recent_Winners) {
            // Here the makers are the other way round from the isShowAd() branches: the mediation
            // path uses makeRequestModelNew with the remote id, and the normal path uses
            // makeRequestModel with both resources.
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Image_Quiz_Recent_Winners", context.getString(R.string.Image_Quiz_Recent_Winners_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Image_Quiz_Recent_Winners", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            } else {
                String FanAdMid = context.getString(R.string.Image_Quiz_Recent_Winners_OB_Fan);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Image_Quiz_Recent_Winners_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

            }
        } else if (screenName == AdMobController.ADScreen.Image_Quiz_Performance_OB) {
            // Uses the shared "Hourly_Quiz_Performance_M" key, with
            // Image_Quiz_Performance_OB_Admob as its default. Its mediation-path log line reads
            // "HOURLY_QUIZ_OVER Med".
            Logger.d(TAG, "Image_Quiz_Performance_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();

            firebaseRemoteConfig.fetchAndActivate();
            if (firebaseConfiguarationHelper.isShowAdMediation()) {
                Logger.d(TAG, "HOURLY_QUIZ_OVER Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                defaultConfig.put("Hourly_Quiz_Performance_M", context.getString(R.string.Image_Quiz_Performance_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);

                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Hourly_Quiz_Performance_M", defaultConfig), "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            } else {
                Logger.d(TAG, "Image_Quiz_Performance_OB Normal");
                String FanAdMid = context.getString(R.string.Image_Quiz_Performance_OB_Fan);
                // Normal path: the Image_Quiz_Performance AdMob and Fan resources through
                // makeRequestModel.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModel(context.getString(R.string.Image_Quiz_Performance_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.Image_Quiz_Alternate_EarnCoin_OB) {
            // Fixed request: both Image_Quiz_Alternate_EarnCoin resources through
            // makeRequestModelNew, with no flag or remote key.
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Image_Quiz_Alternate_EarnCoin_OB_Admob), context.getString(R.string.Image_Quiz_Alternate_EarnCoin_OB_Fan), screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);

        } else if (screenName == AdMobController.ADScreen.Image_Quiz_Alternate_PlayNow_OB) {
            Logger.d(TAG, "Image_Quiz_Alternate_PlayNow_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() the AdMob id comes from remote config (default: the resource); otherwise from the resource.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Image_Play_Now Med");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key matches the enum constant's name, and its default is the same
                // _Admob resource the flag-off path sends. A new screen built this way needs a
                // remote key of the same name.
                defaultConfig.put("Image_Quiz_Alternate_PlayNow_OB", context.getString(R.string.Image_Quiz_Alternate_PlayNow_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Image_Quiz_Alternate_PlayNow_OB", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Image_Quiz_Alternate_PlayNow_OB_Admob);
                String fanId = context.getString(R.string.Image_Quiz_Alternate_PlayNow_OB_Fan);
                // The flag-off request carries an empty FAN id, so both paths send only an AdMob
                // id through makeRequestModelNew.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Image_Quiz_Completed_OB) {
            Logger.d(TAG, "Image_Quiz_Completed_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() the AdMob id comes from remote config (default: the resource); otherwise from the resource.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Image_Quiz_Completed_OB Med");

                Map<String, Object> defaultConfig = new HashMap<>();
                // Key "Image_Quiz_Completed_OB" with the _Admob resource as its default. The
                // flag-off path below sends that same resource with an empty FAN id.
                defaultConfig.put("Image_Quiz_Completed_OB", context.getString(R.string.Image_Quiz_Completed_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Image_Quiz_Completed_OB", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Image_Quiz_Completed_OB_Admob);
                String fanId = context.getString(R.string.Image_Quiz_Completed_OB_Fan);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Menu_Manage_Alarm_Int_OB) {
            Logger.d(TAG, "Menu_Manage_Alarm_Int_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() the AdMob id comes from remote config (default: the resource); otherwise from the resource.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Menu_Manage_Alarm_Int_OB");

                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key "Menu_Manage_Alarm_Int_OB" follows the same pattern: it matches
                // the constant's name, and the default is the _Admob resource used by the flag-off
                // path.
                defaultConfig.put("Menu_Manage_Alarm_Int_OB", context.getString(R.string.Menu_Manage_Alarm_Int_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Menu_Manage_Alarm_Int_OB", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Menu_Manage_Alarm_Int_OB_Admob);
                String fanId = context.getString(R.string.Menu_Manage_Alarm_Int_OB_Fan);
                // The flag-off path sends the Menu_Manage_Alarm_Int_OB_Admob resource with an
                // empty FAN id through makeRequestModelNew.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.Menu_Profile_Edit_Int_OB) {
            Logger.d(TAG, "Menu_Profile_Edit_Int_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() the AdMob id comes from remote config (default: the resource); otherwise from the resource.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Menu_Profile_Edit_Int_OB");

                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key "Menu_Profile_Edit_Int_OB" matches the constant's name, and its
                // default is the _Admob resource the flag-off path also sends.
                defaultConfig.put("Menu_Profile_Edit_Int_OB", context.getString(R.string.Menu_Profile_Edit_Int_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Menu_Profile_Edit_Int_OB", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Menu_Profile_Edit_Int_OB_Admob);
                String fanId = context.getString(R.string.Menu_Profile_Edit_Int_OB_Fan);
                // The flag-off path sends an AdMob-only request from the
                // Menu_Profile_Edit_Int_OB_Admob resource.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Show_Timings_Int_OB) {
            Logger.d(TAG, "Show_Timings_Int_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();

            // Fixed AdMob-only request from the Show_Timings_Int_OB resource. No flag is read, and
            // the fetch only refreshes config for later readers.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Show_Timings_Int_OB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.Reminder_icon_Int_OB) {

            Logger.d(TAG, "Reminder_icon_Int_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() the AdMob id comes from remote config (default: the resource); otherwise from the resource.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Reminder_icon_Int_OB");

                Map<String, Object> defaultConfig = new HashMap<>();
                // The remote key "Reminder_icon_Int_OB" matches the constant's name, and its
                // default is the _Admob resource the flag-off path sends.
                defaultConfig.put("Reminder_icon_Int_OB", context.getString(R.string.Reminder_icon_Int_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Reminder_icon_Int_OB", defaultConfig), "", screenName));
            } else {
                String adMobId = context.getString(R.string.Reminder_icon_Int_OB_Admob);
                String fanId = context.getString(R.string.Reminder_icon_Int_OB_Fan);
                // The flag-off path sends an AdMob-only request from the
                // Reminder_icon_Int_OB_Admob resource through makeRequestModelNew.
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(adMobId, "", screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }
        } else if (screenName == AdMobController.ADScreen.Prediction_Rank_Breakup_Int_OB) {
            Logger.d(TAG, "Prediction_Rank_Breakup_Int_OB");
            FirebaseConfiguarationHelper firebaseConfiguarationHelper = new FirebaseConfiguarationHelper(context);
            FirebaseRemoteConfig firebaseRemoteConfig = firebaseConfiguarationHelper.initFirebaseConfigurationSetting();
            firebaseRemoteConfig.fetchAndActivate();

            // With isShowAd() an AdMob-only request (id from remote config); otherwise both
            // resource ids are sent through makeRequestModelNew.
            if (firebaseConfiguarationHelper.isShowAd()) {
                Logger.d(TAG, "Prediction_Rank_Breakup_Int_OB");
                Map<String, Object> defaultConfig = new HashMap<>();
                // The default for "Prediction_Rank_Breakup_Int_OB" is the _Admob resource, which
                // the flag-off path below also sends, together with the _Fan id.
                defaultConfig.put("Prediction_Rank_Breakup_Int_OB", context.getString(R.string.Prediction_Rank_Breakup_Int_OB_Admob));
                firebaseRemoteConfig.setDefaultsAsync(defaultConfig);
                new AdCallBackHelper(adCallBackListener).onInitAd(makeRequestModelNew(AdMobController.getStringOrDefault(firebaseRemoteConfig, "Prediction_Rank_Breakup_Int_OB", defaultConfig), "", screenName));

            } else {
                String FanAdMid = context.getString(R.string.Prediction_Rank_Breakup_Int_OB_Fan);
                AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Prediction_Rank_Breakup_Int_OB_Admob), FanAdMid, screenName);
                new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
            }

        } else if (screenName == AdMobController.ADScreen.BELMEVIK_GAME_WALLET_VIEW_DETAILS) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // AdMob-only request from the HS_GW_Int_OB resource. The game-wallet backfill branch
            // sends a FAN-only request from a different resource.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.HS_GW_Int_OB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.BELMEVIK_REFERRAL_WALLET_VIEW_DETAILS) {
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // AdMob-only request from the HS_Ref_wallet_Int_OB resource. The referral-wallet
            // backfill branch sends a FAN-only request from a separate backfill resource.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.HS_Ref_wallet_Int_OB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VIDEO_QUIZ_RECENT_WINNER) {
            // The three VIDEO_QUIZ branches log through Logger.e with the screen name as the tag
            // rather than TAG, then send an AdMob-only request from their own resource through
            // makeRequestModelNew.
            Logger.e("VIDEO_QUIZ_RECENT_WINNER", "VIDEO_QUIZ_RECENT_WINNER");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Video_Quiz_Recent_Winners_OB_ADMOB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VIDEO_QUIZ_COMPLETED) {
            Logger.e("VIDEO_QUIZ_COMPLETED", "VIDEO_QUIZ_COMPLETED");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // AdMob-only request from the Video_Quiz_Completed_OB_ADMOB resource, with an empty
            // FAN id.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Video_Quiz_Completed_OB_ADMOB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.VIDEO_QUIZ_PERFORMANCE) {
            Logger.e("VIDEO_QUIZ_PERFORMANCE", "VIDEO_QUIZ_PERFORMANCE");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            // AdMob-only request from the Video_Quiz_Performance_OB_ADMOB resource, with an empty
            // FAN id.
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.Video_Quiz_Performance_OB_ADMOB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        } else if (screenName == AdMobController.ADScreen.After_Sample_Ques_Int_OB) {
            // Last branch in the chain: an AdMob-only request from the After_Sample_Ques_Int_OB
            // resource. If none of the branches matched, loadAdmob returns here without calling
            // onInitAd.
            Logger.e("After_Sample_Ques_Int_OB", "After_Sample_Ques_Int_OB");
            new FirebaseConfiguarationHelper(context).initFirebaseConfigurationSetting().fetchAndActivate();
            AdInterstitialHelperModel adInterstitialHelperModel = makeRequestModelNew(context.getString(R.string.After_Sample_Ques_Int_OB), "", screenName);
            new AdCallBackHelper(adCallBackListener).onInitAd(adInterstitialHelperModel);
        }

    }


}
