/*
 * Provides one shared agent for loading and showing rewarded video, interstitial and offer wall
 * ads. It hands each request to an AdManager3 and routes that manager's callbacks back to
 * listeners kept per demand source. The load methods store an AdInstance, which holds the caller's
 * listener, under a non-empty demand source name in the AdStorageRouter. Every notify method looks
 * that instance up again by ad type and name. The manager is created inside a runnable given to
 * the activity's runOnUiThread. onPause closes the current SessionInfo and appends it to the
 * persisted session list, and onResume opens a new one if none is open.
 */
package app.core;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.MutableContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.sdk.data.AdUnitsState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the public ad API and the callback sink for AdManager3. The load methods pass
 * `this` to the manager, so later manager events come back through the notify methods below.
 */
public final class IronSourceAdsPublisherAgent implements AdsPublisherListener, InterstitialAdsHandler, RewardedVideoBridge {
   /**
    * The single shared agent, built lazily on the first getInstance call and returned unchanged
    * afterwards.
    */
   private static IronSourceAdsPublisherAgent instance;
   /**
    * Static so that later getInstance and onResume calls can swap the activity under the manager
    * without rebuilding it. The manager was constructed with this wrapper, not with the activity
    * itself.
    */
   private static MutableContextWrapper contextWrapper;
   /**
    * Assigned inside the runnable given to runOnUiThread, so it stays null until that runnable has
    * run; updateConsentInfo checks for this null case.
    */
   public AdManager3 adsManager;
   /**
    * Registry of AdInstance maps by ad type, filled by the load methods and read by every notify
    * method; the same object is passed to the AdManager3 constructor.
    */
   private AdStorageRouter demandSources;
   /**
    * The open session, or null between an onPause and the next onResume.
    */
   private SessionInfo session;

   /**
    * PersistentStorage is initialised with the activity before anything else here, so the storage
    * singleton that onPause later reads already exists.
    */
   private IronSourceAdsPublisherAgent(final Activity activity) {
      PersistentStorage.init(activity);
      this.demandSources = new AdStorageRouter();
      int debugMode = AdsUtils.getDebugMode();
      // Logging is off only when the reported debug mode equals MODE_0's value; any other mode
      // turns it on.
      if(AdsConstants.DebugMode.MODE_0.value == debugMode) {
         Logger4.debugEnabled = false;
      } else {
         Logger4.debugEnabled = true;
      }

      if(Logger4.debugEnabled) {
         Log.i("IronSourceAdsPublisherAgent", "C\'tor");
      }

      // Wrapping the activity lets the base context be replaced later by setBaseContext without
      // touching objects that captured the wrapper.
      contextWrapper = new MutableContextWrapper(activity);
      final IronSourceAdsPublisherAgent that = this;
      // On the UI thread runOnUiThread runs the runnable at once; from any other thread it is
      // posted, so adsManager may not yet be set when the constructor returns.
      activity.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            // `that` and `IronSourceAdsPublisherAgent.this` refer to the same object, so the
            // manager receives this agent's own demandSources router.
            IronSourceAdsPublisherAgent.this.adsManager = new AdManager3(IronSourceAdsPublisherAgent.contextWrapper, that.demandSources);
            AdManager3 manager = IronSourceAdsPublisherAgent.this.adsManager;
            manager.appContextHolder = new AppContextHolder(activity.getApplication());
            IronSourceAdsPublisherAgent.this.adsManager.appContextHolder2 = new AppContextHolder2(activity.getApplicationContext());
            AdManager3 adManager = IronSourceAdsPublisherAgent.this.adsManager;
            // The manager's connectivity receiver is registered on the activity for
            // connectivity-change broadcasts; onResume registers it again on each resume.
            activity.registerReceiver(adManager.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            // Debug mode is handed to the manager before init, so init runs with it already set.
            IronSourceAdsPublisherAgent.this.adsManager.setDebugMode(AdsUtils.getDebugMode());
            IronSourceAdsPublisherAgent.this.adsManager.init();
         }
      });
      // The first session is tagged as launched; sessions opened later by onResume are tagged
      // backFromBG.
      this.session = new SessionInfo(activity, SessionInfo.SessionType.launched);
   }

   /**
    * Public synchronized entry point that just delegates to the private getInstance.
    */
   public static synchronized IronSourceAdsPublisherAgent getInstance2(Activity activity) {
      return getInstance(activity);
   }

   /**
    * The first call builds the agent from this activity. Every later call only repoints the shared
    * wrapper at the new activity and returns the existing agent.
    */
   private static synchronized IronSourceAdsPublisherAgent getInstance(Activity activity) {
      if(Logger4.debugEnabled) {
         Log.i("IronSourceAdsPublisherAgent", "getInstance()");
      }

      if(instance == null) {
         instance = new IronSourceAdsPublisherAgent(activity);
      } else {
         contextWrapper.setBaseContext(activity);
      }

      return instance;
   }

   @Override
   public final void loadRewardedVideo(String appKey, String userId, String demandSourceName, Map<String, String> extraParams, RewardedVideoListener listener) {
      AdStorageRouter storage = this.demandSources;
      AdsConstants.AdType adType = AdsConstants.AdType.RewardedVideo;
      AdInstance adInstance = new AdInstance(demandSourceName, extraParams, listener);
      if (!TextUtils.isEmpty(demandSourceName)) {
         Map<String, AdInstance> ads = storage.selectAds(adType);
         if (ads != null) {
            ads.put(demandSourceName, adInstance);
         }
      }
      this.adsManager.loadRewardedVideo(appKey, userId, adInstance, this);
   }

   @Override
   public final void showRewardedVideo(JSONObject params) {
      AdManager3 manager = this.adsManager;
      manager.execute(manager.buildParams(AdsConstants.AdType.RewardedVideo, params));
   }

   @Override
   public final void requestOfferWall(String appKey, String userId, Map<String, String> extraParameters, OfferWallListener listener) {
      this.adsManager.requestOfferWall(appKey, userId, extraParameters, listener);
   }

   @Override
   public final void showOfferWall(Map<String, String> params) {
      final AdManager3 manager = this.adsManager;
      manager.offerWallParams = params;
      manager.execute(AdManager3.buildCommand("showOfferWall", "onShowOfferWallSuccess", "onShowOfferWallFail"));
   }

   @Override
   public final void getOfferWallCredits(String appKey, String userId, OfferWallListener listener) {
      this.adsManager.getOfferWallCredits(appKey, userId, listener);
   }

   @Override
   public final void loadInterstitial(String appKey, String userId, String demandSourceName, Map<String, String> extraParams, InterstitialAdListener2 listener) {
      AdStorageRouter storage = this.demandSources;
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      AdInstance adInstance = new AdInstance(demandSourceName, extraParams, listener);
      if (!TextUtils.isEmpty(demandSourceName)) {
         Map<String, AdInstance> ads = storage.selectAds(adType);
         if (ads != null) {
            ads.put(demandSourceName, adInstance);
         }
      }
      this.adsManager.loadInterstitial(appKey, userId, adInstance, this);
   }

   @Override
   public final void loadInterstitialFromDemandSource(JSONObject params) {
      String src = params.optString("demandSourceName");
      AdManager3 manager = this.adsManager;
      Map<String, String> m = new HashMap<>();
      if (!TextUtils.isEmpty(src)) {
         m.put("demandSourceName", src);
      }

      String command = manager.buildParamsString(m);
      AdStorageRouter storage = manager.adStorage;
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      Map<String, AdInstance> ads;
      AdInstance adInstance;
      // The lookup short-circuits: an empty name never reaches selectAds, and a missing map leaves
      // adInstance null.
      if (!TextUtils.isEmpty(src) && (ads = storage.selectAds(adType)) != null) {
         adInstance = ads.get(src);
      } else {
         adInstance = null;
      }
      // Worked cases: no instance gives true; an instance with loaded false gives true; an
      // instance with loaded true gives false, which skips the load.
      boolean viable = !(adInstance != null && adInstance.loaded);
      if (viable) {
         AdUnitsState state = manager.adUnitsState;
         // The source is added to the adUnitsState list only if indexOf finds no copy there, so
         // repeated loads of one source never duplicate it.
         if (!TextUtils.isEmpty(src) && state.ʼ.indexOf(src) == -1) {
            state.ʼ.add(src);
         }
         // The load command carries the parameter string built above along with its success and
         // fail callback names.
         manager.execute(AdManager3.buildParamsCommand("loadInterstitial", command, "onLoadInterstitialSuccess", "onLoadInterstitialFail"));
      } else if(manager.hasAdType(AdsConstants.AdType.Interstitial.toString())) {
         // already loaded: report it without loading again
         manager.handler.post(new AdManager3.InterstitialLoadRunnable(manager, src));
      }

   }

   @Override
   public final boolean isInterstitialAvailable(String demandSourceName) {
      AdStorageRouter m = this.adsManager.adStorage;
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      Map<String, AdInstance> ads;
      AdInstance adInstance;
      if (!TextUtils.isEmpty(demandSourceName) && (ads = m.selectAds(adType)) != null) {
         adInstance = ads.get(demandSourceName);
      } else {
         adInstance = null;
      }
      return adInstance != null && adInstance.loaded;
   }

   @Override
   public final void showInterstitial(JSONObject params) {
      AdManager3 manager = this.adsManager;
      manager.execute(manager.buildParams(AdsConstants.AdType.Interstitial, params));
   }

   @Override
   public final void onResume(Activity activity) {
      contextWrapper.setBaseContext(activity);
      // The foreground event is sent only when the manager is Ready; in any other state it is
      // dropped, not queued.
      if(this.adsManager.managerState == AdsConstants.ManagerState.Ready) {
         AdManager3 manager = this.adsManager;
         manager.execute(AdManager3.buildEventCommand("enterForeground"));
      }

      activity.registerReceiver(this.adsManager.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      // A new session opens only if onPause closed the previous one, so the first resume after
      // construction keeps the launched session.
      if(this.session == null) {
         this.session = new SessionInfo(activity, SessionInfo.SessionType.backFromBG);
      }

   }

   @Override
   public final void onPause(Activity activity) {
      try {
         AdManager3 manager = this.adsManager;
         // As in onResume, the background event is sent only when the manager is Ready.
         if(manager.managerState == AdsConstants.ManagerState.Ready) {
            manager.execute(AdManager3.buildEventCommand("enterBackground"));
         }

         this.adsManager.onActivityPaused(activity);
         if(this.session != null) {
            // Stamping the end time before serialising means the stored record carries both start
            // and end.
            this.session.endTime = AdsUtils.getCurrentTime().longValue();
            PersistentStorage storage = PersistentStorage.getInstance();
            SessionInfo finished = this.session;
            // append the finished session to the stored session list
            if(storage.preferences.getBoolean("register_sessions", true)) {
               JSONObject json = new JSONObject();
               // A JSONException is swallowed here, so whatever fields were already put are still
               // appended.
               try {
                  json.put("sessionStartTime", finished.startTime);
                  json.put("sessionEndTime", finished.endTime);
                  json.put("sessionType", finished.type);
                  json.put("connectivity", finished.connectivity);
               } catch (JSONException e) {
               }
               // Read-modify-write: the stored array is loaded, the new record appended, and the
               // whole array written back as one string. commit writes synchronously.
               JSONArray sessions = storage.getSessions();
               sessions.put(json);
               SharedPreferences.Editor editor = storage.preferences.edit();
               editor.putString("sessions", sessions.toString());
               editor.commit();
            }
            // Clearing the session is what lets the next onResume open a fresh one.
            this.session = null;
         }
      } catch (Exception e) {
         // After printing the trace, a request is sent whose URL ends with the name of the method
         // at the top of the exception's stack.
         e.printStackTrace();
         new UrlRequestTask()
               .execute(new String[]{new StringBuilder("https://www.supersonicads.com/mobile/sdk5/log?method=")
               .append(e.getStackTrace()[0].getMethodName()).toString()});
      }
   }

   @Override
   public final void notifyInitSuccess(AdsConstants.AdType adType, String demandSourceName, InitInfo info) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      if(adInstance != null) {
         // The status is set before any listener call and regardless of ad type.
         adInstance.setStatus(2);
         if(adType == AdsConstants.AdType.RewardedVideo) {
            RewardedVideoListener rvListener = null;
            if (adInstance != null) {
               // The cast relies on the type: an instance stored under rewarded video is expected
               // to hold a RewardedVideoListener.
               rvListener = (RewardedVideoListener) adInstance.listener;
            }

            if(rvListener != null) {
               rvListener.onRVInitSuccess(info);
            }
         } else if(adType == AdsConstants.AdType.Interstitial) {
            InterstitialAdListener2 listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2) adInstance.listener;
            }
            if(listener2 != null) {
               listener2.onInterstitialInitSuccess();
            }
         }
      }

   }

   @Override
   public final void notifyInitFail(AdsConstants.AdType adType, String demandSourceName, String message) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }

      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         adInstance.setStatus(3);
         if(adType == AdsConstants.AdType.RewardedVideo) {
            if(adInstance != null) {
               rvListener = (RewardedVideoListener) adInstance.listener;
            }

            if(rvListener != null) {
               rvListener.onRVInitFail(message);
            }
         } else if(adType == AdsConstants.AdType.Interstitial) {
            InterstitialAdListener2 listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2)adInstance.listener;
            }

            if(listener2 != null) {
               listener2.onInterstitialInitFailed(message);
            }
         }
      }

   }

   @Override
   public final void notifyRewardedVideoNoMoreOffers(String demandSourceName) {
      AdsConstants.AdType adType = AdsConstants.AdType.RewardedVideo;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         if(adInstance != null) {
            rvListener = (RewardedVideoListener)adInstance.listener;
         }

         if(rvListener != null) {
            rvListener.onRVNoMoreOffers();
         }
      }

   }

   @Override
   public final void notifyRewardedVideoCredited(String demandSourceName, int delta) {
      AdsConstants.AdType adType = AdsConstants.AdType.RewardedVideo;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         if(adInstance != null) {
            rvListener = (RewardedVideoListener)adInstance.listener;
         }

         if(rvListener != null) {
            rvListener.onRVAdCredited(delta);
         }
      }

   }

   @Override
   public final void notifyAdClosed(AdsConstants.AdType adType, String demandSourceName) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         InterstitialAdListener2 listener2;
         if(adType == AdsConstants.AdType.RewardedVideo) {
            if(adInstance != null) {
               rvListener = (RewardedVideoListener)adInstance.listener;
            }

            if(rvListener != null) {
               rvListener.onRVAdClosed();
            }
         } else if(adType == AdsConstants.AdType.Interstitial) {
            listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2)adInstance.listener;
            }

            if(listener2 != null) {
               listener2.onInterstitialClose();
            }
         }
      }

   }

   @Override
   public final void notifyRewardedVideoShowFail(String demandSourceName, String message) {
      AdsConstants.AdType adType = AdsConstants.AdType.RewardedVideo;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         if(adInstance != null) {
            rvListener = (RewardedVideoListener)adInstance.listener;
         }

         if(rvListener != null) {
            rvListener.onRVShowFail(message);
         }
      }

   }

   @Override
   public final void notifyAdClicked(AdsConstants.AdType adType, String demandSourceName) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         InterstitialAdListener2 listener2;
         if(adType == AdsConstants.AdType.RewardedVideo) {
            if(adInstance != null) {
               rvListener = (RewardedVideoListener)adInstance.listener;
            }

            if(rvListener != null) {
               rvListener.onRVAdClicked();
            }
         } else if(adType == AdsConstants.AdType.Interstitial) {
            listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2)adInstance.listener;
            }

            if(listener2 != null) {
               listener2.onInterstitialClick();
            }
         }
      }

   }

   @Override
   public final void notifyEventNotification(AdsConstants.AdType adType, String demandSourceName, String eventName, JSONObject args) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }

      try {
         if(adInstance == null) {
            return;
         }

         if(adType == AdsConstants.AdType.Interstitial) {
            InterstitialAdListener2 listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2)adInstance.listener;
            }

            if(listener2 != null) {
               // The caller's args object is changed in place, so the listener and the caller both
               // see the added demandSourceName key.
               args.put("demandSourceName", demandSourceName);
               listener2.onInterstitialEventNotificationReceived(eventName, args);
            }

            return;
         }

         if(adType == AdsConstants.AdType.RewardedVideo) {
            RewardedVideoListener rvListener = null;
            if(adInstance == null) {
               rvListener = null;
            } else {
               rvListener = (RewardedVideoListener)adInstance.listener;
            }
            if(rvListener != null) {
               args.put("demandSourceName", demandSourceName);
               rvListener.onRVEventNotificationReceived(eventName, args);
            }

            return;
         }
      } catch (JSONException e) {
         // A JSONException from put is only printed; in that case the listener is not called.
         e.printStackTrace();
      }
   }

   @Override
   public final void notifyAdOpened(AdsConstants.AdType adType, String demandSourceName) {
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      RewardedVideoListener rvListener = null;
      if(adInstance != null) {
         InterstitialAdListener2 listener2;
         if(adType == AdsConstants.AdType.Interstitial) {
            listener2 = null;
            if(adInstance != null) {
               listener2 = (InterstitialAdListener2)adInstance.listener;
            }

            if(listener2 != null) {
               listener2.onInterstitialOpen();
            }
         } else if(adType == AdsConstants.AdType.RewardedVideo) {
            if(adInstance != null) {
               rvListener = (RewardedVideoListener)adInstance.listener;
            }

            if(rvListener != null) {
               rvListener.onRVAdOpened();
            }
         }
      }

   }

   @Override
   public final void notifyInterstitialLoadSuccess(String demandSourceName) {
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      InterstitialAdListener2 listener2 = null;
      if(adInstance != null) {
         if(adInstance != null) {
            listener2 = (InterstitialAdListener2) adInstance.listener;
         }
         if(listener2 != null) {
            listener2.onInterstitialLoadSuccess();
         }
      }

   }

   @Override
   public final void notifyInterstitialLoadFailed(String demandSourceName, String message) {
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      InterstitialAdListener2 listener2 = null;
      if(adInstance != null) {
         if(adInstance != null) {
            listener2 = (InterstitialAdListener2)adInstance.listener;
         }
         if(listener2 != null) {
            listener2.onInterstitialLoadFailed(message);
         }
      }

   }

   @Override
   public final void notifyInterstitialShowSuccess(String demandSourceName) {
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      InterstitialAdListener2 listener2 = null;
      if(adInstance != null) {
         if(adInstance != null) {
            listener2 = (InterstitialAdListener2)adInstance.listener;
         }
         if(listener2 != null) {
            listener2.onInterstitialShowSuccess();
         }
      }

   }

   @Override
   public final void notifyInterstitialShowFailed(String demandSourceName, String message) {
      AdsConstants.AdType adType = AdsConstants.AdType.Interstitial;
      AdInstance adInstance = null;
      if (!TextUtils.isEmpty(demandSourceName)) {
         AdStorageRouter storage = this.demandSources;
         if (!TextUtils.isEmpty(demandSourceName)) {
            Map<String, AdInstance> ads = storage.selectAds(adType);
            if (ads != null) {
               adInstance = ads.get(demandSourceName);
            }
         }
      }
      InterstitialAdListener2 listener2 = null;
      if(adInstance != null) {
         if(adInstance != null) {
            listener2 = (InterstitialAdListener2)adInstance.listener;
         }
         if(listener2 != null) {
            listener2.onInterstitialShowFailed(message);
         }
      }

   }

   @Override
   public final void setDemandSourceCredits(String adTypeName, String demandSourceName, int credits) {
      if(!TextUtils.isEmpty(adTypeName) && !TextUtils.isEmpty(demandSourceName)) {
         AdsConstants.AdType adType = AdsUtils.getAdTypeByName(adTypeName);
         if(adType != null) {
            AdStorageRouter adsAdapterStorage = this.demandSources;
            Map<String, AdInstance> ads;
            AdInstance adInstance;
            if (!TextUtils.isEmpty(demandSourceName) && (ads = adsAdapterStorage.selectAds(adType)) != null) {
               adInstance = ads.get(demandSourceName);
            } else {
               adInstance = null;
            }
            if(adInstance != null) {
               adInstance.credits = credits;
            }
         }
      }

   }

   @Override
   public final void updateConsentInfo(JSONObject consentInfo) {
      if(this.adsManager != null) {
         AdManager3 manager = this.adsManager;
         // The consent JSON is serialised to a string and wrapped as the value of an
         // updateConsentInfo command.
         String command = AdManager3.buildValueCommand("updateConsentInfo", consentInfo.toString());
         if (AdsConstants.ManagerState.Ready.equals(manager.managerState) || !AdManager3.canQueue("updateConsentInfo")) {
            manager.execute(command);
            return;
         }

         manager.pendingCalls.add(command);
      }

   }
}
