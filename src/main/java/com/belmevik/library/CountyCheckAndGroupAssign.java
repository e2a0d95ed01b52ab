package com.belmevik.library;

import android.content.Context;

import com.belmevik.library.activity.BelmevikActivity;
import com.belmevik.library.utils.AppPreferenceManager;
import com.belmevik.library.utils.CountryCodes;
import com.belmevik.library.utils.Logger;
import com.belmevik.library.utils.SharedPrefController;

/**
 * Country gate: detects the user's country, keeps it as "countryIso" and marks the SDK as
 * unavailable ("BelmevikUnavailable", BelmevikActivity.isCountryCodess) when it is the blocked
 * country.
 */
public class CountyCheckAndGroupAssign {

    private static final String TAG = CountyCheckAndGroupAssign.class.getSimpleName();

    public static void detectAndAssignCountry(Context context, String blockedCountryCode) {
        String countryCode = CountryCodes.getCountryCode(context);
        boolean blocked = countryCode.equalsIgnoreCase(blockedCountryCode);
        Logger.d(TAG, "country " + countryCode + " blocked " + blocked);
        AppPreferenceManager.get(context).putString("countryIso", countryCode);
        SharedPrefController.getSharedPreferencesController(context).setBoolean("BelmevikUnavailable", blocked);
        BelmevikActivity.isCountryCodess = blocked;
    }
}
