/*
 * Shows a banner by trying ad networks in a fallback order. The order is a list of names, "ADMOB"
 * or "FANAD", that is consumed front to back. When a network fails, it hands the remaining list
 * back through a listener callback and the next name is tried. Callers construct it with a
 * Context, then call initView and initAdIds, then one initAdPreference* method; that method builds
 * the order, initializes both SDKs and starts caching an AdMob ad, and the list it returns is what
 * goes to loadBannerAd.
 */
package com.belmevik.library.brainGames.adhelper;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.belmevik.library.R;
import com.belmevik.library.ad.banner.AdMobBannerHelper;
import com.belmevik.library.ad.banner.FanBannerAdHelper;
import com.belmevik.library.ad.banner.FanNativeBannerListener;
import com.belmevik.library.admob.AdMobAdListener;
import com.belmevik.library.utils.Logger;

import java.util.ArrayList;

public class BannerAdHelper implements AdMobAdListener, FanNativeBannerListener {


    /**
     * Shared by all the initAdPreference* methods, which append to it and return this same list
     * object.
     */
    private ArrayList<String> adList = new ArrayList<String>();
    private String TAG = BannerAdHelper.class.getSimpleName();
    private Context context;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private String fanAdId = "";
    private String AdMobId = "";

    public BannerAdHelper(Context context) {
        this.context = context;
    }

    public void initView(RelativeLayout relativeLayout, LinearLayout linearLayout) {
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
    }

    public void initAdmob() {

        try {
            MobileAds.initialize(context, context.getString(R.string.Admob_app_id));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Call this before the first AdMob load or cache call, because the AdMobBannerHelper is
     * created once with whatever AdMobId holds at that moment.
     */
    public void initAdIds(String fanAdId, String AdMobId) {

        this.fanAdId = fanAdId;
        this.AdMobId = AdMobId;

    }

    /**
     * Puts ADMOB before FANAD and starts caching the AdMob ad at once. initView should already
     * have run, because an ad that is already cached is shown straight into relativeLayout.
     */
    public ArrayList<String> initAdPreferenceAdmob() {

        adList.add("ADMOB");
        adList.add("FANAD");

        /*Initialize AdFan*/
        initAdFan();
        /*Initialize Admob*/
        initAdmob();
        //cache Admob
        try {
            cacheAdmob(adList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adList;
    }

    public ArrayList<String> initAdPreferenceAdmobOnly() {

        adList.add("ADMOB");

        /*Initialize AdFan*/
        initAdFan();
        /*Initialize Admob*/
        initAdmob();
        //cache Admob
        try {
            cacheAdmob(adList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adList;
    }

    public ArrayList<String> initAdPreferenceFan() {

        adList.add("FANAD");
        adList.add("ADMOB");

        /*Initialize AdFan*/
        initAdFan();
        /*Initialize Admob*/
        initAdmob();

        //cache Admob
        cacheAdmob(adList);

        return adList;
    }

    public void initAdFan() {


        try {
            AudienceNetworkAds.initialize(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadBannerAd(ArrayList<String> arrayList) {

        try {

            // An empty list leaves nothing more to try, so nothing is shown.
            if (arrayList.size() > 0) {

                String typeAd = arrayList.get(0);

                // Removing the head before dispatch is what moves the fallback forward. With
                // [ADMOB, FANAD], AdMob is tried with [FANAD]; if it fails, onAdError passes
                // [FANAD] back here, and FANAD is tried with []. A further failure stops at the
                // empty check, and a name other than these two matches no case.
                arrayList.remove(0);
                switch (typeAd) {

                    case "FANAD":
                        loadFanAd(arrayList);
                        break;
                    case "ADMOB":
                        loadAdMob(arrayList);
                        break;


                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AdMobBannerHelper adMobBannerHelper;

    private void loadAdMob(ArrayList<String> arrayList) {

        // Created lazily and then kept, so an ad cached earlier by cacheAdmob is found here.
        if (adMobBannerHelper == null) {

            adMobBannerHelper = new AdMobBannerHelper(context, AdMobId);
        }

        // When an ad is already cached it is shown directly and no listener is registered.
        // Otherwise this object becomes the listener, so a failure continues the fallback through
        // onAdError.
        if (adMobBannerHelper.getNativeAppInstallAd() != null) {

            adMobBannerHelper.loadAdFromCache(relativeLayout, arrayList, false);

        } else {

            adMobBannerHelper.setAdMobAdListener(this);
            adMobBannerHelper.loadBannerAd(relativeLayout, arrayList, false);

        }

    }

    private void loadFanAd(ArrayList<String> arrayList) {
        // A new FanBannerAdHelper is made for each attempt, and its errors return through
        // onFanAdError.
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, fanAdId);
        fanBannerAdHelper.loadBannerAd(linearLayout, arrayList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + arrayList.size());
    }

    @Override
    public void onFanAdLoadded() {
    }

    @Override
    public void onFanAdError(ArrayList<String> arrayList) {
        // Re-enters loadBannerAd with the list the helper hands back, which moves the fallback on
        // to the next network, as onAdError also does.
        loadBannerAd(arrayList);
    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {
        loadBannerAd(arrayList);


    }

    @Override
    public void onAdSuccess() {

    }

    /**
     * When no ad is held yet, preloads one through loadCacheAd without showing it; when one is
     * already held, it is shown into relativeLayout instead.
     */
    public void cacheAdmob(ArrayList<String> arrayList) {

        if (adMobBannerHelper == null) {
            adMobBannerHelper = new AdMobBannerHelper(context, AdMobId);

        }


        if (adMobBannerHelper.getNativeAppInstallAd() != null) {
            adMobBannerHelper.loadAdFromCache(relativeLayout, arrayList, false);
        } else {

            adMobBannerHelper.loadCacheAd(arrayList);

        }

    }

    public void cacheFanAd() {

    }


}
