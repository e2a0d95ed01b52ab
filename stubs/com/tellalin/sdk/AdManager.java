// Stand-in for the Tellalin ad SDK's AdManager (the SDK core is not in the tree): the SDK's process-wide state (app id, consent,
// user details, mediation networks) and the rewarded-video flow behind TellalinAds.VideoAd.
package com.tellalin.sdk;

import android.app.Activity;
import android.content.Context;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.analytics.AnalyticsDetails;

import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdManager {

    private static final String TAG = AdManager.class.getSimpleName();

    public static final Set<String> expiredOffers = new HashSet<>();

    private static AdManager instance;

    public interface OnFinishedListener {
        void onFinished();
    }

    public static class DataAccessConsent {
        private boolean gdprApplicable;
        private boolean gdprConsentAvailable = true;

        public boolean isGDPRApplicable() {
            return gdprApplicable;
        }

        public boolean isGDPRConsentAvailable() {
            return gdprConsentAvailable;
        }

        public boolean isGDPRRestricted() {
            return gdprApplicable && !gdprConsentAvailable;
        }

        public void setConsent(boolean applicable, boolean consentAvailable) {
            this.gdprApplicable = applicable;
            this.gdprConsentAvailable = consentAvailable;
        }
    }

    public static class UserDetails {
        public String getMobileNumber() { return ""; }
        public String getEmailAddress() { return ""; }
        public String getMaturityRating() { return ""; }
        public String getName() { return ""; }
        public String getAge() { return ""; }
        public String getSex() { return ""; }
        public String getLocation() { return ""; }
        public String getMaritalStatus() { return ""; }
        public String getBirthday() { return ""; }
        public String getFacebookId() { return ""; }
        public String getTwitterHandle() { return ""; }
        public String getEducationInformation() { return ""; }
        public String getNationality() { return ""; }
    }

    /**
     * Turns the SDK's ad events into the rewarded-video delegate calls of TellalinAds.VideoAd.
     */
    public static class DelegateHelper {

        public void sendCacheSuccess(AdConfig config, double vc, String message, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyCached(config.screenName, config.isRewarded, vc);
        }

        public void sendCacheFailure(AdConfig config, String message, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyCachingFailed(config.screenName, config.isRewarded, message);
        }

        public void notifyAdDisplayed(AdConfig config, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyDisplayed(config.screenName, config.isRewarded);
        }

        public void notifyAdStarted(AdConfig config, AdNetworkInfo networkInfo) {
            notifyAdDisplayed(config, networkInfo);
        }

        public void onAdShown(AdConfig config, AdNetworkInfo networkInfo) {
            notifyAdDisplayed(config, networkInfo);
        }

        public void notifyAdShown(AdConfig config, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyCompleted(config.screenName, config.isRewarded);
        }

        public void notifyAdRewarded(AdConfig config, double reward, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyGratified(config.screenName, config.isRewarded, reward);
        }

        public void notifyAdFailed(AdConfig config, String message, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyFailedToShow(config.screenName, config.isRewarded, message);
        }

        public void notifyAdClicked(AdConfig config, AdNetworkInfo networkInfo) {
            TellalinAds.VideoAd.notifyClicked(config.screenName, config.isRewarded);
        }

        public void onAdClicked(AdConfig config, AdNetworkInfo networkInfo) {
            notifyAdClicked(config, networkInfo);
        }

        public void notifyClickThrough(AdConfig config, AdNetworkInfo networkInfo) {
            notifyAdClicked(config, networkInfo);
        }

        public void notifyFeedbackGiven(AdConfig config, AdNetworkInfo networkInfo) {
            Logger.d(TAG + " feedback given for " + config.toStringForLog());
        }
    }

    private final DelegateHelper delegateHelper = new DelegateHelper();
    private final TellalinAdViewConfig adPlayerViewConfig = new TellalinAdViewConfig();
    private final AnalyticsDetails analyticsDetails = new AnalyticsDetails();
    private Activity assignedActivity;
    private Context applicationContext;
    private String applicationId = "";
    private String securityKey = "";
    private String thirdPartyUserId = "";
    private String callbackExtraParams = "";
    private final DataAccessConsent dataAccessConsent = new DataAccessConsent();
    private final UserDetails userDetails = new UserDetails();
    private final List<AdNetwork> adNetworks = new ArrayList<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context, String applicationId, String securityKey) {
        this.applicationContext = context == null ? null : context.getApplicationContext();
        this.applicationId = applicationId;
        this.securityKey = securityKey;
        Logger.d(TAG + " initialised for " + applicationId);
    }

    public Context getApplicationContext() { return applicationContext; }
    public String getApplicationId() { return applicationId; }
    public String getSecurityKey() { return securityKey; }
    public String getThirdPartyUserId() { return thirdPartyUserId; }
    public void setThirdPartyUserId(String thirdPartyUserId) { this.thirdPartyUserId = thirdPartyUserId; }
    public String getCallbackExtraParams() { return callbackExtraParams; }
    public DataAccessConsent getDataAccessConsent() { return dataAccessConsent; }
    public UserDetails getUserDetails() { return userDetails; }
    public List<AdNetwork> getAdNetworks() { return adNetworks; }

    public DelegateHelper getDelegateHelper() { return delegateHelper; }
    public TellalinAdViewConfig getAdPlayerViewConfig() { return adPlayerViewConfig; }
    public AnalyticsDetails getAnalyticsDetails() { return analyticsDetails; }
    public Activity getAssignedActivity() { return assignedActivity; }
    public void setAssignedActivity(Activity activity) { this.assignedActivity = activity; }

    public void igaAssetsReady(AdConfig config, String assetsJson) {
        Logger.d(TAG + " IGA assets ready for " + config.toStringForLog() + ": " + assetsJson);
    }

    public void igaAssetsFailed(AdConfig config, String error) {
        Logger.e(TAG + " IGA assets failed for " + config.toStringForLog() + ": " + error);
    }

    public void removePlayerContainer(AdConfig config) {
        Logger.d(TAG + " player container removed for " + config.toStringForLog());
    }

    public void adFailedToShow(AdConfig adConfig, String error, AdNetworkInfo networkInfo) {
        Logger.e(TAG + " failed to show " + (adConfig == null ? "" : adConfig.toStringForLog()) + ": " + error);
        if (adConfig != null) {
            delegateHelper.notifyAdFailed(adConfig, error, networkInfo);
        }
    }

    public void adClosed(AdConfig adConfig, AdNetworkInfo networkInfo) {
        Logger.d(TAG + " closed " + (adConfig == null ? "" : adConfig.toStringForLog()));
        if (adConfig != null) {
            TellalinAds.VideoAd.notifyClosed(adConfig.screenName, adConfig.isRewarded);
        }
    }
}
