/*
 * Fetches the device location through Google Play services' fused location client and hands each
 * fix to a GeoLocationAsyn task together with the view and a presenter. getLocation first asks for
 * the last known location, and a null result or a failure falls back to getLocationLocation, which
 * registers a high-accuracy update callback and unregisters it once a fix arrives. The field
 * mLocationCallback is shared between registration and removeLocationRequestion, so only the most
 * recent callback can be unregistered. Permission checks and requests are delegated to
 * PermissonHelper, which is rebuilt lazily if it is null. setGeoLocationPresenter must be called
 * before a fix arrives, or each task receives a null presenter.
 */
package com.belmevik.library.userlocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.PermissonHelper;

public class GeoLocationPresenter implements GeoLocationContract.GeolocationPresenter{
    /**
     * getLocation casts this to Activity and uses it to scope the listeners, so a context that is
     * not an Activity yields no location.
     */
    private Context context;
    /**
     * Holds the callback most recently built by getLocationLocation; it is null until then, and
     * removeLocationRequestion uses it to unregister.
     */
    private LocationCallback mLocationCallback;
    private PermissonHelper permissonHelper;
    private FusedLocationProviderClient mFusedLocationClient;
    private GeoLocationContract.GelocationView geoLocationView;
    /**
     * Passed unchanged to every GeoLocationAsyn; it is assigned only through
     * setGeoLocationPresenter and stays null until that is called.
     */
    private GeoLocationPresenter geoLocationPresenter;
    private String TAG=GeoLocationPresenter.class.getSimpleName();
    /**
     * Holds only the most recently started task; each new fix replaces it, and earlier tasks are
     * no longer referenced.
     */
    private GeoLocationAsyn geoLocationAsyn;

    public GeoLocationPresenter(Context context, GeoLocationContract.GelocationView geoLocationView) {
        this.context = context;
        permissonHelper = new PermissonHelper(context);
        this.geoLocationView=geoLocationView;
        mFusedLocationClient= LocationServices.getFusedLocationProviderClient(context);
    }

    public void setGeoLocationPresenter(GeoLocationPresenter geoLocationPresenter) {
        this.geoLocationPresenter = geoLocationPresenter;
    }

    @Override
    public void start() {

    }

    /**
     * Forwards a permission callback to PermissonHelper, recreating the helper if it is null as
     * the two methods below do, and returns the helper's answer.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResultForLocation(requestCode, permissions, grantResults);

    }

    @Override
    public boolean isLocationPermissionGiven() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.isLocationPermissionGiven();
    }

    @Override
    public void getLocationPermission() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        permissonHelper.requestLocationPermission();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void getLocation() {
        try {
            // A non-Activity context throws ClassCastException here; the catch below prints it and
            // no location request is made.
            final Activity activity = (Activity) context;
            // Listeners tied to the activity are removed when it stops, so a result that arrives
            // afterwards is dropped.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location locations) {
                            if (locations != null) {
                                Logger.e(TAG,"locations getLatitude "+locations.getLatitude());
                                Logger.e(TAG,"locations getLongitude "+locations.getLongitude());
                                // The fix travels in a Bundle under GeoLocationAsyn.LOCATION_TAG,
                                // and a fresh task is built for each fix.
                                Bundle intent = new Bundle();
                                intent.putParcelable(GeoLocationAsyn.LOCATION_TAG, locations);
                                geoLocationAsyn = new GeoLocationAsyn(geoLocationView,geoLocationPresenter);
                                geoLocationAsyn.execute(intent);
                            } else {
                                Logger.e(TAG,"success Location is null");
                                // The last location can be null when no fix is cached, so active
                                // updates are requested instead; the failure path below does the
                                // same.
                                getLocationLocation();
                            }
                        }
                    }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Logger.e(TAG,"failure Location is null");
                    getLocationLocation();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLocationLocation() {
        // For example, updates are wanted every 60 000 ms but accepted as often as every 5 000 ms,
        // at high accuracy.
        LocationRequest mLocationRequest=LocationRequest.create();
        long UPDATE_INTERVAL = 60 * 1000;  /* 60 secs */
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        long FASTEST_INTERVAL = 5000; /* 5 secs */
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Unregisters any earlier callback before mLocationCallback is replaced; otherwise the old
        // one would stay registered with no reference left to remove it.
        removeLocationRequestion();
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Logger.e(TAG,"location");
                    return;
                } else {
                    // Each non-null location starts its own task and removes updates, so a batch
                    // holding two locations starts two tasks; removal only stops later deliveries.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            Bundle intent = new Bundle();
                            intent.putParcelable(GeoLocationAsyn.LOCATION_TAG, location);
                            geoLocationAsyn = new GeoLocationAsyn(geoLocationView,geoLocationPresenter);
                            geoLocationAsyn.execute(intent);
                            removeLocationRequestion();
                        }else{
                            // A null entry shows a toast and notifies the view through
                            // onGetLocation, but leaves updates registered.
                            Toast.makeText(context,"Unable to find the location",Toast.LENGTH_LONG).show();
                            geoLocationView.onGetLocation();
                        }
                    }
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Logger.e(TAG,"locationAvailability"+locationAvailability.isLocationAvailable());
                Logger.e(TAG,"locationAvailability"+locationAvailability.toString());
                super.onLocationAvailability(locationAvailability);
            }
        };
        int hasStoragePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasStoragePermission1 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either fine or coarse permission is enough; with neither, no updates are requested and
        // the view gets no callback.
        if ((hasStoragePermission == PackageManager.PERMISSION_GRANTED) || (hasStoragePermission1 == PackageManager.PERMISSION_GRANTED)) {
            FusedLocationProviderClient mFusedLocationClient;
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            // A null looper delivers callbacks on the calling thread's looper; here that is the
            // thread running the Task listener.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,mLocationCallback,null);
        }
    }

    /**
     * Tries removal on both the stored client and a newly obtained one, and prints and swallows
     * any exception; it does nothing when no callback has been registered.
     */
    public void removeLocationRequestion() {
        try {
            if (mFusedLocationClient != null && mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);

            }

            // mLocationCallback is not cleared afterwards, so a later call removes the same
            // callback again.
            if (mLocationCallback != null) {
                FusedLocationProviderClient mFusedLocationClient;
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
