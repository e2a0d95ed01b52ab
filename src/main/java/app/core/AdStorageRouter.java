/*
 * Keeps separate insertion-ordered maps of ad instances for rewarded video and interstitial ads,
 * and returns the one matching a type.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdStorageRouter {
   private Map<String, AdInstance> rewardedVideoAds = new LinkedHashMap<>();
   private Map<String, AdInstance> interstitialAds = new LinkedHashMap<>();

   public final Map<String, AdInstance> selectAds(AdsConstants.AdType adType) {
      // Enum names are compared ignoring case. Every other type yields null.
      return adType.name().equalsIgnoreCase(AdsConstants.AdType.RewardedVideo.name()) ? this.rewardedVideoAds : (adType.name().equalsIgnoreCase(AdsConstants.AdType.Interstitial.name()) ? this.interstitialAds : null);
   }
}
