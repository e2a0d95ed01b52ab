/*
 * Builds a full-width, title-less dialog that fills in the title and rules text from string
 * resources, makes the close icon dismiss it, and logs a screen analytics event.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

/**
 * Explains how cricket-prediction answers are scored. Closed with its close icon.
 */
public class DialogPointSystem extends Dialog {

    public DialogPointSystem(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sdk_point_system);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set after setContentView so the width matches the parent while the height wraps the
            // rules text.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.sdk_point_system_title);
        ((TextView) findViewById(R.id.tvPointSystem)).setText(R.string.sdk_point_system_rules);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs in onCreate, which Dialog calls only on the first show of an instance, so showing
        // the same instance again does not log a second event.
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Point_System_Screen");
    }
}
