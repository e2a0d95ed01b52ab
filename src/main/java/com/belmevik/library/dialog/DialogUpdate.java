/*
 * Builds a title-less dialog whose message, second button and cancelability all follow the
 * isOptional flag fixed at construction. The update button logs a click event that names the mode,
 * then opens the store listing for this app's package. The second button dismisses the dialog and,
 * in the mandatory mode, also closes the activity stack.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

/**
 * Asks the user to update the app from the Play Store. Built with isOptional true (a newer
 * version is available) it can be closed with "Later"; with false (the installed version is no
 * longer supported) it cannot be closed and leaving it ends the app.
 */
public class DialogUpdate extends Dialog {
    private final Context context;
    private final boolean isOptional;

    public DialogUpdate(Context context, boolean isOptional) {
        super(context);
        this.context = context;
        this.isOptional = isOptional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_update);
        // With isOptional false, back presses and outside taps are ignored, so the two buttons are
        // the only way out.
        setCancelable(isOptional);
        TextView tvMsg = findViewById(R.id.tvMsg);
        tvMsg.setText(isOptional ? R.string.sdk_update_available_message : R.string.sdk_force_update_message);
        TextView tvLater = findViewById(R.id.tvLater);
        tvLater.setText(isOptional ? R.string.sdk_later : R.string.sdk_exit);
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // finishAffinity is reached only when the context is an Activity; with any other
                // context the button just dismisses the dialog.
                if (!isOptional && context instanceof Activity) {
                    ((Activity) context).finishAffinity();
                }
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.sdk_update_title);
        TextView tvUpdate = findViewById(R.id.tvUpdate);
        tvUpdate.setText(R.string.sdk_update_now);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent(isOptional ? "Update_Available_Click" : "Force_Update_Click");
                openPlayStore();
                // In the mandatory mode the dialog stays up after the store opens, so a user who
                // returns without updating still sees it.
                if (isOptional) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Tries the market: scheme first, which a store app handles. If no activity handles it, the
     * same listing is opened through its web address instead.
     */
    private void openPlayStore() {
        String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
