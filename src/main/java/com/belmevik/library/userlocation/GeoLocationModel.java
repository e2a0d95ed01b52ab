/*
 * Resolves a "lat,lng" string into a city with a synchronous Retrofit request to the endpoint in
 * AppConstant.BASE_URL_ADDRESS, then scans the JSON reply for a locality. getAddress does not
 * return until the reply arrives or the request fails.
 */
package com.belmevik.library.userlocation;

import android.content.Context;

import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoLocationModel implements GeoLocationContract.GeoLocationModel{
    private GeoLocationPresenter geoLocationPresenter;
    private Context context;
    private  String TAG = GeoLocationModel.class.getSimpleName();
    public GeoLocationModel( GeoLocationPresenter geoLocationPresenter,Context context){
        this.geoLocationPresenter = geoLocationPresenter;
        this.context = context;
    }

    /**
     * Holds the last parsed city. On a fresh instance it is empty, so a non-200 reply or a failure
     * returns "", while a reply without a locality returns null.
     */
    String loc = "";

    @Override
    public String getAddress(String formatted_address) {

        Retrofit client = ApiClient.get(AppConstant.BASE_URL_ADDRESS);
        ApiClient.ApiInterface apiInterface = client.create(ApiClient.ApiInterface.class);

        // The call runs on the caller's thread (GeoLocationAsyn's background thread), so the city
        // it finds is what this method returns.
        try {
            Response<String> response = apiInterface.getUserAddress(formatted_address).execute();
            // Non-200 codes leave loc untouched; network and JSON errors are caught and logged.
            if(response.code() == 200){
                loc = getCityAddress(new JSONObject(response.body()));
                Logger.e(TAG,"locations "+loc);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loc;
    }

    /**
     * Reads only the first result and returns the long_name of its first component whose types
     * include "locality". Example:
     * {"results":[{"address_components":[{"long_name":"Pune","types":["locality","political"]}]}]}
     * gives "Pune", while no results, no locality or a JSON error gives null.
     */
    protected static String getCityAddress(JSONObject response) {
        String locality = null;
        if (response.has("results")) {
            try {
                JSONArray jsonArray = response.getJSONArray("results");
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    JSONArray address_components = jsonObject
                            .getJSONArray("address_components");

                    for (int j = 0; j < address_components.length(); j++) {
                        JSONObject addressComponentObject = address_components.getJSONObject(j);
                        JSONArray typesArray = addressComponentObject.getJSONArray("types");
                        for (int k = 0; k < typesArray.length(); k++) {
                            String address = typesArray.getString(k);
                            if (address.equals("locality")) {
                                locality = addressComponentObject.getString("long_name");
                                return locality;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
