/*
 * Builds a title-less dialog with a transparent background, turns off back-press and outside-tap
 * dismissal, and ties the spinner animation to the dialog being on screen. The WhorlView is looked
 * up in onCreate, started in onStart and stopped in onStop.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.widget.circleindicator.WhorlView;

/**
 * Full-width "your game is starting" spinner shown from the quiz start time until the quiz room
 * opens. The user cannot close it; the dashboard cancels it.
 */
public class DialogGameLoading extends Dialog {
    /**
     * Looked up in onCreate and used by onStart and onStop, which works because Dialog runs
     * onCreate on the first show before onStart.
     */
    private WhorlView whorlView;

    public DialogGameLoading(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sdk_game_loading);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Applied after setContentView so the window spans the screen width while its height
            // follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        whorlView = findViewById(R.id.whorlView);
        ((TextView) findViewById(R.id.tvGameLoading)).setText(R.string.sdk_game_loading);
    }

    @Override
    protected void onStart() {
        super.onStart();
        whorlView.start();
    }

    @Override
    protected void onStop() {
        whorlView.stop();
        super.onStop();
    }
}
