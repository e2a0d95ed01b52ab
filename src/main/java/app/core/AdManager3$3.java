/*
 * Reports an ad initialization failure, chosen by ad type. For rewarded video or interstitial with
 * a non-empty product id, it logs the message and passes it to the per-type listener fetched from
 * the manager. For offerwall or offerwall credits it calls the matching failure method on the
 * manager's shared listener. Other types do nothing.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

final class AdManager3$3 implements Runnable {
   private AdManager3 adManager;
   private AdsConstants.AdType adType;
   private String productId;
   private String message;

   AdManager3$3(AdManager3 adManager, AdsConstants.AdType adType, String productId, String message) {
      this.adManager = adManager;
      this.adType = adType;
      this.productId = productId;
      this.message = message;
   }

   public final void run() {
      if (AdsConstants.AdType.RewardedVideo == this.adType || AdsConstants.AdType.Interstitial == this.adType) {
         // A null or empty product id skips both the log and the callback.
         if (!TextUtils.isEmpty(this.productId)) {
            AdListener2 adListener = AdManager3.access$7800(this.adManager, this.adType);
            Log.d(this.adManager.logTag, "onAdProductInitFailed (message:" + this.message + ")(" + this.adType + ")");
            // Logging happens even when no listener is registered for this type.
            if (adListener != null) {
               adListener.onProductInitFailed(this.adType, this.productId, this.message);
            }

         }
      } else {
         // The offerwall branches ignore productId.
         if (AdsConstants.AdType.OfferWall == this.adType) {
            this.adManager.listener.onOfferwallInitFail(this.message);
         } else if (AdsConstants.AdType.OfferWallCredits == this.adType) {
            this.adManager.listener.onGetOWCreditsFailed(this.message);
         }

      }
   }
}
