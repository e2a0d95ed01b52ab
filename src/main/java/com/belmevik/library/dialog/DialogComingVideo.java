/*
 * Shows a countdown until the next video is available, and closes itself when the count reaches
 * zero or either button is tapped. The end time comes from the stored AdWatchtimer value when the
 * host is EarnCoinInstallCampaignActivity, EarnCoinActivity or CoinWalletActivity. For any other
 * host it is now plus the given minutes.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;
import com.belmevik.library.activity.earncoins.EarnCoinActivity;
import com.belmevik.library.activity.earncoins.EarnCoinInstallCampaignActivity;
import com.belmevik.library.activity.wallet.CoinWalletActivity;
import com.belmevik.library.utils.SharedPrefController;

import java.util.concurrent.TimeUnit;

public class DialogComingVideo extends Dialog implements View.OnClickListener {
    Context context;
    TextView timer, btn_comingVideo;
    ImageView iv_closeDialog;
    int time;
    CountDownTimer countDownTimer;
    /**
     * timerMinutes is used only when no stored end time is found.
     */
    public DialogComingVideo(Context context, int timerMinutes) {
        super(context);
        this.context = context;
        time= timerMinutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_coming_video);

        timer = findViewById(R.id.timer);
        btn_comingVideo = findViewById(R.id.btn_comingVideo);
        iv_closeDialog = findViewById(R.id.iv_closeDialog);
        iv_closeDialog.setOnClickListener(this);
        btn_comingVideo.setOnClickListener(this);
        long watchTime = 0;
        // All three hosts read the same key; any other host leaves watchTime at 0.
        if ((Activity) context instanceof EarnCoinInstallCampaignActivity) {
            watchTime = SharedPrefController.getSharedPreferencesController(context).getLongValue("AdWatchtimer");
        } else if ((Activity) context instanceof EarnCoinActivity) {
            watchTime = SharedPrefController.getSharedPreferencesController(context).getLongValue("AdWatchtimer");
        } else if ((Activity) context instanceof CoinWalletActivity) {
            watchTime = SharedPrefController.getSharedPreferencesController(context).getLongValue("AdWatchtimer");
        }
        if (watchTime == 0) {
            // no stored end time: count down the given minutes from now
            watchTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(time);
        }
        // Remaining time; a stored end time already past gives zero or less, and CountDownTimer
        // then calls onFinish right away.
        long timer1 = watchTime - System.currentTimeMillis();

        countDownTimer = new CountDownTimer(timer1, 1000) {

            public void onTick(long millisUntilFinished) {
                // Shows whole minutes and the leftover seconds: 125000 ms gives 2 minutes and 125
                // - 120 = 5 seconds, shown as 02:05.
                timer.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                try {
                    // The timer can keep running after the dialog closes, so finishing dismisses only
                    // while it is still showing.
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
    public void onClick(View v) {
        // Both the close icon and the watch-later button close the dialog, and only the latter
        // logs an event; cancelling stops further ticks and the later onFinish.
        if (context != null && isShowing()) {
            if (v.getId() == R.id.btn_comingVideo) {
                Belmevik.getInstance().getEventLogger().logFirebaseEvent("WatchLater_Video");
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            dismiss();
        }
    }
}
