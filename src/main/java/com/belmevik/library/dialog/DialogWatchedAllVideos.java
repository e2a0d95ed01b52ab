/*
 * Shows a notice that all videos are watched, with a card image and two controls that share one
 * click handler. What a click does depends on which activity hosts the dialog.
 */
package com.belmevik.library.dialog;

import android.app.Activity;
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
import com.belmevik.library.activity.earncoins.EarnCoinActivity;
import com.belmevik.library.activity.wallet.CoinWalletActivity;
import com.belmevik.library.helper.glideHelper.GlideHelper;

public class DialogWatchedAllVideos extends Dialog implements View.OnClickListener {


    ImageView iv_closeDialog;
    TextView btn_dismiss;
    Context context;

    public DialogWatchedAllVideos(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_watched_videos);

        //setting Background of correct Answer Card
        ImageView img_CorrectAnswerCard = findViewById(R.id.iv_correctAnswerCard);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_ic_quiz_correct_1, img_CorrectAnswerCard);

        btn_dismiss = findViewById(R.id.btn_dismiss);
        iv_closeDialog = findViewById(R.id.iv_closeDialog);

        // Both controls go to the same onClick, so the dismiss text and the close icon behave the
        // same way.
        btn_dismiss.setOnClickListener(this);
        iv_closeDialog.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        // The context must be an Activity, since the cast throws ClassCastException otherwise.
        // Inside EarnCoinActivity, the click closes the dialog and finishes the activity. Inside
        // CoinWalletActivity, it only closes the dialog. With any other host, the click does
        // nothing and the dialog stays open.
        if ((Activity) context instanceof  EarnCoinActivity) {
            // Dismissing before finish detaches the dialog while the activity's window still
            // exists.
            dismiss();
            ((EarnCoinActivity)context).finish();
        } else if ((Activity) context instanceof  CoinWalletActivity) {
            dismiss();
        }
    }
}
