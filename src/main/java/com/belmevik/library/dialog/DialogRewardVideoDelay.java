/*
 * Shows a dialog that counts down the given milliseconds as mm:ss and closes itself when the time
 * runs out or when the video button is tapped. The timer starts in onCreate and is cancelled when
 * the window detaches, so it stops updating the view after the dialog goes away.
 */
package com.belmevik.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.R;

import java.util.concurrent.TimeUnit;

public class DialogRewardVideoDelay extends Dialog implements View.OnClickListener {

    /**
     * Countdown length in milliseconds; it is boxed, so a null value throws when onCreate unboxes
     * it for the timer.
     */
    private Long RemainingTime;
    private Context context;
    CountDownTimer countDownTimer;

    public DialogRewardVideoDelay(Context context, Long RemainingTime) {
        super(context);
        this.context = context;
        this.RemainingTime = RemainingTime;

    }

    TextView timer, btn_comingVideo;
    ImageView iv_closeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (null != getWindow()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_coming_video);
        timer = findViewById(R.id.timer);
        btn_comingVideo = findViewById(R.id.btn_comingVideo);
        iv_closeDialog = findViewById(R.id.iv_closeDialog);
        iv_closeDialog.setOnClickListener(this);
        // The close icon keeps its click listener but is hidden, leaving the video button as the
        // only way to close before the countdown ends.
        findViewById(R.id.iv_closeDialog).setVisibility(View.GONE);
        btn_comingVideo.setOnClickListener(this);
        // Ticks every 1000 ms; onTick writes the remaining time into the timer view.
        countDownTimer = new CountDownTimer(RemainingTime, 1000) {

            public void onTick(long millisUntilFinished) {
                // Minutes, then the leftover seconds, e.g. 125000 ms gives 2 and 125 − 120 = 5,
                // shown "02:05"; minutes are not capped, so 6000000 ms shows "100:00".
                timer.setText("" + String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                try {
                    // Dismisses only while still showing, since a click may have closed the dialog
                    // before the timer finished.
                    if (context != null && isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}
