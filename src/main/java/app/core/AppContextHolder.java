/*
 * Keeps the Application passed at construction and declares a bundle of tracking request fields
 * that all start unset.
 */
package app.core;

import android.app.Application;

import org.json.JSONObject;

public final class AppContextHolder {
   Application appContext;

   public AppContextHolder(Application application) { this.appContext = application; }

   static final class TrackingParams {
      String trackingId;
      String eventName;
      String sessionToken;
      JSONObject payload;

      private TrackingParams() {
      }

      /**
       * The byte argument is ignored; it only delegates to the private constructor.
       */
      TrackingParams(byte unused) {
         this();
      }
   }
}
