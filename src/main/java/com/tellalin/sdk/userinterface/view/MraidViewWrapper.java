/*
 * Holds one lazily created MRAID layout and forwards settings and commands to it. getLayout builds
 * either a showcase layout or a plain one on first call and caches it. setVolume, setAcceleration,
 * setBackground, setLocation, setNetwork, loadAd and close use the field directly, so getLayout
 * must have run first. setFinishType, updateHeading and notifyShake go through getLayout and
 * create the layout if needed.
 */
package com.tellalin.sdk.userinterface.view;

import android.content.Context;
import android.location.Location;

import com.tellalin.nexagemraid.LocationCallback2;
import com.tellalin.sdk.analytics.moat.MoatManager;
import com.tellalin.sdk.userinterface.video.BaseCard;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewShowCaseLayout;

public class MraidViewWrapper {
    private final Context context;

    private TellalinMRAIDViewLayout mraidLayout;
    private final boolean inApp;
    private final int adType;
    private boolean showCase;
    private String showCaseName;

    /**
     * Leaves showCase false and showCaseName null, so getLayout builds the plain layout.
     */
    public MraidViewWrapper(Context context, boolean inApp, int adType) {
        this.context = context;
        this.inApp = inApp;
        this.adType = adType;
    }

    public MraidViewWrapper(Context context, boolean inApp, boolean showCase, String showCaseName, int adType) {
        this.context = context;
        this.inApp = inApp;
        this.adType = adType;
        this.showCase = showCase;
        this.showCaseName = showCaseName;
    }

    public TellalinMRAIDViewLayout getLayout() {
        // Built once. Later calls return the same instance, so the showcase choice is fixed by the
        // constructor.
        if(mraidLayout == null) {
            if (showCase) {
                mraidLayout = new TellalinMRAIDViewShowCaseLayout(context, inApp, showCaseName);
            } else {
                mraidLayout = new TellalinMRAIDViewLayout(context, inApp);
            }
        }
        return mraidLayout;
    }

    public void setVolume(double volume) {
        mraidLayout.setVolume(volume);
    }

    public void setAcceleration(double x, double y, double z) {
        mraidLayout.setAcceleration(x, y, z);
    }
    public void setBackground(int color) {
        mraidLayout.setBackgroundColor(color);
    }

    public void setLocation(Location location) {
        mraidLayout.setCurrentLocation(location);
    }

    public void setNetwork(String network) {
        mraidLayout.setCurrentNetwork(network);
    }

    public void loadAd(String templatePath, String mraidSource, LocationCallback2 callback, BaseCard baseCard) {
        // Both branches load the same way. Only adType 2 also resumes MoatManager WebView tracking
        // after loading.
        if(adType == 2) {
            mraidLayout.loadContent(templatePath, mraidSource, callback, adType, baseCard);
            MoatManager.getInstance().getTracker().resumeWebViewTracking();
        }else{
            mraidLayout.loadContent(templatePath, mraidSource, callback, adType, baseCard);
        }
    }

    public void setFinishType(int finishType) {
        getLayout().setFinishType(finishType);
    }

    public void updateHeading(float heading) {
        getLayout().setHeading(heading);
    }

    public void notifyShake() {
        getLayout().notifyShake();
    }

    public void close() {
        mraidLayout.close();
    }

    /**
     * Unlike getLayout, this returns null if the layout was never created.
     */
    public TellalinMRAIDViewLayout getCurrentLayout() {
        return mraidLayout;
    }
}
