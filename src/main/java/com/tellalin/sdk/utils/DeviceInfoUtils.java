/*
 * Gathers device, network, screen, battery and location facts for the SDK, mostly as strings read
 * from Android system services. Several getters first check the GDPR restriction on AdManager's
 * data access consent and then return an empty or "Unknown" value; location also needs coarse or
 * fine location permission. Location state lives in static fields shared by requestLocation,
 * startLocationUpdates, stopLocationUpdates and getLastKnownLocation. The listener is created and
 * removed only in runnables posted to the main looper, and keepLocationUpdates decides whether it
 * stays registered after its first fix.
 */
package com.tellalin.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tellalin.nexagemraid.LocationCallback2;
import com.tellalin.sdk.AdManager;
import com.tellalin.sdk.debugging.Logger;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoUtils {

    /**
     * Most recent fix, written by the listener and by getLastKnownLocation, and returned unchanged
     * whenever location access is denied.
     */
    static Location lastLocation = null;
    /**
     * Held while a listener is registered or being registered; the null check inside the posted
     * runnable stops a second listener from being created while one is held.
     */
    static LocationListener locationListener = null;
    /**
     * Reassigned from the passed Context on every location call; the listener and the stop
     * runnable use whichever instance it holds when they run.
     */
    static LocationManager locationManager = null;
    /**
     * Set by startLocationUpdates and cleared by stopLocationUpdates. While false, the listener
     * unregisters after one fix and never calls the callback.
     */
    static boolean keepLocationUpdates = false;


    /**
     * True only for a connected Wi-Fi, mobile or, from API 8, WiMAX network; any other connected
     * type such as Ethernet, no active network, or an exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager)
                return false;
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // connected to wifi
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    return true;
                else // mobile data
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        return true;
                    else // wimax
                        if (Build.VERSION.SDK_INT >= 8 && networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
                            return true;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return false;
    }


    /**
     * Returns "" without a ConnectivityManager, "offline" without a connected active network,
     * "wifi", "cell" or "wimax" for those types, and "unknown" for any other type or an exception.
     */
    public static String getConnectionType(Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) return "";
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected())
                return "offline";
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return "wifi";
            else // mobile data
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                    return "cell";
                else // wimax
                    if (Build.VERSION.SDK_INT >= 8 && networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
                        return "wimax";
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "unknown";
    }


    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Masks the size bits out of screenLayout; only LARGE and XLARGE are at or above LARGE, so
     * they report "Tablet" while SMALL, NORMAL and undefined report "Phone".
     */
    public static String getDeviceType(Context context){
        final int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (layout >= Configuration.SCREENLAYOUT_SIZE_LARGE){
            return "Tablet";
        }

        return "Phone";
    }


    /**
     * Registers a listener for location updates from the network provider on the main thread.
     * @param context
     * @param locationCallback2
     */
    public static void requestLocation(final Context context, final LocationCallback2 locationCallback2) {
        try {
            // Under GDPR restriction or without a location permission nothing is registered and no
            // callback will ever fire.
            if(!canAccessLocation(context)) return;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // An already held listener is reused as it is, so a later call neither re-registers
            // nor swaps in its callback; the callback captured by the first call stays in use.
            if(locationListener == null){
                // Registration runs on the main thread because requestLocationUpdates with a
                // listener delivers on the calling thread's Looper, which an arbitrary caller
                // thread may lack.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void run() {
                        // Checked again here because several calls can post before the first
                        // runnable runs; only the first creates a listener.
                        if (locationListener != null) return;
                        locationListener = new LocationListener() {

                            @Override
                            public void onLocationChanged(Location location) {
                                if (location != null) {

                                    Logger.i("onLocationChanged " + location.toString() + ":" + location.getLongitude() +  location.getLatitude());

                                    // Stored first so the fix is kept even in one-shot mode, where
                                    // the callback below is skipped.
                                    lastLocation = location;
                                    if (locationCallback2 != null && isLocationUpdating()) {
                                        locationCallback2.onLocationUpdated(location);
                                    }

                                    // In one-shot mode the listener unregisters after its first
                                    // fix and locationListener is cleared, so later
                                    // requestLocation calls register again.
                                    if(!keepLocationUpdates){
                                        try{
                                            locationManager.removeUpdates(this);
                                        }catch(Exception e){
                                            Logger.e("Could not remove the location listener");
                                        }
                                        // Cleared only if this listener is still the held one, so
                                        // a newer listener registered meanwhile is not dropped.
                                        if (locationListener == this) locationListener = null;
                                    }
                                }
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                                Logger.i("onProviderDisabled" + String.valueOf(provider));
                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                                Logger.i("onProviderEnabled" + String.valueOf(provider));
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                Logger.i("onStatusChanged" + String.valueOf(provider));
                            }
                        };

                        try {
                            // Network provider only, with a minimum interval of 2 * 60 * 1000 =
                            // 120000 ms and a minimum distance of 500 m between updates.
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2 * 60 * 1000, 500.0f,locationListener);
                        }
                        catch (Exception e){
                            Logger.printStackTrace(e);
                        }
                    }
                });
            }

        } catch (Throwable t) {
            Logger.printStackTrace("Error in getting location", t);
        }
    }

    /**
     * checkCallingOrSelfPermission passes when an IPC caller holds the permission; outside an IPC
     * call it checks this app's own grant.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns "Wifi" whenever the active network is Wi-Fi, whatever the cellular type; otherwise
     * maps the radio type to a generation, e.g. NETWORK_TYPE_HSPAP gives "3G". Unlisted types give
     * "Unknown", and a missing service or an exception gives "".
     */
    public static String getMobileNetworkGeneration(Context context) {
        String netTypeString = "";

        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == teleManager) return netTypeString;
            int netType = teleManager.getNetworkType();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == connectivityManager) return netTypeString;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netTypeString = "Wifi";
            } else
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netTypeString = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netTypeString = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netTypeString = "4G";
                        break;
                    default:
                        netTypeString = "Unknown";
                }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return netTypeString;
    }

    /**
     * The flag is set before requestLocation so the listener it creates keeps itself registered; a
     * one-shot listener already held also becomes continuous, since it reads the flag on each fix.
     */
    public static void startLocationUpdates(Context context, LocationCallback2 locationCallback2) {
        if(!canAccessLocation(context)) return;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        keepLocationUpdates = true;
        requestLocation(context, locationCallback2);
    }


    /**
     * Returns "" under GDPR restriction, otherwise the user-visible release string.
     */
    public static String getOsVersion() {
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted()) {
            return "";
        }

        return Build.VERSION.RELEASE;
    }

    public static boolean isLocationUpdating() {
        return keepLocationUpdates;
    }

    /**
     * Reads the system resources' metrics and joins them with an uppercase X, e.g. "1080X1920".
     */
    public static String getScreenResolution() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        return width + "X" + height;
    }

    /**
     * Empty under GDPR restriction or when the Context returns no package name.
     */
    public static String getPackageName(Context context) {
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted()) {
            return "";
        }

        if(context.getPackageName()!=null)
            return context.getPackageName();
        return "";
    }

    /**
     * Empty under GDPR restriction; a failed package lookup is logged and also yields "".
     */
    public static String getAppVersion(Context context) {
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted()) {
            return "";
        }

        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return appVersion;
    }


    /**
     * False without WRITE_EXTERNAL_STORAGE even when storage is mounted; with it, true only for
     * MEDIA_MOUNTED, not the read-only state.
     */
    public static boolean isExternalStorageMounted(Context context) {
        if (hasPermission(context, (Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            final String state = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(state);
        }
        return false;
    }


    /**
     * GDPR restriction and an empty ISO code both give "Unknown", while a missing TelephonyManager
     * gives "".
     */
    public static String getCountryIso(Context context) {
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted()) {
            return "Unknown";
        }
        String result = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == telephonyManager) return result;
        result = telephonyManager.getNetworkCountryIso();
        if (!SdkUtils.isNotEmpty(result)) {
            result = "Unknown";
        }
        return result;
    }


    /**
     * Returns the last known location of the network provider, or the previously stored one
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(Context context) {
        try {

            // When access is denied or no LocationManager exists, the stored fix comes back
            // unchanged.
            if(!canAccessLocation(context)) return lastLocation;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(locationManager == null) return lastLocation;

            try{
                // Overwrites the stored fix with the provider's answer, which may be null, so a
                // fix stored earlier by the listener is then dropped; an exception leaves the
                // stored fix untouched.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }catch(Exception e){
                Logger.printStackTrace(e);
            }
            if(lastLocation!=null){
                Logger.i("Last Location " + lastLocation.toString() + ": Longitude: " + lastLocation.getLongitude() + " Latitude: " + lastLocation.getLatitude());
            }
        } catch (Throwable t) {
            Logger.printStackTrace("Error in getting location", t);
        }
        return lastLocation;
    }


    /**
     * False under GDPR restriction even with permissions granted; otherwise either coarse or fine
     * location is enough.
     */
    public static boolean canAccessLocation(Context context) {
        if (AdManager.getInstance().getDataAccessConsent().isGDPRRestricted()) {
            return false;
        }
        return (hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) || hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION));
    }



    /**
     * This clears the flag and unregisters the listener on the main looper, unless updates were
     * started again before that runs.
     */
    public static void stopLocationUpdates(Context context) {

        if(!canAccessLocation(context)) return;

        // With no listener held, returns before touching keepLocationUpdates, so the flag keeps
        // whatever value it had.
        if(locationListener == null ) return;
        // Cleared at once, so before the runnable runs the listener already skips the callback and
        // removes itself on its next fix.
        keepLocationUpdates = false;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null listener here means the one-shot path in onLocationChanged already
                // removed it.
                if (locationListener == null || keepLocationUpdates) return;
                try {
                    locationManager.removeUpdates(locationListener);
                } catch (Exception e) {
                    Logger.e("Could not remove the location listener");
                }
                locationListener = null;
            }
        });
    }

    public static String getStoredValue(Context context) {
        return TellalinStorage.getStore(context).getOrCreateAppUuid();
    }

    /**
     * Uses the sticky battery broadcast that registerReceiver returns for a null receiver. Level
     * 45 of scale 50 gives (45/50)*100 = "90", truncated; a null intent gives 0/0, which is NaN
     * and casts to "0"; if both extras are missing, -1/-1 gives "100".
     */
    public static String getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : 0;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : 0;
        return String.valueOf((int) (((float) level / (float) scale) * 100.0f));
    }




    /**
     * Empty when there is no TelephonyManager or the operator name is null.
     */
    static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == manager) return "";
        if (manager.getNetworkOperatorName() != null) {
            return manager.getNetworkOperatorName();
        }
        return "";
    }

    /**
     * Reads the default display through WindowManager and returns "" without one; getScreenYdpi,
     * getScreenXdpi and getScreenWidth work the same way.
     */
    static String getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) return "";
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.heightPixels);
    }

    static String getScreenYdpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) return "";
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.ydpi);
    }

    /**
     * Language code of the default locale, for example "en".
     */
    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static String getScreenXdpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) return "";
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.xdpi);
    }

    /**
     * Reverse geocodes to at most one address and returns it as a JSON string, or "{}" when the
     * location is null, nothing is found or the lookup fails. The Geocoder call blocks while it
     * runs.
     */
    static String getLocationAddressJson(Context pContext, Location pLocation) {
        JSONObject locationAddressJsonObject = new JSONObject();
        if (null != pLocation) {
            String postalCode = "",
                    city = "",
                    locality = "",
                    countryName = "",
                    countryCode = "",
                    state = "",
                    area = "";
            try {
                Geocoder gcd = new Geocoder(pContext, Locale.getDefault());
                List<Address> addresses = gcd.getFromLocation(pLocation.getLatitude(), pLocation.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    if (address != null) {
                        postalCode = address.getPostalCode();
                        countryName = address.getCountryName();
                        countryCode = address.getCountryCode();
                        state = address.getAdminArea();
                        city = address.getLocality();
                        locality = address.getSubLocality();
                        area = address.getSubAdminArea();
                        // org.json removes a key whose value is null, so address parts the
                        // geocoder leaves null are absent from the output rather than empty.
                        locationAddressJsonObject.put("pin", postalCode);
                        locationAddressJsonObject.put("country", countryName);
                        locationAddressJsonObject.put("countryCode", countryCode);
                        locationAddressJsonObject.put("state", state);
                        locationAddressJsonObject.put("city", city);
                        locationAddressJsonObject.put("locality", locality);
                        locationAddressJsonObject.put("area", area);
                        Logger.i(address.toString());
                        Logger.i(locationAddressJsonObject.toString());
                    }
                }

            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        return locationAddressJsonObject.toString();
    }


    /**
     * If the model already begins with the manufacturer (case-sensitive), only the model is used:
     * manufacturer "maker" with model "maker M1" gives "Maker M1", and "Maker" with "M1" also
     * gives "Maker M1".
     */
    static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    static String getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == windowManager) return "";
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.widthPixels);
    }


    /**
     * Maps the density scale factor to a bucket by upper bound: 2.625 falls in (2, 3] and gives
     * "XXHDPI". Zero, negative values or anything above 4 give "UNKNOWN".
     */
    static String getDensityBucket(Context pContext) {
        final float density = pContext.getResources().getDisplayMetrics().density;
        String densityBucket = "UNKNOWN";
        if (density > 0 && density <= 0.75) {
            densityBucket = "LDPI";
        } else if (density > 0.75 && density <= 1) {
            densityBucket = "MDPI";
        } else if (density > 1 && density <= 1.5) {
            densityBucket = "HDPI";
        } else if (density > 1.5 && density <= 2) {
            densityBucket = "XHDPI";
        } else if (density > 2 && density <= 3) {
            densityBucket = "XXHDPI";
        } else if (density > 3 && density <= 4) {
            densityBucket = "XXXHDPI";
        }
        return densityBucket;
    }


    /**
     * Uppercases only the first character and leaves the rest as is; null or empty returns "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}
