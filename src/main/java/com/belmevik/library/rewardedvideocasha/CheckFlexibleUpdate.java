package com.belmevik.library.rewardedvideocasha;

import android.app.Activity;
import android.content.Context;

import com.belmevik.library.dialog.DialogUpdate;
import com.belmevik.library.utils.Logger;

/**
 * Asks the user to update the app from the Play Store. Type IMMEDIATE (1) is the forced update:
 * the prompt cannot be closed, and leaving it ends the app. Any other type can be put off.
 */
public class CheckFlexibleUpdate {

    private static final String TAG = CheckFlexibleUpdate.class.getSimpleName();
    private static final int IMMEDIATE = 1;
    private final Context context;

    public CheckFlexibleUpdate(Context context) {
        this.context = context;
    }

    /**
     * Shows nothing unless the context is a running Activity.
     */
    public void checkForUpdate(int updateType) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Logger.d(TAG, "no screen for the update prompt");
            return;
        }
        new DialogUpdate(context, updateType != IMMEDIATE).show();
    }
}
