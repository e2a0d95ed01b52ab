/*
 * Signs the user out by clearing the stored user through the application context and setting the
 * "signUpStatus" preference to 1. Both steps run only when a user is currently stored.
 */
package com.belmevik.library.activity.wallet.recharge.helper;

import android.app.Application;

import com.belmevik.library.Belmevik;
import com.belmevik.library.utils.AndroidUtils;
import com.belmevik.library.utils.AppPreferenceManager;

public class SignOutHelper
{

    public void signOut(){
        Application app = Belmevik.getInstance().application;
        AppPreferenceManager appPreferenceManager = AppPreferenceManager.getManager();
        if (AndroidUtils.getUser(app) != null) {
            AndroidUtils.setUser(app, null);
            appPreferenceManager.putInt("signUpStatus", 1);
        }
    }

}
