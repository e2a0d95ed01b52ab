/*
 * The constructor registers one callback with the shared LoginManager, and connect opens Facebook
 * login. The result reaches that callback only when the host Activity passes its onActivityResult
 * to this helper. On success, a Graph "me" request runs asynchronously, and its response goes to
 * the listener with the Graph error message if there is one. Cancel and error send a null response
 * with a message instead.
 */
package com.belmevik.library.sociallogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belmevik.library.utils.Logger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook login for the social login screens: logs in for the public profile and e-mail, then reads
 * the user's id, name and e-mail with a Graph "me" request and hands its response to the listener.
 */
public class FacebookHelper {

    private static final String TAG = FacebookHelper.class.getSimpleName();
    private final Activity activity;
    private final OnFbSignInListener listener;
    /**
     * Belongs to this helper; onActivityResult below is the only thing that feeds results into it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public interface OnFbSignInListener {
        void OnFbSignInComplete(GraphResponse graphResponse, String error);
    }

    public FacebookHelper(Activity activity, OnFbSignInListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registration happens at construction, so connect can be called straight away.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // The response is passed even when it holds an error, so listeners should
                        // check the error string before reading its JSON. The parsed object
                        // argument is not used.
                        listener.OnFbSignInComplete(response, response.getError() == null ? null : response.getError().getErrorMessage());
                    }
                });
                Bundle parameters = new Bundle();
                // Limits the fields returned by the "me" request to these three.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A fixed English message, not a localised string.
                listener.OnFbSignInComplete(null, "Facebook login cancelled.");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.e(TAG, "facebook login failed " + error.getMessage());
                listener.OnFbSignInComplete(null, error.getMessage());
            }
        });
    }

    public void connect() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity's onActivityResult; without it none of the login
        // callbacks ever run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
