/*
 * A single dialog instance is inflated once in the constructor, which also caches the message view
 * and the spinning indicator. The two public methods can then be called over and over on the same
 * object. Showing sets the text and starts the indicator; hiding stops it and dismisses the
 * dialog.
 */
package com.belmevik.library.database;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.widget.circleindicator.WhorlView;

/**
 * Spinner with a message, shown while the dashboard waits for the server. showProgressDialog
 * shows it (or updates the message), hideProgressDialog closes it.
 */
public class AppProgressDialog extends Dialog {
    private final Context context;
    private final TextView tvMessage;
    private final WhorlView whorlView;

    public AppProgressDialog(Context context) {
        super(context);
        this.context = context;
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_app_progress);
        // Non-cancelable, so Back and outside taps don't close it; only hideProgressDialog does.
        setCancelable(false);
        tvMessage = findViewById(R.id.tvProgressMessage);
        whorlView = findViewById(R.id.whorlView);
    }

    public void showProgressDialog(String message) {
        // Sets the text before the finishing check, so the message changes even when the dialog is
        // not shown.
        tvMessage.setText(message);
        // Showing a dialog attached to a finishing Activity can throw, so in that case it only
        // updates the text.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The check lets repeated calls only change the message and restart the animation, without
        // showing twice.
        if (!isShowing()) {
            show();
        }
        whorlView.start();
    }

    public void hideProgressDialog() {
        // Stops the animation even when the dialog is already hidden, so a stray start cannot keep
        // it running.
        whorlView.stop();
        if (isShowing()) {
            dismiss();
        }
    }
}
