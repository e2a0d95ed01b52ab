/*
 * Shows a notice with a single button; tapping it logs a try-later analytics event and closes the
 * dialog.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

public class DialogVideoUnavailable extends Dialog implements View.OnClickListener {

    boolean videoUnavailable;

    public DialogVideoUnavailable(Context context) {
        super(context);

    }

    /**
     * Stores the passed flag in videoUnavailable; the one-argument constructor leaves it at Java's
     * default of false.
     */
    public DialogVideoUnavailable(Context context, boolean videoAvail) {
        super(context);
        this.videoUnavailable = videoAvail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_video_unavailable);
        // The dialog itself is the click handler, so btnNext is the only view here with an action.
        findViewById(R.id.btnNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("TryLater_Video");
        dismiss();
    }
}
