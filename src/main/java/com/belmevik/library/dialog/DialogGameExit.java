/*
 * Asks the user to confirm leaving a game and reports the choice to an optional GameExitListener.
 * The Yes and No text actions each log their own analytics event, call onExit or onCancel when a
 * listener is set, and then dismiss. The listener is read at click time, so it can be set before
 * or after the dialog is shown.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

public class DialogGameExit extends Dialog {

    /**
     * Null until set; both click handlers check it, so the dialog also works without one.
     */
    private GameExitListener exitListener;

    public DialogGameExit(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_game_exit);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tvActionYes = findViewById(R.id.tvActionYes);
        // OR-ing in the underline flag keeps the existing paint flags.
        tvActionYes.setPaintFlags(tvActionYes.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.tvActionYes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String eventName = "Are_you_exit_Yes_button_BG";
                Belmevik.getInstance().getEventLogger().logFirebaseEvent(eventName);
                // The listener is notified before dismiss.
                if (exitListener != null) {
                    exitListener.onExit();
                }
                dismiss();
            }
        });

        findViewById(R.id.tvActionNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String eventName = "Are_you_exit_No_button_BG";
                Belmevik.getInstance().getEventLogger().logFirebaseEvent(eventName);
                if (exitListener != null) {
                    exitListener.onCancel();
                }
                dismiss();
            }
        });
    }

    public void setGameExitListener(GameExitListener gameExitListener) {
        this.exitListener = gameExitListener;
    }

    /**
     * onExit follows Yes and onCancel follows No; neither is called when the dialog closes any
     * other way, such as a back press.
     */
    public interface GameExitListener {
        void onExit();

        void onCancel();
    }
}
