/*
 * Runs an interstitial fallback chain for one screen. onInitAd clears the static isCallActivity
 * flag, and loadAd takes the first network name off the model's list and builds a "Fan" or "AdMob"
 * controller, which reports back through the AdInterstitialListener methods here. A load claims
 * the screen by setting the flag and cancelling any pending timer. A failure tries the next name,
 * and an empty list or a 5000 ms timer ends the flow through adCallBackListener.onAdEnd. The flag
 * is static, so every helper instance and AdMobInterstitialController see the same value.
 */
package com.belmevik.library.ad.interstitialhelper;

import android.os.Handler;

import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class AdCallBackHelper implements AdInterstitialListener {
    private String TAG = AdCallBackHelper.class.getSimpleName();

    private AdCallBackListener adCallBackListener;

    /**
     * Set once the current screen is claimed by a loaded ad, an emptied list or the timer firing;
     * later failures and the timer do nothing while it is set.
     */
    public static boolean isCallActivity = false;


    private AdInterstitialHelperModel adInterstitialHelperModel;


    /**
     * Holds only the most recent timer, so removeCallbacks cancels that one and no earlier one.
     */
    Handler handler;
    Runnable runnable;

    /**
     * Kept so the timer can detach the AdMob listener; the Fan controller is never stored.
     */
    AdMobInterstitialController adMobInterstitialController;


    public AdCallBackHelper(AdCallBackListener adCallBackListener) {
        this.adCallBackListener = adCallBackListener;
    }

    public void onInitAd(AdInterstitialHelperModel adInterstitialHelperModel) {
        // The flag is cleared just above, so this check always passes and onInitAd always starts
        // loading.
        isCallActivity = false;
        this.adInterstitialHelperModel = adInterstitialHelperModel;
        if (!isCallActivity) {
            loadAd(adInterstitialHelperModel.getAdList());
        }

    }


    /**
     * Changes the list it is given, which is the model's own list, so each call uses up one entry.
     * For ["Fan","AdMob"] the first call loads Fan and leaves ["AdMob"], and a Fan failure then
     * loads AdMob and leaves []. An unknown name is removed and nothing loads; a null or empty
     * list does nothing.
     */
    public void loadAd(ArrayList<String> adList) {
        if (adList != null && adList.size() > 0) {
            String currentAd = adList.get(0);
            adList.remove(0);
            for (String name : adList) {
                Logger.i(TAG, name);
            }
            switch (currentAd) {
                case "Fan":
                    loadFanAd(adList);
                    break;
                case "AdMob":
                    loadAdMob(adList);
                    break;
                default:
                    break;
            }
        }
    }



    public void loadAdMob(ArrayList<String> adList) {
        // Replaces the stored controller, so the timer's destroyAdMob reaches only the latest
        // AdMob request.
        adMobInterstitialController = new AdMobInterstitialController(adInterstitialHelperModel, this);
        adMobInterstitialController.initAd();
    }


    public void loadFanAd(ArrayList<String> adList) {
        FanAdController fanAdController = new FanAdController(adInterstitialHelperModel, this);
        fanAdController.initAd();
    }

    @Override
    public void onAdLoad(AdInterstitialHelperModel adInterstitialHelperModel) {
        // Claiming here means a later failure of this flow and the pending timer both become
        // no-ops.
        isCallActivity = true;
        try {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }
    }

    @Override
    public void onAdEnd(AdInterstitialHelperModel adInterstitialHelperModel) {
        // Reached when a shown ad is closed or dismissed; it passes the model's screen to the
        // outer listener.
        adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName());
    }

    @Override
    public void onAdFailure(final AdInterstitialHelperModel adInterstitialHelperModel) {
        /**
         *  this is for while loading the ad takes too much time then we have to fallback to next activity.
         */

        if (!isCallActivity) {
            // An empty list means the network that failed was the last one, so the flow ends now
            // instead of waiting for the timer.
            if (adInterstitialHelperModel.getAdList().size() == 0) {
                isCallActivity = true;
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName());
            } else {
                // Each failure replaces handler and runnable. The flow's end above cancels the
                // pending one: the flag is shared, and the next screen's flow clears it.
                handler = new Handler();
                runnable = new Runnable() {
                    public void run() {
                        // Rechecks the flag when it fires, because something may have claimed the
                        // screen during the 5000 ms.
                        if (!isCallActivity) {
                            isCallActivity = true;
                            if (adMobInterstitialController != null) {
                                adMobInterstitialController.destroyAdMob();
                            }
                            adCallBackListener.onAdEnd(adInterstitialHelperModel.getScreenName());
                        }
                    }
                };

                // If no network calls onAdLoad within 5000 ms, the flow ends anyway and the AdMob
                // listener is detached, so a late load cannot show.
                handler.postDelayed(runnable, 5000);
            }

            Logger.e(TAG, "error code ");
            // Runs in both branches; when the list is empty, loadAd does nothing.
            loadAd(adInterstitialHelperModel.getAdList());
            Logger.e(TAG, "size of adlist " + adInterstitialHelperModel.getAdList().size());
        }
    }
}
