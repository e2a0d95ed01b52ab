package com.belmevik.library.userlocation;

import android.content.Context;

import com.belmevik.library.client.ApiClient;
import com.belmevik.library.utils.AppConstant;
import com.belmevik.library.utils.Logger;

import java.lang.reflect.Proxy;

import app.core.ApiCall;
import app.core.ApiCallback;
import app.core.ApiResponse;
import app.core.RestAdapter;
import app.core.RestAdapterProxyHandler;
import app.core.ServiceValidator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a city name through the address service at AppConstant.BASE_URL_ADDRESS.
 */
public class GeoLocationModel implements GeoLocationContract.GeoLocationModel{
    private GeoLocationPresenter geoLocationPresenter;
    private Context context;
    private  String TAG = GeoLocationModel.class.getSimpleName();
    public GeoLocationModel( GeoLocationPresenter geoLocationPresenter,Context context){
        this.geoLocationPresenter = geoLocationPresenter;
        this.context = context;
    }

    /**
     * Holds the city from the last completed lookup on this instance. Starts as "".
     */
    String loc = "";

    @Override
    public String getAddress(String formatted_address) {

        RestAdapter client = ApiClient.get(AppConstant.BASE_URL_ADDRESS);
        ServiceValidator.validateServiceInterface(ApiClient.ApiInterface.class);
        ApiClient.ApiInterface apiInterface = (ApiClient.ApiInterface) Proxy.newProxyInstance(ApiClient.ApiInterface.class.getClassLoader(),
                new Class[]{ApiClient.ApiInterface.class}, new RestAdapterProxyHandler(client, ApiClient.ApiInterface.class));

        // The call is enqueued, so the value returned below is whatever loc holds when this method
        // returns.
        apiInterface.getUserAddress(formatted_address).enqueue(new ApiCallback<JSONObject>() {
            @Override
            public void onResponse(ApiCall<JSONObject> call, ApiResponse<JSONObject> response) {
                // Any non-200 response leaves loc unchanged.
                if(response.rawResponse.code == 200){
                    loc = getCityAddress(response.body);
                    Logger.e(TAG,"locations "+loc);

                }
            }

            @Override
            public void onFailure(ApiCall<JSONObject> call, Throwable t) {
                t.printStackTrace();
            }
        });

        return loc;
    }

    /**
     * Returns long_name of the first address component of the first result whose types include
     * "locality". Returns null when there is none, when "results" is missing or empty, or when the
     * JSON does not parse.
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
