/*
 * The sign-in client is built lazily: onStart and signIn call connect while it is still null, so
 * signIn works without an earlier connect. signIn opens Google's account picker with RC_SIGN_IN.
 * The host Activity must pass its onActivityResult here, where other request codes are ignored and
 * the account or the failure text goes to the listener. signOut does nothing before a client
 * exists.
 */
package com.belmevik.library.sociallogin;

import android.app.Activity;
import android.content.Intent;

import com.belmevik.library.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in for the social login screens. The account picked in the Google sign-in screen
 * comes back through onActivityResult and is handed to the listener.
 */
public class GoogleSignInHelper {

    private static final String TAG = GoogleSignInHelper.class.getSimpleName();
    /**
     * The host must not use this request code for anything else, because any result carrying it is
     * treated as a sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    private final Activity activity;
    private final OnGoogleSignInListener listener;
    private GoogleSignInClient googleSignInClient;

    public interface OnGoogleSignInListener {
        void OnGSignInSuccess(GoogleSignInAccount googleSignInAccount);

        void OnGSignInError(String error);
    }

    public GoogleSignInHelper(Activity activity, OnGoogleSignInListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void connect() {
        // Only email and profile are added to default sign-in, so getIdToken on the returned
        // account is null, because no ID token is requested.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, options);
    }

    public void onStart() {
        if (googleSignInClient == null) {
            connect();
        }
    }

    public void signIn() {
        if (googleSignInClient == null) {
            connect();
        }
        // Rebuilds the client only if it is missing, so options changed in connect take effect
        // only on a new helper or before the first call.
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        if (googleSignInClient != null) {
            // The sign-out task is not awaited; it finishes in the background.
            googleSignInClient.signOut();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so a cancelled picker still goes through the task below and
        // ends in the error branch.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        try {
            // getResult throws ApiException when sign-in fails or is cancelled. For example,
            // backing out gives status 12501, which getStatusCodeString turns into its constant
            // name for the listener.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.OnGSignInSuccess(account);
        } catch (ApiException e) {
            Logger.e(TAG, "google sign in failed " + e.getStatusCode());
            listener.OnGSignInError(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
        }
    }
}
