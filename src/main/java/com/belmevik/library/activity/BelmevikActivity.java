package com.belmevik.library.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevik.library.helper.LocaleHelper;

/**
 * Base of the SDK screens: every screen is shown in the language chosen in the SDK.
 * isCountryCodess is true while the user's country is one the SDK is not offered in; the splash
 * and registration screens then show DialogBelmevikUnavailable instead of going on.
 */
public class BelmevikActivity extends AppCompatActivity {

    public static boolean isCountryCodess;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
