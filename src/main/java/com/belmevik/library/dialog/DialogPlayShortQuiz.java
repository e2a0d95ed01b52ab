/*
 * Builds a title-less dialog with two exits. The play button dismisses the dialog and then
 * forwards the tap to the listener given at construction, while the close icon only dismisses.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;

/**
 * Suggests a short quiz to play while the user waits for the next live game. "Play now" closes
 * the dialog and runs the click listener the dashboard passes in.
 */
public class DialogPlayShortQuiz extends Dialog {
    /**
     * May be null, in which case the play button just closes the dialog.
     */
    private final View.OnClickListener playClickListener;

    public DialogPlayShortQuiz(Context context, View.OnClickListener playClickListener) {
        super(context);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_play_short_quiz);
        ((TextView) findViewById(R.id.tvMsg)).setText(R.string.sdk_play_short_quiz_message);
        TextView tvPlayNow = findViewById(R.id.tvPlayNow);
        tvPlayNow.setText(R.string.sdk_play_now);
        tvPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another screen does not leave this dialog showing. The listener gets the tapped
                // play view as its argument.
                dismiss();
                if (playClickListener != null) {
                    playClickListener.onClick(v);
                }
            }
        });
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            // No listener is called here, so closing with the icon never runs playClickListener.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
