/*
 * Turns a Location passed in a Bundle under LOCATION_TAG into a city name on a background thread.
 * On the main thread it then saves the name as "userLocation", writes it into the stored user and
 * calls the view's onGetLocation. The lookup tries the platform Geocoder first, preferring the
 * sub-admin area over the locality. When that yields nothing, it falls back to GeoLocationModel's
 * blocking HTTP lookup.
 */
package com.belmevik.library.userlocation;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.belmevik.library.Belmevik;
import com.belmevik.library.model.User;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.Logger;

import java.util.List;
import java.util.Locale;

public class GeoLocationAsyn extends AsyncTask<Bundle, Void, String> {

    private GeoLocationContract.GelocationView geoLocationView;
    private GeoLocationPresenter geoLocationPresenter;
    public static  String LOCATION_TAG = "location";

    public GeoLocationAsyn(GeoLocationContract.GelocationView geoLocationView, GeoLocationPresenter geoLocationPresenter){

        this.geoLocationView = geoLocationView;
        this.geoLocationPresenter = geoLocationPresenter;
    }

    private String TAG = GeoLocationAsyn.class.getSimpleName();

    @Override
    protected String doInBackground(Bundle... bundles) {
        String locAddress ="";
        // Only the first Bundle is read; a null bundle yields an empty string.
        Bundle bundle = bundles[0];
        if (bundle != null) {
            Location loc = bundle.getParcelable(LOCATION_TAG);
            locAddress = getAddress(loc);
        }
        return locAddress;
    }

    @Override
    protected void onPostExecute(String locAddress) {
        super.onPostExecute(locAddress);
        Logger.e(TAG,String.valueOf(locAddress));
        Application application = Belmevik.getInstance().application;
        // Saved as is, so a failed lookup stores null or an empty string, which onGetLocation then
        // declines to show.
        AppPreferenceManager.get(application).putString("userLocation",locAddress);
        User user = AndroidUtils.getUser(application);
        // The city is overwritten only on a stored user that already has one; the user is written
        // back under "Sdk_user" either way.
        if(user !=null && user.getCity() !=null){
            user.setCity(locAddress);
        }
        AppPreferenceManager.get(Belmevik.getInstance().application).putObject("Sdk_user",user);
        if (geoLocationView != null) {
            geoLocationView.onGetLocation();
        }
    }

    private String getAddress(Location lctn, Context context) {
        List<Address> list = null;
        try {
            // Asks for at most one result. Any Throwable, including one from a null Location or an
            // I/O failure, leaves the list null and the result empty.
            list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(lctn.getLatitude(), lctn.getLongitude(), 1);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        try {
            String locality = "";
            if (list != null && list.size() > 0) {
                Address add = list.get(0);
                locality = add.getSubAdminArea();
                // Falls back to the locality when the sub-admin area is empty; either may be null,
                // which TextUtils.isEmpty treats as empty.
                if (TextUtils.isEmpty(locality)) {
                    locality = add.getLocality();
                }
            }
            if (!TextUtils.isEmpty(locality)) {
                Logger.e(TAG,"User Location"+locality);
            }
            return locality;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     *
     * @param loc Location
     * @return String
     */
    private String getAddress(Location loc) {
        Application application = Belmevik.getInstance().application;
        String address = null;
        // A non-empty Geocoder result wins. Otherwise a non-null location is sent to
        // GeoLocationModel as "lat,lng", for example "18.52,73.85", and the blocking call is
        // acceptable because this runs inside doInBackground. A null location returns null.
        if(!TextUtils.isEmpty(getAddress(loc,application))){
            address = getAddress(loc,application);
        }

         else if (loc != null) {
            GeoLocationModel geoLocationModel = new GeoLocationModel(geoLocationPresenter,application);
            try {
                address =geoLocationModel.getAddress(loc.getLatitude()+","+loc.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.e(TAG,"Geo location is not found");
        }
        return address;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }
}
