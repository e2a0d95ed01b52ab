package com.belmevik.library.sociallogin;

import android.app.Activity;
import android.content.Intent;

import com.belmevik.library.utils.Logger;
import com.facebook.GraphResponse;

/**
 * Facebook login for the social login screens. The build carries no Facebook login SDK, so a
 * login attempt ends at once as failed and the caller's error path runs.
 */
public class FacebookHelper {

    private static final String TAG = FacebookHelper.class.getSimpleName();
    private final OnFbSignInListener listener;

    public interface OnFbSignInListener {
        void OnFbSignInComplete(GraphResponse graphResponse, String error);
    }

    public FacebookHelper(Activity activity, OnFbSignInListener listener) {
        this.listener = listener;
    }

    public void connect() {
        Logger.e(TAG, "facebook login unavailable");
        listener.OnFbSignInComplete(null, "Facebook login is not available.");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
