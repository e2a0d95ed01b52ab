/*
 * Shows a rating prompt and logs Rating_Popup when it is created. The yes action opens
 * DialogRateUs, and any other click opens DialogFeedback. Each path then dismisses this dialog and
 * logs a matching Yes or No event.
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
import android.widget.TextView;

import com.belmevik.library.Belmevik;
import com.belmevik.library.R;

public class DialogLikeBelmevik extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView tvActionCancel;
    private TextView tvActionYes;

    public DialogLikeBelmevik(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow()!=null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_sdk_like_belmevik);
        tvActionCancel = findViewById(R.id.tvActionCancel);
        tvActionYes = findViewById(R.id.tvActionYes);
        tvActionCancel.setOnClickListener(this);
        tvActionYes.setOnClickListener(this);
        Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rating_Popup");
    }

    /**
     * The context is cast to Activity, so the dialog must be built with an Activity context. The
     * isFinishing checks keep the follow-up dialog from being shown over an activity that is
     * closing.
     */
    public void onClick(View view) {
        if(view.getId()==R.id.tvActionYes) {

            if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    DialogRateUs dialogRateUs = new DialogRateUs(context);
                    if (!((Activity) context).isFinishing()) {
                        dialogRateUs.show();
                    }
                }
            }
            // The next dialog is already showing when this one is dismissed; the event is logged
            // afterwards.
            dismiss();
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rating_Popup_Yes");
        }else{

            if (context != null) {
                if (!((Activity) context).isFinishing()) {
                    DialogFeedback dialogRateUs = new DialogFeedback(context);
                    dialogRateUs.show();
                }
            }
            dismiss();
            Belmevik.getInstance().getEventLogger().logFirebaseEvent("Rating_Popup_No");
        }
    }

}
