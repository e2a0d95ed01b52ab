/*
 * Asks for a star rating and routes on the value. Ratings above 3 open this app's store page and
 * set a flag that stops the prompt from appearing again. Lower ratings record the current time and
 * open DialogFeedback. The dialog closes after the first rating change, and "not now" just
 * dismisses it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.belmevik.library.R;
import com.belmevik.library.utils.AppPreferenceManager;

public class DialogRateUs extends Dialog implements RatingBar.OnRatingBarChangeListener {

    private RatingBar reatingBar;
    private TextView tvNotNow;
    Context context;
    public DialogRateUs(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_sdk_rate_us);
        reatingBar=findViewById(R.id.reatingBar);
        reatingBar.setOnRatingBarChangeListener(this);
        tvNotNow=findViewById(R.id.tvNotNow);

        tvNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar's own rating: 4 or 3.5 goes to the store, while 3 or lower goes to
        // feedback.
        if(ratingBar.getRating()>3){
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + context.getPackageName()));
            try {
                context.startActivity(intent);
                // The flag is written only after startActivity returns, so when no app can open
                // the store page the prompt can still appear again.
                AppPreferenceManager.getManager().putBoolean("doNotShowRatingPO",true);
            } catch (ActivityNotFoundException e) {
                // No app can open the store page; the prompt simply closes.
            }
        }else {
            // Stores the time of the low rating under lowRatingPopUpTime.
            AppPreferenceManager.getManager().putLong("lowRatingPopUpTime",System.currentTimeMillis());

            Dialog dialogFeedback=new DialogFeedback(context);
            // The cast requires an Activity context; feedback is shown only while that Activity is
            // not finishing.
            if(context!=null&&!((Activity)context).isFinishing()) {
                dialogFeedback.show();
            }
        }
        this.dismiss();
    }
}
