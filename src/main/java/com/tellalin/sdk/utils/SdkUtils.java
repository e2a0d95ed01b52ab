/*
 * Android helpers for the SDK: pixel and colour conversion, default cache timeouts, Play Services
 * and advertising-id lookup, tracker and analytics dispatch, and pruning of cached offers kept in
 * the local "tbl_offer" table with their video and image files. deleteExtraCachedCampaigns walks
 * the offer rows and hands each one to deleteVideoOffer. That method spares the current campaign
 * when isAdNetworkCampaign says a direct network owns it, and otherwise calls deleteOfferFromDb to
 * remove the files and the row. fetchAdvertisingId does its work on the shared cached thread pool
 * behind runInBackground and stores the result in TellalinStorage.
 */
package com.tellalin.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.adnetworks.AdNetworkInfo;
import com.tellalin.sdk.adnetworks.DirectAdNetwork;
import com.tellalin.sdk.analytics.AnalyticsDetails;
import com.tellalin.sdk.analytics.AnalyticsFactory;
import com.tellalin.sdk.analytics.AnalyticsTracker;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.VideoExtraAction;
import com.tellalin.sdk.models.adcampaign.AdCampaign;
import com.tellalin.sdk.net.TrackerRequest2;
import com.tellalin.text.TrackingEvent;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SdkUtils {

	/**
	 * Converts dp to px.
	 * 
	 * @return px, at least 1, or -1 without a window manager
	 */
	public static int dpToPx(Context context, int dps) {
		// The result is dps times the display density, truncated to int. At density 2.0, 10 dp
		// gives 20 px, while 0 or a negative value is raised to 1.
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		if (wm == null) {
			return -1;
		} else {
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, displayMetrics);
			pixels = pixels < 1 ? 1 : pixels;
			return (int) pixels;
		}
	}

	/**
	 * Converts sp to px;
	 * 
	 * @return px, at least 1, or -1 without a window manager
	 */
	public static int spToPx(Context context, int sps) {
		DisplayMetrics displayMetrics = new DisplayMetrics();

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		if (wm == null) {
			return -1;
		} else {
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			// COMPLEX_UNIT_SP scales by scaledDensity, which also includes the user's font-size
			// setting.
			float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sps, displayMetrics);
			pixels = pixels < 1 ? 1 : pixels;
			return (int) pixels;
		}

	}

	/**
	 * Convert px to dp
	 */
	public static int pxToDp(Context context, int sps) {

		// Uses the resources' metrics rather than the window manager, and truncates: 45 at density
		// 2.0 gives 22.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (sps / scale);

	}

	/**
	 * Converts #A404BBFF & #AB7823 type of string to parse color in int.
	 * 
	 * @param color
	 * color is #HexColor string. Alpha "ff" will be prepended if it is 6
	 * digit hex color. For 8 digits the first six indicate hex color &
	 * the last two indicate alpha channel
	 * @return int color
	 */
	public static int parseHexColor(String color) {
		// Color.parseColor wants #AARRGGBB, so a trailing alpha is moved to the front. "#A404BBFF"
		// becomes "#FFA404BB", and "#AB7823" becomes "#ffAB7823". Any other length just gets "ff"
		// prepended, so "#abc" gives "#ffabc", which parseColor rejects with
		// IllegalArgumentException. A null color throws here.
		String parsedColor = color.replace("#", "");
		if (isNotEmpty(parsedColor) && parsedColor.length() == 8) {
			String colorPart = parsedColor.substring(0, 6);
			String alphaPart = parsedColor.substring(6);
			if (!isNotEmpty(alphaPart)) {
				alphaPart = "ff";
			}
			parsedColor = "#" + alphaPart + colorPart;
		} else {
			parsedColor = "#ff" + parsedColor;
		}
		return Color.parseColor(parsedColor);

	}

	/**
	 * Returns cacheTimeout for a network, with a default by mobile network
	 * generation if the network has none
	 * @return CacheTimout value
	 */
	public static long getCacheTimeoutMillis(AdNetworkInfo info) {
		long cacheTimeOut = info.getCachingTimeOut();
		// Zero means the network set no timeout. The defaults are 300000 ms (5 minutes) on 2G,
		// 180000 ms on 3G and 120000 ms on any other or unknown generation. Without an application
		// context it falls back to 300000 ms.
		if (cacheTimeOut == 0) {
			if (AdManager.getInstance().getApplicationContext() != null) {
				String connectionClass = DeviceInfoUtils.getMobileNetworkGeneration(AdManager.getInstance()
						.getApplicationContext());
				if ("2G".equalsIgnoreCase(connectionClass)) {
					cacheTimeOut = 300000L;
				} else if ("3G".equalsIgnoreCase(connectionClass)) {
					cacheTimeOut = 180000L;
				} else {
					cacheTimeOut = 120000L;
				}
			} else {
				cacheTimeOut = 300000L;
			}
		}
		return cacheTimeOut;
	}

	/**
	 * Checks whether Google Play Services are available and logs the result
	 */
	public static void initGooglePlayServices(Context context) {
		Logger.d("initialising Google Play services...");
		// If the lookup throws, isAvailable stays 0, which equals ConnectionResult.SUCCESS, so the
		// check below stays silent and only the catch logs the problem.
		int isAvailable = 0;
		try {
			isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		} catch (Throwable er) {
			Logger.printStackTrace("Google Play service Error 1 ", er);
			Logger.e("Google play services APIs not working!");
		}

		Logger.e("Google Play service result Code is " + isAvailable);
		if (isAvailable != ConnectionResult.SUCCESS) {
			Logger.e("Google play services APIs not working!");
		}

	}

	/**
	 * AdvertisingIdClient must not be called on the main thread, so the lookup runs on the
	 * background pool. The listener is called from that thread once the lookup ends.
	 */
	public static void fetchAdvertisingId(final Context context, final AdManager.OnFinishedListener listener) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				AdvertisingIdClient.Info adInfo = null;
				try {
					Logger.d("Inside run of Thread after gettng getAdvertisingIdThread 2 :: ");
					adInfo = loadAdvertisingInfo(context);
					if (adInfo != null) {
						Logger.d("Inside run of Thread after getting adinfo");
						// When the user limits ad tracking, an empty id is stored instead of the
						// real one.
						if (adInfo.isLimitAdTrackingEnabled()) {
							TellalinStorage.getStore(context).setAdId("");
						} else {
							TellalinStorage.getStore(context).setAdId(adInfo.getId());
						}
						// The ready flag receives the limit-tracking value itself, so it is true
						// when tracking is limited. It is left untouched when no info was
						// obtained.
						TellalinStorage.getStore(context).setReady(adInfo.isLimitAdTrackingEnabled());
					}
				} catch (Throwable er) {
					Logger.printStackTrace("Failed to fetch GoogleAdSetting", er);
				} finally {
					// In finally, so the listener fires even after a failure or a null info.
					listener.onFinished();
				}

			}

		};
		SdkUtils.runInBackground(runnable);
	}

	/**
	 * Delete extra cached Offers for Cache handling
	 */
	public static void deleteExtraCachedCampaigns(Context context, AdCampaign campaign, AdNetworkInfo network) {
		Cursor cr = null;
		Logger.i("deleteExtraCachedCampaigns if any");
		// Parsed outside the try, so a non-numeric stored value throws NumberFormatException to
		// the caller before any database work.
		int videoCacheLimit = Integer.parseInt(TellalinStorage.getStore(context).getMaxCachedVideos());
		LocalDatabase db = new LocalDatabase(context);
		Logger.i("videoCacheLimit: " + videoCacheLimit);
		// A limit of zero or less turns pruning off.
		if (videoCacheLimit > 0) {
			try {
				db.open();
				cr = db.queryOrNull("tbl_offer", 1, null, "use_date");
				// A table holding exactly the limit passes this check, but the loop below deletes
				// nothing. With a limit of 3 and 5 rows, the first two rows that are not the
				// current campaign are removed.
				if (cr != null && cr.getCount() >= videoCacheLimit) {
					int totalOffers = cr.getCount();
					Logger.e("Cached offers count: " + totalOffers);
					cr.moveToFirst();
					while (totalOffers > videoCacheLimit) {
						String offerId = cr.getString(cr.getColumnIndex("offer_id"));
						// Skipping the current campaign moves the cursor without counting down. If
						// only such rows remain, the cursor runs past the end, and the read throws
						// into the catch below.
						if (campaign != null && offerId.equalsIgnoreCase(campaign.getOfferId())) {
							Logger.e("Exceeding caching limit but not deleting current campaign. Moving to next");
						} else {
							Logger.e("Deleting offer : " + offerId);
							deleteVideoOffer(context, campaign, offerId, network);
							// Counted down whether deleteVideoOffer returned true or false.
							totalOffers--;
						}
						cr.moveToNext();
					}
				}
			} catch (Exception err) {
				Logger.printStackTrace("Inside deleteExtraCachedCampaigns() :: ", err);
			} finally {
				if (cr != null) {
					cr.close();
				}
				db.close();
			}

		}
	}

	/**
	 * Any Throwable, for example Play Services being absent, is logged and gives null.
	 */
	private static AdvertisingIdClient.Info loadAdvertisingInfo(Context context) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);			
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}
		Logger.e("getAdvertisingIdThread() :: got Info " + adInfo);
		return adInfo;
	}

	/**
	 * Send extra tracker
	 */
	public static void sendExtraTrackers(final Context context, final VideoExtraAction vea) {
		// size() is called before the null check below, so a null tracker list throws a
		// NullPointerException out of this method.
		if (vea.getExtraTrackers().size() > 0) {
			List<TrackingEvent> extraTracker = vea.getExtraTrackers();
			if (extraTracker != null && !extraTracker.isEmpty()) {
				for (TrackingEvent trackingEvent : extraTracker) {
					if (isNotEmpty(trackingEvent.getUrl())) {
						// Each event with a non-empty URL gets its own request, using the trimmed
						// URL and the action's request info.
						TrackerRequest2 request = new TrackerRequest2(context.getApplicationContext(), trackingEvent.getUrl().trim(), vea.getRequestInfo());
						request.execute();
					}
				}
			}
		} else {
			Logger.i("Extra Tracker URL is not present for" + vea.getName());
		}
	}

	/**
	 * Send analytics event
	 */
	public static void sendAnalyticsEvent(Context context, String event, AnalyticsDetails analyticsDetails, Map<String, String> params) {
		try {

			// The tracker is looked up and initialised on every call before sending. A null
			// tracker makes the call a no-op, and any Throwable is logged and dropped.
			AnalyticsTracker analyticsTracker = AnalyticsFactory.getTracker(analyticsDetails.getSelectedAnalyticsType());
			if (analyticsTracker != null) {
				analyticsTracker.init(context, analyticsDetails);
				analyticsTracker.sendEvent(event, params);
			}
		} catch (Throwable er) {
			Logger.printStackTrace("Analytics Exception::", er);
		}		
	}

	/**
	 * Delete specific offer from DB for Cache handling
	 * @return boolean to verify deletion
	 */
	public static boolean deleteVideoOffer(Context context, AdCampaign campaign, String offerId, AdNetworkInfo network) {
		// An empty offerId leaves status true without deleting anything.
		boolean status = true;
		try {
			if (isNotEmpty(offerId)) {

				// Campaigns of a direct ad network are not deleted here
				if (campaign != null) {
					// Returns false only when offerId is the current campaign's and
					// isAdNetworkCampaign matches it to its direct network.
					if (offerId.equalsIgnoreCase(campaign.getOfferId()) && SdkUtils.isAdNetworkCampaign(campaign, network)) {
						status = false;
					} else {
						status = deleteOfferFromDb(context, offerId, campaign, network);
					}
				} else {
					// With no campaign, deleteOfferFromDb cannot reach its campaign-based file
					// fallback.
					status = deleteOfferFromDb(context, offerId, null, network);
				}
			}
		} catch (Exception err) {
			Logger.printStackTrace("Inside deleteVideoOffer() :: ", err);
			status = false;
		}
		return status;
	}

	/**
	 * Delete specific offer from Database
	 * @return boolean to verify deletion
	 */
	private static boolean deleteOfferFromDb(Context context, String offerId, AdCampaign campaign, AdNetworkInfo network) {

		LocalDatabase db = new LocalDatabase(context);
		Cursor cursor = null;
		try {
			db.open();
			// Only the first matching row's files are removed, but the delete below removes every
			// row with that offer_id.
			cursor = db.query("tbl_offer", 1, "offer_id=?", new String[] { offerId }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String videoFile = cursor.getString(cursor.getColumnIndex("video_file_name"));
				String imageFile = cursor.getString(cursor.getColumnIndex("image_file_name"));
				if (isNotEmpty(videoFile)) {
					File f = new File(videoFile);
					if (f.delete()) {
						Logger.d("Deleted file: " + videoFile);
					}
				}

				if (isNotEmpty(imageFile)) {
					File imgFile = new File(imageFile);
					if (imgFile.delete()) {
						Logger.d("Deleted file: " + imageFile);
					}
				}
				boolean delVal = db.delete("tbl_offer", "offer_id=?", new String[] { offerId });
				Logger.d("Deleted offer with id:" + offerId + delVal);
				// The result of the row delete is returned.
				return delVal;
			} else {
				Logger.d("No Offers To Delete !");
				// Delete the cached video file of the given campaign
				if (campaign != null && network != null) {

					String videoFile = campaign.getVideoUrl(context, network.getName());

					if (TellalinUtils.isValidValue(videoFile)) {
						final File file = new File(videoFile);
						if (file.delete()) {
							Logger.d("Deleted file: " + videoFile);
						}
					}
				}
			}
			// With no row, this returns true whether or not a file was deleted. Any exception
			// gives false.
			return true;

		} catch (Exception err) {
			Logger.printStackTrace("Inside deleteOfferFromDb() :: ", err);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return false;

	}

	public static boolean isNotEmpty(String s) {
		// Rejects null, whitespace-only text and "null" in any case, ignoring surrounding spaces;
		// " NULL " gives false.
		return s != null && !"".equalsIgnoreCase(s.trim()) && !"null".equalsIgnoreCase(s.trim());
	}

	/**
	 * Checking permission declaration in manifest
	 * @return permission added in manifest or not
	 */
	public static boolean checkPermission(Context context, String permission, boolean doToast) {
		// Missing permissions are logged and, when doToast is set, also shown in a debug toast.
		if (!DeviceInfoUtils.hasPermission(context, permission)) {
			Logger.e("Undefined permission: " + permission + ", Please make sure you have added this permission in manifest");

			if (doToast) {
				ToastHelper.showDebugToast(context, "Undefined permission: " + permission);
			}

		} else {
			return true;
		}
		return false;
	}

	public static boolean isAdNetworkCampaign(AdCampaign campaign, AdNetworkInfo adNetworkInfo) {
		boolean isThirdPartyDirect = false;

		if (AdManager.getInstance().getAdNetworks() != null) {
			// The first DirectAdNetwork whose info equals adNetworkInfo decides, through
			// isOwnCampaign on the campaign's form URL. Without such a network, or without a
			// network list, the result is false.
			for (int i = 0; i < AdManager.getInstance().getAdNetworks().size(); i++) {
				AdNetwork network = AdManager.getInstance().getAdNetworks().get(i);
				if ((network instanceof DirectAdNetwork) && network.getAdNetworkInfo().equals(adNetworkInfo)) {
					isThirdPartyDirect = ((DirectAdNetwork) network).isOwnCampaign(campaign.getCampaignFormUrl());
					break;
				}
			}
		}
		return isThirdPartyDirect;
	}
	
	/**
	 * A cached pool makes threads on demand and reuses idle ones, so there is no cap on how many
	 * tasks run at once.
	 */
	private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

	public static void runInBackground(Runnable runnable) {
	    // Tasks share a pool that reuses idle threads, so tasks from separate calls run
	    // concurrently with no ordering between them.
	    final ExecutorService executor = BACKGROUND_EXECUTOR;
	    // submit() keeps any exception a task throws inside the discarded Future, so such failures
	    // are never logged here.
	    executor.submit(runnable);
	}
}
