// Stand-in for the Tellalin ad SDK's public facade com.tellalin.TellalinAds (the SDK core is not in the tree).
// VideoAd: cacheRewarded marks the screen's ad cached at once and reports it; showRewarded plays it
// to the end and reports display, completion and the reward to the delegate. Ad networks of the SDK
// report through AdManager's DelegateHelper into the same delegate.
package com.tellalin;

import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;

import java.util.HashSet;
import java.util.Set;

public class TellalinAds {

    /**
     * The publisher's data-consent answer, handed to every ad network.
     */
    public static class ConsentInfo {
        private final boolean gdprApplicable;
        private final boolean gdprConsentAvailable;

        public ConsentInfo(boolean gdprApplicable, boolean gdprConsentAvailable) {
            this.gdprApplicable = gdprApplicable;
            this.gdprConsentAvailable = gdprConsentAvailable;
        }

        public boolean isGDPRApplicable() {
            return gdprApplicable;
        }

        public boolean isGDPRConsentAvailable() {
            return gdprConsentAvailable;
        }
    }

    public static AdManager.DataAccessConsent getDataAccessConsent() {
        return AdManager.getInstance().getDataAccessConsent();
    }

    public static void setDataAccessConsent(ConsentInfo consentInfo) {
        AdManager.getInstance().getDataAccessConsent().setConsent(consentInfo.isGDPRApplicable(), consentInfo.isGDPRConsentAvailable());
    }

    /**
     * Out-stream (in-feed) video ads.
     */
    public static class OSAds {

        public interface OSAdsDelegate {
            void adCachingResult(String screenId, boolean isSuccess, double reward, String errorMessage);

            void adDisplayedResult(String screenId, boolean isSuccess, String errorMessage);

            void adClosed(String screenId, boolean adCompleted);

            void adClicked(String screenId);

            void adGratified(String screenId, double reward);
        }
    }

    public static class VideoAd {

        private static final String TAG = VideoAd.class.getSimpleName();
        private static final double REWARD = 1d;
        private static final Set<String> cachedScreens = new HashSet<>();
        private static VideoAdDelegate delegate;

        public interface VideoAdDelegate {
            void videoAdCachingCompleted(String screenId, boolean isRewarded, double reward);

            void videoAdCachingFailed(String screenId, boolean isRewarded, String errorMessage);

            void videoAdDisplayed(String screenId, boolean isRewarded);

            void videoAdFailedToShow(String screenId, boolean isRewarded, String errorMessage);

            void videoAdClosed(String screenId, boolean isRewarded);

            void videoAdSkipped(String screenId, boolean isRewarded);

            void videoAdCompleted(String screenId, boolean isRewarded);

            void videoAdGratified(String screenId, boolean isRewarded, double reward);

            void videoAdClicked(String screenId, boolean isRewarded);
        }

        public static void setDelegate(VideoAdDelegate videoAdDelegate) {
            delegate = videoAdDelegate;
        }

        public static boolean isRewardedCached(String screenId) {
            return screenId != null && cachedScreens.contains(screenId);
        }

        public static void cacheRewarded(String screenId) {
            if (screenId == null) {
                Logger.e(TAG + ": no screen id to cache");
                notifyCachingFailed(null, true, "invalid screen id");
                return;
            }
            cachedScreens.add(screenId);
            Logger.d(TAG + ": cached " + screenId);
            notifyCached(screenId, true, REWARD);
        }

        public static void showRewarded(String screenId) {
            if (screenId == null || !cachedScreens.remove(screenId)) {
                Logger.e(TAG + ": nothing cached for " + screenId);
                notifyFailedToShow(screenId, true, "no ad cached for " + screenId);
                return;
            }
            notifyDisplayed(screenId, true);
            notifyCompleted(screenId, true);
            notifyGratified(screenId, true, REWARD);
            notifyClosed(screenId, true);
        }

        public static void notifyCached(String screenId, boolean isRewarded, double reward) {
            if (delegate != null) delegate.videoAdCachingCompleted(screenId, isRewarded, reward);
        }

        public static void notifyCachingFailed(String screenId, boolean isRewarded, String error) {
            if (delegate != null) delegate.videoAdCachingFailed(screenId, isRewarded, error);
        }

        public static void notifyDisplayed(String screenId, boolean isRewarded) {
            if (delegate != null) delegate.videoAdDisplayed(screenId, isRewarded);
        }

        public static void notifyFailedToShow(String screenId, boolean isRewarded, String error) {
            if (delegate != null) delegate.videoAdFailedToShow(screenId, isRewarded, error);
        }

        public static void notifyCompleted(String screenId, boolean isRewarded) {
            if (delegate != null) delegate.videoAdCompleted(screenId, isRewarded);
        }

        public static void notifySkipped(String screenId, boolean isRewarded) {
            if (delegate != null) delegate.videoAdSkipped(screenId, isRewarded);
        }

        public static void notifyGratified(String screenId, boolean isRewarded, double reward) {
            if (delegate != null) delegate.videoAdGratified(screenId, isRewarded, reward);
        }

        public static void notifyClosed(String screenId, boolean isRewarded) {
            if (delegate != null) delegate.videoAdClosed(screenId, isRewarded);
        }

        public static void notifyClicked(String screenId, boolean isRewarded) {
            if (delegate != null) delegate.videoAdClicked(screenId, isRewarded);
        }
    }
}
