/*
 * Declares the view, presenter and model roles of the location screen; GeoLocationActivity
 * implements the view and GeoLocationModel the model.
 */
package com.belmevik.library.userlocation;

import belmevik.live.game.show.BasePresenter;
import belmevik.live.game.show.BaseView;

public class GeoLocationContract {

    interface GelocationView extends BaseView<GeolocationPresenter>{

        void init();

        void getLocationOfUser();

        void checkPermissionOfLocation();

        void onGetLocation();

        void showProgress();
    }

    interface GeolocationPresenter extends BasePresenter{

        void getLocationPermission();

        boolean isLocationPermissionGiven();

        void getLocation();
    }

    interface GeoLocationModel {
        /**
         * Receives the "lat,lng" string built by GeoLocationAsyn and returns a city name, an empty
         * string or null.
         */
        String getAddress(String formatted_address);
    }
}
