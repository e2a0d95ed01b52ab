/*
 * Requests the app list from the endpoint configured under "get_apps_list" and reads each entry's
 * bundle name and category into a map, which replaces the stored categories. It then reports the
 * outcome to a callback. The URL, method and parameters all come from that endpoint config, with
 * fallbacks when it is absent. parseResponse returns "" when the categories were stored and null
 * otherwise. On failure it also sets errorMessage, which onPostExecute later passes to the
 * callback, so parsing must run before the result is delivered.
 */
package com.tellalin.sdk.cpi;

import android.content.Context;

import com.tellalin.sdk.RequestDispatcher;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.ErrorCode;
import com.tellalin.sdk.models.RequestConfig;
import com.tellalin.sdk.net.BaseRequestTask;
import com.tellalin.sdk.net.RequestMethodType;
import com.tellalin.sdk.net.ResultListener;
import com.tellalin.sdk.utils.ApiConfig;
import com.tellalin.sdk.utils.DatabaseTables;
import com.tellalin.sdk.utils.MacroUtils;
import com.tellalin.sdk.utils.TellalinUtils;
import com.tellalin.sdk.utils.SdkUtils;

import java.util.AbstractMap;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for fetching the category from the server
 *
 */
public final class CategoryFetchTask extends BaseRequestTask {

    /**
     * Looked up once at construction and may be null, so each request getter below falls back to a
     * default.
     */
    private final RequestConfig endpoint;
    private CategoryCallback resultDelegate;
    /**
     * Starts empty and is overwritten by parseCategories on any failure path before onPostExecute
     * reads it.
     */
    private String errorMessage;

    public CategoryFetchTask(Context context, CategoryCallback categoryCallback) {
        super(context);
        resultDelegate = categoryCallback;
        errorMessage = "";
        endpoint = RequestDispatcher.getInstance().getRequestConfig("get_apps_list");
    }

    @Override
    public final void onPostExecute(final Object object) {
        // A null result counts as failure. Any other value, including the empty string
        // parseCategories returns on success, is passed on as the success data.
        final String data = object == null ? null : (String) object;
        CategoryCallback rd = resultDelegate;
        // Without a callback the result is only logged and otherwise dropped.
        if (rd == null) {
            Logger.d("resultDelegate for FetchCategoryTask not present, cannot notify result!");
        } else {
            if (data == null) {
                Logger.e(errorMessage);
                rd.onFailure(errorMessage);
            } else {
                rd.onSuccess(data);
            }
        }
    }

    /**
     * Returns "" only when at least one entry with a non-empty bundle and category was stored and
     * replaceCategories reported success. For example, {"apps":[{"bundleName":" com.a
     * ","iabCategoryName":"Games"}]} stores com.a → Games. Every other outcome returns null and
     * sets errorMessage.
     */
    private String parseCategories(String responseData) {
        try {
            if (SdkUtils.isNotEmpty(responseData)) {
                JSONObject data = new JSONObject(responseData);

                JSONArray categoryArray = data.optJSONArray("apps");
                if (categoryArray != null && categoryArray.length() > 0) {
                    AbstractMap<String, String> categoryMap = new HashMap<>();
                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject jsonObject = categoryArray.optJSONObject(i);
                        String bundleName = jsonObject.optString("bundleName");
                        String iabCategoryName = jsonObject.optString("iabCategoryName");
                        if (SdkUtils.isNotEmpty(bundleName) && SdkUtils.isNotEmpty(iabCategoryName)) {
                            bundleName = bundleName.trim();
                            iabCategoryName = iabCategoryName.trim();
                            //add for filtering in cpi unit
                            if (categoryMap.containsKey(bundleName.trim())) {
                                Logger.i("Duplicate:" + bundleName.trim() + " " + iabCategoryName.trim());
                            }
                            categoryMap.put(bundleName.trim(), iabCategoryName.trim());
                        }
                    }

                    // An empty map, or a failed replace, falls through to the generic failure
                    // message below.
                    if (categoryMap.size() > 0) {
                        boolean success = DatabaseTables.replaceCategories(context, categoryMap);
                        if (success) {
                            return "";
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception, such as a response that is not valid JSON, is reported as an unknown
            // error rather than the generic message.
            errorMessage = ErrorCode.ERROR_UNKNOWN.toString();
            Logger.printStackTrace("Category request failed ", t);
            return null;
        }
        // Reached for empty input, a missing or empty "apps" array, no usable entries, or a failed
        // database replace.
        errorMessage = "Failed to get category data";
        return null;
    }

    @Override
    public final String getRequestParams() {
        String requestParams = "";
        // Without an endpoint or valid params no parameters are sent; otherwise the OS id tokens
        // in the params are filled in by MacroUtils.
        if (endpoint != null && TellalinUtils.isValidValue(endpoint.getParams())) {
            requestParams = MacroUtils.replaceOsIdTokens(context, endpoint.getParams());
        }
        return requestParams;
    }

    @Override
    public final Object parseResponse(String response) {
        return parseCategories(response);
    }

    @Override
    public final RequestMethodType getMethod() {
        // GET applies only when no endpoint config exists; otherwise the configured method is
        // used.
        RequestMethodType method = RequestMethodType.GET;
        if (endpoint != null) {
            method = endpoint.getMethod();
        }
        return method;
    }

    @Override
    public final String getUrl() {
        String url = "";
        if (endpoint != null && TellalinUtils.isValidValue(endpoint.getUrl())) {
            url = endpoint.getUrl();
            // When the configured base URL points at the "testplay" environment, the production
            // API prefix in the endpoint URL is swapped for the test host prefix.
            if (ApiConfig.baseUrl.contains("testplay")) {
                url = url.replace("https://vdo.sdk.example/api/", "https://testplay.sdk.example/api/");
            }
        }
        return url;
    }

    /**
     * Success carries the empty success marker, and failure carries errorMessage.
     */
    public interface CategoryCallback extends ResultListener<String, String> {}
}
