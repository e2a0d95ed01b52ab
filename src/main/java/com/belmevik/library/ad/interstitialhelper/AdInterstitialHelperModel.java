/*
 * Holds one screen's ad request: the context, an ad unit id for each network, the screen, and an
 * ordered list of network names that AdCallBackHelper uses up from the front.
 */
package com.belmevik.library.ad.interstitialhelper;

import android.content.Context;

import com.belmevik.library.admob.AdMobController;

import java.util.ArrayList;

public class AdInterstitialHelperModel {
    /**
     * Package-private; getScreenName returns it, and the helper passes it to the outer listener
     * when the flow ends.
     */
    AdMobController.ADScreen type;
    private Context context;
    private int viewId;
    private ArrayList<String> adList = new ArrayList<>();
    private String FanAdId;
    private String AdMObAdId;
    private boolean isBackFillRequired;

    public AdMobController.ADScreen getScreenName() {
        return type;
    }

    public void setScreenName(AdMobController.ADScreen type) {
        this.type = type;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getFanAdId() {
        return FanAdId;
    }

    public void setFanAdId(String fanAdId) {
        FanAdId = fanAdId;
    }

    public String getAdMObAdId() {
        return AdMObAdId;
    }

    public void setAdMObAdId(String adMobAdId) {
        AdMObAdId = adMobAdId;
    }

    public boolean isBackFillRequired() {
        return isBackFillRequired;
    }

    public void setBackFillRequired(boolean backFillRequired) {
        isBackFillRequired = backFillRequired;
    }

    /**
     * Adds to the list without clearing it, so calling more than one init method lengthens the
     * list; on a fresh model this gives ["Fan","AdMob"].
     */
    public void initAdFirst() {
        adList.add("Fan");
        adList.add("AdMob");
    }

    public void initAdFirstADMOB() {
        adList.add("AdMob");
        adList.add("Fan");
    }

    public void initAdmobOnly() {
        adList.add("AdMob");
    }


    /**
     * Returns the live list; AdCallBackHelper removes entries from it while loading, so a finished
     * flow leaves it shorter or empty.
     */
    public ArrayList<String> getAdList() {
        return adList;
    }

    /**
     * After this call the helper removes entries from the caller's own list.
     */
    public void setAdList(ArrayList<String> adList) {
        this.adList = adList;
    }
}
